package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;

import java.io.File;
import java.util.ArrayList;

/**
 * Base entity for a level row: every value lives in valuesByColumn keyed by a column of
 * BaseLevelTable, and relationship objects are cached separately through getValue/setValue.
 */
public abstract class BaseLevel extends BaseTableObject {
    /**
     * The cast is only valid because the constructor passes LevelTable.getCurrent() to super, so
     * table is already set when this field initializer runs.
     */
    private BaseLevelTable thisTable = (BaseLevelTable) table;

       
	/**
	 * Constructor de la clase
 	 */
	public BaseLevel() {
		// The table passed here is what thisTable is cast from; a different table would make every
		// column lookup in this class fail.
		super(LevelTable.getCurrent());

	}

	// Getters

    public Long getOid(){
        MDFTableKey value = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
		if (value == null) return null;
		return value.getValue();
    }

    public MDFTableKey getOidAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
    }

    public Long getWorldId(){
        MDFTableKey value = (MDFTableKey)valuesByColumn.get(thisTable.columnWorldId);
		// When the key column is empty, the id can still come from a World set through setWorld
		// and not yet saved with its own key.
		if (value == null){
            // Lo intentamos obtener desde la relación
            World relationshipValue = (World)this.getValue(thisTable.worldRelationship);
            if(relationshipValue != null){
                return relationshipValue.getOid();
            }else{
                return null;
            }
        }
		return value.getValue();
    }

    public MDFTableKey getWorldIdAsMDFTableKey() {
        return (MDFTableKey) valuesByColumn.get(thisTable.columnWorldId);
    }

    
    /**
     * 
     * @return                  númeo de orden del nivel en el mundo al que pertenece (activo:1)
     */
    public Integer getLevelRank(){
        return (Integer)valuesByColumn.get(thisTable.columnLevelRank);
    }

    
    /**
     * 
     * @return                  nombre del nivel (activo:0)
     */
    public String getName(){
        return (String)valuesByColumn.get(thisTable.columnName);
    }

    
    /**
     * 
     * @return                  número de nivel dentro del mundo (activo:'')
     */
    public Integer getNumber(){
        return (Integer)valuesByColumn.get(thisTable.columnNumber);
    }

    
    /**
     * 
     * @return                  puntuación mínima para entrar en el nivel (activo:'')
     */
    public Integer getMinPoints(){
        return (Integer)valuesByColumn.get(thisTable.columnMinPoints);
    }

    
    /**
     * 
     * @return                  puntuación máxima del nivel (activo:'')
     */
    public Integer getMaxPoints(){
        return (Integer)valuesByColumn.get(thisTable.columnMaxPoints);
    }

    
    /**
     * 
     * @return                  mínimo de respuestas correctas para poder avanzar en el nivel (activo:'')
     */
    public Integer getMinAnswer(){
        return (Integer)valuesByColumn.get(thisTable.columnMinAnswer);
    }

    public Integer getMinRatio(){
        return (Integer)valuesByColumn.get(thisTable.columnMinRatio);
    }

    
    /**
     * 
     * @return                  imagen del nivel (activo:0)
     */
    public String getIcon(){
        return (String)valuesByColumn.get(thisTable.columnIcon);
    }

    /**
     * Devuelve un objeto File a la imagen
     */
    public File getIconLocalFile()
    {
        File newFile = null;
        if (getIconLocalPath() != null){
            newFile = new File(getIconLocalPath());
        }
        else
        {
            if (getIcon() != null){
                newFile = MDFFileManager.getInstance().getFileForMDFUrl(getIcon());
            }
        }
        return newFile;
    }

    public void setIconLocalPath(String iconLocalPath)
    {
        valuesByColumn.put(thisTable.columnIconLocalPath, iconLocalPath);
    }

    public String getIconLocalPath()
    {
        return (String) valuesByColumn.get(thisTable.columnIconLocalPath);
    }

    
    /**
     * 
     * @return                  progreso del nivel (activo:0)
     */
    public Float getProgress(){
        return (Float)valuesByColumn.get(thisTable.columnProgress);
    }

    
    /**
     * 
     * @return                  color del nivel (activo:1)
     */
    public String getColor(){
        return (String)valuesByColumn.get(thisTable.columnColor);
    }

    public int getColorAsAndroidColor(int defaultColor) {
        String colorString = getColor();
        // Only a null color falls back to defaultColor; a malformed string is handed to
        // ColorUtils.parseColor as is.
        if (colorString == null) return defaultColor;
        return ColorUtils.parseColor(colorString);
    }


	public Boolean getUserLevel(){
        return (Boolean)valuesByColumn.get(thisTable.columnUserLevel);
    }

    
    /**
     * 
     * @return                  estado (alta,modificación,buja)
     */
    public String getStatus(){
        return (String)valuesByColumn.get(thisTable.columnStatus);
    }

    
    /**
     * 
     * @return                  usuario que dio de alta el registro
     */
    public Long getUseralta(){
        return (Long)valuesByColumn.get(thisTable.columnUseralta);
    }

    
    /**
     * 
     * @return                  usuario que modificó el registro por última vez
     */
    public Long getUsermod(){
        return (Long)valuesByColumn.get(thisTable.columnUsermod);
    }

    
    /**
     * 
     * @return                  usuario que dio de baja el registro
     */
    public Long getUserbaja(){
        return (Long)valuesByColumn.get(thisTable.columnUserbaja);
    }

    
    /**
     * 
     * @return                  fecha de alta
     */
    public Integer getFechaalta(){
        return (Integer)valuesByColumn.get(thisTable.columnFechaalta);
    }

    
    /**
     * 
     * @return                  fecha de última modificación
     */
    public Integer getFechamod(){
        return (Integer)valuesByColumn.get(thisTable.columnFechamod);
    }

    
    /**
     * 
     * @return                  fecha de baja
     */
    public Integer getFechabaja(){
        return (Integer)valuesByColumn.get(thisTable.columnFechabaja);
    }

    
    /**
     * 
     * @return                  versión del objeto sin modificar
     */
    public Integer getSinVersion(){
        return (Integer)valuesByColumn.get(thisTable.columnSinVersion);
    }


    // Setters

    public void setOid(Long oid){
		valuesByColumn.put(thisTable.columnOid, oid == null ? null : new MDFTableKey( oid, thisTable ) );
	}

    public void setOidWithMDFTableKey(MDFTableKey oid) {
        valuesByColumn.put(thisTable.columnOid, oid);
    }
	
    public void setWorldId(Long worldId){
		// Clearing the cached World keeps getWorld from returning an object whose oid no longer
		// matches the new key.
		valuesByColumn.put(thisTable.columnWorldId, worldId == null ? null : new MDFTableKey( worldId, WorldTable.getCurrent() ) );
        this.setValue(thisTable.worldRelationship, null);
	}

    public void setWorldIdWithMDFTableKey(MDFTableKey worldId) {
        // Same as setWorldId: the cached World is dropped so the key column and the relation
        // cannot disagree.
        valuesByColumn.put(thisTable.columnWorldId, worldId);
        this.setValue(thisTable.worldRelationship, null);
    }
	
    public void setLevelRank(Integer levelRank){
		valuesByColumn.put(thisTable.columnLevelRank, levelRank);
	}
	
    public void setName(String name){
		valuesByColumn.put(thisTable.columnName, name);
	}
	
    public void setNumber(Integer number){
		valuesByColumn.put(thisTable.columnNumber, number);
	}
	
    public void setMinPoints(Integer minPoints){
		valuesByColumn.put(thisTable.columnMinPoints, minPoints);
	}
	
    public void setMaxPoints(Integer maxPoints){
		valuesByColumn.put(thisTable.columnMaxPoints, maxPoints);
	}
	
    public void setMinAnswer(Integer minAnswer){
		valuesByColumn.put(thisTable.columnMinAnswer, minAnswer);
	}
	
    public void setMinRatio(Integer minRatio){
		valuesByColumn.put(thisTable.columnMinRatio, minRatio);
	}
	
    public void setIcon(String icon){
		valuesByColumn.put(thisTable.columnIcon, icon);
	}
	
    public void setProgress(Float progress){
		valuesByColumn.put(thisTable.columnProgress, progress);
	}
	
    public void setColor(String color){
		valuesByColumn.put(thisTable.columnColor, color);
	}

	public void setUserLevel(Boolean userLevel){
		valuesByColumn.put(thisTable.columnUserLevel, userLevel);
	}
	
    public void setStatus(String status){
		valuesByColumn.put(thisTable.columnStatus, status);
	}
	
    public void setUseralta(Long useralta){
		valuesByColumn.put(thisTable.columnUseralta, useralta);
	}
	
    public void setUsermod(Long usermod){
		valuesByColumn.put(thisTable.columnUsermod, usermod);
	}
	
    public void setUserbaja(Long userbaja){
		valuesByColumn.put(thisTable.columnUserbaja, userbaja);
	}
	
    public void setFechaalta(Integer fechaalta){
		valuesByColumn.put(thisTable.columnFechaalta, fechaalta);
	}
	
    public void setFechamod(Integer fechamod){
		valuesByColumn.put(thisTable.columnFechamod, fechamod);
	}
	
    public void setFechabaja(Integer fechabaja){
		valuesByColumn.put(thisTable.columnFechabaja, fechabaja);
	}
	
    public void setSinVersion(Integer sinVersion){
		valuesByColumn.put(thisTable.columnSinVersion, sinVersion);
	}


    // Relación world=world

    /**
     * Establecer el objeto relacionado
     * @param world el objeto relacionado
     */
    public void setWorld(World world) {
        // The key is written first, because setWorldId clears the relation; the World is cached
        // only afterwards, at the end of this method.
        if(world==null){
            this.setWorldId(null);
        }else{
            this.setWorldId(world.getOid());
        }
        // Changes are recorded only while checkRelationshipFieldChanges is on; getUserLevels
        // switches it off while it loads.
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("world", world);
        }
        this.setValue(thisTable.worldRelationship, world);

    }

    /**
     * Obtener el objeto relacionado (queda cacheado)
     * @return world el objeto relacionado
     */
    public World getWorld() {
        World object = (World) this.getValue(thisTable.worldRelationship);
        Long key = this.getWorldId();

        // A cached World is reused only while its oid equals the current key; a key changed by
        // setWorldIdWithMDFTableKey makes it stale.
        if (object != null) {
            // El objeto obtenido anteriormente está cacheado.
            // Ver si la relation key coincide con el oid del objeto
            if (object.getOid() == null ? key == null : object.getOid().equals(key)) {
                return object;
            }
            else {
                // Los datos del objeto en cache están obsoletos.
                // Forzar que se vuelva a buscar el objeto
                setValue(thisTable.worldRelationship, null);
            }
        }
        // A null key means no world: nothing is fetched and null is returned.
        if (key != null) {
            // Recuperar y cachear el objeto
            object = (World)WorldTable.getCurrent().findOneByPk(key);
            this.setValue(thisTable.worldRelationship, object);
            return object;
        }
        else {
            return null;
        }
    }

    /**
     * Obtener el objeto relacionado (no queda cacheado)
     * @return world el objeto relacionado
     */
    public World getWorldWithoutFetch() {
        return (World) this.getValue(thisTable.worldRelationship);
    }

    // Relación List<userLevels>=List<user>

    /**
     * Establecer el listado de objetos relacionados
     * @param user el listado de objetos relacionados
     */
    public void setUserLevels(ArrayList<User> user) {
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("userLevels", user);
        }
        this.setValue(thisTable.userLevelsRelationship, user);
    }

    public void addUser(User user) {
        ArrayList<User> levels = this.getValueAsArray(thisTable.userLevelsRelationship);
        // Without a loaded list a new empty one is started, so the users already saved for this
        // level are not loaded into it; call getUserLevels first to add to the stored list.
        if (levels == null) {
            // Que el listado de usuarios no estuviera cargado NO significa que no tenga
            // usuarios asignados (al no estar cargado no tendríamos forma de añadir la relación
            // y por tanto no tendría ninguno)
            // Para forzar el fetch del listado, acceder con el getter (getUserLevels)
            // Esto es equivalente al get, sin el fetch
            levels = new ArrayList<User>();
            this.setValue(thisTable.userLevelsRelationship, levels);
        }
        levels.add(user);
        if (checkRelationshipFieldChanges) {
            addChangedRelationshipField("userLevels", levels);
        }
    }

    public void removeUser(User user) {
        ArrayList<User> levels = this.getValueAsArray(thisTable.userLevelsRelationship);
        // With no loaded list nothing is removed and no change is recorded.
        if (levels != null) {
            // Que el listado de usuarios estuviera cargado NO significa que los objetos user
            // que contenga hayan sido cargados enteros.
            // Sea como sea, para hacer remove solo necesitamos el oid, que está en el objeto
            levels.remove(user);
            if (checkRelationshipFieldChanges) {
                addChangedRelationshipField("userLevels", levels);
            }
        }
    }

    /**
     * Obtener el listado de objetos relacionados (queda cacheado)
     * @return user el listado de objetos relacionados
     */
    public ArrayList<User> getUserLevels() {
        // Fetches only when nothing is cached; a cached empty list is returned without a new
        // query.
        ArrayList<User> userLevels = this.getValueAsArray(thisTable.userLevelsRelationship);
        if (userLevels == null) {
            // An unsaved level (null oid) gets a fresh empty list that is not cached, so later
            // calls return a new list each time.
            if (this.getOid() != null) {
                // Tracking is switched off while loading so that caching the fetched list is not
                // recorded as a user change, then restored to its previous value.
                boolean storedValue = checkRelationshipFieldChanges;
                checkRelationshipFieldChanges = false;
                // Recuperar y cachear el listado de objetos
                userLevels = retrieveUserLevels();
                this.setValue(thisTable.userLevelsRelationship, userLevels);
                checkRelationshipFieldChanges = storedValue;
            }
            else {
                userLevels = new ArrayList<User>();
            }
        }
        return userLevels;
    }

    /**
     * Cached after the first count and never reset here, so addUser, removeUser or a later change
     * of oid leave it stale.
     */
    private Integer countuserLevels = null;
    /**
     * Obtener el conteo del listado de objetos relacionados
     */
    public int getUserLevelsCount() {
        // With a null oid the query compares levelId against null; the result is cached like any
        // other.
        if (countuserLevels == null) {
            UserTable table = UserTable.getCurrent();
            Criteria criteria = new Criteria(table);
            criteria.addWhereEquals(table.columnLevelId, getOid());
            countuserLevels = table.countWithCriteria(criteria);
        }
        return countuserLevels;
    }

    /**
     * Obtener el listado de objetos relacionados (NO queda cacheado)
     * @return user el listado de objetos relacionados
     */
    public ArrayList<User> getUserLevelsWithoutFetch() {
        return (ArrayList<User>) this.getValueAsArray(thisTable.userLevelsRelationship);
    }

    /**
     * Obtener el listado de objetos relacionados (NO queda cacheado)
     * @return user el listado de objetos relacionados
     */
    public ArrayList<User> retrieveUserLevels() {
        // Always queries the table and neither reads nor fills the cache.
        return UserTable.getCurrent().findWithColumn(UserTable.getCurrent().columnLevelId, this.getOid());
    }

    /**
     * Obtener el listado de objetos relacionados que hubiera en cache (sin fetch)
     * @return user el listado de objetos relacionados
     */
    public ArrayList<User> userLevelsWithoutFetch() {
        return (ArrayList<User>) this.getValueAsArray(thisTable.userLevelsRelationship);
    }

    /** Implementación del castor CREATOR para el parcelamiento
	 */
	public static final Parcelable.Creator<Level> CREATOR = new Parcelable.Creator<Level>() {
    	// The parcel contents are restored into a new Level through readFromParcel, which must
    	// read in the order the values were written.
    	public Level createFromParcel(Parcel in) {
    		Level level = new Level();
    		level.readFromParcel(in);
            return level;
        }
        public Level[] newArray(int size) {
            return new Level[size];
        }
    };
}

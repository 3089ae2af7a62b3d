package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.MDFTableKey;

import java.io.File;

/**
 * Row object backed by the IndividualGameResumeTable schema; every field is read from and written
 * to the inherited valuesByColumn map keyed by this table's column objects, so getters return null
 * for any column never set.
 */
public abstract class BaseIndividualGameResume extends BaseTableObject {

	private BaseIndividualGameResumeTable thisTable;

	public BaseIndividualGameResume() {
		super(IndividualGameResumeTable.getCurrent());
		// The table passed to super is cached with its concrete type so accessors can reach the
		// typed column fields without casting on every call.
		thisTable = (BaseIndividualGameResumeTable) table;
	}

	public Long getOid() {
		// The oid is stored wrapped in an MDFTableKey tied to this table, so the raw Long must be
		// unwrapped here; an unset oid yields null instead of failing.
		MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
		if (key == null) {
			return null;
		}
		return key.getValue();
	}

	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
	}

	public void setOid(Long oid) {
		// Wrapping with thisTable keeps the key bound to this table; passing null clears the
		// stored key rather than wrapping a null value.
		valuesByColumn.put(thisTable.columnOid, oid == null ? null : new MDFTableKey(oid, thisTable));
	}

	public void setOidWithMDFTableKey(MDFTableKey oid) {
		// Stores the given key as is, without checking which table it was created for.
		valuesByColumn.put(thisTable.columnOid, oid);
	}

	/* Inicio: Color_category */
	public String getColorCategory() {
		return (String) valuesByColumn.get(thisTable.columnColorCategory);
	}
	
	/**
	 * Obtiene el código de color que representa el elemento.
	 * <p/>
	 * En caso de que el color sea null, se devolverá el color por defecto indicado.
	 * @param defaultValue Valor por defecto a devolver si no hay color asignado
	 */
	public int getColorCategoryAsAndroidColor(int defaultValue) {

		String textColor = getColorCategory();
		
		if (textColor == null) {
			return defaultValue;
		}

		// Only the null case falls back to defaultValue; a non-null string that is not a valid
		// color is passed straight to ColorUtils.parseColor.
		return ColorUtils.parseColor(textColor);
	}

	public void setColorCategory(String colorCategory) {
		valuesByColumn.put(thisTable.columnColorCategory, colorCategory);
	}
	/* Fin: Color_category */

	/* Inicio: Icon_category */
	public String getIconCategory() {
		return (String) valuesByColumn.get(thisTable.columnIconCategory);
	}
	
	/**
	 * Recupera el Fichero correspondiente al icono en local.
	 * 
	 * La lógica de este método recupera el icono basándose en dos datos:
	 * 1) IconCategoryLocalPath y 2)IconCategory. Por lo 
	 * tanto, sabe que el IconCategoryLocalPath es un Fichero y que el IconCategory es una URL con el 
	 * que generar un fichero en aquellos casos donde no sea asignado el IconCategoryLocalPath.
	 * 
	 * @return Fichero correspondiente con la imagen descargada.
	 */
	public File getIconCategoryLocalFile() {

		//Si se ha asignado el IconCategoryLocalPath, devolvemos el file correspondiente:
		if (getIconCategoryLocalPath() != null) {
			// The local path takes precedence: when it is set, the icon URL is never consulted,
			// even if it is also set.
			return new File(getIconCategoryLocalPath());
		} 
		//Si no se ha asignado el IconCategoryLocalPath, generamos el fichero
		//con ayuda del MDFFileManager:
		else if (getIconCategory() != null) {
			// Reached only when no local path was assigned; the file location is derived from the
			// icon URL by MDFFileManager rather than stored.
			return MDFFileManager.getInstance().getFileForMDFUrl(getIconCategory());
		} 
		//Si no se ha asignado ni el IconCategoryLocalPath ni IconCategory devolvemos null ya 
		//que no contamos con ningún icono que mostrar:
		else {
			return null;
		}
	}
	
	/**
	 * Indica la ruta donde el icono de la categoría haya sido almacenado en local.
	 * 
	 * @param localFilePath Ruta local donde se haya almacenado el file.
	 */
	public void setIconCategoryLocalPath(String localFilePath){
		valuesByColumn.put(thisTable.columnIconCategoryLocalPath, localFilePath);
	}
	
	/**
	 * Devuelve la ruta local donde el icono de la categoría haya sido almacenado en local.
	 * 
	 * @return Ruta local donde el icono de la categoría haya sido almacenado en local.
	 */
	public String getIconCategoryLocalPath(){
		return (String)valuesByColumn.get(thisTable.columnIconCategoryLocalPath);
	}

	public void setIconCategory(String iconCategory) {
		valuesByColumn.put(thisTable.columnIconCategory, iconCategory);
	}
	/* Fin: Icon_category */

	/* Inicio: CategoryTitle */
	public String getCategoryTitle() {
		return (String) valuesByColumn.get(thisTable.columnCategoryTitle);
	}

	public void setCategoryTitle(String categoryTitle) {
		valuesByColumn.put(thisTable.columnCategoryTitle, categoryTitle);
	}
	/* Fin: CategoryTitle */

	/* Inicio: Points */
	public Integer getPoints() {
		// Points and the answer counters are nullable Integer values, so callers must handle null
		// before unboxing them.
		return (Integer) valuesByColumn.get(thisTable.columnPoints);
	}

	public void setPoints(Integer points) {
		valuesByColumn.put(thisTable.columnPoints, points);
	}
	/* Fin: Points */

	/* Inicio: TotalAnswers */
	public Integer getTotalAnswers() {
		return (Integer) valuesByColumn.get(thisTable.columnTotalAnswers);
	}

	public void setTotalAnswers(Integer totalAnswers) {
		valuesByColumn.put(thisTable.columnTotalAnswers, totalAnswers);
	}
	/* Fin: TotalAnswers */

	/* Inicio: CorrectAnswers */
	public Integer getCorrectAnswers() {
		return (Integer) valuesByColumn.get(thisTable.columnCorrectAnswers);
	}

	public void setCorrectAnswers(Integer correctAnswers) {
		valuesByColumn.put(thisTable.columnCorrectAnswers, correctAnswers);
	}
	/* Fin: CorrectAnswers */

	/* Inicio: IncorrectAnswers */
	public Integer getIncorrectAnswers() {
		return (Integer) valuesByColumn.get(thisTable.columnIncorrectAnswers);
	}

	public void setIncorrectAnswers(Integer incorrectAnswers) {
		valuesByColumn.put(thisTable.columnIncorrectAnswers, incorrectAnswers);
	}
	/* Fin: IncorrectAnswers */

	/* Inicio: Status */
	public String getStatus() {
		return (String) valuesByColumn.get(thisTable.columnStatus);
	}

	public void setStatus(String status) {
		valuesByColumn.put(thisTable.columnStatus, status);
	}
	/* Fin: Status */

	/* Inicio: Useralta */
	public Long getUseralta() {
		return (Long) valuesByColumn.get(thisTable.columnUseralta);
	}

	public void setUseralta(Long useralta) {
		valuesByColumn.put(thisTable.columnUseralta, useralta);
	}
	/* Fin: Useralta */

	/* Inicio: Usermod */
	public Long getUsermod() {
		return (Long) valuesByColumn.get(thisTable.columnUsermod);
	}

	public void setUsermod(Long usermod) {
		valuesByColumn.put(thisTable.columnUsermod, usermod);
	}
	/* Fin: Usermod */

	/* Inicio: Userbaja */
	public Long getUserbaja() {
		return (Long) valuesByColumn.get(thisTable.columnUserbaja);
	}

	public void setUserbaja(Long userbaja) {
		valuesByColumn.put(thisTable.columnUserbaja, userbaja);
	}
	/* Fin: Userbaja */

	/* Inicio: Fechaalta */
	public Integer getFechaalta() {
		// Date columns are kept as Integer values, not Date objects; no conversion happens in
		// these accessors.
		return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
	}

	public void setFechaalta(Integer fechaalta) {
		valuesByColumn.put(thisTable.columnFechaalta, fechaalta);
	}
	/* Fin: Fechaalta */

	/* Inicio: Fechamod */
	public Integer getFechamod() {
		return (Integer) valuesByColumn.get(thisTable.columnFechamod);
	}

	public void setFechamod(Integer fechamod) {
		valuesByColumn.put(thisTable.columnFechamod, fechamod);
	}
	/* Fin: Fechamod */

	/* Inicio: Fechabaja */
	public Integer getFechabaja() {
		return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
	}

	public void setFechabaja(Integer fechabaja) {
		valuesByColumn.put(thisTable.columnFechabaja, fechabaja);
	}
	/* Fin: Fechabaja */

	/* Inicio: Sin_version */
	public Integer getSinVersion() {
		return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
	}

	public void setSinVersion(Integer sinVersion) {
		valuesByColumn.put(thisTable.columnSinVersion, sinVersion);
	}
	/* Fin: Sin_version */

	public static final Parcelable.Creator<IndividualGameResume> CREATOR = new Parcelable.Creator<IndividualGameResume>() {

		// Builds a blank IndividualGameResume and lets readFromParcel fill its columns, so the
		// field order read there must match what is written when the object is parcelled.
		public IndividualGameResume createFromParcel(Parcel in) {

			IndividualGameResume object = new IndividualGameResume();

			object.readFromParcel(in);

			return object;
		}

		// Required by Parcelable.Creator; returns an array of the given size whose elements are
		// all null.
		public IndividualGameResume[] newArray(int size) {
			return new IndividualGameResume[size];
		}
	};

}

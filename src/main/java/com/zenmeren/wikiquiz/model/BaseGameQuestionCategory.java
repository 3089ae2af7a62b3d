package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

/**
 * Base entity for one row of the game-question-category table, linking a Game to a
 * QuestionCategory; values are kept in valuesByColumn and related objects cached via
 * setValue/getValue.
 */
public abstract class BaseGameQuestionCategory extends BaseTableObject{
	/**
	 * Creator builds the concrete GameQuestionCategory and then fills it from the parcel.
	 */
	public static final Parcelable.Creator<GameQuestionCategory> CREATOR = new Parcelable.Creator<GameQuestionCategory>() {
	    @Override
	    public GameQuestionCategory createFromParcel(Parcel in) {
	      GameQuestionCategory result = new GameQuestionCategory();
	      result.readFromParcel(in);
	      return result;
	    }
	 
	    @Override
	    public GameQuestionCategory[] newArray (int size){
	      return new GameQuestionCategory[size];
	    }
	};
	
	private BaseGameQuestionCategoryTable thisTable;
	

	public BaseGameQuestionCategory (){
		super(GameQuestionCategoryTable.getCurrent());
		// Cast relies on GameQuestionCategoryTable.getCurrent() returning a
		// BaseGameQuestionCategoryTable; super must run first to set the table.
		thisTable = (BaseGameQuestionCategoryTable) table;
	}
	
	/**
	 * Devuelve el valor de la columna oid como un objeto Long.
	 * <p>
	 * No se puede devolver como un primitivo long porque puede no estar informado y habría que devolver algún valor cuando se llama a
	 * getOid y no se hay ninguno como null. Al hacerlo como Long cuando el valor es null se devuelve null.
	 */
	public Long getOid(){
		MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
		if (key == null) return null;
		return key.getValue();
	}
	
	/**
	 * Devuelve la propiedad oid pero encapsulada en un objeto MDFTableKey, en vez de hacerlo directamente como un Long.
	 */
	public MDFTableKey getOidAsMDFTableKey(){
		return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
	}

	/**
	 * Establece el valor de la propiedad oid. Con null se elimina la clave.
	 */
	public void setOid(Long oid){
		// A null oid stores null; any other value is wrapped in a key bound to this table.
		valuesByColumn.put(thisTable.columnOid, oid == null? null : new MDFTableKey(oid,thisTable));
	}
	
	/**
	 * Establece el oid de la clave defecto usando un objeto MDFKeyValue, útil cuando el oid puede ser null.
	 */
	public void setOidWithMDFTableKey(MDFTableKey key){
		this.valuesByColumn.put(thisTable.columnOid, key);
	}
	
	/**
	 * Devuelve el valor de la columna gameId como un objeto Long.
	 * <p>
	 * No se puede devolver como un primitivo long porque puede no estar informado y habría que devolver algún valor cuando se llama a
	 * getGameId y no se hay ninguno como null. Al hacerlo como Long cuando el valor es null se devuelve null.
	 */
	public Long getGameId(){
		// When no key is stored, the id falls back to the cached Game's oid, which may be null.
		MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnGameId);
		if (key == null){
			Game relatedGame = (Game) getValue(thisTable.gameRelationship);
			if (relatedGame != null) {
				return relatedGame.getOid();
			}else{
				return null;
			}
		}else{
			return key.getValue();
		}
	}
	/**
	 * Devuelve la propiedad gameId pero encapsulada en un objeto MDFTableKey, en vez de hacerlo directamente como un Long.
	 */
	public MDFTableKey getGameIdAsMDFTableKey(){
		return (MDFTableKey) valuesByColumn.get(thisTable.columnGameId);
	}
	/**
	 * Establece el valor de la propiedad gameId.Si se desea establecer el valor de la clave foránea es más recomendable estableder el objeto
		asociado con setGame.
	 */
	public void setGameId(Long gameId){
		this.valuesByColumn.put(thisTable.columnGameId, gameId == null ? null : new MDFTableKey(gameId,GameTable.getCurrent()));
		// Clears the cached Game so it never disagrees with the new key.
		setValue(thisTable.gameRelationship, null);
	}
	
	/**
	 * Establece un valor de la clave ajena usando un objeto MDFKeyValue.
	 */
	public void setGameIdWithMDFTableKey(MDFTableKey key){
		this.valuesByColumn.put(thisTable.columnGameId, key);
		setValue(thisTable.gameRelationship, null);
	}
	
	/**
	 * Devuelve el valor de la columna questionCategoryId como un objeto Long.
	 * <p>
	 * No se puede devolver como un primitivo long porque puede no estar informado y habría que devolver algún valor cuando se llama a
	 * getQuestionCategoryId y no se hay ninguno como null. Al hacerlo como Long cuando el valor es null se devuelve null.
	 */
	public Long getQuestionCategoryId(){
		// Same fallback as getGameId, using the cached QuestionCategory.
		MDFTableKey key = (MDFTableKey) valuesByColumn.get(thisTable.columnQuestionCategoryId);
		if (key == null){
			QuestionCategory relatedQuestionCategory = (QuestionCategory) getValue(thisTable.questionCategoryRelationship);
			if (relatedQuestionCategory != null) {
				return relatedQuestionCategory.getOid();
			}else{
				return null;
			}
		}else{
			return key.getValue();
		}
	}
	/**
	 * Devuelve la propiedad questionCategoryId pero encapsulada en un objeto MDFTableKey, en vez de hacerlo directamente como un Long.
	 */
	public MDFTableKey getQuestionCategoryIdAsMDFTableKey(){
		return (MDFTableKey) valuesByColumn.get(thisTable.columnQuestionCategoryId);
	}
	/**
	 * Establece el valor de la propiedad questionCategoryId.Si se desea establecer el valor de la clave foránea es más recomendable estableder
		el objeto asociado con setQuestionCategory.
	 */
	public void setQuestionCategoryId(Long questionCategoryId){
		this.valuesByColumn.put(thisTable.columnQuestionCategoryId, questionCategoryId == null ? null : new MDFTableKey(questionCategoryId,QuestionCategoryTable.getCurrent()));
		// Clears the cached QuestionCategory whenever the raw key changes.
		setValue(thisTable.questionCategoryRelationship, null);
	}
	
	/**
	 * Establece un valor de la clave ajena usando un objeto MDFKeyValue.
	 */
	public void setQuestionCategoryIdWithMDFTableKey(MDFTableKey key){
		this.valuesByColumn.put(thisTable.columnQuestionCategoryId, key);
		setValue(thisTable.questionCategoryRelationship, null);
	}
	
	/**
	 * Devuelve el valor de la columna status como un objeto String.
	 * <p>
	 * Devuelve null si el campo no se ha informado.
	 */
	public String getStatus(){
		return (String) valuesByColumn.get(thisTable.columnStatus);
	}
	/**
	 * Establece el valor de la propiedad status.
	 * Se permiten valores null.
	 */
	public void setStatus(String status){
		this.valuesByColumn.put(thisTable.columnStatus, status);
	}
	/**
	 * Devuelve el valor de la columna useralta como un objeto Long.
	 * <p>
	 * Devuelve null si el campo no se ha informado.
	 */
	public Long getUseralta(){
		return (Long) valuesByColumn.get(thisTable.columnUseralta);
	}
	/**
	 * Establece el valor de la propiedad useralta.
	 * Se permiten valores null.
	 */
	public void setUseralta(Long useralta){
		this.valuesByColumn.put(thisTable.columnUseralta, useralta);
	}
	/**
	 * Devuelve el valor de la columna usermod como un objeto Long.
	 * <p>
	 * Devuelve null si el campo no se ha informado.
	 */
	public Long getUsermod(){
		return (Long) valuesByColumn.get(thisTable.columnUsermod);
	}
	/**
	 * Establece el valor de la propiedad usermod.
	 * Se permiten valores null.
	 */
	public void setUsermod(Long usermod){
		this.valuesByColumn.put(thisTable.columnUsermod, usermod);
	}
	/**
	 * Devuelve el valor de la columna userbaja como un objeto Long.
	 * <p>
	 * Devuelve null si el campo no se ha informado.
	 */
	public Long getUserbaja(){
		return (Long) valuesByColumn.get(thisTable.columnUserbaja);
	}
	/**
	 * Establece el valor de la propiedad userbaja.
	 * Se permiten valores null.
	 */
	public void setUserbaja(Long userbaja){
		this.valuesByColumn.put(thisTable.columnUserbaja, userbaja);
	}
	/**
	 * Devuelve el valor de la columna fechaalta como un objeto Integer.
	 * <p>
	 * Devuelve null si el campo no se ha informado.
	 */
	public Integer getFechaalta(){
		return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
	}
	/**
	 * Establece el valor de la propiedad fechaalta.
	 * Se permiten valores null.
	 */
	public void setFechaalta(Integer fechaalta){
		this.valuesByColumn.put(thisTable.columnFechaalta, fechaalta);
	}
	/**
	 * Devuelve el valor de la columna fechamod como un objeto Integer.
	 * <p>
	 * Devuelve null si el campo no se ha informado.
	 */
	public Integer getFechamod(){
		return (Integer) valuesByColumn.get(thisTable.columnFechamod);
	}
	/**
	 * Establece el valor de la propiedad fechamod.
	 * Se permiten valores null.
	 */
	public void setFechamod(Integer fechamod){
		this.valuesByColumn.put(thisTable.columnFechamod, fechamod);
	}
	/**
	 * Devuelve el valor de la columna fechabaja como un objeto Integer.
	 * <p>
	 * Devuelve null si el campo no se ha informado.
	 */
	public Integer getFechabaja(){
		return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
	}
	/**
	 * Establece el valor de la propiedad fechabaja.
	 * Se permiten valores null.
	 */
	public void setFechabaja(Integer fechabaja){
		this.valuesByColumn.put(thisTable.columnFechabaja, fechabaja);
	}
	/**
	 * Devuelve el valor de la columna sinVersion como un objeto Integer.
	 * <p>
	 * Devuelve null si el campo no se ha informado.
	 */
	public Integer getSinVersion(){
		return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
	}
	/**
	 * Establece el valor de la propiedad sinVersion.
	 * Se permiten valores null.
	 */
	public void setSinVersion(Integer sinVersion){
		this.valuesByColumn.put(thisTable.columnSinVersion, sinVersion);
	}
	
	/**
	 * Establece la relación con la tabla Game, estableciendo también el valor de la clave con el oid del objeto externo.
	 */
	public void setGame(Game game){
		// The key must be set before the object is cached, because setGameId clears the cache.
		if (game == null){
			setGameId(null);
		}else{
			setGameId(game.getOid());
		}
		if (this.checkRelationshipFieldChanges) this.addChangedRelationshipField("game",game);
		setValue(thisTable.gameRelationship, game);
	}
	
	/**
	 * Recupera el valor de la tabla foránea
	 */
	public Game getGame(){
		// Returns the cached Game only when its oid equals the key; otherwise loads it by primary
		// key and caches the result, which may be null if no row exists.
		Game game = (Game) getValue(thisTable.gameRelationship);
		Long gameId = getGameId();
		if (game != null){
			// A cached Game with no oid matches only a null key.
			if (game.getOid() == null ? gameId == null : game.getOid().equals(gameId)){
				return game;
			}else{
				setValue(thisTable.gameRelationship, null);
			}
		}
		if (gameId != null){
			GameTable auxTable = GameTable.getCurrent();
			game = (Game) auxTable.findOneByPk(gameId);
			setValue(thisTable.gameRelationship, game);
			return game;
		}
		return null;
	}
	
	/**
	 * Recupera el valor de la tabla foránea
	 * 
	 * Recupera el valor de la tabla foránea sólo si ya se ha hecho fetch con anterioridad, retornando null en caso de que no lo haya.
	 */
	public Game getGameWithoutFetch(){
		return (Game) getValue(thisTable.gameRelationship);
	}
	
	/**
	 * Establece la relación con la tabla QuestionCategory, estableciendo también el valor de la clave con el oid del objeto externo.
	 */
	public void setQuestionCategory(QuestionCategory questionCategory){
		// Key first, then object, for the same reason as in setGame.
		if (questionCategory == null){
			setQuestionCategoryId(null);
		}else{
			setQuestionCategoryId(questionCategory.getOid());
		}
		if (this.checkRelationshipFieldChanges) this.addChangedRelationshipField("questionCategory",questionCategory);
		setValue(thisTable.questionCategoryRelationship, questionCategory);
	}
	
	/**
	 * Recupera el valor de la tabla foránea
	 */
	public QuestionCategory getQuestionCategory(){
		// Same rules as getGame: a stale cached category is dropped and reloaded by key.
		QuestionCategory questionCategory = (QuestionCategory) getValue(thisTable.questionCategoryRelationship);
		Long questionCategoryId = getQuestionCategoryId();
		if (questionCategory != null){
			// A cached QuestionCategory with no oid matches only a null key.
			if (questionCategory.getOid() == null ? questionCategoryId == null : questionCategory.getOid().equals(questionCategoryId)){
				return questionCategory;
			}else{
				setValue(thisTable.questionCategoryRelationship, null);
			}
		}
		if (questionCategoryId != null){
			QuestionCategoryTable auxTable = QuestionCategoryTable.getCurrent();
			questionCategory = (QuestionCategory) auxTable.findOneByPk(questionCategoryId);
			setValue(thisTable.questionCategoryRelationship, questionCategory);
			return questionCategory;
		}
		return null;
	}
	
	/**
	 * Recupera el valor de la tabla foránea
	 * 
	 * Recupera el valor de la tabla foránea sólo si ya se ha hecho fetch con anterioridad, retornando null en caso de que no lo haya.
	 */
	public QuestionCategory getQuestionCategoryWithoutFetch(){
		return (QuestionCategory) getValue(thisTable.questionCategoryRelationship);
	}
}

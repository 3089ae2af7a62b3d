package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

/**
 * Clase base para heredar de los objetos de la clase RankingInfo.
 *
 * @see RankingInfo
 */
public abstract class BaseRankingInfo extends BaseTableObject
{
	/**
	 * This is a typed view of the inherited table, cast once here so the accessors below can reach
	 * the concrete column fields.
	 */
	private BaseRankingInfoTable thisTable;

	public BaseRankingInfo()
	{
		// Every instance binds to the shared RankingInfoTable instance, and the cast assumes that
		// instance is a BaseRankingInfoTable.
		super(RankingInfoTable.getCurrent());
		thisTable = (BaseRankingInfoTable)table;
	}


	//region <Oid>
	/**
	 * Método que obtiene la clave primaria de la tabla.
	 * @return Clave primaria del objeto RankingInfo.
	 */
	public Long getOid()
	{
		// The key is stored wrapped in an MDFTableKey. A missing key and an explicit null both
		// give null here.
		MDFTableKey key = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
		if(key==null) return null;
		return key.getValue();
	}
	
	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
	}
	/**
	 * Método que establece la clave primaria de la tabla.
	 * @param pKOid Clave primaria
	 */
	public void setOid(Long pKOid)
	{
		// A null id is stored as null instead of being wrapped, so getOid returns null for it.
		valuesByColumn.put(thisTable.columnOid, pKOid==null ? null : new MDFTableKey(pKOid,thisTable));
	}
	
	public void setOidWithMDFTableKey(MDFTableKey pKOid)
	{
		valuesByColumn.put(thisTable.columnOid, pKOid);
	}
	//endregion

	//region <Name>
	/**
	 * Método que obtiene el nombre asociado al ranking.
	 * @return Nombre del ranking.
	 */
	public String getName()
	{
		return (String)valuesByColumn.get(thisTable.columnName);
	}
	/**
	 * Método que establece el nombre asociado al ranking.
	 * @param name Nombre del ranking
	 */
	public void setName(String name)
	{
		valuesByColumn.put(thisTable.columnName, name);
	}
	//endregion

	//region <QuestionCategoryId>
	/**
	 * Método que obtiene la clave de la categoría de preguntas.
	 * @return Clave de la categoría de preguntas.
	 */
	public Long getQuestionCategoryId()
	{
		// The category id is wrapped in an MDFTableKey tied to this object's own table, not to a
		// category table.
		MDFTableKey key = (MDFTableKey)valuesByColumn.get(thisTable.columnQuestionCategoryId);
		if(key==null) return null;
		return key.getValue();
	}
	
	public MDFTableKey getQuestionCategoryIdAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnQuestionCategoryId);
	}
	/**
	 * Método que establece la clave de la categoría de preguntas.
	 * @param questionCategoryId Clave de la categoría de preguntas.
	 */
	public void setQuestionCategoryId(Long questionCategoryId)
	{
		// Passing null clears the value rather than wrapping it.
		valuesByColumn.put(thisTable.columnQuestionCategoryId, questionCategoryId == null ? null : new MDFTableKey(questionCategoryId, thisTable));
	}
	
	public void setQuestionCategoryIdWithMDFTableKey(MDFTableKey questionCategoryId)
	{
		valuesByColumn.put(thisTable.columnQuestionCategoryId, questionCategoryId);
	}
	//endregion
	
	//region <TotalPoints>
	/**
	 * Método que obtiene el número total de puntos en este ranking.
	 * @return Número total de puntos del ranking.
	 */
	public Long getTotalPoints()
	{
		// Unlike the key columns, this value is stored unwrapped. The cast fails if anything other
		// than a Long was put in this column.
		return (Long)valuesByColumn.get(thisTable.columnTotalPoints);
	}
	public void setTotalPoints(Long totalPoints)
	{
		valuesByColumn.put(thisTable.columnTotalPoints, totalPoints);
	}
	//endregion
	
	//region <Position>
	/**
	 * Método que obtiene la posición en este ranking.
	 * @return Número de posición del objecto ranking.
	 */
	public Long getPosition()
	{
		return (Long)valuesByColumn.get(thisTable.columnPosition);
	}
	/**
	 * Método que establece la posición del ranking.
	 * @param position Número de posición del ranking.
	 */
	public void setPosition(Long position)
	{
		valuesByColumn.put(thisTable.columnPosition, position);
	}
	//endregion

	//region <RankingGroupId>
	/**
	 * Método que obtiene la clave del grupo de rankings.
	 * @return Clave primaria del grupo de rankings al que pertenece este ranking.
	 * @see RankingGroup
	 */
	public Long getRankingGroupId()
	{
		// The group id is stored as a plain Long, not as an MDFTableKey, unlike
		// QuestionCategoryId.
		return (Long)valuesByColumn.get(thisTable.columnRankingGroupId);
	}
	/**
	 * Método que establece la clave primaria del grupo de rankings.
	 * @param rankingGroupId Clave primaria del grupo de rankings al que se va a asociar este ranking.
	 */
	public void setRankingGroupId(Long rankingGroupId)
	{
		valuesByColumn.put(thisTable.columnRankingGroupId, rankingGroupId);
	}
	//endregion

	//region <RankingGroupName>
	/**
	 * Método que obtiene el nombre del grupo de rankings al que pertenece este ranking.
	 * @return Nombre del grupo de rankings.
	 */
	public String getRankingGroupName()
	{
		// The group name is held on this object directly, so it is not looked up from RankingGroup
		// when read.
		return (String)valuesByColumn.get(thisTable.columnRankingGroupName);
	}
	/**
	 * Método que establece el nombre del grupo de rankings al que pertenece este ranking.
	 * @param rankingGroupName Nombre del grupo de rankings.
	 */
	public void setRankingGroupName(String rankingGroupName)
	{
		valuesByColumn.put(thisTable.columnRankingGroupName, rankingGroupName);
	}
	//endregion

	//region <Status>
	/**
	 * Método que obtiene el estado de borrado del registro.
	 * @return Estado de borrado del registro.
	 */
	public String getStatus()
	{
		return (String)valuesByColumn.get(thisTable.columnStatus);
	}
	/**
	 * Método que establece el estado de borrado del registro. Lo recibe como una String.
	 * @param status Estado de borrado del registro.
	 */
	public void setStatus(String status)
	{
		valuesByColumn.put(thisTable.columnStatus, status);
	}
	//endregion

	//region <Useralta>
	/**
	 * Método que obtiene el usuario que ha registrado la alta.
	 * @return Usuario que ha dado de alta el registro.
	 */
	public Long getUseralta()
	{
		return (Long)valuesByColumn.get(thisTable.columnUseralta);
	}
	/**
	 * Método que establece el usuario de alta del registro.
	 * @param useralta Usuario que introduce el nuevo registro.
	 */
	public void setUseralta(Long useralta)
	{
		valuesByColumn.put(thisTable.columnUseralta, useralta);
	}
	//endregion

	//region <Usermod>
	/**
	 * Método que obtiene el usuario que ha modificado el registro.
	 * @return Usuario que ha modificado el registro.
	 */
	public Long getUsermod()
	{
		return (Long)valuesByColumn.get(thisTable.columnUsermod);
	}
	/**
	 * Método que establece el usuario que modifica el registro.
	 * @param usermod Usuario que realiza la modificación del registro.
	 */
	public void setUsermod(Long usermod)
	{
		valuesByColumn.put(thisTable.columnUsermod, usermod);
	}
	//endregion

	//region <Userbaja>
	/**
	 * Método que obtiene el usuario que ha dado de baja el registro.
	 * @return Usuario que ha eliminado el registro.
	 */
	public Long getUserbaja()
	{
		return (Long)valuesByColumn.get(thisTable.columnUserbaja);
	}
	/**
	 * Método que establece el usuario que dará de baja el registro.
	 * @param userbaja Usuario que va a eliminar el registro.
	 */
	public void setUserbaja(Long userbaja)
	{
		valuesByColumn.put(thisTable.columnUserbaja, userbaja);
	}
	//endregion

	//region <FechaAlta>
	/**
	 * Método que obtiene la fecha de alta del registro.
	 * @return Fecha de alta en el sistema.
	 */
	public Integer getFechaalta() {
		// The dates and the version are kept as Integer, while the user columns use Long. A Long
		// stored here would fail this cast.
		return (Integer)valuesByColumn.get(thisTable.columnFechaalta);
	}

	/**
	 * Método que establece la fecha de alta del registro.
	 * @param fechaalta Fecha de alta en el sistema.
	 */
	public void setFechaalta(Integer fechaalta) {
		valuesByColumn.put(thisTable.columnFechaalta, fechaalta);
	}
	//endregion

	//region <FechaMod>
	/**
	 * Método que obtiene la fecha de modificación en la aplicación.
	 * @return Fecha de modificación en la aplicación.
	 */
	public Integer getFechamod() {
		return (Integer)valuesByColumn.get(thisTable.columnFechamod);
	}

	/**
	 * Método que establece la fecha de modificación en la aplicación.
	 * @param fechamod Fecha de modificación en la aplicación.
	 */
	public void setFechamod(Integer fechamod) {
		valuesByColumn.put(thisTable.columnFechamod, fechamod);
	}
	//endregion

	//region <FechaBaja>
	/**
	 * Método que obtiene la fecha de borrado en la aplicación.
	 * @return Fecha de borrado en la aplicación.
	 */
	public Integer getFechabaja() {
		return (Integer)valuesByColumn.get(thisTable.columnFechabaja);
	}

	/**
	 * Método que establece la fecha de borrado en la aplicación.
	 * @param fechabaja Fecha de borrado en la aplicación.
	 */
	public void setFechabaja(Integer fechabaja) {
		valuesByColumn.put(thisTable.columnFechabaja, fechabaja);
	}
	//endregion

	//region <SinVersion>
	/**
	 * Método que obtiene el número de versión del registro.
	 * @return Número de versión actual del registro.
	 */
	public Integer getSinVersion() {
		return (Integer)valuesByColumn.get(thisTable.columnSinVersion);
	}

	/**
	 * Método que establece el número de versión del registro.
	 * @param sinVersion Número de versión que vamos a introducir.
	 */
	public void setSinVersion(Integer sinVersion) {
		valuesByColumn.put(thisTable.columnSinVersion, sinVersion);
	}
	//endregion



	//region Parcelable
	public static final Parcelable.Creator<RankingInfo> CREATOR = new Parcelable.Creator<RankingInfo>(){
		public RankingInfo createFromParcel(Parcel source) {
			RankingInfo object = new RankingInfo();
			object.readFromParcel(source);
			return object;
		}
		public RankingInfo[] newArray(int size) {
			return new RankingInfo[size];
		}
	};
	//endregion

}

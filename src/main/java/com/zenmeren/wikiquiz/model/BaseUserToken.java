/*
 * Holds one UserToken row as values in the inherited valuesByColumn map, keyed by the
 * DatabaseColumn objects of BaseUserTokenTable. Getters cast what is stored, and setters put
 * values in without checks. The oid and user id are wrapped in MDFTableKey objects. The related
 * User is cached under tokenRelationship and is reloaded by primary key when the cache no longer
 * matches the stored user id. A Parcelable CREATOR rebuilds instances from a Parcel.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.MDFTableKey;

import java.io.File;

public abstract class BaseUserToken extends BaseTableObject {
	
	/* ----- OTHER PROPERTIES ----- */
	private BaseUserTokenTable thisTable = (BaseUserTokenTable)table;

	
	public BaseUserToken() {
		super(UserTokenTable.getCurrent());
	}
	
	/* ----- PROPERTY GETTERS AND SETTERS ----- */
	public Long getOid() {
		// The oid is stored as an MDFTableKey; this unwraps it and returns null when nothing is
		// set.
		MDFTableKey k = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
		if (k == null)
			return null;
		return k.getValue();
	}
	
	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
	}
	
	public void setOid(Long value) {
		// Wraps the raw id in a key bound to this token's table; null clears the value rather than
		// wrapping it.
		valuesByColumn.put(thisTable.columnOid, value==null?null:new MDFTableKey(value, thisTable));
	}
	
	public void setOidWithMDFTableKey(MDFTableKey value) {
		valuesByColumn.put(thisTable.columnOid, value);
	}
	
	public String getName() {
		return (String)valuesByColumn.get(thisTable.columnName);
	}
	
	public void setName(String value) {
		valuesByColumn.put(thisTable.columnName, value);
	}
	
	public String getAccessToken() {
		return (String)valuesByColumn.get(thisTable.columnAccessToken);
	}
	
	public void setAccessToken(String value) {
		valuesByColumn.put(thisTable.columnAccessToken, value);
	}
	
	public String getBaseColor() {
		return (String)valuesByColumn.get(thisTable.columnBaseColor);
	}
	
	/**
	 * Obtiene el color como int de Android, dando un valor por defecto por si no se encuentra.
	 * @param defaultColor Valor por defecto a devolver si el valor de base color es nulo.
	 * @return El color parseado como entero.
	 */
	public int getBaseColorAsAndroidColor(int defaultColor) {
		// The default is used only when no color is stored; any non-null string goes to
		// ColorUtils.parseColor as is.
		String baseColor = getBaseColor();
		if (baseColor == null) return defaultColor;
		
		return ColorUtils.parseColor(baseColor);
	}
	
	public void setBaseColor(String value) {
		valuesByColumn.put(thisTable.columnBaseColor, value);
	}
	
	public String getTokenKey() {
		return (String)valuesByColumn.get(thisTable.columnTokenKey);
	}
	
	public void setTokenKey(String value) {
		valuesByColumn.put(thisTable.columnTokenKey, value);
	}
	
	public String getLogo() {
		return (String)valuesByColumn.get(thisTable.columnLogo);
	}
	
	/**
	 * Obtiene el archivo local de la imagen. Se utiliza la propiedad LogoLocalPath si esta está a null, se obtiene el archivo asociado al valor Logo con el MDFFileManager, si ambos están a null se obtiene null.
	 * @return El archivo local de la imagen
	 */
	public File getLogoLocalFile() {
		// A stored local path wins over the logo value, even if no file exists at that path.
		if (this.getLogoLocalPath() != null) {
			return new File(this.getLogoLocalPath());
		}
		else if (this.getLogo() != null) {
			return MDFFileManager.getInstance().getFileForMDFUrl(this.getLogo());
		}
		else {
			return null;
		}
	}
	
	public void setLogoLocalPath(String value) {
		valuesByColumn.put(thisTable.columnLogoLocalPath, value);
	}
	
	public String getLogoLocalPath() {
		return (String)valuesByColumn.get(thisTable.columnLogoLocalPath);
	}
	
	public void setLogo(String value) {
		valuesByColumn.put(thisTable.columnLogo, value);
	}
	
	/**
	 * Falls back to the oid of the cached related User when no key is stored, so an object set
	 * through setToken still reports its user id.
	 */
	public Long getUserId() {
		MDFTableKey k = (MDFTableKey)valuesByColumn.get(thisTable.columnUserId);
		if (k == null) {
			User p = (User)getValue(thisTable.tokenRelationship);
			if (p != null) {
				return p.getOid();
			}
		}
		else {
			return k.getValue();
		}
		return null;
	}
	
	public MDFTableKey getUserIdAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnUserId);
	}
	
	public void setUserId(Long value) {
		// Clears the cached User so that getToken reloads it for the new id instead of returning
		// an object for the old id.
		valuesByColumn.put(thisTable.columnUserId, value==null?null:new MDFTableKey(value, UserTable.getCurrent()));
		setValue(thisTable.tokenRelationship, null);
	}

	public void setUserIdWithMDFTableKey(MDFTableKey value) {
		valuesByColumn.put(thisTable.columnUserId, value);
		setValue(thisTable.tokenRelationship, null);
	}
	
	public String getStatus() {
		return (String)valuesByColumn.get(thisTable.columnStatus);
	}
	
	public void setStatus(String value) {
		valuesByColumn.put(thisTable.columnStatus, value);
	}
	
	public Long getUseralta() {
		return (Long)valuesByColumn.get(thisTable.columnUseralta);
	}
	
	public void setUseralta(Long value) {
		valuesByColumn.put(thisTable.columnUseralta, value);
	}
	
	public Long getUsermod() {
		return (Long)valuesByColumn.get(thisTable.columnUsermod);
	}
	
	public void setUsermod(Long value) {
		valuesByColumn.put(thisTable.columnUsermod, value);
	}
	
	public Long getUserbaja() {
		return (Long)valuesByColumn.get(thisTable.columnUserbaja);
	}
	
	public void setUserbaja(Long value) {
		valuesByColumn.put(thisTable.columnUserbaja, value);
	}
	
	public Integer getFechaalta() {
		return (Integer)valuesByColumn.get(thisTable.columnFechaalta);
	}
	
	public void setFechaalta(Integer value) {
		valuesByColumn.put(thisTable.columnFechaalta, value);
	}
	
	public Integer getFechamod() {
		return (Integer)valuesByColumn.get(thisTable.columnFechamod);
	}
	
	public void setFechamod(Integer value) {
		valuesByColumn.put(thisTable.columnFechamod, value);
	}
	
	public Integer getFechabaja() {
		return (Integer)valuesByColumn.get(thisTable.columnFechabaja);
	}
	
	public void setFechabaja(Integer value) {
		valuesByColumn.put(thisTable.columnFechabaja, value);
	}
	
	public Integer getSinVersion() {
		return (Integer)valuesByColumn.get(thisTable.columnSinVersion);
	}
	
	public void setSinVersion(Integer value) {
		valuesByColumn.put(thisTable.columnSinVersion, value);
	}
	
	/* ----- RELATIONSHIP GETTERS AND SETTERS ----- */
	public void setToken(User relatedObject) {
		// The foreign key is set first because setUserId clears the cache; the related object is
		// cached only afterwards, at the last step.
		if (relatedObject == null) {
			this.setUserId(null);
		}
		else {
			this.setUserId(relatedObject.getOid());
		}
	
		// Change tracking, when enabled, records the new object under the name "token".
		if (checkRelationshipFieldChanges) {
			addChangedRelationshipField("token", relatedObject);
		}
		
		setValue(thisTable.tokenRelationship, relatedObject);
	}
	
	/**
	 * The cached User is returned only while its oid equals getUserId(). For example, if the
	 * cached user has oid 3 but the user id is now 5, the cache is cleared and user 5 is loaded by
	 * primary key.
	 */
	public User getToken() {
		User obj = (User)getValue(thisTable.tokenRelationship);
		Long pk = this.getUserId();
		if (obj != null) {
			if (obj.getOid() == null ? pk == null : obj.getOid().equals(pk)) {
				return obj;
			}
			else {
				setValue(thisTable.tokenRelationship, null);
			}
		}
	
		if (pk != null) {
			// Whatever findOneByPk returns is cached, so the next call with the same id does not
			// query the database again.
			obj = (User)UserTable.getCurrent().findOneByPk(pk);
			setValue(thisTable.tokenRelationship, obj);
			return obj;
		}
		else {
			return null;
		}
	}
	
	/**
	 * Returns only the cached object, with no database access and no check against the current
	 * user id.
	 */
	public User getTokenWithoutFetch() {
		return (User)getValue(thisTable.tokenRelationship);
	}
	
	/* ----- CREATOR DEFINITION ----- */
	public static final Parcelable.Creator<UserToken> CREATOR = new Parcelable.Creator<UserToken>() {

		@Override
		public UserToken createFromParcel(Parcel source) {
			// Creates an empty UserToken and lets the inherited readFromParcel fill its values.
			UserToken obj = new UserToken();
			obj.readFromParcel(source);
			return obj;
		}

		@Override
		public UserToken[] newArray(int size) {
			return new UserToken[size];
		}
		
	};
}

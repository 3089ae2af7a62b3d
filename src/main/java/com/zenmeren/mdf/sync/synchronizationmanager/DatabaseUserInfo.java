package com.zenmeren.mdf.sync.synchronizationmanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Device and user identity passed between Android components; writeToParcel and readFromParcel
 * must keep the same field order.
 */
public class DatabaseUserInfo implements Parcelable{

	private Long m_lDeviceID;
	private Long m_lUserID;
	private String m_sUsername;
	private String m_sPassword;
	
	public Long getDeviceID() {
		return m_lDeviceID;
	}
	public Long getUserID() {
		return m_lUserID;
	}
	public String getUsername() {
		return m_sUsername;
	}
	public String getPassword() {
		return m_sPassword;
	}
	
	public void setDeviceID(Long lDeviceID) {
		m_lDeviceID = lDeviceID;
	}
	public void setUserID(Long lUserID) {
		m_lUserID = lUserID;
	}
	public void setUsername(String sUsername) {
		m_sUsername = sUsername;
	}
	public void setPassword(String sPassword) {
		m_sPassword = sPassword;
	}
	
	/**
	 * Describe the kinds of special objects contained in this Parcelable's
	 * marshaled representation
	 * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Device and user ids are unboxed here, so a null id throws NullPointerException; both must be
	 * set before parceling.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(m_lDeviceID);
		out.writeLong(m_lUserID);
		out.writeString(m_sUsername);
		out.writeString(m_sPassword);
	}
	
	/**
	 * Reads in exactly the order writeToParcel writes: device id, user id, username, password.
	 */
	private void readFromParcel(Parcel in){
		setDeviceID(in.readLong());
		setUserID(in.readLong());
		setUsername(in.readString());
		setPassword(in.readString());
	}
	
	/**
	 * Así la clase DatabaseUserInfo se convierte en Parcelable
	 */
	public static final Parcelable.Creator<DatabaseUserInfo> CREATOR = new Parcelable.Creator<DatabaseUserInfo>() {
		
		public DatabaseUserInfo createFromParcel(Parcel in) {
			DatabaseUserInfo info = new DatabaseUserInfo();
			info.readFromParcel(in);
			return info;
		}
		
		public DatabaseUserInfo[] newArray(int size) {
			return new DatabaseUserInfo[size];
		}
	};
}

/*
 * A Notification that also carries the synchronization mode, an error message and a type string,
 * and can be sent through a Parcel. writeToParcel writes those three fields as strings, and
 * CREATOR builds a new instance whose readFromParcel reads them back in the same order.
 */
package com.zenmeren.mdf.sync.synchronizationmanager;

import android.app.Notification;
import android.os.Parcel;
import android.os.Parcelable;

public class SynchronizationNotification extends Notification implements Parcelable {

	private SynchronizationMode m_smSynchronizationMode;
	private String m_sErrorMessage;
	private String m_sType;
	
	
	public SynchronizationMode getSynchronizationMode() {
		return m_smSynchronizationMode;
	}
	public String getErrorMessage() {
		return m_sErrorMessage;
	}
	
	public void setSynchronizationMode(SynchronizationMode smSynchronizationMode) {
		m_smSynchronizationMode = smSynchronizationMode;
	}
	public void setErrorMessage(String sErrorMessage) {
		m_sErrorMessage = sErrorMessage;
	}
	public void setType(String sType) {
		m_sType = sType;
	}
	public String getType(){
		return m_sType;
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
	 * Only these three fields go into the parcel, so an instance rebuilt by CREATOR has default
	 * values for everything inherited from Notification.
	 */
	public void writeToParcel(Parcel out, int flags) {
		// The mode is written by its enum name, so it must be set before parceling; a null mode
		// throws here.
		out.writeString(m_smSynchronizationMode.name());
		out.writeString(m_sErrorMessage);
		out.writeString(m_sType);
	}
	
	private void readFromParcel(Parcel in){
		// Reads must keep the write order; valueOf throws for a name that matches no
		// SynchronizationMode constant.
		setSynchronizationMode(SynchronizationMode.valueOf(in.readString()));
		setErrorMessage(in.readString());
		setType(in.readString());
	}
	
	/**
	 * Así la clase SynchronizationNotification se convierte en Parcelable
	 */
	public static final Parcelable.Creator<SynchronizationNotification> CREATOR = new Parcelable.Creator<SynchronizationNotification>() {
		
		public SynchronizationNotification createFromParcel(Parcel in) {
			SynchronizationNotification notification = new SynchronizationNotification();
			notification.readFromParcel(in);
			return notification;
		}
		
		public SynchronizationNotification[] newArray(int size) {
			return new SynchronizationNotification[size];
		}
	};
	
}

/*
 * Base entity for a quiz row, holding every field in the inherited valuesByColumn map keyed by
 * BaseQuizTable's DatabaseColumn objects. The constructor binds the object to the current
 * QuizTable, and each getter and setter reads or writes that map under its column, casting to the
 * field's Java type. The oid is wrapped in an MDFTableKey tied to the table. Icon files are
 * resolved from a stored local path, or else from the icon URL. The Parcelable CREATOR rebuilds
 * Quiz instances by creating an empty one and letting readFromParcel fill it.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.MDFTableKey;

import java.io.File;

public abstract class BaseQuiz extends BaseTableObject
{
	/**
	 * The inherited table cast once to BaseQuizTable, so the accessors can reach its column fields
	 * directly.
	 */
	private   BaseQuizTable    thisTable;
	
	public BaseQuiz()
	{
		// The current QuizTable is handed to the base class; the cast on the next line throws
		// ClassCastException if that table is not a BaseQuizTable.
		super(QuizTable.getCurrent());

		thisTable = (BaseQuizTable) this.table;
	}
	
	public Long getOid()
	{
        // Unwraps the MDFTableKey; returns null when no key has been stored.
        MDFTableKey value = (MDFTableKey) this.valuesByColumn.get(thisTable.columnOid);
        if(value == null) return null;
        return value.getValue();
	}

	public MDFTableKey getOidAsMDFTableKey()
	{
        return (MDFTableKey)this.valuesByColumn.get(thisTable.columnOid);
	}

	public void setOid(Long value)
	{
        // A null id is stored as a null entry rather than removed; a non-null id is wrapped in a
        // key bound to this table.
        this.valuesByColumn.put(thisTable.columnOid, (value == null ? null : new MDFTableKey(value, thisTable)));
	}

    public void setOidWithMDFTableKey(MDFTableKey value)
    {
        this.valuesByColumn.put(thisTable.columnOid, value);
    }

	
	public String getColor()
	{
		return (String)this.valuesByColumn.get(thisTable.columnColor);
	}

	
	/**
	 * defaultColorValue is returned only when no color is stored; any stored string goes straight
	 * to ColorUtils.parseColor.
	 */
	public int getColorAsAndroidColor(int defaultColorValue)
	{
		String value = getColor();
        if(value == null) return defaultColorValue;
		return ColorUtils.parseColor(value);
	}

	
	public void setColor(String value)
	{
		this.valuesByColumn.put(thisTable.columnColor, value);
	}

	
	public String getIcon()
	{
		return (String)this.valuesByColumn.get(thisTable.columnIcon);
	}

    /**
     * The local path takes priority. Without it, the icon URL is mapped to a file by
     * MDFFileManager, and without either the result is null. The returned File may point at a file
     * that does not exist.
     */
    public File getIconLocalFile() {
        if(getIconLocalPath() != null) {
            File localFile =  new File(getIconLocalPath());
            return localFile;
        } else if(getIcon() != null) {
            File localFile = MDFFileManager.getInstance().getFileForMDFUrl(getIcon());
            return localFile;
        }
        return null;
    }

    public void setIconLocalPath(String value) {
        this.valuesByColumn.put(thisTable.columnIconLocalPath, value);
    }

    public String getIconLocalPath() {
        return (String)this.valuesByColumn.get(thisTable.columnIconLocalPath);
    }

	public void setIcon(String value)
	{
		this.valuesByColumn.put(thisTable.columnIcon, value);
	}

	
	public String getName()
	{
		return (String)this.valuesByColumn.get(thisTable.columnName);
	}

	
	public void setName(String value)
	{
		this.valuesByColumn.put(thisTable.columnName, value);
	}

	
	public String getToken()
	{
		return (String)this.valuesByColumn.get(thisTable.columnToken);
	}

	
	public void setToken(String value)
	{
		this.valuesByColumn.put(thisTable.columnToken, value);
	}

	
	public String getUsername()
	{
		return (String)this.valuesByColumn.get(thisTable.columnUsername);
	}

	
	public void setUsername(String value)
	{
		this.valuesByColumn.put(thisTable.columnUsername, value);
	}

	
	public String getPassword()
	{
		return (String)this.valuesByColumn.get(thisTable.columnPassword);
	}

	
	public void setPassword(String value)
	{
		this.valuesByColumn.put(thisTable.columnPassword, value);
	}

	
	public String getAccessToken()
	{
		return (String)this.valuesByColumn.get(thisTable.columnAccessToken);
	}

	
	public void setAccessToken(String value)
	{
		this.valuesByColumn.put(thisTable.columnAccessToken, value);
	}

	
	public String getStatus()
	{
		return (String)this.valuesByColumn.get(thisTable.columnStatus);
	}

	
	public void setStatus(String value)
	{
		this.valuesByColumn.put(thisTable.columnStatus, value);
	}

	
	/**
	 * The user audit getters cast to Long, so a value of another type stored under these columns
	 * throws ClassCastException on read.
	 */
	public Long getUseralta()
	{
		return (Long)this.valuesByColumn.get(thisTable.columnUseralta);
	}

	
	public void setUseralta(Long value)
	{
		this.valuesByColumn.put(thisTable.columnUseralta, value);
	}

	
	public Long getUsermod()
	{
		return (Long)this.valuesByColumn.get(thisTable.columnUsermod);
	}

	
	public void setUsermod(Long value)
	{
		this.valuesByColumn.put(thisTable.columnUsermod, value);
	}

	
	public Long getUserbaja()
	{
		return (Long)this.valuesByColumn.get(thisTable.columnUserbaja);
	}

	
	public void setUserbaja(Long value)
	{
		this.valuesByColumn.put(thisTable.columnUserbaja, value);
	}

	
	/**
	 * The date and version getters cast to Integer, in line with the Integer column types the
	 * table defines.
	 */
	public Integer getFechaalta()
	{
		return (Integer)this.valuesByColumn.get(thisTable.columnFechaalta);
	}

	
	public void setFechaalta(Integer value)
	{
		this.valuesByColumn.put(thisTable.columnFechaalta, value);
	}

	
	public Integer getFechamod()
	{
		return (Integer)this.valuesByColumn.get(thisTable.columnFechamod);
	}

	
	public void setFechamod(Integer value)
	{
		this.valuesByColumn.put(thisTable.columnFechamod, value);
	}

	
	public Integer getFechabaja()
	{
		return (Integer)this.valuesByColumn.get(thisTable.columnFechabaja);
	}

	
	public void setFechabaja(Integer value)
	{
		this.valuesByColumn.put(thisTable.columnFechabaja, value);
	}

	
	public Integer getSinVersion()
	{
		return (Integer)this.valuesByColumn.get(thisTable.columnSinVersion);
	}

	
	public void setSinVersion(Integer value)
	{
		this.valuesByColumn.put(thisTable.columnSinVersion, value);
	}
	

    /**
     * Rebuilds a Quiz by creating an empty one bound to the current table and letting
     * readFromParcel fill its values; newArray only allocates an empty array.
     */
    public static  final Parcelable.Creator<Quiz> CREATOR = new Parcelable.Creator<Quiz>() {
        public Quiz createFromParcel(Parcel in) {
            Quiz object = new Quiz();
            object.readFromParcel(in);
            return object;
        }

        public Quiz[] newArray(int size) {
            return new Quiz[size];
        }
    };
}

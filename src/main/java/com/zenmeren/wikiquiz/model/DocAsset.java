/*
 * Describes a downloadable document asset by URL and size, passed between Android components as a
 * Parcelable. Its existence check maps the URL to a file name inside the application's image
 * download directory and tests whether that file is on disk.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.docs.download.FileManagerUtils;

import java.io.File;

public class DocAsset implements Parcelable {

    public static final Parcelable.Creator<DocAsset> CREATOR = new Parcelable.Creator<DocAsset>() {
        @Override
        public DocAsset createFromParcel(Parcel in) {
            return new DocAsset(in);
        }

        @Override
        public DocAsset[] newArray(int size) {
            return new DocAsset[size];
        }
    };
    public String url;
    public long size;

    public DocAsset() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them, url then size; changing one
     * order without the other corrupts the values.
     */
    protected DocAsset(Parcel in) {
        url = in.readString();
        size = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeLong(size);
    }

    /**
     * Checks if this asset has already been downloaded
     *
     * @return true if the file already exists, false if not
     */
    public boolean isAssetExists() {

        LogUtils.d("urlA -" + getUrl());
        // Both log lines build the same path as the return statement, showing the URL and the file
        // it maps to.
        LogUtils.d("urlB - " + new File(WikiQuizApplication.getCurrent().getDownloadDocDirImages() +
                File.separator + FileManagerUtils.getNameImages(getUrl())).toString());
        return new File(WikiQuizApplication.getCurrent().getDownloadDocDirImages() +
                File.separator + FileManagerUtils.getNameImages(getUrl())).exists();
    }
}

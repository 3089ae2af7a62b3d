/*
 * Parcelable holder for a document's type, URL, HTML zip reference and size, so it can be passed
 * between Android components. writeToParcel and the Parcel constructor must read and write the
 * same fields in the same order: int, string, string, long. Otherwise every later field reads back
 * shifted. CREATOR is the factory the platform uses to rebuild instances.
 */
package com.zenmeren.wikiquiz.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.wikiquiz.docs.model.DocsType;

public class SimpleDocument implements Parcelable {

    public DocsType docsType;
    public String url;
    public String htmlZip;
    public long size;

    public SimpleDocument() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DocsType getDocsType() {
        return docsType;
    }

    public void setDocsType(DocsType docsType) {
        this.docsType = docsType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHtmlZip() {
        return htmlZip;
    }

    public void setHtmlZip(String htmlZip) {
        this.htmlZip = htmlZip;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum is stored by ordinal, with -1 standing for null. Reordering DocsType constants
        // therefore changes which type a parceled ordinal maps to.
        dest.writeInt(this.docsType == null ? -1 : this.docsType.ordinal());
        dest.writeString(this.url);
        dest.writeString(this.htmlZip);
        dest.writeLong(this.size);
    }

    protected SimpleDocument(Parcel in) {
        int tmpDocsType = in.readInt();
        // The -1 check must mirror the write side, since values()[-1] would throw.
        this.docsType = tmpDocsType == -1 ? null : DocsType.values()[tmpDocsType];
        this.url = in.readString();
        this.htmlZip = in.readString();
        this.size = in.readLong();
    }

    public static final Parcelable.Creator<SimpleDocument> CREATOR = new Parcelable.Creator<SimpleDocument>() {
        @Override
        public SimpleDocument createFromParcel(Parcel source) {
            return new SimpleDocument(source);
        }

        @Override
        public SimpleDocument[] newArray(int size) {
            return new SimpleDocument[size];
        }
    };
}

/*
 * Holds four strings for sharing: a page, a title, content and a picture. It passes them between
 * Android components as a Parcelable. The parcel layout is those four strings in that order,
 * written by writeToParcel and read back in the same order by SharedDownloadData(Parcel). toString
 * prints all four in quotes.
 */
package com.teldenex.hypp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SharedDownloadData implements Parcelable {
    public static final String TAG = SharedDownloadData.class.getSimpleName();
    private String sharePage;
    private String title;
    private String content;
    private String picture;

    public String getSharePage() {
        return sharePage;
    }

    public void setSharePage(String sharePage) {
        this.sharePage = sharePage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * All four fields are strings, so a mismatched read order would not fail. It would swap
     * values, for example reading title into sharePage.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sharePage);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.picture);
    }

    @Override
    public String toString() {
        return "SharedDownloadData{" +
                "sharePage='" + sharePage + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", picture='" + picture + '\'' +
                '}';
    }

    public SharedDownloadData() {
    }

    /**
     * readString returns null wherever a null was written, so unset fields stay null.
     */
    protected SharedDownloadData(Parcel in) {
        this.sharePage = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.picture = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<SharedDownloadData> CREATOR = new Parcelable.Creator<SharedDownloadData>() {
        @Override
        public SharedDownloadData createFromParcel(Parcel source) {
            return new SharedDownloadData(source);
        }

        @Override
        public SharedDownloadData[] newArray(int size) {
            return new SharedDownloadData[size];
        }
    };
}

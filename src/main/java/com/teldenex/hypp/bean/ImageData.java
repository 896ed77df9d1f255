package com.teldenex.hypp.bean;

/**
 * Result of a picture upload: the URL the server serves the file back at.
 */
public class ImageData {
    public static final String TAG = ImageData.class.getSimpleName();

    /**
     * Read-only here: there is no setter, only the getter below.
     */
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}

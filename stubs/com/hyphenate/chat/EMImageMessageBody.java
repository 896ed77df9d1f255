// Stand-in for the Easemob IM SDK image body com.hyphenate.chat.EMImageMessageBody.
package com.hyphenate.chat;

/** An image; its thumbnail is the local file itself (picked, or downloaded when received). */
public class EMImageMessageBody extends EMFileMessageBody {
    int width;
    int height;
    volatile EMDownloadStatus thumbnailStatus = EMDownloadStatus.PENDING;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String thumbnailLocalPath() {
        return localUrl;
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return thumbnailStatus;
    }
}

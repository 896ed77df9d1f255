// Stand-in for the Easemob IM SDK attachment body com.hyphenate.chat.EMFileMessageBody.
package com.hyphenate.chat;

public abstract class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus {DOWNLOADING, SUCCESSED, FAILED, PENDING}

    /** The file on the device: the picked file when sending, the downloaded one when received. */
    String localUrl;
    /** Where the server serves the file (set after upload, or taken from the received message). */
    String remoteUrl;

    public String getLocalUrl() {
        return localUrl;
    }
}

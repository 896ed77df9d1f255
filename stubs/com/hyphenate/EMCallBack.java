// Stand-in for the Easemob IM SDK (com.hyphenate) callback EMCallBack; see stubs/com/hyphenate/chat/EMClient.java.
package com.hyphenate;

/** Result of an asynchronous call; runs on the SDK's own threads. */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}

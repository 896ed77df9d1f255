// Stand-in for the Easemob IM SDK (com.hyphenate) callback EMValueCallBack.
package com.hyphenate;

/** Result of an asynchronous call that returns a value; runs on the SDK's own threads. */
public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}

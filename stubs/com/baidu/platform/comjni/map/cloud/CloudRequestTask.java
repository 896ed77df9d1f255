// Stand-in for the Baidu map SDK's internal CloudRequestTask, with only what the app's
// ResultCallback uses: the result field, the handler for deferred handling, the error report and
// the ready check. The task is ready when the call comes on its handler's thread; otherwise
// ResultCallback posts the handling there.
package com.baidu.platform.comjni.map.cloud;

import android.os.Handler;
import android.os.Looper;

class CloudRequestTask {
    String result;
    final Handler handler = new Handler(Looper.getMainLooper());
    int errorCode;

    void reportError(int errorCode) {
        this.errorCode = errorCode;
    }

    boolean isReady() {
        return Looper.myLooper() == handler.getLooper();
    }

    void handleResult(String result) {
        this.result = result;
    }
}

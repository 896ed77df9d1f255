/*
 * Passes the outcome of an HTTP request to a CloudRequestTask. A network error reports -3 and any
 * other failure reports 1. A successful body is stored on the task and handled at once if the task
 * is ready; otherwise it is posted to the task's handler.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

class ResultCallback extends HttpClient.ProtoResultCallback {
    final CloudRequestTask task;

    ResultCallback(CloudRequestTask task) {
        this.task = task;
    }

    @Override
    public void onFailed(HttpClient.HttpStateError error) {
        if (error == HttpClient.HttpStateError.NETWORK_ERROR) {
            task.reportError(-3);
        } else {
            task.reportError(1);
        }
    }

    @Override
    public void onSuccess(String result) {
        task.result = result;
        if (task.isReady()) {
            task.handleResult(result);
        } else {
            task.handler.post(new ResultRunnable(this, result));
        }
    }
}

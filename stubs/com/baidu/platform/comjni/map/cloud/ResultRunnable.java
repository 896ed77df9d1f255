// Stand-in for the Baidu map SDK's internal ResultRunnable: the deferred handling that
// ResultCallback posts to its task's handler; it hands the result to the task.
package com.baidu.platform.comjni.map.cloud;

class ResultRunnable implements Runnable {
    private final ResultCallback callback;
    private final String result;

    ResultRunnable(ResultCallback callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.task.handleResult(result);
    }
}

// Stand-in for the Baidu map SDK's internal HttpClient: only the two nested types that the
// app's com.baidu.platform.comjni.map.cloud.ResultCallback builds on (the callback it
// extends and the error state it reads). No request is ever made.
package com.baidu.mapapi.http;

public class HttpClient {

    public enum HttpStateError {
        NETWORK_ERROR
    }

    public static abstract class ProtoResultCallback {

        public abstract void onSuccess(String result);

        public abstract void onFailed(HttpStateError error);
    }
}

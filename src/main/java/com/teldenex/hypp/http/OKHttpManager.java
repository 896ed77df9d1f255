/*
 * Wraps one shared OkHttp client for GET, form POST, JSON POST, multipart upload and blocking form
 * POST calls. Each is built the same way: per-call headers first, then the static global headers,
 * then the body. Asynchronous calls go to the inner CB adapter. CB reads the body as text and has
 * the caller's typed callback parse it with the shared Gson. It then delivers success or failure
 * either on OkHttp's worker thread or, by default, through a main-looper handler. Cookies sit in a
 * static map keyed by host, so later requests to a host carry the merged cookies it has set.
 */
package com.teldenex.hypp.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.teldenex.hypp.util.LogUtil;
import com.teldenex.hypp.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

public class OKHttpManager {

    /**
     * One handler bound to the main looper, shared by every callback that does not run in the
     * background; it is static, so it exists before the singleton is built.
     */
    private static MyHandle handle = new MyHandle();
    private OkHttpClient client;
    private Gson gson;

    /**
     * Cookies per host name, not per cookie domain or path; each save replaces the host's whole
     * list. It is static, so clearCookie can empty it without touching the instance.
     */
    private static final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    /**
     * Headers added to every request after the per-call ones; null until the first addGlobalHeader
     * call.
     */
    private static Map<String, String> headers;
    private static final String JSON_CONTENT_TYPE = "application/json;charset=UTF-8";

    /**
     * Message codes that tell MyHandle whether a posted MyData carries an exception or a parsed
     * result.
     */
    private static final int RESPONSE_FAIL = 101;
    private static final int RESPONSE_SUCC = 102;

    private static OKHttpManager instance;

    private OKHttpManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);//连接时间，如果链接超过10秒就返回失败.
        builder.readTimeout(15, TimeUnit.SECONDS);//读取时间，如果读取数据超过15秒就返回失败.
        builder.writeTimeout(20, TimeUnit.SECONDS);//写入时间，如果写入数据超过20秒就返回失败.
        builder.cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                synchronized (cookieStore) {
                    // Keeps each stored cookie unless the response sends one with the same name,
                    // domain and path, then appends all new cookies, so a resent cookie replaces
                    // the old one. Example: stored [a, b] and received [b2] gives [a, b2].
                    List<Cookie> merged = new ArrayList<>();
                    List<Cookie> old = cookieStore.get(url.host());
                    if (old != null) {
                        for (Cookie c : old) {
                            boolean replaced = false;
                            for (Cookie n : cookies) {
                                if (n.name().equals(c.name()) && n.domain().equals(c.domain()) && n.path().equals(c.path())) {
                                    replaced = true;
                                    break;
                                }
                            }
                            if (!replaced) {
                                merged.add(c);
                            }
                        }
                    }
                    merged.addAll(cookies);
                    cookieStore.put(url.host(), merged);
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                List<Cookie> cookies = cookieStore.get(url.host());
                // A host with nothing stored gets a fresh empty list rather than null.
                return cookies == null ? new ArrayList<Cookie>() : cookies;
            }
        });
        client = builder.build();

        gson = new Gson();
    }

    //获取synchronized保证线程安全和懒加载的实例
    public static OKHttpManager getInstance() {
        // The second check, inside the lock, stops a thread that waited on the lock from building
        // a second client.
        if (instance == null) {
            synchronized (OKHttpManager.class) {
                if (instance == null) {
                    instance = new OKHttpManager();
                }
            }
        }
        return instance;
    }

    public static Gson getGson() {
        return getInstance().getGsons();
    }

    public static Handler getHandler() {
        return getInstance().getH();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public static void addGlobalHeader(String key, String value) {
        // The map is created on first use; how keys and values are stored, including null or empty
        // ones, is left to StringUtil.mapEntry.
        if (headers == null) {
            headers = new HashMap<>();
        }
        StringUtil.mapEntry(headers, key, value);
    }

    public static String getGlobalHeaderValue(String key) {
        // Returns null both when the header is absent and when the key is empty.
        if (headers == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return headers.get(key);
    }

    public static boolean hasGlobalHeader(String key) {
        if (key == null || TextUtils.isEmpty(key) || headers == null) {
            return false;
        }
        return headers.containsKey(key);
    }

    public static void clearCookie() {
        // Clears cookies for every host, so later requests go out without any until a response
        // sets new ones.
        cookieStore.clear();
    }

    //异步非阻塞网络请求
    public static Call asyncGet(String url, MyCallback callback) {
        return getInstance().get(url, null, callback);
    }

    public static Call asyncGet(String url, Map<String, String> headerMap, MyCallback callback) {
        return getInstance().get(url, headerMap, callback);
    }

    public static Call asyncPost(String url, Map<String, String> formMap, MyCallback callback) {
        // Sends no per-call headers, so only the global headers go with this form.
        return asyncPost(url, null, formMap, callback);
    }

    public static Call asyncPost(String url, Map<String, String> headerMap, Map<String, String> formMap, MyCallback callback) {
        return getInstance().post(url, headerMap, formMap, callback);
    }

    public static <T> Call asyncPostJson(String url, T jsonObj, MyCallback callback) {
        return asyncPostJson(url, null, jsonObj, callback);
    }

    public static <T> Call asyncPostJson(String url, Map<String, String> headerMap, T jsonObj, MyCallback callback) {
        return getInstance().postJson(url, headerMap, jsonObj, callback);
    }

    public static Call asyncUpload(String url, MyCallback callback, FormDataPart... parts) {
        return asyncUpload(url, null, callback, parts);
    }

    public static Call asyncUpload(String url, Map<String, String> headerMap, MyCallback callback, FormDataPart... parts) {
        return getInstance().upload(url, headerMap, callback, parts);
    }


    //同步阻塞网络请求
    public static Response  syncPost(String url, Map<String, String> headerMap, Map<String, String> formMap) {
        // Blocks the calling thread until the response arrives, so it should not be called from
        // the main thread, where Android rejects network work; returns null if the call throws.
        return getInstance().postSync(url, headerMap, formMap);
    }

    //[私有方法]
    private Gson getGsons() {
        return gson;
    }

    private Handler getH() {
        return handle;
    }

    private Call get(String url, Map<String, String> headerMap, MyCallback callback) {
        Request.Builder build = new Request.Builder();
        build.get().url(url);
        // Per-call headers go in first and global ones after; addHeader appends, so a name present
        // in both maps is sent twice.
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                build.addHeader(entry.getKey(), entry.getValue());
            }
        }
        globalHeader(build);
        Request request = build.build();
        Call call = client.newCall(request);
        // CB carries the shared Gson and the main-looper handler, so the response can be parsed
        // and, unless the callback runs in the background, delivered on the main thread.
        call.enqueue(new CB(callback, gson, handle));
        return call;
    }

    private Call post(String url, Map<String, String> headerMap, final Map<String, String> formMap, MyCallback callback) {
        Request.Builder build = new Request.Builder();
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                build.addHeader(entry.getKey(), entry.getValue());
            }
        }
        globalHeader(build);
        FormBody.Builder body = new FormBody.Builder();
        // formMap must be non-null; an empty map sends an empty form body.
        for (Map.Entry<String, String> entry : formMap.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        build.url(url).post(body.build());//此处可拓展其他类型的Body构建方法
        Call call = client.newCall(build.build());//此处可拓展call的其他等级请求标识
        call.enqueue(new CB(callback, gson, handle));
        return call;
    }

    private <T> Call postJson(String url, Map<String, String> headerMap, T jsonObj, MyCallback callback) {
        Request.Builder build = new Request.Builder();
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                build.addHeader(entry.getKey(), entry.getValue());
            }
        }
        globalHeader(build);
        // A null jsonObj is sent as an empty JSON object, {}; anything else is serialised by the
        // shared Gson and sent with the UTF-8 JSON content type.
        build.url(url).post(RequestBody.create(MediaType.parse(JSON_CONTENT_TYPE), gson.toJson(jsonObj == null?new HashMap():jsonObj)));
        Call call = client.newCall(build.build());
        call.enqueue(new CB(callback, gson, handle));
        return call;
    }

    private Call upload(String url, Map<String, String> headerMap, MyCallback callback, FormDataPart... parts) {
        // With no parts nothing is sent and null is returned, so callers must handle a null Call,
        // and the callback is never invoked.
        if (parts == null || parts.length < 1) {
            return null;
        }
        Request.Builder build = new Request.Builder();
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                build.addHeader(entry.getKey(), entry.getValue());
            }
        }
        globalHeader(build);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (FormDataPart part : parts) {
            // Each part uses its own field name, the file's name as filename, and the file's
            // contents as a form-data body.
            builder.addFormDataPart(part.name, part.file.getName(), RequestBody.create(MultipartBody.FORM, part.file));
        }
        build.url(url).post(builder.build());//此处可拓展其他类型的Body构建方法
        Call call = client.newCall(build.build());//此处可拓展call的其他等级请求标识
        call.enqueue(new CB(callback, gson, handle));
        return call;
    }

    private Response postSync(String url, Map<String, String> headerMap, final Map<String, String> formMap) {
        Request.Builder build = new Request.Builder();
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                build.addHeader(entry.getKey(), entry.getValue());
            }
        }
        globalHeader(build);
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : formMap.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        build.url(url).post(body.build());//此处可拓展其他类型的Body构建方法
        Response response = null;
        try {
            // execute runs on the calling thread; any exception is printed and leaves response
            // null. A non-null response holds an open body the caller must close.
            response = client.newCall(build.build()).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    private static void globalHeader(Request.Builder build) {
        // Nothing is added until some global header has been set.
        if (headers != null && !headers.isEmpty()) {
           for (Map.Entry<String, String> entry : headers.entrySet()) {
               build.addHeader(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 异步请求的回调
     **/
    private static class CB implements okhttp3.Callback {

        /**
         * The caller's callback; when null, results and failures are dropped.
         */
        private MyCallback callback;
        private Gson gson;
        private MyHandle handle;

        CB(MyCallback callback, Gson gson, MyHandle handle) {
            this.callback = callback;
            this.gson = gson;
            this.handle = handle;
        }

        /**
         * Network failures go straight to the callback on OkHttp's thread when it asks for
         * background delivery, otherwise through the handler as a RESPONSE_FAIL message.
         */
        @Override
        public void onFailure(Call call, IOException e) {
            if (callback != null) {
                if (callback.runBackground()) {
                    callback.onFailure(call, e);
                } else {
                    handle.obtainMessage(RESPONSE_FAIL, new MyData(callback, call, null, e)).sendToTarget();
                }
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is read in full before the try, so an error while reading it is not turned
            // into an onFailure call here; after this the body cannot be read again.
            String responseStr = response.body().string();
            try {
                if (callback != null) {
                    // Parsing runs on OkHttp's thread in both modes; a body that does not match T
                    // throws, and the catch below reports it as a failure.
                    callback.gsonHandle(gson, responseStr);
                    if (callback.runBackground()) {
                        callback.gsonSucc(call, response);
                    } else {
                        // The response is handed on for its status and headers; its body has
                        // already been consumed above.
                        handle.obtainMessage(RESPONSE_SUCC, new MyData(callback, call, response, null)).sendToTarget();
                    }
                }
            } catch (Exception e) {
                if (callback != null) {
                    if (callback.runBackground()) {
                        callback.onFailure(call, e);
                    } else {
                        handle.obtainMessage(RESPONSE_FAIL, new MyData(callback, call, null, e)).sendToTarget();
                    }
                }
            }
        }
    }

    /**
     * OkHttpClient 的日志拦截器
     */
    private static class LogInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long t1 = System.currentTimeMillis();
            Response response = chain.proceed(chain.request());
            long t2 = System.currentTimeMillis();
            long responseCost = t2 - t1;
            MediaType type = response.body().contentType();

            final String textBody = response.body().string();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("----------Request Start----------------");
            stringBuilder.append("| " + request.toString());

            String method = request.method();
            Headers headers = request.headers();
            if (headers != null) {
                stringBuilder.append("| headers:" + headers.toString());
            }

            if ("POST".equals(method)) {
                RequestBody requestBody = request.body();
                MediaType mediaType = requestBody.contentType();
                StringBuilder postBodyString = new StringBuilder();
                if (requestBody instanceof FormBody) {
                    FormBody formBody = (FormBody) request.body();
                    for (int i = 0; i < formBody.size(); i++) {
                        postBodyString.append(formBody.encodedName(i)
                                + "=" + formBody.encodedValue(i) + ",");
                    }
                    postBodyString.delete(postBodyString.length() - 1,
                            postBodyString.length());
                    stringBuilder.append("| RequestParams:{"
                            + postBodyString.toString() + "}");
                } else if (mediaType != null) {
                    String subtype = mediaType.subtype();
                    if (!TextUtils.isEmpty(subtype) && subtype.equals("json")) {
                        Buffer buffer = new Buffer();
                        requestBody.writeTo(buffer);
                        postBodyString.append(buffer.readUtf8());
                        stringBuilder.append("| RequestParams:{"
                                + postBodyString.toString() + "}");
                    }
                }
            }

            stringBuilder.append("| Response:" + textBody);
            stringBuilder.append("----------Request End:" + responseCost + "毫秒----------");

            LogUtil.d(stringBuilder.toString());

            // 重新构建响应
            return response.newBuilder()
                    .body(ResponseBody.create(type, textBody)).build();
        }
    }

    private static class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            LogUtil.d(message);
        }
    }

    /**
     * 异步请求回调，T 为解析返回 json 所用的具体 Bean 类型
     */
    public static abstract class MyCallback<T> {//此处可拓展需要的其他回调监听行为，如加载成功、失败等

        /**
         * Result of the last gsonHandle call, held until gsonSucc passes it to onResponse, so one
         * instance holds a single pending result at a time.
         */
        private T t;

        /**
         * 货得当前类， class 上的范型类型
         */
        static Type getSuperclassTypeParameter(Class<?> subclass) {
            // Reads the type argument from the direct superclass, so a callback must be a subclass
            // that names T. For example, new MyCallback<User>() {} yields User, while a raw
            // subclass has a plain Class superclass and throws.
            Type superclass = subclass.getGenericSuperclass();
            if (superclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        /**
         * 获取当前 T 的 Type
         */
        public Type getType() {
            return getSuperclassTypeParameter(getClass());
        }

        /**
         * 将网络返回的 json 字符串解析为 T
         * @param g
         * @param string
         */
        void gsonHandle(Gson g, String string) {
            // For a parameterised T such as List<User>, the resolved Type keeps the element type,
            // so Gson builds a list of User rather than of maps.
            this.t = g.fromJson(string, this.getType());
        }

        /**
         * 在 handle 所在线程把解析好的 T 交给 onResponse
         *
         * @param d
         */
        void gsonSucc(MyData d) {
            // Called on the main thread by MyHandle; the call and response come from the message
            // payload.
            onResponse(this.t, d.call, d.response);
        }

        void gsonSucc(Call call, Response response) {
            onResponse(this.t, call, response);
        }

        /**
         * 获取 T
         * @param t     解析的 value
         * @param call  当前网络请求 call 实例
         * @param resp  当前网络请求处理 response 实例
         */
        public abstract void onResponse(T t, Call call, Response resp);

        /**
         * 网络请求失败或解析返回数据出现异常时回调
         *
         * @param call
         * @param e
         */
        public abstract void onFailure(Call call, Exception e);

        /**
         * Returning true delivers results on OkHttp's worker thread instead of posting them to the
         * main thread, so UI work then needs its own thread switch.
         */
        public boolean runBackground() {
            return false;
        }

    }

    /**
     * 参数包装类
     */
    private static class MyData {
        /**
         * Payload of one handler message: callback and call always, plus either response for
         * success or e for failure, with the other left null.
         */
        public MyData(MyCallback callback, Call call, Response response, Exception e) {
            this.callback = callback;
            this.call = call;
            this.response = response;
            this.e = e;
        }

        MyCallback callback;
        Response response;
        Exception e;
        Call call;
    }

    /**
     * 使用handle切换线程
     */
    private static class MyHandle extends Handler {
        MyHandle() {
            // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
            // posted the message.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            MyData data = (MyData) msg.obj;
            if (msg.what == RESPONSE_FAIL) {
                // The failure goes to the callback first and is then logged.
                data.callback.onFailure(data.call, data.e);
                LogUtil.e("timing",data.e);
            } else if (msg.what == RESPONSE_SUCC) {
                data.callback.gsonSucc(data);
            }
        }
    }

    public static class FormDataPart {
        /**
         * file must be non-null, since upload reads both its name and its contents.
         */
        public FormDataPart(String name, File file) {
            this.name = name;
            this.file = file;
        }
        String name;
        File file;
    }

}

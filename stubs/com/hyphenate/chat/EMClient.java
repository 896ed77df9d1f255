// Stand-in for the Easemob IM SDK client com.hyphenate.chat.EMClient. The real SDK needs native
// libraries and the Easemob cloud; this one speaks JSON over HTTP (OkHttp) to the IM service of the
// server replacement at http://im.easemob.com/im/ (reached through the JVM proxy setting), see
// spec/CONVENTIONS.md "The IM service".
package com.hyphenate.chat;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The IM client. Async calls and sending run one after another on the SDK's worker thread
 * ("EMClient-worker"); after login a polling thread ("EMClient-poll") asks for new messages and
 * contact events about every second. Callbacks and listeners run on those threads.
 */
public class EMClient {
    static final String BASE_URL = "http://im.easemob.com/im/";
    static final int ERROR_GENERAL = 1;
    static final int ERROR_SERVER_NOT_REACHABLE = 300;
    static final Gson gson = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMPushManager pushManager = new EMPushManager(this);
    private Context context;
    private EMOptions options;
    private volatile OkHttpClient http;
    private volatile ExecutorService worker;
    private volatile Thread poller;
    private volatile String currentUser;
    private volatile String nickname;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /** (Re-)initialises: stops polling and forgets the user, conversations, groups and listeners. */
    public synchronized void init(Context context, EMOptions options) {
        stopPolling();
        if (worker != null) worker.shutdownNow();
        chatManager.close();
        chatManager.clearListeners();
        contactManager.clearListeners();
        groupManager.clear();
        currentUser = null;
        nickname = null;
        this.context = context.getApplicationContext();
        this.options = options;
        http = new OkHttpClient();
        worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "EMClient-worker");
            t.setDaemon(true);
            return t;
        });
    }

    /**
     * This does nothing here, unlike the SDK, where it turns debug logging on or off.
     */
    public void setDebugMode(boolean debugMode) {
    }

    /**
     * Logs in on the worker thread. On success the user's conversations kept on the device are
     * loaded and polling starts, then callback.onSuccess runs (on the worker thread).
     */
    public void login(String username, String password, EMCallBack callback) {
        worker().execute(() -> {
            try {
                post("login", json("username", username, "password", password));
            } catch (HyphenateException e) {
                callback.onError(e.getErrorCode(), e.getMessage());
                return;
            }
            boolean loaded = false;
            synchronized (this) {
                if (!username.equals(currentUser)) {
                    stopPolling();
                    chatManager.close();
                    groupManager.clear();
                    currentUser = username;
                    chatManager.open(context, username);
                    chatManager.loadAllConversations();
                    loaded = true;
                }
                startPolling();
            }
            if (loaded) chatManager.notifyConversationUpdate();
            callback.onSuccess();
        });
    }

    /** Stops polling and forgets the user and its conversations; the server is told in the background. */
    public synchronized int logout(boolean unbindToken) {
        String user = currentUser;
        stopPolling();
        chatManager.close();
        groupManager.clear();
        currentUser = null;
        if (user != null) {
            worker().execute(() -> {
                try {
                    post("logout", json("username", user));
                } catch (HyphenateException e) {
                    // logged out here anyway
                }
            });
        }
        return 0;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * This only keeps the name on the device and always returns true; the SDK sends it to the
     * server.
     */
    public boolean updateCurrentUserNick(String nick) {
        nickname = nick;
        return true;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }

    /** The application context given to init. */
    public Context getContext() {
        return context;
    }

    // ---- threads ----

    ExecutorService worker() {
        return worker;
    }

    private void startPolling() {
        if (poller != null) return;
        String user = currentUser;
        Thread t = new Thread(() -> pollLoop(user), "EMClient-poll");
        t.setDaemon(true);
        poller = t;
        t.start();
    }

    private void stopPolling() {
        Thread t = poller;
        poller = null;
        if (t != null) t.interrupt();
    }

    private void pollLoop(String user) {
        Thread self = Thread.currentThread();
        while (poller == self) {
            try {
                JsonObject result = post("poll", json("username", user)).getAsJsonObject();
                List<EMMessage> received;
                synchronized (this) {
                    if (poller != self) return;
                    received = chatManager.storeReceived(result.get("messages"));
                }
                chatManager.deliver(received);
                JsonElement events = result.get("events");
                if (events != null && events.isJsonArray()) {
                    for (JsonElement event : events.getAsJsonArray()) contactManager.dispatch(event.getAsJsonObject());
                }
            } catch (HyphenateException | RuntimeException e) {
                // asked again next round
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    interface Job<T> {
        T run() throws HyphenateException;
    }

    <T> void async(EMValueCallBack<T> callback, Job<T> job) {
        worker().execute(() -> {
            T value;
            try {
                value = job.run();
            } catch (HyphenateException e) {
                callback.onError(e.getErrorCode(), e.getMessage());
                return;
            }
            callback.onSuccess(value);
        });
    }

    void async(EMCallBack callback, String path, JsonObject body) {
        worker().execute(() -> {
            try {
                post(path, body);
            } catch (HyphenateException e) {
                callback.onError(e.getErrorCode(), e.getMessage());
                return;
            }
            callback.onSuccess();
        });
    }

    // ---- HTTP ----

    /** {"k1": v1, "k2": v2, ...} with string values. */
    static JsonObject json(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    /** POSTs the JSON body to the IM service and returns `result` of the envelope. */
    JsonElement post(String path, JsonObject body) throws HyphenateException {
        return call(new Request.Builder().url(BASE_URL + path).post(RequestBody.create(JSON, body.toString())).build());
    }

    /** Uploads a file (multipart part "file"); the result is {url}. */
    JsonElement upload(File file) throws HyphenateException {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        return call(new Request.Builder().url(BASE_URL + "upload").post(body).build());
    }

    private JsonElement call(Request request) throws HyphenateException {
        try (Response response = http.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new HyphenateException(ERROR_SERVER_NOT_REACHABLE, "HTTP " + response.code());
            }
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            int retCode = envelope.get("retCode").getAsInt();
            if (retCode != 0) {
                JsonElement retMsg = envelope.get("retMsg");
                throw new HyphenateException(retCode, retMsg == null || retMsg.isJsonNull() ? "" : retMsg.getAsString());
            }
            return envelope.get("result");
        } catch (IOException | RuntimeException e) {
            throw new HyphenateException(ERROR_SERVER_NOT_REACHABLE, String.valueOf(e.getMessage()));
        }
    }

    /** GETs url into file; false when it fails. */
    boolean download(String url, File file) {
        try (Response response = http.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) return false;
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(response.body().bytes());
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}

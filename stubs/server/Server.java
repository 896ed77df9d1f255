// Stand-in for the app's backend at http://203.0.113.10/huiyuan/ and for the Easemob IM service
// (http://im.easemob.com/im/): one small HTTP server (JDK com.sun.net.httpserver + Gson) that
// answers for any host name, reached through the JVM's HTTP proxy setting (see proxy()).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Runs one HTTP server on 127.0.0.1. Any request path containing "/huiyuan/" goes to the app
 * handler table, and a path containing "/im/" goes to the IM table when that key exists; both
 * tables are filled once by the register calls in the static initializer. Each handler runs under
 * one lock against the shared Store, after Orders.sweep. Its result, or a Refuse, is wrapped in a
 * JSON envelope of retCode, retMsg and result. Unregistered app paths fall back to GET lookups of
 * the captcha image, pages and stored files. start must run before proxy, because proxy copies the
 * bound port into the JVM's proxy settings.
 */
public final class Server {

    interface Handler { Object handle(Req r); }

    /** A refusal: answered as {retCode: code, retMsg: message}. */
    static final class Refuse extends RuntimeException {
        final int code;
        Refuse(int code, String message) { super(message); this.code = code; }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, Handler> APP = new HashMap<>(), IM = new HashMap<>();
    private static final Object LOCK = new Object();
    private static HttpServer http;
    private static int port;
    private static Store store;

    static {
        System.setProperty("java.awt.headless", "true");
        Users.register(APP);
        Shops.register(APP);
        Orders.register(APP);
        ImService.register(APP, IM);
    }

    private Server() {}

    public static synchronized int start(int wanted) {
        if (http != null) return port;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 50);
        } catch (IOException e) {
            throw new IllegalStateException("server port " + wanted, e);
        }
        if (store == null) reset();
        http.createContext("/", Server::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        port = http.getAddress().getPort();
        System.out.println("[server] listening on 127.0.0.1:" + port);
        return port;
    }

    public static synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        http = null;
    }

    /** Sends all of this JVM's plain HTTP (OkHttp, HttpURLConnection, Glide) to the running server. */
    public static void proxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
    }

    /** Reloads the seed state (accounts, orders, sessions, uploads: all back to the seed). */
    public static void reset() {
        Store fresh = Store.load();
        synchronized (LOCK) {
            store = fresh;
        }
    }

    public static Store store() {
        synchronized (LOCK) {
            if (store == null) store = Store.load();
            return store;
        }
    }

    // ---- request handling ----
    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int app = path.indexOf("/huiyuan/"), im = path.indexOf("/im/");
            if (app >= 0) {
                String sub = path.substring(app + 9);
                Handler h = APP.get(sub);
                if (h != null) answer(ex, h);
                else get(ex, sub);
            } else if (im >= 0 && IM.containsKey(path.substring(im + 4))) {
                answer(ex, IM.get(path.substring(im + 4)));
            } else {
                send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8), null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private static void answer(HttpExchange ex, Handler h) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, Object> env = new LinkedHashMap<>();
        Req r;
        synchronized (LOCK) {
            r = new Req(store, ex, body);
            try {
                Orders.sweep(store);
                Object result = h.handle(r);
                env.put("retCode", 0);
                env.put("retMsg", r.msg == null ? "" : r.msg);
                env.put("result", result);
            } catch (Refuse e) {
                env.put("retCode", e.code);
                env.put("retMsg", e.getMessage());
            }
        }
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8), r.setCookie);
    }

    /** GET: the picture captcha, the app's pages and the files this server keeps. */
    private static void get(HttpExchange ex, String sub) throws IOException {
        byte[] bytes = null;
        String type = null;
        synchronized (LOCK) {
            Store s = store;
            if (sub.equals("vercode.jpg")) {
                // Glide fetches it without the app's cookies, so it is usually kept under "".
                String sid = Req.cookie(ex);
                String code = s.digits(4);
                s.captchas.put(sid == null ? "" : sid, code);
                s.lastCaptcha = code;
                bytes = s.captchaImage(code);
                type = "image/jpeg";
            } else if (sub.startsWith("app/page/") && s.pages.containsKey(sub.substring(9))) {
                bytes = s.pages.get(sub.substring(9)).getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=UTF-8";
            } else if (sub.startsWith("files/") && s.files.containsKey(sub.substring(6))) {
                Store.StoredFile f = s.files.get(sub.substring(6));
                bytes = f.bytes;
                type = f.type;
            }
        }
        if (bytes == null) send(ex, 404, "text/plain", ("no such file " + sub).getBytes(StandardCharsets.UTF_8), null);
        else send(ex, 200, type, bytes, null);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes, String cookie) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (cookie != null) ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + cookie + "; Path=/");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    /** One request: its JSON body (or multipart parts), the session's user, the device position. */
    static final class Req {
        final Store s;
        final JsonObject body;
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final String sid;
        final Double lat, lng;
        String msg, setCookie;

        Req(Store s, HttpExchange ex, byte[] raw) {
            this.s = s;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonElement json = raw.length == 0 || type != null && type.startsWith("multipart/")
                    ? null : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            body = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            if (type != null && type.startsWith("multipart/")) {
                multipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
            sid = cookie(ex);
            lat = number(ex.getRequestHeaders().getFirst("latitude"));
            lng = number(ex.getRequestHeaders().getFirst("longitude"));
        }

        static String cookie(HttpExchange ex) {
            List<String> all = ex.getRequestHeaders().get("Cookie");
            if (all != null) for (String line : all) for (String c : line.split(";")) {
                String t = c.trim();
                if (t.startsWith("JSESSIONID=")) return t.substring(11);
            }
            return null;
        }

        private static Double number(String v) {
            try {
                return v == null || v.isEmpty() ? null : Double.valueOf(v);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        private void multipart(byte[] raw, String boundary) {
            byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(raw, mark, 0);
            while (at >= 0) {
                int start = at + mark.length + 2; // past the CRLF
                int next = indexOf(raw, mark, start);
                if (next < 0) break;
                int split = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(raw, start, split - start, StandardCharsets.UTF_8);
                String name = attr(head, "name"), file = attr(head, "filename");
                byte[] content = java.util.Arrays.copyOfRange(raw, split + 4, next - 2);
                if (file != null) {
                    files.put(name, content);
                    fileNames.put(name, file);
                } else if (name != null) {
                    body.addProperty(name, new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        private static String attr(String head, String key) {
            int i = head.indexOf(" " + key + "=\"");
            return i < 0 ? null : head.substring(i + key.length() + 3, head.indexOf('"', i + key.length() + 3));
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = from; i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }

        JsonElement get(String k) {
            JsonElement e = body.get(k);
            return e == null || e.isJsonNull() ? null : e;
        }

        String str(String k) {
            JsonElement e = get(k);
            return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
        }

        /** A non-empty text parameter, or a refusal with retCode 2. */
        String need(String k, String message) {
            String v = str(k);
            if (v == null || v.trim().isEmpty()) throw new Refuse(2, message);
            return v.trim();
        }

        Integer integer(String k) {
            String v = str(k);
            try {
                return v == null || v.isEmpty() ? null : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Refuse(2, "参数错误: " + k);
            }
        }

        int num(String k, int def) {
            Integer v = integer(k);
            return v == null ? def : v;
        }

        Double dbl(String k) {
            String v = str(k);
            try {
                return v == null || v.isEmpty() ? null : Double.valueOf(v);
            } catch (NumberFormatException e) {
                throw new Refuse(2, "参数错误: " + k);
            }
        }

        JsonArray arr(String k) {
            JsonElement e = get(k);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        List<String> strs(String k) {
            List<String> list = new ArrayList<>();
            for (JsonElement e : arr(k)) if (!e.isJsonNull()) list.add(e.getAsString());
            return list;
        }

        Store.Account userOrNull() {
            Long id = sid == null ? null : s.sessions.get(sid);
            return id == null ? null : s.accounts.get(id);
        }

        /** The session's account, or the refusal every screen shows as "log in first" (retCode 1). */
        Store.Account user() {
            Store.Account a = userOrNull();
            if (a == null) throw new Refuse(1, "请先登录");
            return a;
        }

        /** One page of a list, by the request's page (from 1) and pageSize. */
        <T> List<T> page(List<T> all, int defSize) {
            int page = Math.max(1, num("page", 1)), size = Math.max(1, num("pageSize", defSize));
            int from = Math.min(all.size(), (page - 1) * size);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }
    }

    // ---- small helpers for the endpoint classes ----
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String money(double v) { return String.format(java.util.Locale.ROOT, "%.2f", v); }

    static double round(double v) { return Math.round(v * 100) / 100.0; }
}

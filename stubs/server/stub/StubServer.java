// Stand-in back-end for the tests and the README start command: serves the app's current API
// (RequestService, host www.health-server.example:8804) on 127.0.0.1:8804 from in-memory storage.
// This file: server start, routing, the {"code","desc","entity"} envelope, form/multipart parsing,
// shared state and stored files.
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    static final int PORT = 8804;
    static final String BASE = "http://www.health-server.example:" + PORT;
    private static final String STARTED = "stub.server.started";
    private static final String STATE = "stub.server.state";

    /** All data lives in one map kept in the system properties, so every class loader's copy shares it. */
    @SuppressWarnings("unchecked")
    static final Map<String, Object> S = (Map<String, Object>) System.getProperties()
            .computeIfAbsent(STATE, k -> new ConcurrentHashMap<String, Object>());

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** A 1x1 PNG, served for seeded image URLs (doctor avatars, article pictures, cards). */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /** Returns the envelope map (or, for the one String endpoint, a string), sent as JSON. */
    interface Handler {
        Object handle(Req r);
    }

    static final Map<String, Handler> ROUTES = new HashMap<>();

    static {
        Users.register();
        Health.register();
        Doctors.register();
        Social.register();
        Devices.register();
        Misc.register();
    }

    static void route(String path, Handler h) {
        ROUTES.put(path, h);
    }

    // ---------------------------------------------------------------- start

    public static synchronized void ensureStarted() {
        if (System.getProperty(STARTED) != null) return;
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
            server.createContext("/", StubServer::serve);
            server.setExecutor(Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            log("listening on 127.0.0.1:" + PORT);
        } catch (BindException e) {
            log("port " + PORT + " already in use, assuming the server is running");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        System.setProperty(STARTED, "1");
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        Thread.currentThread().join();
    }

    /** Test hook: the last SMS code sent to this phone (null if none). */
    public static String lastCode(String phone) {
        synchronized (S) {
            return (String) map("codes").get(phone);
        }
    }

    /** Test hook: change the latest version the server reports for PATIENT / BLUETOOTH / BLUETOOTH_PACKET. */
    public static void setLatestVersion(String fapp, int versionCode, String versionName) {
        synchronized (S) {
            Map<String, Object> v = Misc.version(fapp);
            v.put("fversionCode", versionCode);
            v.put("fversionName", versionName);
        }
    }

    /** Test hook: the IM statistics records (sendCallWordRecord / sendCallVideoRecord) this sender reported. */
    public static List<Map<String, Object>> callRecords(String fsendUserid) {
        synchronized (S) {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : table("calls")) if (String.valueOf(c.get("fsendUserid")).equals(fsendUserid)) l.add(new HashMap<>(c));
            return l;
        }
    }

    /** Test hook: the raw wristband packets uploaded for this user (uploadBluetoothEquData), oldest first. */
    public static List<String> bandPackets(String userid) {
        synchronized (S) {
            List<String> l = new ArrayList<>();
            for (Map<String, Object> p : table("bandPackets")) if (String.valueOf(p.get("userid")).equals(userid)) l.add((String) p.get("data"));
            return l;
        }
    }

    static void log(String s) {
        System.out.println("[stub-server] " + s);
    }

    // ---------------------------------------------------------------- state helpers (call under synchronized (S))

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) S.computeIfAbsent(name, k -> new ArrayList<Map<String, Object>>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(String name) {
        return (Map<String, Object>) S.computeIfAbsent(name, k -> new HashMap<String, Object>());
    }

    static String newId() {
        return String.valueOf(((AtomicLong) S.computeIfAbsent("ids", k -> new AtomicLong(100000))).incrementAndGet());
    }

    static Map<String, Object> find(String table, String key, Object value) {
        if (value == null) return null;
        for (Map<String, Object> m : table(table)) {
            if (value.toString().equals(String.valueOf(m.get(key)))) return m;
        }
        return null;
    }

    /** Stores uploaded bytes and returns the URL they are served at. */
    static String storeFile(Part p) {
        String name = p.filename == null ? "" : p.filename;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png";
        String path = "/files/" + newId() + ext;
        map("files").put(path, p.data);
        return BASE + path;
    }

    // ---------------------------------------------------------------- envelope and small helpers

    static Map<String, Object> ok(Object entity) {
        return env(1, "操作成功", entity);
    }

    static Map<String, Object> ok(Object entity, String desc) {
        return env(1, desc, entity);
    }

    static Map<String, Object> fail(String desc) {
        return env(0, desc, null);
    }

    static Map<String, Object> env(int code, String desc, Object entity) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("desc", desc);
        m.put("entity", entity);
        return m;
    }

    static Map<String, Object> rec(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** ISO-8601 date for the client's Date fields. */
    static String isoNow() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date());
    }

    static <T> List<T> page(List<T> all, int start, int size) {
        if (start < 0) start = 0;
        if (size <= 0) size = all.size();
        if (start >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(start, Math.min(all.size(), start + size)));
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---------------------------------------------------------------- request

    static class Part {
        String name;
        String filename;
        byte[] data;
    }

    static class Req {
        String path;
        final Map<String, String> p = new HashMap<>();
        final List<Part> files = new ArrayList<>();

        /** The first of the given parameter spellings that is present. */
        String get(String... names) {
            for (String n : names) {
                String v = p.get(n);
                if (v != null) return v;
            }
            return null;
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(p.get(name).trim());
            } catch (Exception e) {
                return def;
            }
        }
    }

    private static void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().trim();
            Req r = new Req();
            r.path = path;
            parseForm(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, r);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.p);
            }
            Handler h = ROUTES.get(path);
            if (h != null) {
                Object result;
                synchronized (S) {
                    result = h.handle(r);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] file;
            synchronized (S) {
                file = (byte[]) map("files").get(path);
            }
            if (file != null || path.matches("(?i).*\\.(png|jpg|jpeg|gif)$")) {
                send(ex, 200, path.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg", file != null ? file : PNG);
            } else if ("GET".equals(ex.getRequestMethod()) || !BASE.endsWith("//" + ex.getRequestHeaders().getFirst("Host"))) {
                // web pages opened in the app's WebViews (§5 of endpoints.md): by GET, or by POST on the page hosts
                // (SingleWebHtmlActivity posts its parameters unless told to GET)
                String html = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h3>"
                        + path + "</h3></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                log("unknown path " + path);
                send(ex, 404, "application/json; charset=utf-8",
                        GSON.toJson(fail("unknown path " + path)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseForm(String s, Map<String, String> into) {
        if (empty(s)) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static void parseMultipart(byte[] body, String type, Req r) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            Matcher n = NAME.matcher(headers);
            Matcher f = FILENAME.matcher(headers);
            Part part = new Part();
            part.name = n.find() ? n.group(1) : "";
            part.filename = f.find() ? f.group(1) : null;
            part.data = data;
            if (part.filename == null && data.length < 4096) {
                r.p.put(part.name, new String(data, StandardCharsets.UTF_8));
            } else {
                r.files.add(part);
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}

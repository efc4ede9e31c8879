/*
 * Server stand-in for ScarSale's shop server (BASE_URL .../shop/app) and the courier query API.
 * It keeps its state in memory and answers the app's requests as flat JSON {errCode, msg, ...}.
 * Run alone: java scarserver.ScarServer [port]; tests start it in-process on a free port.
 * The area handlers (UserApi, MainApi, QuoteApi, OrderApi, MoneyApi) register their paths here.
 */
package scarserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ScarServer {
    public static final String APP = "/shop/app";

    /** One request: its `auth` and `info` JSON and the uploaded files (part name -> served URLs). */
    public static class Req {
        public JsonObject auth = new JsonObject();
        public JsonObject info = new JsonObject();
        public final Map<String, List<String>> files = new LinkedHashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();

        public String str(String key) {
            JsonElement e = info.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int num(String key, int def) {
            String s = str(key);
            try {
                return s == null ? def : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** URL of the uploaded file of that part, or null when none was sent or it was empty. */
        public String file(String part) {
            List<String> l = files.get(part);
            return l == null || l.isEmpty() ? null : l.get(0);
        }
    }

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A user of the app, shared by every area. */
    public static class User {
        public String id, telephone, password, nickname, photo, bigphoto, isnormal = "0";
        public String realname, type, cardUp, cardDown, workUp, workDown;
        public String tradePassword;
    }

    /** A car-insurance order: made by a quote request (state 0), priced (1), paid (2), shipped (3), cancelled (5). */
    public static class Policy {
        public String orderNum, userId, createtime, carNo, applicant, moblie, cityid, classifyid;
        public String safecompanyid, safename, name, safeLists, expressid, ccimg, syimg, jqimg;
        public String validatecode, expressaddress;
        public int state;
        /** The quotes of a priced order: name (company), totalprices, priceimg. */
        public final List<Map<String, String>> safecodelist = new ArrayList<>();
        /** Courier traces of a shipped order: content, time. */
        public final List<Map<String, String>> traces = new ArrayList<>();
    }

    private final HttpServer http;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> sms = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    public final Gson gson = new Gson();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final List<Policy> policies = new ArrayList<>();
    public final JsonObject catalogue;
    private int nextId = 1;

    public final UserApi userApi;
    public final MainApi mainApi;
    public final QuoteApi quoteApi;
    public final OrderApi orderApi;
    public final MoneyApi moneyApi;

    public ScarServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        try (InputStream in = ScarServer.class.getResourceAsStream("catalogue.json")) {
            catalogue = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        userApi = new UserApi(this);
        mainApi = new MainApi(this);
        quoteApi = new QuoteApi(this);
        orderApi = new OrderApi(this);
        moneyApi = new MoneyApi(this);
    }

    public ScarServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The root that the app's NetURL.BASE_URL must name. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + APP;
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    // ---------------------------------------------------------------- helpers for the areas

    public static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errCode", 0);
        m.put("msg", "成功");
        return m;
    }

    public static Map<String, Object> error(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errCode", 1);
        m.put("msg", msg);
        return m;
    }

    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user named by the request's `id` (or `userId`/`SuserId`/`suserId`), or null. */
    public User user(Req req) {
        for (String k : new String[]{"id", "userId", "SuserId", "suserId"}) {
            String id = req.str(k);
            if (id != null && users.containsKey(id)) {
                return users.get(id);
            }
        }
        return null;
    }

    /** Creates a user as registration does; the password is kept as the app sends it, MD5. */
    public User addUser(String telephone, String password) {
        User u = new User();
        u.id = newId();
        u.telephone = telephone;
        u.password = md5(password);
        u.nickname = telephone;
        users.put(u.id, u);
        return u;
    }

    public User userByPhone(String telephone) {
        for (User u : users.values()) {
            if (u.telephone != null && u.telephone.equals(telephone)) {
                return u;
            }
        }
        return null;
    }

    /** SMS stand-in: makes a random six-digit code, prints it and keeps it for the check. */
    public String sendSms(String purpose, String telephone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(purpose + ":" + telephone, code);
        System.out.println("SMS " + telephone + ": " + code);
        return code;
    }

    /** The last code sent to that phone for that purpose (what the user reads on the phone). */
    public String lastSms(String purpose, String telephone) {
        return sms.get(purpose + ":" + telephone);
    }

    /** A right code is used up by its check. */
    public boolean checkSms(String purpose, String telephone, String code) {
        String key = purpose + ":" + telephone;
        if (code != null && code.equals(sms.get(key))) {
            sms.remove(key);
            return true;
        }
        return false;
    }

    /** Keeps a file and returns the URL that serves it back. */
    public String keepFile(String name, byte[] data) {
        String key = newId() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(key, data);
        return "http://127.0.0.1:" + port() + "/files/" + key;
    }

    public byte[] file(String url) {
        return url == null ? null : uploads.get(url.substring(url.lastIndexOf('/') + 1));
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] data = uploads.get(path.substring("/files/".length()));
                reply(ex, data == null ? 404 : 200, data == null ? new byte[0] : data, "application/octet-stream");
                return;
            }
            Req req = parse(ex);
            String key = path.startsWith(APP) ? path.substring(APP.length()) : path;
            Handler h = handlers.get(key);
            if (h == null) {
                reply(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            Object out;
            synchronized (this) {
                out = h.handle(req);
            }
            byte[] body = (out instanceof String ? (String) out : gson.toJson(out)).getBytes(StandardCharsets.UTF_8);
            reply(ex, 200, body, "application/json;charset=UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void reply(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                req.query.put(k, v);
            }
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data") && body.length > 0) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (Part p : parts(body, boundary)) {
                if (p.filename == null) {
                    req.query.put(p.name, new String(p.data, StandardCharsets.UTF_8));
                } else if (p.data.length > 0) {
                    req.files.computeIfAbsent(p.name, k -> new ArrayList<>()).add(keepFile(p.filename, p.data));
                }
            }
        }
        req.auth = json(req.query.get("auth"));
        req.info = json(req.query.get("info"));
        return req;
    }

    private static JsonObject json(String s) {
        try {
            JsonElement e = s == null || s.isEmpty() ? null : JsonParser.parseString(s);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static class Part {
        String name, filename;
        byte[] data;
    }

    private static List<Part> parts(byte[] body, String boundary) {
        List<Part> out = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = attr(head, "name");
            p.filename = attr(head, "filename");
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, headEnd + 4, Math.max(0, next - 2 - (headEnd + 4)));
            p.data = data.toByteArray();
            out.add(p);
            pos = next;
        }
        return out;
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + name.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public static void main(String[] args) throws Exception {
        ScarServer server = new ScarServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("ScarSale server stand-in at " + server.baseUrl());
    }
}

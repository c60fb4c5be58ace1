// Stand-in backend for the app's tests and runs: the HTTP(S) transport. One handler answers every
// host name the app uses; the backend lives under /v1/api/user/ (and /v1/api/user/public/), the
// card gateway and the LINE Pay / PayPay start pages under their own paths, images.* gets a PNG.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class BackendServer {
    static final String BASE = "/v1/api/user/";
    /** Paths that a logged-out app calls with a stale or empty token; they never answer 401. */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("login", "register", "requried-send-email", "saveUser", "pref", "areaByPref"));

    private final Store store;
    private final Accounts accounts;
    private final Catalogue catalogue;
    private final Orders orders;
    private final Gmo gmo;

    BackendServer(Store store) throws Exception {
        this.store = store;
        this.gmo = new Gmo(store);
        this.accounts = new Accounts(store);
        this.catalogue = new Catalogue(store);
        this.orders = new Orders(store, gmo);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: BackendServer <keystore.p12|-> <storepassword> <seed.json> [port]");
            System.exit(2);
        }
        int port = args.length > 3 ? Integer.parseInt(args[3]) : 443;
        BackendServer backend = new BackendServer(Store.load(Paths.get(args[2])));
        InetSocketAddress addr = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
        HttpServer server;
        if ("-".equals(args[0])) {
            server = HttpServer.create(addr, 64);
        } else {
            HttpsServer https = HttpsServer.create(addr, 64);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext(args[0], args[1].toCharArray())));
            server = https;
            // Its process id, beside the key store: the next build of this checkout stops this server by it.
            Files.write(Paths.get(args[0]).resolveSibling("server.pid"),
                    ManagementFactory.getRuntimeMXBean().getName().split("@")[0].getBytes(StandardCharsets.US_ASCII));
        }
        server.createContext("/", backend::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("BackendServer on " + ("-".equals(args[0]) ? "http" : "https") + "://127.0.0.1:" + port);
    }

    static SSLContext sslContext(String file, char[] pass) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req(ex);
            synchronized (store) {
                reply = dispatch(r);
            }
            System.out.println(r.method + " " + r.host + ex.getRequestURI() + " -> " + reply.code);
        } catch (Store.Fail e) {
            reply = Reply.json(200, fail(e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, fail("サーバーエラー: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        boolean empty = reply.body.length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.code, empty ? -1 : reply.body.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private Reply dispatch(Req r) {
        // Any host starting with "images." gets a drawn 64x64 placeholder here rather than a
        // stored picture. The square has a grey border and a light fill whose colour comes from
        // the path's hash, so the same path always gives the same image.
        if (r.host.startsWith("images.")) return Reply.png(r.path);
        if (r.path.startsWith(BASE)) return api(r);
        if (r.path.startsWith("/payment/") || r.path.startsWith("/ext/api/")) return gmo.gateway(r);
        if (r.path.startsWith("/start/") || r.path.startsWith("/v1/line-payment")) return gmo.startPage(r);
        return Reply.json(404, fail("Not found: " + r.path));
    }

    private Reply api(Req r) {
        String path = r.path.substring(BASE.length());
        boolean pub = path.startsWith("public/");
        if (pub) path = path.substring("public/".length());
        r.route = path;
        r.seg = path.split("/");
        r.user = pub ? null : store.userByToken(r.token);
        try {
            if (!pub && !r.token.isEmpty() && r.user == null && !OPEN.contains(r.seg[0])) throw new Store.Unauthorized();
            Reply x = accounts.route(r);
            if (x == null) x = catalogue.route(r);
            if (x == null) x = orders.route(r);
            return x != null ? x : Reply.json(404, fail("Not found: " + r.path));
        } catch (Store.Unauthorized e) {
            return Reply.json(401, fail(e.getMessage()));
        } catch (Store.Fail e) {
            return Reply.json(200, fail(e.getMessage()));
        }
    }

    // ---- envelope ----

    static JsonObject fail(String message) {
        return Store.obj("status", false, "message", message);
    }

    /** One page of a list, with meta.current_page / total_page / limit (page and limit from the query). */
    static Reply paged(java.util.List<? extends JsonElement> all, Req r, int defLimit, Integer totalShop) {
        int limit = Math.max(1, r.qi("limit", defLimit)), page = Math.max(1, r.qi("page", 1));
        int totalPage = (all.size() + limit - 1) / limit;
        com.google.gson.JsonArray data = new com.google.gson.JsonArray();
        for (int n = (page - 1) * limit; n < Math.min(all.size(), page * limit); n++) data.add(all.get(n));
        JsonObject meta = Store.obj("current_page", page, "total_page", totalPage, "limit", limit, "total", all.size(), "total_shop", totalShop);
        JsonObject o = Store.obj("status", true, "message", "", "data", data, "meta", meta);
        return Reply.json(200, o);
    }

    static Reply ok(JsonElement data) {
        return ok("", data);
    }

    static Reply ok(String message, JsonElement data) {
        JsonObject o = Store.obj("status", true, "message", message);
        if (data != null) o.add("data", data);
        return Reply.json(200, o);
    }

    /** One request, with query, JSON or form body and the member behind the token. */
    static final class Req {
        final String method, host, path, token;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        String route = "";
        String[] seg = new String[0];
        JsonObject user;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
            path = ex.getRequestURI().getRawPath();
            String t = ex.getRequestHeaders().getFirst("x-auth-token");
            token = t == null ? "" : t.trim();
            parseQuery(ex.getRequestURI().getRawQuery(), query);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            }
            String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (text.startsWith("{")) {
                try {
                    body = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Store.Fail("JSON が正しくありません");
                }
            } else if (!text.isEmpty() && type.contains("form")) {
                parseQuery(text, form);
            }
        }

        private static void parseQuery(String raw, Map<String, String> into) {
            if (raw == null) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return s;
            }
        }

        String q(String k) {
            String v = query.get(k);
            return v == null ? "" : v.trim();
        }

        int qi(String k, int def) {
            try {
                return q(k).isEmpty() ? def : Integer.parseInt(q(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double[] latlng() {
            return Store.latlng(q("latlng"));
        }

        /** The caller's member record; refuses with 401 when logged out. */
        JsonObject member() {
            if (user == null) throw new Store.Unauthorized();
            return user;
        }

        boolean is(String m, String route) {
            return method.equals(m) && this.route.equals(route);
        }

        int segInt(int n) {
            try {
                return Integer.parseInt(seg[n]);
            } catch (RuntimeException e) {
                throw new Store.Fail("ID が正しくありません");
            }
        }
    }

    /** A response: status code, content type, body, extra headers. */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(int code, JsonElement o) {
            return new Reply(code, "application/json; charset=utf-8", Store.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String s) {
            return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String s) {
            return new Reply(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }

        static Reply redirect(String to) {
            Reply r = new Reply(302, "text/plain", new byte[0]);
            r.headers.put("Location", to);
            return r;
        }

        /** A 64x64 placeholder PNG whose colour follows the path. */
        static Reply png(String path) {
            int h = path.hashCode(), size = 64;
            byte cr = (byte) (160 + (h & 63)), cg = (byte) (160 + ((h >> 6) & 63)), cb = (byte) (160 + ((h >> 12) & 63));
            byte[] raw = new byte[size * (1 + size * 3)];
            for (int y = 0, p = 0; y < size; y++) {
                raw[p++] = 0;
                for (int x = 0; x < size; x++) {
                    boolean edge = x < 2 || y < 2 || x >= size - 2 || y >= size - 2;
                    raw[p++] = edge ? (byte) 120 : cr;
                    raw[p++] = edge ? (byte) 120 : cg;
                    raw[p++] = edge ? (byte) 120 : cb;
                }
            }
            Deflater def = new Deflater();
            def.setInput(raw);
            def.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            while (!def.finished()) z.write(b, 0, def.deflate(b));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return new Reply(200, "image/png", out.toByteArray());
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
            byte[] t = type.getBytes(StandardCharsets.US_ASCII);
            CRC32 crc = new CRC32();
            crc.update(t);
            crc.update(data);
            out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
            out.write(t, 0, 4);
            out.write(data, 0, data.length);
            out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
        }
    }
}

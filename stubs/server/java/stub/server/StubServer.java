// Stand-in for the app's servers (every host in stubs/hosts): plain JDK HTTP(S) server that answers the
// endpoints the app calls from its own state (Store), seeded from stubs/server/data.json.
package stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers every mapped host from one process on the loopback address, with one HTTPS listener on
 * 443 and the plain HTTP ports. Every listener dispatches through serve, which finds a handler by
 * host group and normalised path. serve runs the handler while holding the Store lock, so requests
 * are handled one at a time, and wraps a result that is not a Reply as a JSON 200. A handler
 * exception becomes a JSON 500 that carries the exception text, and a path with no route becomes a
 * JSON 404.
 */
public final class StubServer {
    /** Set once the server runs in this JVM (Robolectric sandboxes load their own copy of this class). */
    public static final String STARTED = "stub.server.started";
    /** Plain-http ports the code names: imapi :8092, upload :8088, file :8089, edu.example :81, http :80. */
    static final int[] HTTP_PORTS = {8092, 8088, 8089, 81, 80};

    static final Map<String, Handler> ROUTES = new HashMap<>();
    static Store store;

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A reply that is not a JSON 200. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    public static void main(String[] args) throws Exception {
        start(sslContext(null));
        System.out.println("stub server running on 127.0.0.1:443 (https) and http ports 8092 8088 8089 81 80");
    }

    /** Starts the server once per JVM; later calls (any class copy) do nothing. */
    public static synchronized void start(SSLContext ctx) throws IOException {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        store = new Store(Paths.get(System.getProperty("stub.data", "stubs/server/data.json")));
        AccountApi.register();
        CourseApi.register();
        FeedApi.register();
        LiveApi.register();
        SchoolApi.register();
        // the loopback address stubs/hosts maps the hosts to
        String address = System.getProperty("stub.address", "127.0.0.1");
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        https.createContext("/", StubServer::serve);
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        https.start();
        for (int port : HTTP_PORTS) {
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress(address, port), 0);
                http.createContext("/", StubServer::serve);
                http.setExecutor(https.getExecutor());
                http.start();
            } catch (IOException e) {
                System.err.println("stub server: http port " + port + " not bound: " + e.getMessage());
            }
        }
        System.setProperty(STARTED, "true");
    }

    /** SSLContext of the given provider (null = default) holding the PKCS12 key store made by make-cert.sh. */
    public static SSLContext sslContext(String provider) throws Exception {
        String path = System.getProperty("stub.keystore", "target/stub-server.p12");
        char[] pass = System.getProperty("stub.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = provider == null ? SSLContext.getInstance("TLS") : SSLContext.getInstance("TLS", provider);
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    static void route(String group, String path, Handler h) {
        ROUTES.put(group + " " + path, h);
    }

    /** Host -> area: d DataService, n NetService, x HttpUtils hosts, im IM api, upd appmanage, hook webhook, web pages and files. */
    static String group(String host) {
        switch (host) {
            case "api-prod.example":
            case "api-test.example":
                return "d";
            case "edu-host.example":
                return "n";
            case "learn.example":
            case "api.example":
            case "college.example":
            case "college.edu-api.example":
            case "college.notice-api.example":
            case "study.example":
                return "x";
            case "imapi.app.example":
                return "im";
            case "www.app-host.example":
                return "upd";
            case "qyapi.weixin.qq.com":
                return "hook";
            default:
                return "web";
        }
    }

    static void serve(HttpExchange ex) {
        Object out;
        try {
            Req r = new Req(ex);
            Handler h = ROUTES.get(r.group + " " + r.path);
            if (h == null) {
                h = ROUTES.get("* " + r.path);
            }
            if (h == null && "hook".equals(r.group)) {
                h = ROUTES.get("hook *");
            }
            if (h == null && ("web".equals(r.group) || "x".equals(r.group))) {
                h = ROUTES.get("web *");
            }
            if (h == null) {
                out = notFound(r.rawPath);
            } else if ("n".equals(r.group) && !r.token().isEmpty() && store.userOfToken(r.token()) == null) {
                // NetService with a login token this server did not issue (expired, logged out): log in again
                out = code(611, "登录已失效，请重新登录");
            } else {
                synchronized (store) {
                    out = h.handle(r);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            JsonObject e = Store.o("code", 500, "resultCode", 500, "msg", String.valueOf(t), "message", String.valueOf(t));
            out = new Reply(500, "application/json;charset=UTF-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }
        try {
            Reply reply = out instanceof Reply ? (Reply) out
                    : new Reply(200, "application/json;charset=UTF-8", String.valueOf(out).getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply.body);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static Reply notFound(String path) {
        JsonObject e = Store.o("code", 404, "resultCode", 404, "msg", "no such path: " + path, "message", "no such path: " + path);
        return new Reply(404, "application/json;charset=UTF-8", e.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- envelopes (jobs.md §1) ----

    /** ResultEntity / ResultEntityImpl / BaseReponse: success code 1. */
    static JsonObject re(Object data) {
        JsonObject o = Store.o("code", 1, "resultCode", 1, "msg", "请求成功", "message", "请求成功",
                "currentTime", System.currentTimeMillis());
        if (data != null) {
            o.add("data", Store.json(data));
        }
        return o;
    }

    static JsonObject ok(String msg) {
        JsonObject o = re(null);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        return o;
    }

    /** A status other than 1 (e.g. 2 = toggled off, 0 = failure). */
    static JsonObject code(int code, String msg) {
        return Store.o("code", code, "resultCode", code, "msg", msg, "message", msg, "currentTime", System.currentTimeMillis());
    }

    static JsonObject fail(String msg) {
        return code(0, msg);
    }

    /** BaseList: data is one page of all, plus hasmore/totalNum/page. */
    static JsonObject bl(List<JsonObject> all, int page, int size) {
        JsonObject o = re(Store.page(all, page, size));
        o.addProperty("hasmore", page * size < all.size() ? 1 : 0);
        o.addProperty("totalNum", all.size());
        o.addProperty("page", page);
        return o;
    }

    /** xuan ObjectResult / ArrayResult. */
    static JsonObject xo(Object data) {
        JsonObject o = Store.o("resultCode", 1, "resultMsg", "成功", "currentTime", System.currentTimeMillis());
        if (data != null) {
            o.add("data", Store.json(data));
        }
        return o;
    }

    static JsonObject xfail(String msg) {
        return Store.o("resultCode", 0, "resultMsg", msg, "currentTime", System.currentTimeMillis());
    }

    static Reply html(String title, String... lines) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(title)).append("</title></head><body><h1>").append(esc(title)).append("</h1>");
        for (String l : lines) {
            sb.append("<p>").append(esc(l)).append("</p>");
        }
        return new Reply(200, "text/html;charset=UTF-8", sb.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** One request: host, area, normalised path, merged query/form params, multipart files. */
    static final class Req {
        final String method;
        final String host;
        final String group;
        final String rawPath;
        final String path;
        final Headers headers;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        byte[] body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            headers = ex.getRequestHeaders();
            String h = headers.getFirst("Host");
            host = h == null ? "localhost" : h.replaceAll(":\\d+$", "").toLowerCase();
            group = group(host);
            rawPath = ex.getRequestURI().getRawPath();
            String s = decode(rawPath).replaceFirst("^/+", "");
            if (!"web".equals(group) && !"hook".equals(group)) {
                for (String pre : new String[]{"xtedu/", "edu/", "app/", "appmanage/"}) {
                    if (s.startsWith(pre)) {
                        s = s.substring(pre.length());
                        break;
                    }
                }
                if (s.startsWith("api/")) {
                    s = s.substring(4);
                }
            }
            path = s;
            parseForm(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    bo.write(buf, 0, n);
                }
                body = bo.toByteArray();
            }
            String ct = headers.getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) {
                parseMultipart(ct.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (body.length > 0 && (ct == null || ct.contains("x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String s) {
            if (s == null) {
                return;
            }
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) {
                    continue;
                }
                int i = kv.indexOf('=');
                String k = decode(i < 0 ? kv : kv.substring(0, i));
                p.put(k, i < 0 ? "" : decode(kv.substring(i + 1)));
            }
        }

        private void parseMultipart(String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int sep = part.indexOf("\r\n\r\n");
                if (sep < 0) {
                    continue;
                }
                String head = part.substring(0, sep);
                String content = part.substring(sep + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = head.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    files.put(name, bytes);
                    fileNames.put(name, head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"));
                } else {
                    p.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(p(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The college-token header (the app may keep JSON quotes around it). */
        String token() {
            String t = headers.getFirst("college-token");
            return t == null ? "" : t.replace("\"", "");
        }
    }
}

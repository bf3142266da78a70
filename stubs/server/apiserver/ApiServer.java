// Stand-in for the app's API server (used in tests and by hand); not the product's server.
// POST /api/v2/method/<name> with a form (or multipart) body -> JSON object with boolean "error".
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ApiServer {
    public interface Handler { Map<String, Object> handle(Req r) throws Refused; }

    public static class Refused extends Exception {
        public final int code;
        public Refused(int code) { super("refused " + code); this.code = code; }
    }

    public final Store store = new Store();
    private final Map<String, Handler> methods = new ConcurrentHashMap<>();
    private final HttpServer http;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        AccountMethods.register(this);
        PostMethods.register(this);
        ProfileMethods.register(this);
        ChatMethods.register(this);
        SettingsMethods.register(this);
    }

    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            s.store.baseUrl = s.url();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println("API stand-in at " + s.url());
    }

    public String url() { return "http://localhost:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow(); }

    public void method(String name, Handler h) { methods.put(name, h); }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Content-Type"), "");
            if (type.startsWith("multipart/")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, files);
            else form(new String(body, StandardCharsets.UTF_8), params);
            String prefix = "/api/v2/method/";
            if (path.equals(prefix + "app.terms") || path.equals("/terms")) {
                reply(ex, 200, "text/html", "<html><body><h1>Terms</h1><p>Stand-in terms of use.</p></body></html>");
            } else if (path.startsWith(prefix)) {
                Handler h = methods.get(path.substring(prefix.length()));
                Map<String, Object> out;
                if (h == null) out = fail(404);
                else {
                    try {
                        synchronized (store) { out = h.handle(new Req(params, files, store)); }
                        if (!out.containsKey("error")) {
                            Map<String, Object> m = new LinkedHashMap<>();
                            m.put("error", false);
                            m.putAll(out);
                            out = m;
                        }
                    } catch (Refused r) {
                        out = fail(r.code);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        out = fail(500);
                    }
                }
                reply(ex, 200, "application/json; charset=utf-8", Json.write(out));
            } else if (path.startsWith("/uploads/") && store.uploads.containsKey(path.substring(9))) {
                byte[] b = store.uploads.get(path.substring(9));
                ex.sendResponseHeaders(200, b.length);
                ex.getResponseBody().write(b);
            } else if (path.matches("/post/\\d+") && store.posts.containsKey(Long.parseLong(path.substring(6)))) {
                Store.Post p = store.posts.get(Long.parseLong(path.substring(6)));
                Store.Account a = store.accounts.get(p.fromUserId);
                if (p.deleted || p.accessMode != 0 || a.state != Store.ACTIVE) reply(ex, 404, "text/plain", "not found");
                else reply(ex, 200, "text/html", "<html><body><p>" + esc(a.fullname) + " @" + esc(a.username) + "</p><p>" + esc(p.text) + "</p></body></html>");
            } else {
                Store.Account a = path.length() > 1 ? store.byUsername(path.substring(1)) : null;
                if (a == null) reply(ex, 404, "text/plain", "not found");
                else reply(ex, 200, "text/html", "<html><body><h1>" + esc(a.fullname) + "</h1><p>@" + esc(a.username) + "</p><p>" + esc(a.bio) + "</p></body></html>");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static Map<String, Object> fail(int code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", true);
        m.put("error_code", code);
        return m;
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    private static void reply(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Parts with a filename go to files, others to params. */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1); // byte-preserving
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) files.put(name, bytes);
            else params.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }
}

// Backend stand-in: the real backend of the app can't be had, so this small HTTP server on this
// machine answers every endpoint the app calls, in the shapes the app's code reads. It also holds
// S3-style objects (path-style PUT/GET /<bucket>/<key>) and serves the images and PDFs that its
// data points at. This file: HTTP, routing, body parsing, object storage and generated files.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One endpoint: reads the request, answers a JSON object or array. */
    interface Handler {
        JsonElement handle(Req r) throws Exception;
    }

    private static volatile Store lastStore;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final Store store;
    private final EventsApi events;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private StubServer(String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/");
        store = new Store(uri.toString());
        lastStore = store;
        new LoginApi(store).routes(routes);
        new HomeApi(store).routes(routes);
        new MoreApi(store).routes(routes);
        new RegistrationApi(store).routes(routes);
        events = new EventsApi(store);
        events.routes(routes);
        new PayApi(store).routes(routes);
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        System.out.println("Stub server listening on " + uri);
    }

    /** Starts a server listening at baseUrl (host and port are taken from it). */
    public static StubServer start(String baseUrl) throws IOException {
        return new StubServer(baseUrl);
    }

    /** The base address from the system property or environment variable EDIIG_SERVER. */
    public static String configuredBase() {
        String base = System.getProperty("EDIIG_SERVER", System.getenv("EDIIG_SERVER"));
        if (base == null || base.isEmpty()) {
            throw new IllegalStateException("EDIIG_SERVER is not set");
        }
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** The objects stored by S3-style PUTs, by "bucket/key". */
    public Map<String, byte[]> objects() {
        return objects;
    }

    /** The last OTP generated for a mobile number or buyer id by the most recently started server. */
    public static String lastOtp(String mobileOrUserId) {
        return lastStore == null ? null : lastStore.lastOtp(mobileOrUserId);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : configuredBase());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            System.out.println(method + " " + path);
            String name = path.replaceFirst("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            Handler h = routes.get(name);
            if (h != null) {
                Req r = new Req(name, params(ex, body), store.base);
                String answer;
                synchronized (store) {
                    answer = h.handle(r).toString();
                }
                reply(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
            } else if (name.startsWith(store.bucket + "/")) {
                object(ex, method, name, body);
            } else if (name.startsWith("files/")) {
                file(ex, name.substring(6));
            } else {
                notFound(ex, "No such endpoint: " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject err = Store.o("status", "error", "message", "" + e);
            reply(ex, 500, "application/json; charset=utf-8", err.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** JSON body, url-encoded form body and query string, merged into one object. */
    private static JsonObject params(HttpExchange ex, byte[] body) {
        JsonObject p = new JsonObject();
        form(ex.getRequestURI().getRawQuery(), p);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            json.entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
        } else {
            form(text, p);
        }
        return p;
    }

    private static void form(String text, JsonObject into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            into.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    /** S3-style object storage, path-style: PUT stores, GET and HEAD read back. */
    private void object(HttpExchange ex, String method, String key, byte[] body) throws Exception {
        // Any method other than PUT, including DELETE, takes the read path below and returns the
        // object, while S3 deletes it on DELETE.
        if (method.equals("PUT")) {
            String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
            // Neither the payload hash nor the chunk signatures are checked, and no request
            // signature is verified, while S3 rejects an upload whose signature does not match.
            byte[] data = sha != null && sha.startsWith("STREAMING-") ? unchunk(body) : body;
            objects.put(key, data);
            ex.getResponseHeaders().add("ETag", "\"" + md5(data) + "\"");
            reply(ex, 200, null, new byte[0]);
            return;
        }
        byte[] data = objects.get(key);
        if (data == null) {
            reply(ex, 404, "application/xml", ("<Error><Code>NoSuchKey</Code><Key>" + key + "</Key></Error>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().add("ETag", "\"" + md5(data) + "\"");
        // The type comes from the key's ending, and anything not .pdf or .png is sent as JPEG; S3
        // instead returns the Content-Type sent with the PUT, which this stub does not keep.
        String type = key.endsWith(".pdf") ? "application/pdf" : key.endsWith(".png") ? "image/png" : "image/jpeg";
        if (method.equals("HEAD")) {
            ex.getResponseHeaders().add("Content-Type", type);
            ex.sendResponseHeaders(200, -1);
            ex.close();
        } else {
            reply(ex, 200, type, data);
        }
    }

    /** Strips the aws-chunked framing ("<hex size>;chunk-signature=...\r\n<data>\r\n") of a signed streaming upload. */
    private static byte[] unchunk(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < in.length) {
            int eol = i;
            while (eol + 1 < in.length && !(in[eol] == '\r' && in[eol + 1] == '\n')) {
                eol++;
            }
            String head = new String(in, i, eol - i, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(head.split(";")[0].trim(), 16);
            if (size == 0) {
                break;
            }
            out.write(in, eol + 2, size);
            i = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    /** Generated files the seed data refers to: files/<name>.png is an image, files/sale-calendar-<id>.pdf
     *  the auction's vehicle list, files/<name>.pdf a PDF. */
    private void file(HttpExchange ex, String name) throws IOException {
        if (name.endsWith(".png")) {
            reply(ex, 200, "image/png", Files.png(name));
        } else if (name.matches("sale-calendar-\\d+\\.pdf")) {
            byte[] pdf;
            synchronized (store) {
                pdf = events.saleListPdf(name.replaceAll("\\D", ""));
            }
            reply(ex, 200, "application/pdf", pdf);
        } else if (name.endsWith(".pdf")) {
            reply(ex, 200, "application/pdf", Files.pdf(name.replace(".pdf", "")));
        } else {
            notFound(ex, "No such file: " + name);
        }
    }

    private static void notFound(HttpExchange ex, String message) throws IOException {
        JsonObject err = Store.o("status", false, "message", message);
        reply(ex, 404, "application/json; charset=utf-8", err.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().add("Content-Type", type);
        }
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}

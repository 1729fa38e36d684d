/*
 * Stand-in replacement for the app's REST server (http/NetService under Constant.API_HOST, and the
 * uploaded files under Constant.IMAGE_HOST). It listens on 127.0.0.1 and takes requests in the
 * absolute form an HTTP proxy receives, so clients point http.proxyHost/http.proxyPort at it.
 * Replies are {"status":0|-10|other,"message":..,"data":..}; state is kept in memory.
 */
package com.selratec.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ApiServer {

    static final String IMAGE_HOST = "http://app.sample-clinic.example";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        JsonElement handle(Req r);
    }

    /** Ends a request with a non-zero status and its message. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static Fail fail(String message) {
        return new Fail(1, message);
    }

    /** A multipart part: its file name (null for a text part) and bytes. */
    static final class Part {
        String filename;
        String contentType;
        byte[] bytes;
    }

    /** One request: path id, query, form or multipart fields, and the caller. */
    static final class Req {
        final Store store;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> parts = new HashMap<>();
        String id = "";
        Store.User viewer;

        Req(Store store) {
            this.store = store;
        }

        boolean has(String key) {
            return params.containsKey(key);
        }

        String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** 1 for true/"true"/1, 0 for false/0, -1 when absent or empty. */
        int flag(String key) {
            String v = str(key).trim();
            if (v.isEmpty()) {
                return -1;
            }
            return v.equals("true") || v.equals("1") ? 1 : 0;
        }

        int pathId() {
            try {
                return Integer.parseInt(id);
            } catch (NumberFormatException e) {
                throw fail("参数错误");
            }
        }

        /** The caller, or status -10 when there is none. */
        Store.User user() {
            if (viewer == null) {
                throw new Fail(-10, "请先登录");
            }
            return viewer;
        }
    }

    private final HttpServer http;
    final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        Accounts.register(this);
        Content.register(this);
        Questions.register(this);
        People.register(this);
        Money.register(this);
    }

    /** Starts on 127.0.0.1 at the port (0 picks a free one), with the seed data loaded. */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The last SMS code made for the phone, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("ApiServer listening on 127.0.0.1:" + server.getPort());
    }

    /** Adds a route; "{}" at the end of the path stands for the path id. */
    void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "" : uri.getPath();
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            if (method.equals("GET") && path.startsWith("/uploads/")) {
                Store.Upload up;
                synchronized (store) {
                    up = store.uploads.get(path);
                }
                if (up == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, up.contentType, up.bytes);
                }
                return;
            }
            String key = path.startsWith("/") ? path.substring(1) : path;
            if (key.endsWith("/")) {
                key = key.substring(0, key.length() - 1);
            }
            Req r = new Req(store);
            Handler h = routes.get(method + " " + key);
            int slash = key.lastIndexOf('/');
            if (h == null && slash > 0) {
                h = routes.get(method + " " + key.substring(0, slash + 1) + "{}");
                r.id = key.substring(slash + 1);
            }
            JsonObject reply = new JsonObject();
            if (h == null) {
                reply.addProperty("status", 404);
                reply.addProperty("message", "接口不存在");
                reply.add("data", JsonNull.INSTANCE);
            } else {
                decode(uri.getRawQuery(), r.params);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/form-data")) {
                    multipart(body, type, r);
                } else if (body.length > 0) {
                    decode(new String(body, StandardCharsets.UTF_8), r.params);
                }
                String token = ex.getRequestHeaders().getFirst("Authorization");
                if (token == null || token.trim().isEmpty()) {
                    token = r.params.get("Authorization");
                }
                token = token == null ? "" : token.trim();
                if (token.startsWith("Bearer ")) {
                    token = token.substring(7).trim();
                }
                synchronized (store) {
                    Integer uid = token.isEmpty() ? null : store.tokens.get(token);
                    r.viewer = uid == null ? null : store.user(uid);
                    try {
                        JsonElement data = h.handle(r);
                        reply.addProperty("status", 0);
                        reply.addProperty("message", "操作成功");
                        reply.add("data", data == null ? new JsonObject() : data);
                    } catch (Fail f) {
                        reply.addProperty("status", f.status);
                        reply.addProperty("message", f.getMessage());
                        reply.add("data", JsonNull.INSTANCE);
                    }
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void decode(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body on its boundary; text parts also go to params. */
    private static void multipart(byte[] body, String contentType, Req r) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            throw fail("缺少 boundary");
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary line
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            String name = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    p.filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            int dataStart = headersEnd + 4;
            p.bytes = new byte[next - dataStart];
            System.arraycopy(body, dataStart, p.bytes, 0, p.bytes.length);
            if (name != null) {
                r.parts.put(name, p);
                if (p.filename == null) {
                    r.params.put(name, new String(p.bytes, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.startsWith(name + "=")) {
                return t.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- shared reply helpers

    /** The usual list reply: {"data":[rows of the page],"page":..,"pageSize":..,"total":..}. */
    static JsonObject page(Req r, List<? extends JsonElement> rows) {
        int page = Math.max(1, r.num("page", 1));
        int size = r.num("pageSize", 10);
        if (size <= 0) {
            size = 10;
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            data.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("page", page);
        o.addProperty("pageSize", size);
        o.addProperty("total", rows.size());
        return o;
    }

    /** A list reply without paging: {"data":[rows]}. */
    static JsonObject all(List<? extends JsonElement> rows) {
        JsonArray data = new JsonArray();
        for (JsonElement e : rows) {
            data.add(e);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    static JsonObject tree(Object o) {
        return GSON.toJsonTree(o).getAsJsonObject();
    }

    /** Whether a comma list of numbers ("14,15") holds the value; an empty list holds everything. */
    static boolean inList(String list, int value) {
        if (list.trim().isEmpty()) {
            return true;
        }
        for (String s : list.split(",")) {
            if (s.trim().equals(String.valueOf(value))) {
                return true;
            }
        }
        return false;
    }

    static boolean contains(String text, String q) {
        return text != null && text.contains(q);
    }
}

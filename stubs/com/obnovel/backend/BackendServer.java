// Stand-in for the app's backend server: a plain JDK HTTP server on this machine (see README).
package com.obnovel.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers the app's actions (POST .../{action}.action, form field "data" = Base64 of
 * {"head":…,"body":…}; uploads as multipart) with Base64 of {"head":{},"body":{"code":…}}, and
 * serves the files whose URLs it hands out: /files/upload/*, /files/img/*, /files/part/*.zip, the
 * APK, /page/activity/*.html, /page/member/*.html and /integralRule.html.
 *
 * Settings (system property, else environment variable): obnovel.backend.port /
 * OBNOVEL_BACKEND_PORT (default 18080), obnovel.backend.data / OBNOVEL_BACKEND_DATA (default
 * target/backend-data), obnovel.backend.seed / OBNOVEL_BACKEND_SEED (default
 * stubs/com/obnovel/backend, the folder of seed.json and img/).
 */
public final class BackendServer {

    private static HttpServer server;
    private static ExecutorService executor;
    private static Backend backend;
    private static File seedDir;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(setting("obnovel.backend.port", "OBNOVEL_BACKEND_PORT", "18080"));
        start(port, new File(setting("obnovel.backend.data", "OBNOVEL_BACKEND_DATA", "target/backend-data")));
    }

    /** Starts the server on 127.0.0.1:port with fresh data; uploads go to dataDir/uploads. */
    @SuppressWarnings("unchecked")
    public static synchronized void start(int port, File dataDir) throws IOException {
        stop();
        seedDir = new File(setting("obnovel.backend.seed", "OBNOVEL_BACKEND_SEED", "stubs/com/obnovel/backend"));
        String seed = new String(Files.readAllBytes(new File(seedDir, "seed.json").toPath()), StandardCharsets.UTF_8);
        backend = new Backend("http://127.0.0.1:" + port + "/", new File(dataDir, "uploads"), (Map<String, Object>) Json.parse(seed));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::exchange);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        System.out.println("[backend] listening on http://127.0.0.1:" + port + "/, data folder " + dataDir.getAbsolutePath());
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The verification code last issued for this mobile and not yet used, or null. */
    public static synchronized String verificationCode(String mobile) {
        if (backend == null) {
            return null;
        }
        synchronized (backend) {
            return backend.code(mobile);
        }
    }

    private static String setting(String property, String env, String def) {
        String value = System.getProperty(property, System.getenv(env));
        return value == null || value.isEmpty() ? def : value;
    }

    private static void exchange(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.endsWith(".action")) {
                String action = path.substring(path.lastIndexOf('/') + 1, path.length() - ".action".length());
                answer(exchange, action, readAll(exchange.getRequestBody()));
            } else {
                serve(exchange, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", new byte[0]);
        } finally {
            exchange.close();
        }
    }

    @SuppressWarnings("unchecked")
    private static void answer(HttpExchange exchange, String action, byte[] request) throws IOException {
        Map<String, Object> head = new LinkedHashMap<>();
        Map<String, Object> reply;
        try {
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                List<String> names = new ArrayList<>();
                List<byte[]> files = new ArrayList<>();
                multipart(request, type.substring(type.indexOf("boundary=") + 9), names, files);
                reply = backend.upload(names, files);
            } else {
                String data = "";
                for (String pair : new String(request, StandardCharsets.UTF_8).split("&")) {
                    if (pair.startsWith("data=")) {
                        data = URLDecoder.decode(pair.substring(5), "UTF-8");
                    }
                }
                Map<String, Object> envelope = (Map<String, Object>) Json.parse(
                        new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8));
                head = Backend.getMap(envelope, "head");
                reply = backend.handle(action, head, Backend.getMap(envelope, "body"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Backend.obj("code", 1, "message", "请求无法处理: " + e.getMessage());
        }
        String text = Json.write(Backend.obj("head", head, "body", reply));
        send(exchange, 200, "text/plain; charset=utf-8",
                Base64.getEncoder().encode(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static void serve(HttpExchange exchange, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/files/upload/") || path.startsWith("/files/img/")) {
            File dir = path.startsWith("/files/img/") ? new File(seedDir, "img") : backend.uploadDir();
            File file = new File(dir, name);
            if (!name.isEmpty() && !name.startsWith(".") && file.isFile()) {
                send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file.toPath()));
                return;
            }
        } else if (path.startsWith("/files/part/") && name.endsWith(".zip") && name.contains("_")) {
            List<Object> pages;
            synchronized (backend) {
                pages = backend.partImages(name.substring(0, name.indexOf('_')), name.substring(name.indexOf('_') + 1, name.length() - 4));
            }
            if (pages != null) {
                ByteArrayOutputStream zip = new ByteArrayOutputStream();
                try (ZipOutputStream out = new ZipOutputStream(zip)) {
                    for (int k = 0; k < pages.size(); k++) {
                        String page = String.valueOf(pages.get(k));
                        out.putNextEntry(new ZipEntry((k + 1) + page.substring(page.lastIndexOf('.'))));
                        out.write(Files.readAllBytes(new File(seedDir, "img/" + page).toPath()));
                        out.closeEntry();
                    }
                }
                send(exchange, 200, "application/zip", zip.toByteArray());
                return;
            }
        } else if (path.equals("/files/" + backend.apkName())) {
            // the update package: a placeholder archive, no installable app
            ByteArrayOutputStream apk = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(apk)) {
                out.putNextEntry(new ZipEntry("placeholder.txt"));
                out.write("obnovel update placeholder".getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
            send(exchange, 200, "application/vnd.android.package-archive", apk.toByteArray());
            return;
        } else if (path.equals("/integralRule.html") || path.startsWith("/page/")) {
            String html = page(path, name.endsWith(".html") ? name.substring(0, name.length() - 5) : name);
            if (html != null) {
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static String page(String path, String id) {
        String title, content;
        synchronized (backend) {
            if (path.equals("/integralRule.html")) {
                title = "积分规则";
                content = backend.integralRule;
            } else if (path.startsWith("/page/activity/") && backend.activity(id) != null) {
                title = Backend.getString(backend.activity(id), "activityTitle");
                content = Backend.getString(backend.activity(id), "content");
            } else if (path.startsWith("/page/member/") && backend.member(id) != null) {
                title = Backend.getString(backend.member(id), "memberTitle");
                content = Backend.getString(backend.member(id), "content");
            } else {
                return null;
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + content + "</body></html>";
    }

    /** Splits a multipart body into its file parts, in order. */
    private static void multipart(byte[] body, String boundary, List<String> names, List<byte[]> files) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headersEnd + 4);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int fileName = headers.indexOf("filename=\"");
            if (fileName >= 0) {
                names.add(headers.substring(fileName + 10, headers.indexOf('"', fileName + 10)));
                int end = next - 2 >= headersEnd + 4 ? next - 2 : headersEnd + 4;
                files.add(java.util.Arrays.copyOfRange(body, headersEnd + 4, end));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int k = Math.max(0, from); k <= data.length - pattern.length; k++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[k + j] != pattern[j]) {
                    continue outer;
                }
            }
            return k;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(data);
            out.close();
        }
    }
}

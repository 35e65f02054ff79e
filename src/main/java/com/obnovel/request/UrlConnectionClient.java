/*
 * Each public request form first builds the whole request (a url-encoded form string, or a
 * multipart body buffered in memory by writePart and closed by upload), then passes it through
 * open, which sets up an unconnected HttpURLConnection, and execute, which sends it and reads the
 * reply. The only shared state is the constant timeouts and boundary. writePart must be called for
 * every part before upload, because upload appends the closing boundary.
 */
package com.obnovel.request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Blocking HTTP calls for ApiRequest over HttpURLConnection. Each form hands the raw reply text to
 * the callback before it returns, or null when the request fails or the status is not 2xx.
 */
public final class UrlConnectionClient {

    /**
     * Timeouts are in milliseconds: 10 seconds to connect, and 60 seconds of waiting on any single
     * read of the reply.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 60 * 1000;
    /**
     * The boundary separates the parts of a multipart body and is also sent in its Content-Type
     * header, so writePart, upload and the header must all use this same value.
     */
    private static final String BOUNDARY = "----obnovelFormBoundary7MA4YWxk";

    /**
     * Sends the map as a url-encoded form: the body of a POST, or the query string of a GET.
     */
    public static void request(String url, Map params, HttpMethod method, ResponseListener callback) {
        String response = null;
        try {
            StringBuilder form = new StringBuilder();
            // Pairs are joined in the map's iteration order, and each key and value goes through
            // String.valueOf, so a null becomes "null". For example, {a=1, b="x y"} gives
            // "a=1&b=x+y".
            for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            if (method == HttpMethod.GET) {
                response = execute(open(url + (url.indexOf('?') < 0 ? "?" : "&") + form, "GET", null), null);
            } else {
                // Every method other than GET is sent as a POST, with the form as a UTF-8 body.
                response = execute(open(url, "POST", "application/x-www-form-urlencoded; charset=UTF-8"),
                        form.toString().getBytes("UTF-8"));
            }
        } catch (IOException e) {
            // Only IOException is mapped to null here; this includes a malformed URL and an
            // unsupported encoding.
            response = null;
        }
        callback.onResponse(response);
    }

    /**
     * Uploads the files at the given local paths as one multipart form, a part named "file" each,
     * in list order.
     */
    public static void request(String url, List filePaths, ResponseListener callback) {
        String response = null;
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int i = 0; i < filePaths.size(); i++) {
                // Each part is named after the last segment of its path, and the whole file is
                // read into memory. An empty list sends only the closing boundary.
                File file = new File(String.valueOf(filePaths.get(i)));
                // Every part is labelled image/jpeg, whatever the file holds.
                writePart(body, file.getName(), readFile(file));
            }
            response = upload(url, body);
        } catch (IOException e) {
            response = null;
        }
        callback.onResponse(response);
    }

    /**
     * Uploads the bytes as one JPEG file named upload.jpg.
     */
    public static void request(String url, byte[] data, ResponseListener callback) {
        String response = null;
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            writePart(body, "upload.jpg", data);
            response = upload(url, body);
        } catch (IOException e) {
            response = null;
        }
        callback.onResponse(response);
    }

    private static String upload(String url, ByteArrayOutputStream body) throws IOException {
        // The closing boundary has two trailing dashes and is written once, after the last part.
        body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return execute(open(url, "POST", "multipart/form-data; boundary=" + BOUNDARY), body.toByteArray());
    }

    private static void writePart(ByteArrayOutputStream body, String fileName, byte[] data) throws IOException {
        // The part header is a boundary line, then the disposition and type lines, then a blank
        // line; the raw bytes follow.
        body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
        body.write(data);
        // This CRLF ends the part's data, so the next boundary starts on its own line.
        body.write("\r\n".getBytes("UTF-8"));
    }

    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return readAll(in);
        } finally {
            in.close();
        }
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

    private static HttpURLConnection open(String url, String method, String contentType) throws IOException {
        // openConnection does not connect yet, so the settings below still take effect.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setRequestMethod(method);
        conn.setUseCaches(false);
        if (contentType != null) {
            conn.setRequestProperty("Content-Type", contentType);
        }
        return conn;
    }

    private static String execute(HttpURLConnection conn, byte[] body) throws IOException {
        try {
            if (body != null) {
                conn.setDoOutput(true);
                // The body length is known in advance, so the connection streams exactly that many
                // bytes instead of buffering them. This must be set before getOutputStream is
                // called.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            // getResponseCode sends the request if it has not been sent, then blocks until the
            // status line arrives. For example, 204 passes the check below, while 404 returns
            // null.
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                // The reply is always decoded as UTF-8, whatever charset the server declares.
                return new String(readAll(in), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            // The connection is released on every exit: a returned reply, a null, or a thrown
            // exception.
            conn.disconnect();
        }
    }
}

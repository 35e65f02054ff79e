// Stand-in for the xUtils-like HTTP download handler (com.b.a.d.c): a real HTTP GET into a file on a pool of three threads, with a state and callbacks on the main thread.
package com.b.a.d;

import android.os.Handler;
import android.os.Looper;

import com.b.a.d.a.d;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class c implements Runnable {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final File target;
    private final d callback;
    private volatile e state = e.WAITING;

    private c(String url, String target, d callback) {
        this.url = url;
        this.target = new File(target);
        this.callback = callback;
    }

    /** Queues the download of url into the file target; it starts when one of the three threads is free. */
    public static c download(String url, String target, d callback) {
        c handler = new c(url, target, callback);
        POOL.execute(handler);
        return handler;
    }

    /** The callback. */
    public d b() {
        return callback;
    }

    public e getState() {
        return state;
    }

    /** Stops a waiting or running download; a finished one is left as it is. */
    public synchronized void cancel() {
        if (state == e.SUCCESS || state == e.FAILURE || state == e.CANCELLED) return;
        state = e.CANCELLED;
        main.post(new Runnable() {
            public void run() {
                callback.b();
            }
        });
    }

    private synchronized boolean moveTo(e next) {
        if (state == e.CANCELLED) return false;
        state = next;
        return true;
    }

    @Override
    public void run() {
        if (!moveTo(e.STARTED)) return;
        main.post(new Runnable() {
            public void run() {
                callback.a();
            }
        });
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int status = connection.getResponseCode();
            // Any status other than 200 fails here, including a 206 reply to a resumed download;
            // xUtils accepts every status below 300.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new com.b.a.c.c(status + " " + connection.getResponseMessage());
            }
            final long total = connection.getContentLengthLong();
            if (target.getParentFile() != null) target.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                moveTo(e.LOADING);
                byte[] buffer = new byte[8192];
                long current = 0;
                long lastReport = 0;
                int n;
                while (state != e.CANCELLED && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS || current == total) {
                        lastReport = now;
                        final long sofar = current;
                        main.post(new Runnable() {
                            public void run() {
                                callback.a(total, sofar, false);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (!moveTo(e.SUCCESS)) return;
            main.post(new Runnable() {
                public void run() {
                    callback.a(new f(target));
                }
            });
        } catch (Exception ex) {
            if (!moveTo(e.FAILURE)) return;
            final com.b.a.c.c error = ex instanceof com.b.a.c.c ? (com.b.a.c.c) ex : new com.b.a.c.c(ex);
            main.post(new Runnable() {
                public void run() {
                    callback.a(error, error.getMessage());
                }
            });
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}

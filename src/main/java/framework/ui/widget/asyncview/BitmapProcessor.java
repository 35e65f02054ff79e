/*
 * Process-wide image loading hub that holds the queues and memory cache shared with LoaderThread
 * workers. prepare must run first to create the single instance and its disk cache directory.
 * After that, submit queues a request and raises the running flag that keeps worker loops alive,
 * and get reads the memory cache directly.
 */
package framework.ui.widget.asyncview;

import android.graphics.Bitmap;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

public final class BitmapProcessor {
        
        private static BitmapProcessor instance;
        
        /**
         * Volatile because worker threads poll it in their run loop while submit sets it from the
         * caller's thread.
         */
        volatile boolean running;
        /**
         * New requests are appended at the end. Workers take from the end, so the newest request
         * is served first.
         */
        Vector pendingRequests = new Vector();
        Vector recentRequests = new Vector();
        LoaderThread[] loaders = new LoaderThread[5];
        /**
         * Weak keys let an entry vanish once its URL string is no longer referenced elsewhere. The
         * wrapper synchronizes single calls.
         */
        Map memoryCache = Collections.synchronizedMap(new WeakHashMap());
        
        File cacheDir;
        
        private BitmapProcessor(String a_cacheDir) {
                cacheDir = new File(a_cacheDir);
                if (!cacheDir.exists()) cacheDir.mkdirs();

                new CacheCleaner(this);
        }
        
        /**
         * Synchronized so racing callers create only one instance. Later calls are ignored, even
         * with a different directory.
         */
        public synchronized static void prepare(String a_cacheDir) {
                if (instance == null) {
                        instance = new BitmapProcessor(a_cacheDir);
                }
        }
        
        public static void submit(String url, BitmapCallback callback) {
                if (instance == null) throw new RuntimeException("Call BitmapProcessor.prepare(String) before start");
                
                // A null URL is dropped silently without raising running.
                if (url == null) return;
                
                ImageRequest request = new ImageRequest();
                request.url = url;
                request.callback = callback;
                // For example, the 51st queued request triggers trimming from index 0 until 40
                // remain, discarding the 11 oldest.
                instance.pendingRequests.add(request);
                // keep the pending queue bounded by dropping the oldest requests
                if (instance.pendingRequests.size() > 50) while (instance.pendingRequests.size() > 40) instance.pendingRequests.remove(0);
                
                if (instance == null) throw new RuntimeException("Call BitmapProcessor.prepare(String) before start");
                instance.running = true;
        }

        public static Bitmap get(String url) {
                if (instance == null) throw new RuntimeException("Call BitmapProcessor.prepare(String) before start");
                
                // Returns null both for a URL never loaded and for an entry the weak map has
                // already dropped.
                return (Bitmap)instance.memoryCache.get(url);
        }
}

/*
 * Worker thread that serves ImageRequests from the shared BitmapProcessor queues and caches. Each
 * request is answered from the memory cache, from a disk file in cacheDir named by the hashed URL,
 * or by an HTTP download, and the result is stored and delivered. preferPending picks one of two
 * modes. In the first, the thread takes the newest pending request, serves memory and disk hits,
 * and parks misses in recentRequests. In the second, it takes recentRequests first and downloads
 * what is missing. currentRequest marks the request in progress, and the loop runs while the
 * shared running flag is true.
 */
package framework.ui.widget.asyncview;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import m.framework.network.NetworkHelper;
import m.framework.network.StreamCallback;
import m.framework.utils.BitmapUtils;
import m.framework.utils.UrlHasher;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

final class LoaderThread extends Thread {
        
        BitmapProcessor cache;
        
        /**
         * Refreshed on every pass, idle polls included, so it shows the loop is alive, not just
         * that it did work.
         */
        long lastActivity;
        /**
         * True puts this thread in the mode that never downloads and only serves cached images.
         */
        boolean preferPending;
        ImageRequest currentRequest;
        
        public LoaderThread(BitmapProcessor a_cache) {
                cache = a_cache;
                lastActivity = System.currentTimeMillis();
        }
        
        /**
         * Replaces any existing file and creates missing parent directories first. Every failure
         * is swallowed after deleting the partial file, so callers cannot tell whether the write
         * succeeded.
         */
        static void writeBitmapToFileSystem(Bitmap bitmap, File file) {
                try {
                        if (file.exists()) file.delete();
                        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                        file.createNewFile();
                        
                        // png and gif keep a lossless format, everything else is stored as jpeg
                        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                        String mime = BitmapUtils.getMime(file.getAbsolutePath());
                        // The format follows the MIME type derived from the target path; a null
                        // MIME type keeps JPEG.
                        if (mime != null && (mime.endsWith("png") || mime.endsWith("gif"))) format = Bitmap.CompressFormat.PNG;
                        
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                                // Quality 100 applies to JPEG; the PNG format ignores the quality
                                // value.
                                bitmap.compress(format, 100, out);
                                out.flush();
                        } finally {
                                out.close();
                        }
                } catch (Throwable t) {
                        if (file.exists()) file.delete();
                }
        }
        
        @Override
        public final void interrupt() {
                // Any Throwable from Thread.interrupt, such as a SecurityException, is swallowed.
                try {
                        super.interrupt();
                } catch (Throwable e) {}
        }
        
        @Override
        public final void run() {
                // Checked once per pass, so when running turns false the thread ends after its
                // current iteration.
                while (cache.running) {
                	try {
                                if (preferPending) {                                        
                                        ImageRequest request = null;
                                        // Takes from the end of the pending list, which holds the
                                        // newest request.
                                        if (cache.pendingRequests.size() > 0) request = (ImageRequest)cache.pendingRequests.remove(cache.pendingRequests.size() - 1);
                                        
                                        if (request != null) {                                                
                                                Bitmap cached = (Bitmap)cache.memoryCache.get(request.url);
                                                if (cached != null) {
                                                        currentRequest = request;
                                                        currentRequest.loader = this;
                                                        
                                                        ImageRequest.deliver(request, cached);
                                                } else {
                                                        File cachedUrl = new File(cache.cacheDir, UrlHasher.hash(request.url));
                                                        // A disk hit is decoded now. continue skips the
                                                        // bookkeeping below, so lastActivity is refreshed
                                                        // first.
                                                        if (cachedUrl.exists()) {
                                                                loadRequest(request);
                                                                lastActivity = System.currentTimeMillis();
                                                                continue;
                                                        }
                                                        
                                                        // For example, with 41 deferred requests the whole
                                                        // pending queue is emptied and the oldest deferred
                                                        // entry is dropped, leaving 40 before this one is
                                                        // added.
                                                        if (cache.recentRequests.size() > 40) {
                                                                while (cache.pendingRequests.size() > 0) cache.pendingRequests.remove(0);
                                                                cache.recentRequests.remove(0);
                                                        }
                                                        
                                                        // Memory and disk misses wait here for a thread that
                                                        // is not in preferPending mode to download them.
                                                        cache.recentRequests.add(request);
                                                }
                                                
                                                
                                                lastActivity = System.currentTimeMillis();
                                                
                                        } else {
                                                lastActivity = System.currentTimeMillis(); 
                                                // An empty queue causes a 30 ms sleep before polling
                                                // again.
                                                Thread.sleep(30);
                                        }
                                        
                                } else {
                                        // recent requests go first, then the newest pending one
                                        ImageRequest request = null;
                                        // Deferred requests are taken oldest first from the front.
                                        // Only when none remain is the newest pending request
                                        // used.
                                        if (cache.recentRequests.size() > 0) request = (ImageRequest)cache.recentRequests.remove(0);
                                        if (request == null) if (cache.pendingRequests.size() > 0) request = (ImageRequest)cache.pendingRequests.remove(cache.pendingRequests.size() - 1);
                                        
                                        if (request != null) {                                                
                                                Bitmap cached = (Bitmap)cache.memoryCache.get(request.url);
                                                if (cached != null) {
                                                        currentRequest = request;
                                                        currentRequest.loader = this;
                                                        
                                                        ImageRequest.deliver(request, cached);
                                                } else {                                                                
                                                        // Unlike the other mode, a miss here may go to the
                                                        // network.
                                                        loadRequest(request);
                                                }
                                                
                                                
                                                lastActivity = System.currentTimeMillis();
                                                
                                        } else {
                                                lastActivity = System.currentTimeMillis(); 
                                                Thread.sleep(30);
                                        }                                        
                                }
                        } catch (Throwable t) {
                        	// Any failure, including a non-200 HTTP reply thrown by loadRequest,
                        	// is printed and the loop goes on to the next request, so the failed
                        	// request is not retried.
                        	t.printStackTrace();
                        }
                }
        }
        
        /**
         * Sets this thread as the request's loader, then tries the disk file and falls back to a
         * download. On the disk path a failed decode delivers nothing, but currentRequest is still
         * cleared.
         */
        private void loadRequest(ImageRequest request) throws Throwable {
                currentRequest = request;
                currentRequest.loader = this;
                        
                File fUrl = new File(cache.cacheDir, UrlHasher.hash(request.url));                        
                
                Bitmap bitmap = null;
                if (fUrl.exists()) {
                        String decoder = fUrl.getAbsolutePath();
                        bitmap = BitmapUtils.decodeFile((new File(decoder)));        
                        if (bitmap != null) {
                                cache.memoryCache.put(request.url, bitmap);
                                ImageRequest.deliver(request, bitmap);
                        }
                        currentRequest = null;
                        return;
                } else {                                                                        
                        new NetworkHelper();
                        
                        // The callback does the decoding, disk write, caching and delivery for the
                        // downloaded body.
                        StreamCallback streamcallbak = new StreamLoadCallback(this, fUrl, request);
                        
                        String url = request.url;
					  	HttpGet httpget=new HttpGet(url);
					  	
					  	HttpClient httpclient;
					  	// HTTPS URLs get a dedicated client. It uses the browser-compatible
					  	// hostname verifier, HTTP/1.1, UTF-8 content charset, and a registry
					  	// mapping http to port 80 and https to port 443.
					  	if (url.startsWith("https://")) {
					  		SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
					  		sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

					  		HttpParams params = new BasicHttpParams();
					  		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
					  		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

					  		SchemeRegistry registry = new SchemeRegistry();
					  		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
					  		registry.register(new Scheme("https", sf, 443));

					  		ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

					  		httpclient = new DefaultHttpClient(ccm, params);
					  	} else {
					  		// Plain HTTP URLs use a default client.
					  		httpclient = new DefaultHttpClient();
					  	}
					  	
					  	HttpResponse response = httpclient.execute(httpget);

					  	
					  	int statusCode = response.getStatusLine().getStatusCode();
					  	
					  	// For any status other than 200, the body is read as text, the client is
					  	// shut down, and the body becomes the message of the thrown Throwable.
					  	if (statusCode != HttpStatus.SC_OK) {
					  		//the response contains also the error message
					  		String str = EntityUtils.toString(response.getEntity(), "utf-8");
					  		
					  		httpclient.getConnectionManager().shutdown();
					  		
					  		throw new Throwable(str);
					  	}
					  	try {
					  		InputStream in = response.getEntity().getContent();
					  		
					  		try {
					  			// The input stream is closed after the callback returns, even when
					  			// the callback throws.
					  			streamcallbak.onStream(in);
					  		} finally {
					  			in.close();
					  		}
					  	} finally {
					  		// A new client is built per request, so its connection manager is shut
					  		// down after each download.
					  		httpclient.getConnectionManager().shutdown();
					  	}
                        
                }     
                
                if (bitmap != null) {
                        cache.memoryCache.put(request.url, bitmap);
                        ImageRequest.deliver(request, bitmap);
                }
                
                // Also cleared by the callback; clearing it here covers the download path as a
                // whole.
                currentRequest = null;
        }
}

/*
 * Handles the HTTP body for one image request. It decodes the stream into a Bitmap, saves it to
 * the target disk-cache file, puts it in the shared memory cache and delivers it. The owning
 * loader's currentRequest is cleared after a successful delivery and also when decoding fails.
 */
package framework.ui.widget.asyncview;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

import m.framework.network.StreamCallback;
import m.framework.utils.BitmapUtils;

final class StreamLoadCallback implements StreamCallback {
        /**
         * Gives access to the shared BitmapProcessor through loader.cache and to the loader's
         * currentRequest.
         */
        final LoaderThread loader;
        
        private final File target;
        private final ImageRequest request;
        StreamLoadCallback(LoaderThread a_loader, File a_target, ImageRequest rqst) {
                loader = a_loader;
                target = a_target;
                request = rqst;
        }

        @Override
        public final void onStream(InputStream a_in) {
                Bitmap bitmap = BitmapUtils.decodeStream(new StreamSource(a_in));
                
                // A null or already recycled bitmap ends the request here: nothing is written to
                // disk, cached or delivered.
                if (bitmap == null || bitmap.isRecycled()) {
                        loader.currentRequest = null;
                        return;
                }
                        
                // The file is written before delivery so later requests for the URL can hit the
                // disk cache. Write failures are swallowed inside the helper.
                LoaderThread.writeBitmapToFileSystem(bitmap, target);
                
                if (bitmap != null) {
                        loader.cache.memoryCache.put(request.url, bitmap);
                        ImageRequest.deliver(request, bitmap);
                }
                
                loader.currentRequest = null;
        }
}

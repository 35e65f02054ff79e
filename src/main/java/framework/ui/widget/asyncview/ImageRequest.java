package framework.ui.widget.asyncview;

import android.graphics.Bitmap;

/**
 * One url waiting in BitmapProcessor's queues, with the callback that gets its bitmap and the
 * loader that works on it.
 */
final class ImageRequest {
        String url;
        BitmapCallback callback;
        LoaderThread loader;

        /**
         * A request submitted without a callback is loaded into the caches only.
         */
        static void deliver(ImageRequest request, Bitmap bitmap) {
                if (request.callback != null) request.callback.onImageGot(request.url, bitmap);
        }
}

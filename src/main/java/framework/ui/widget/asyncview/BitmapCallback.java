package framework.ui.widget.asyncview;

import android.graphics.Bitmap;

/**
 * Receives the bitmap of a url submitted to BitmapProcessor. It is called on the loader thread.
 */
public interface BitmapCallback {

        void onImageGot(String url, Bitmap bitmap);
}

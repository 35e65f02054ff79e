// Stand-in for the share SDK framework's bitmap helpers that asyncview uses; hands on to BitmapFactory.
package m.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;
import java.net.URLConnection;

public final class BitmapUtils {

    public static Bitmap decodeStream(InputStream in) {
        return BitmapFactory.decodeStream(in);
    }

    public static Bitmap decodeFile(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** The mime type told by the path's extension, or null. */
    public static String getMime(String path) {
        return URLConnection.guessContentTypeFromName(path);
    }
}

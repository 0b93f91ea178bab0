package app.network;

import com.squareup.picasso.Downloader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Picasso's package-private helpers used in app.network.
 */
final class Utils {

    private Utils() {
    }

    static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    static void closeQuietly(InputStream is) {
        if (is == null) {
            return;
        }
        try {
            // A failure to close is dropped, since the stream is finished with either way.
            is.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Downloader.Response keeps whether it came from the cache in a package-private field with no
     * getter (Picasso 2.5.2); read it here.
     */
    static boolean isCached(Downloader.Response response) {
        try {
            Field cached = Downloader.Response.class.getDeclaredField("cached");
            // The field is not public, so access has to be opened before it can be read.
            cached.setAccessible(true);
            return cached.getBoolean(response);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field is rethrown unchecked rather than reported as not
            // cached.
            throw new IllegalStateException(e);
        }
    }
}

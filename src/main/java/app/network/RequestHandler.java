package app.network;

import android.graphics.Bitmap;
import android.net.NetworkInfo;

import com.squareup.picasso.Picasso;

import java.io.InputStream;

/**
 * Picasso 2.5.2's RequestHandler with its package-private members open to app.network: a handler
 * says which requests it serves and loads them as a bitmap or a stream.
 */
public abstract class RequestHandler {

    /**
     * What a load produced: a decoded bitmap or a stream to decode, and where it came from.
     */
    public static final class Result {
        private final Picasso.LoadedFrom loadedFrom;
        private final Bitmap bitmap;
        private final InputStream stream;
        private final int exifOrientation;

        public Result(InputStream stream, Picasso.LoadedFrom loadedFrom) {
            // A public Result always wraps a stream with EXIF orientation 0. A null stream throws
            // NullPointerException.
            this(null, Utils.checkNotNull(stream, "stream == null"), loadedFrom, 0);
        }

        Result(Bitmap bitmap, InputStream stream, Picasso.LoadedFrom loadedFrom, int exifOrientation) {
            // Exactly one of bitmap and stream is set.
            if ((bitmap != null) == (stream != null)) {
                // Both null or both set is a programming error rather than a failed load, so this
                // is an AssertionError.
                throw new AssertionError();
            }
            this.bitmap = bitmap;
            this.stream = stream;
            // Every Result says where it was loaded from; a null source throws at once.
            this.loadedFrom = Utils.checkNotNull(loadedFrom, "loadedFrom == null");
            this.exifOrientation = exifOrientation;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public InputStream getStream() {
            return stream;
        }

        public Picasso.LoadedFrom getLoadedFrom() {
            return loadedFrom;
        }
    }

    public abstract boolean canHandleRequest(Request data);

    public abstract Result load(Request request, int networkPolicy) throws java.io.IOException;

    /**
     * With these defaults a handler loads once, never retries and never replays a stream.
     */
    int getRetryCount() {
        return 0;
    }

    boolean shouldRetry(boolean airplaneMode, NetworkInfo info) {
        return false;
    }

    boolean supportsReplay() {
        return false;
    }
}

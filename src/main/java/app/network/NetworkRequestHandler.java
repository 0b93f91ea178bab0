/*
 * Serves http and https image URIs through a Downloader. It returns either a decoded bitmap or a
 * raw stream, tagged with whether the data came from disk or the network. Network downloads with a
 * known positive length are reported to stats as finished downloads. Retries depend only on
 * connectivity, with a retry count of 2.
 */
package app.network;

import android.graphics.Bitmap;
import android.net.NetworkInfo;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;

public class NetworkRequestHandler extends RequestHandler {
    public final Downloader downloader;
    public final Stats stats;

    /**
     * Thrown for a cached response with zero length, so the caller sees a failed load instead of
     * an empty image.
     */
    static class EmptyResponseException extends IOException {
        public EmptyResponseException(String message) {
            super(message);
        }
    }

    public NetworkRequestHandler(Downloader downloader, Stats stats) {
        this.downloader = downloader;
        this.stats = stats;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        // The scheme comparison is case-sensitive and exact, so a URI with a null scheme, or any
        // other scheme, is declined.
        String scheme = data.uri.getScheme();
        return ("http".equals(scheme) || "https".equals(scheme));
    }

    @Override
    public RequestHandler.Result load(Request request, int networkPolicy) throws IOException {
        // The policy handed to the downloader is the one stored on the request.
        Downloader.Response response = downloader.load(request.uri, request.networkPolicy);
        if (response == null) {
            return null;
        }

        // The result is tagged DISK for a cached response and NETWORK otherwise. The checks
        // below branch on that tag.
        Picasso.LoadedFrom loadedFrom = Utils.isCached(response) ? Picasso.LoadedFrom.DISK : Picasso.LoadedFrom.NETWORK;

        Bitmap bitmap = response.getBitmap();
        if (bitmap != null) {
            Utils.checkNotNull(bitmap, "bitmap == null");
            return new RequestHandler.Result(bitmap, null, loadedFrom, 0);
        }

        InputStream is = response.getInputStream();
        // A response with neither a bitmap nor a stream yields null, the same as a null response.
        if (is == null) {
            return null;
        }
        // An empty response read from disk counts as a failure.
        if (loadedFrom == Picasso.LoadedFrom.DISK && response.getContentLength() == 0) {
            Utils.closeQuietly(is);
            throw new EmptyResponseException("Received response with 0 content-length header.");
        }
        if (loadedFrom == Picasso.LoadedFrom.NETWORK && response.getContentLength() > 0) {
            // DOWNLOAD_FINISHED reports the number of downloaded bytes.
            stats.handler.sendMessage(stats.handler.obtainMessage(Stats.DOWNLOAD_FINISHED, response.getContentLength()));
        }
        return new RequestHandler.Result(is, loadedFrom);
    }

    @Override
    public boolean shouldRetry(boolean airplaneMode, NetworkInfo info) {
        // Retries when connectivity is unknown (null info) or the network is connected. The
        // airplaneMode flag is not consulted.
        return info == null || info.isConnected();
    }

    @Override
    public int getRetryCount() {
        return 2;
    }

    @Override
    public boolean supportsReplay() {
        return true;
    }
}

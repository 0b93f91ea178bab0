package app.network;

import android.net.Uri;

/**
 * The part of Picasso's Request that a RequestHandler reads: the image's URI and the network
 * policy bits (com.squareup.picasso.NetworkPolicy) it is loaded with.
 */
public final class Request {
    public final Uri uri;
    /**
     * Package-private and not final, so only app.network code can read or change it.
     */
    int networkPolicy;

    public Request(Uri uri, int networkPolicy) {
        this.uri = uri;
        this.networkPolicy = networkPolicy;
    }
}

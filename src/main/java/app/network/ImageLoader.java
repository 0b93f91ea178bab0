package app.network;

/**
 * Names from Picasso's image loader (com.squareup.picasso.Picasso) that the handlers use.
 */
public final class ImageLoader {

    /**
     * Where a loaded image came from.
     */
    public enum LoadedFrom {
        MEMORY,
        DISK,
        NETWORK
    }

    private ImageLoader() {
    }
}

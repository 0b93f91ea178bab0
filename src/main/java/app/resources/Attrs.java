package app.resources;

import com.evtefen.antiblokirproxy.unblockwebsitefree.R;

/**
 * Theme attribute ids read by the rating dialog (appcompat's, merged into the app's R).
 */
public final class Attrs {
    /**
     * Read from R, so the id follows each build instead of a fixed number.
     */
    public static final int colorAccent = R.attr.colorAccent;

    private Attrs() {
    }
}

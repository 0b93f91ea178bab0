package app.resources;

import com.evtefen.antiblokirproxy.unblockwebsitefree.R;

/**
 * Layout resource ids of the rating dialog module (not pinned: read from R).
 */
public final class Layouts {
    /**
     * These aliases let the rating module's code name its layouts from app.resources.
     */
    public static final int dialog_rating = R.layout.dialog_rating;
    public static final int partner_list_item = R.layout.partner_list_item;

    private Layouts() {
    }
}

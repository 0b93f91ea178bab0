/*
 * Maps each color name to a fixed int id, so that code can refer to a color through a named
 * constant and not a bare number. Each field is a public static final int set from a literal,
 * which makes it a compile-time constant. The compiler copies such a value into every class that
 * reads it, so a changed number here reaches those classes only once they are recompiled too. The
 * class has no methods and no state other than these constants.
 */
package app.resources;

/**
 * Color resource ids.
 */
public final class Colors {
    /**
     * Names run in ASCII order and the ids rise with them, so no two fields in this class share a
     * value. That also lets any of them serve as a case label in a switch over these ids. From
     * here down to black the ids are consecutive, 2131099648 through 2131099679: thirty-two
     * values, one per line.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;
    public static final int abc_btn_colored_borderless_text_material = 2131099650;
    public static final int abc_btn_colored_text_material = 2131099651;
    public static final int abc_color_highlight_material = 2131099652;
    public static final int abc_hint_foreground_material_dark = 2131099653;
    public static final int abc_hint_foreground_material_light = 2131099654;
    public static final int abc_input_method_navigation_guard = 2131099655;
    public static final int abc_primary_text_disable_only_material_dark = 2131099656;
    public static final int abc_primary_text_disable_only_material_light = 2131099657;
    public static final int abc_primary_text_material_dark = 2131099658;
    public static final int abc_primary_text_material_light = 2131099659;
    public static final int abc_search_url_text = 2131099660;
    public static final int abc_search_url_text_normal = 2131099661;
    public static final int abc_search_url_text_pressed = 2131099662;
    public static final int abc_search_url_text_selected = 2131099663;
    public static final int abc_secondary_text_material_dark = 2131099664;
    public static final int abc_secondary_text_material_light = 2131099665;
    public static final int abc_tint_btn_checkable = 2131099666;
    public static final int abc_tint_default = 2131099667;
    public static final int abc_tint_edittext = 2131099668;
    public static final int abc_tint_seek_thumb = 2131099669;
    public static final int abc_tint_spinner = 2131099670;
    public static final int abc_tint_switch_track = 2131099671;
    public static final int accent = 2131099672;
    public static final int accent_material_dark = 2131099673;
    public static final int accent_material_light = 2131099674;
    public static final int background_floating_material_dark = 2131099675;
    public static final int background_floating_material_light = 2131099676;
    public static final int background_material_dark = 2131099677;
    public static final int background_material_light = 2131099678;
    public static final int black = 2131099679;
    /**
     * After black at 2131099679 the next id is 2131099693, which skips the 13 values between them.
     * More such gaps follow, so a field's id cannot be found by adding one to its neighbour's.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099693;
    public static final int bright_foreground_disabled_material_light = 2131099694;
    public static final int bright_foreground_inverse_material_dark = 2131099695;
    public static final int bright_foreground_inverse_material_light = 2131099696;
    public static final int bright_foreground_material_dark = 2131099697;
    public static final int bright_foreground_material_light = 2131099698;
    public static final int button_material_dark = 2131099703;
    public static final int button_material_light = 2131099704;
    public static final int dim_foreground_disabled_material_dark = 2131099737;
    public static final int dim_foreground_disabled_material_light = 2131099738;
    public static final int dim_foreground_material_dark = 2131099739;
    public static final int dim_foreground_material_light = 2131099740;
    public static final int error_color_material_dark = 2131099741;
    public static final int error_color_material_light = 2131099742;
    public static final int foreground_material_dark = 2131099744;
    public static final int foreground_material_light = 2131099745;
    public static final int grey_200 = 2131099747;
    public static final int grey_400 = 2131099748;
    public static final int grey_500 = 2131099749;
    public static final int highlighted_text_material_dark = 2131099750;
    public static final int highlighted_text_material_light = 2131099751;
    public static final int material_blue_grey_800 = 2131099753;
    public static final int material_blue_grey_900 = 2131099754;
    public static final int material_blue_grey_950 = 2131099755;
    public static final int material_deep_teal_200 = 2131099756;
    public static final int material_deep_teal_500 = 2131099757;
    public static final int material_grey_100 = 2131099758;
    public static final int material_grey_300 = 2131099759;
    /**
     * Names sort by character, not by number, so grey_50 falls after grey_300 and before grey_600.
     * Its id 2131099760 sits between 2131099759 and 2131099761 to match.
     */
    public static final int material_grey_50 = 2131099760;
    public static final int material_grey_600 = 2131099761;
    public static final int material_grey_800 = 2131099762;
    public static final int material_grey_850 = 2131099763;
    public static final int material_grey_900 = 2131099764;
    /**
     * The ids jump again here, from 2131099764 to 2131099791, before resuming in small runs.
     */
    public static final int notification_action_color_filter = 2131099791;
    public static final int notification_icon_bg_color = 2131099792;
    public static final int primary_dark_material_dark = 2131099796;
    public static final int primary_dark_material_light = 2131099797;
    public static final int primary_material_dark = 2131099798;
    public static final int primary_material_light = 2131099799;
    public static final int primary_text_default_material_dark = 2131099800;
    public static final int primary_text_default_material_light = 2131099801;
    public static final int primary_text_disabled_material_dark = 2131099802;
    public static final int primary_text_disabled_material_light = 2131099803;
    public static final int ripple_material_dark = 2131099805;
    public static final int ripple_material_light = 2131099806;
    public static final int secondary_text_default_material_dark = 2131099808;
    public static final int secondary_text_default_material_light = 2131099809;
    public static final int secondary_text_disabled_material_dark = 2131099810;
    public static final int secondary_text_disabled_material_light = 2131099811;
    public static final int switch_thumb_disabled_material_dark = 2131099814;
    public static final int switch_thumb_disabled_material_light = 2131099815;
    public static final int switch_thumb_material_dark = 2131099816;
    public static final int switch_thumb_material_light = 2131099817;
    public static final int switch_thumb_normal_material_dark = 2131099818;
    public static final int switch_thumb_normal_material_light = 2131099819;
    public static final int tooltip_background_dark = 2131099820;
    public static final int tooltip_background_light = 2131099821;
    /**
     * This is the last and largest color id, 2131099822. All ids in this class stay below
     * 2131230726, the smallest value in Drawables, so the two classes' ranges do not overlap.
     */
    public static final int white = 2131099822;
}

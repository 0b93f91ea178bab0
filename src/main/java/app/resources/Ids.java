/*
 * Maps each view name to a fixed int id, so lookups and comparisons can use named constants in
 * place of raw numbers. Every field is a public static final int set from a literal, which makes
 * it a compile-time constant that the compiler copies into each class that reads it. Changing a
 * value here therefore reaches other classes only when they are recompiled. Fields are listed in
 * ASCII order of name and their ids increase in the same order, so no two fields share a value.
 */
package app.resources;

/**
 * View id resource ids.
 */
public final class Ids {
    /**
     * The ids span 2131361800 to 2131362215, which is above every value in Colors and Drawables.
     * An int from any one of the three classes can therefore be traced back to its class by range
     * alone.
     */
    public static final int action_bar = 2131361800;
    public static final int action_bar_activity_content = 2131361801;
    public static final int action_bar_container = 2131361802;
    public static final int action_bar_root = 2131361803;
    public static final int action_bar_spinner = 2131361804;
    public static final int action_bar_subtitle = 2131361805;
    public static final int action_bar_title = 2131361806;
    /**
     * One value, 2131361807, is skipped between action_bar_title and action_container. Ids here
     * are mostly but not entirely consecutive.
     */
    public static final int action_container = 2131361808;
    public static final int action_context_bar = 2131361809;
    public static final int action_divider = 2131361810;
    public static final int action_image = 2131361811;
    public static final int action_menu_divider = 2131361812;
    public static final int action_menu_presenter = 2131361813;
    public static final int action_mode_bar = 2131361814;
    public static final int action_mode_bar_stub = 2131361815;
    public static final int action_mode_close_button = 2131361816;
    public static final int action_text = 2131361817;
    public static final int actions = 2131361818;
    public static final int activity_chooser_view_content = 2131361820;
    public static final int add = 2131361828;
    public static final int alertTitle = 2131361831;
    public static final int async = 2131361834;
    public static final int blocking = 2131361847;
    public static final int bottom = 2131361856;
    public static final int buttonPanel = 2131361865;
    public static final int checkbox = 2131361875;
    public static final int chronometer = 2131361877;
    public static final int content = 2131361889;
    public static final int contentPanel = 2131361890;
    public static final int custom = 2131361896;
    /**
     * Ordering is by ASCII code, where uppercase letters sort before the underscore. That is why
     * customPanel (2131361897) comes before custom_toast_layout (2131361898), and why
     * titleDividerNoCustom comes before title_template further down.
     */
    public static final int customPanel = 2131361897;
    public static final int custom_toast_layout = 2131361898;
    public static final int decor_content_parent = 2131361901;
    public static final int default_activity_button = 2131361902;
    /**
     * The six dialog_rating_ ids are consecutive, 2131361913 through 2131361918, in the order
     * negative, positive, buttons, icon, text_2, title.
     */
    public static final int dialog_rating_button_negative = 2131361913;
    public static final int dialog_rating_button_positive = 2131361914;
    public static final int dialog_rating_buttons = 2131361915;
    public static final int dialog_rating_icon = 2131361916;
    public static final int dialog_rating_text_2 = 2131361917;
    public static final int dialog_rating_title = 2131361918;
    public static final int edit_query = 2131361925;
    public static final int end = 2131361929;
    public static final int expand_activities_button = 2131361934;
    public static final int expanded_menu = 2131361935;
    public static final int forever = 2131361948;
    public static final int group_divider = 2131361956;
    public static final int home = 2131361961;
    public static final int icon = 2131361967;
    public static final int icon_group = 2131361971;
    public static final int image = 2131361975;
    public static final int info = 2131361982;
    public static final int italic = 2131361991;
    public static final int layout_rating_stars = 2131361998;
    public static final int left = 2131362000;
    public static final int line1 = 2131362002;
    public static final int line3 = 2131362003;
    public static final int listMode = 2131362007;
    public static final int list_item = 2131362008;
    public static final int message = 2131362017;
    public static final int multiply = 2131362030;
    public static final int none = 2131362040;
    public static final int normal = 2131362041;
    public static final int notification_background = 2131362042;
    public static final int notification_main_column = 2131362043;
    public static final int notification_main_column_container = 2131362044;
    public static final int parentPanel = 2131362051;
    public static final int progress_circular = 2131362063;
    public static final int progress_horizontal = 2131362065;
    public static final int radio = 2131362070;
    /**
     * The rating_ names from rating_click_point to rating_text form one unbroken run, 2131362072
     * through 2131362081.
     */
    public static final int rating_click_point = 2131362072;
    public static final int rating_gesture = 2131362073;
    /**
     * The five star ids are consecutive, 2131362074 to 2131362078. With these values, star n has
     * the id rating_iv_star_1 + (n - 1); for example, star 4 is 2131362074 + 3 = 2131362077.
     */
    public static final int rating_iv_star_1 = 2131362074;
    public static final int rating_iv_star_2 = 2131362075;
    public static final int rating_iv_star_3 = 2131362076;
    public static final int rating_iv_star_4 = 2131362077;
    public static final int rating_iv_star_5 = 2131362078;
    public static final int rating_rel_layout = 2131362079;
    public static final int rating_stars_layout = 2131362080;
    public static final int rating_text = 2131362081;
    public static final int right = 2131362090;
    public static final int right_icon = 2131362091;
    public static final int right_side = 2131362092;
    public static final int screen = 2131362097;
    public static final int scrollIndicatorDown = 2131362100;
    public static final int scrollIndicatorUp = 2131362101;
    public static final int scrollView = 2131362102;
    /**
     * The search_ ids run 2131362104 through 2131362111, break at 2131362112, continue with
     * search_src_text at 2131362113, and jump to 2131362117 for search_voice_btn.
     */
    public static final int search_badge = 2131362104;
    public static final int search_bar = 2131362105;
    public static final int search_button = 2131362106;
    public static final int search_close_btn = 2131362107;
    public static final int search_edit_frame = 2131362108;
    public static final int search_go_btn = 2131362109;
    public static final int search_mag_icon = 2131362110;
    public static final int search_plate = 2131362111;
    public static final int search_src_text = 2131362113;
    public static final int search_voice_btn = 2131362117;
    public static final int select_dialog_listview = 2131362120;
    public static final int shortcut = 2131362125;
    public static final int spacer = 2131362134;
    public static final int split_action_bar = 2131362136;
    /**
     * src_atop, src_in and src_over hold adjacent ids, 2131362139 to 2131362141.
     */
    public static final int src_atop = 2131362139;
    public static final int src_in = 2131362140;
    public static final int src_over = 2131362141;
    public static final int start = 2131362143;
    public static final int submenuarrow = 2131362148;
    public static final int submit_area = 2131362149;
    public static final int tabMode = 2131362155;
    /**
     * The three tag_ ids and text are consecutive, 2131362164 through 2131362167.
     */
    public static final int tag_transition_group = 2131362164;
    public static final int tag_unhandled_key_event_manager = 2131362165;
    public static final int tag_unhandled_key_listeners = 2131362166;
    public static final int text = 2131362167;
    public static final int text2 = 2131362169;
    public static final int textSpacerNoButtons = 2131362170;
    public static final int textSpacerNoTitle = 2131362171;
    public static final int time = 2131362180;
    public static final int title = 2131362182;
    public static final int titleDividerNoCustom = 2131362183;
    public static final int title_template = 2131362185;
    public static final int top = 2131362188;
    public static final int topPanel = 2131362189;
    public static final int translation_circle = 2131362199;
    public static final int translation_layout = 2131362200;
    public static final int translation_mask = 2131362201;
    public static final int uniform = 2131362202;
    public static final int up = 2131362204;
    /**
     * This is the largest id in the class, 2131362215, which comes 11 after up at 2131362204.
     */
    public static final int wrap_content = 2131362215;
}

/*
 * Holds a flat table of named int identifiers, one static final field per name, for other code to
 * reference by name instead of by number. The values start at 2131361792 and rise by one per field
 * in the ASCII order of the field names, ending at 2131362217, so no two fields share a value.
 * Most fields get their value in the declaration and are compile-time constants. The rest are
 * blank finals that receive their values in the static initializer at the end of the class, which
 * runs once when the class is first initialized. There are no methods and no mutable state.
 */
package app.ui.ids;

/**
 * Being final, the class cannot be subclassed, and every member is static, so callers read the
 * identifiers through the class rather than through an instance.
 */
public final class ViewIds {
    /**
     * ALT through SYM come first because uppercase letters sort before lowercase in ASCII. ALT
     * holds the lowest value in the table, 2131361792, and SYM, five steps later, holds
     * 2131361797.
     */
    public static final int ALT = 2131361792;
    public static final int CTRL = 2131361793;
    public static final int FUNCTION = 2131361794;
    public static final int META = 2131361795;
    public static final int SHIFT = 2131361796;
    public static final int SYM = 2131361797;
    public static final int accept_button = 2131361798;
    /**
     * action0 (2131361799) precedes action_bar (2131361800) because the digit 0 has a lower ASCII
     * code than the underscore. The same rule puts actions (2131361818) after action_text
     * (2131361817).
     */
    public static final int action0 = 2131361799;
    public static final int action_bar = 2131361800;
    public static final int action_bar_activity_content = 2131361801;
    public static final int action_bar_container = 2131361802;
    public static final int action_bar_root = 2131361803;
    public static final int action_bar_spinner = 2131361804;
    public static final int action_bar_subtitle = 2131361805;
    public static final int action_bar_title = 2131361806;
    public static final int action_button = 2131361807;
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
    public static final int active_time_progress = 2131361819;
    public static final int activity_chooser_view_content = 2131361820;
    /**
     * adView sorts before ad_app_icon because capital V (86) is below the underscore (95), which
     * is why camel-case and underscored names interleave as they do throughout the table.
     */
    public static final int adView = 2131361821;
    public static final int ad_app_icon = 2131361822;
    public static final int ad_button = 2131361823;
    public static final int ad_headline = 2131361824;
    public static final int ad_rating_bar = 2131361825;
    public static final int ad_sub_headline = 2131361826;
    public static final int ad_text = 2131361827;
    public static final int add = 2131361828;
    public static final int adjust_height = 2131361829;
    public static final int adjust_width = 2131361830;
    public static final int alertTitle = 2131361831;
    public static final int all = 2131361832;
    public static final int always = 2131361833;
    public static final int async = 2131361834;
    public static final int auth_request_password_edittext = 2131361835;
    public static final int auth_request_realm_textview = 2131361836;
    public static final int auth_request_username_edittext = 2131361837;
    public static final int auto = 2131361838;
    /**
     * Declared without an initializer, so this is a blank final rather than a constant variable.
     * Its value, 2131361839, comes from the static block and fills the slot between auto
     * (2131361838) and banner_body (2131361840). Because it is not a constant expression, it
     * cannot be used as a switch case label or as an annotation element value.
     */
    public static final int back_button;
    public static final int banner_body = 2131361840;
    public static final int banner_content_root = 2131361841;
    public static final int banner_image = 2131361842;
    public static final int banner_root = 2131361843;
    public static final int banner_title = 2131361844;
    public static final int barrier = 2131361845;
    public static final int beginning = 2131361846;
    public static final int blocking = 2131361847;
    public static final int body_scroll = 2131361848;
    /**
     * Reading a blank final like this one through the class triggers initialization of ViewIds on
     * first use, which runs the static block. Reading a constant field such as bookmark_folder
     * does not trigger that initialization.
     */
    public static final int bookmark_button;
    /**
     * A constant field like this one has its value fixed into referencing classes when they are
     * compiled. Changing its number therefore only takes effect in those classes after they are
     * recompiled, unlike the blank finals, whose values are read at run time.
     */
    public static final int bookmark_folder = 2131361850;
    public static final int bookmark_list_view;
    public static final int bookmark_title = 2131361852;
    public static final int bookmark_url = 2131361853;
    public static final int bookmarks_button;
    public static final int bookmarks_progress;
    public static final int bottom = 2131361856;
    public static final int browser_actions_header_text = 2131361857;
    public static final int browser_actions_menu_item_icon = 2131361858;
    public static final int browser_actions_menu_item_text = 2131361859;
    public static final int browser_actions_menu_items = 2131361860;
    public static final int browser_actions_menu_view = 2131361861;
    public static final int browser_fragment = 2131361862;
    /**
     * btnInstallNow sorts before button because n precedes u. Its static-block value, 2131361863,
     * keeps the run unbroken up to button at 2131361864.
     */
    public static final int btnInstallNow;
    public static final int button = 2131361864;
    public static final int buttonPanel = 2131361865;
    /**
     * button_back, button_next and button_quit are three adjacent blank finals taking 2131361866
     * to 2131361868. Under Java's definite-assignment rules, each must be assigned exactly once in
     * the static block; leaving one out or assigning it twice is a compile error.
     */
    public static final int button_back;
    public static final int button_next;
    public static final int button_quit;
    public static final int cancel_action = 2131361869;
    public static final int center = 2131361870;
    public static final int center_horizontal = 2131361871;
    public static final int center_vertical = 2131361872;
    public static final int chains = 2131361873;
    /**
     * Capital B sorts before lowercase b, so checkBoxDontAskAgain (2131361874) comes directly
     * before checkbox (2131361875).
     */
    public static final int checkBoxDontAskAgain = 2131361874;
    public static final int checkbox = 2131361875;
    public static final int chevron = 2131361876;
    public static final int chronometer = 2131361877;
    public static final int clip_horizontal = 2131361878;
    public static final int clip_vertical = 2131361879;
    public static final int close_button = 2131361880;
    public static final int collapseActionView = 2131361881;
    public static final int collapse_button = 2131361882;
    public static final int compact_layout = 2131361883;
    public static final int compact_link_image_view = 2131361884;
    public static final int compact_link_text_view = 2131361885;
    public static final int consent_web_view = 2131361886;
    public static final int contact = 2131361887;
    public static final int container = 2131361888;
    public static final int content = 2131361889;
    public static final int contentPanel = 2131361890;
    public static final int content_above_progress = 2131361891;
    public static final int content_frame = 2131361892;
    public static final int controls_layout = 2131361893;
    public static final int coordinator = 2131361894;
    public static final int country_button;
    public static final int custom = 2131361896;
    public static final int customPanel = 2131361897;
    public static final int custom_toast_layout = 2131361898;
    public static final int dark = 2131361899;
    public static final int date = 2131361900;
    public static final int decor_content_parent = 2131361901;
    public static final int default_activity_button = 2131361902;
    public static final int deleteButton = 2131361903;
    public static final int demote_common_words = 2131361904;
    public static final int demote_rfc822_hostnames = 2131361905;
    public static final int design_bottom_sheet = 2131361906;
    public static final int design_menu_item_action_area = 2131361907;
    public static final int design_menu_item_action_area_stub = 2131361908;
    public static final int design_menu_item_text = 2131361909;
    public static final int design_navigation_view = 2131361910;
    public static final int dialog_edit_text = 2131361911;
    public static final int dialog_list = 2131361912;
    public static final int dialog_rating_button_negative = 2131361913;
    public static final int dialog_rating_button_positive = 2131361914;
    public static final int dialog_rating_buttons = 2131361915;
    public static final int dialog_rating_icon = 2131361916;
    public static final int dialog_rating_text_2 = 2131361917;
    public static final int dialog_rating_title = 2131361918;
    public static final int dialog_title = 2131361919;
    public static final int dimensions = 2131361920;
    public static final int direct = 2131361921;
    public static final int disableHome = 2131361922;
    public static final int downloads_button;
    public static final int downloads_recycler_view = 2131361924;
    public static final int edit_query = 2131361925;
    public static final int edit_text;
    public static final int email = 2131361927;
    public static final int empty_home_image;
    public static final int end = 2131361929;
    public static final int end_padder = 2131361930;
    public static final int enterAlways = 2131361931;
    public static final int enterAlwaysCollapsed = 2131361932;
    public static final int exitUntilCollapsed = 2131361933;
    public static final int expand_activities_button = 2131361934;
    public static final int expanded_menu = 2131361935;
    public static final int faviconTab = 2131361936;
    public static final int file_details = 2131361937;
    public static final int file_icon = 2131361938;
    public static final int file_name = 2131361939;
    public static final int fill = 2131361940;
    public static final int fillRipple = 2131361941;
    public static final int fill_horizontal = 2131361942;
    public static final int fill_vertical = 2131361943;
    public static final int filled = 2131361944;
    public static final int find_in_page_button;
    public static final int find_in_page_control;
    public static final int fixed = 2131361947;
    public static final int forever = 2131361948;
    public static final int forward_button;
    public static final int free_tv = 2131361950;
    public static final int frequently_visited_recyclerview;
    public static final int frequently_visited_view = 2131361952;
    public static final int full_content;
    public static final int ghost_view = 2131361954;
    public static final int gone = 2131361955;
    public static final int group_divider = 2131361956;
    public static final int groups = 2131361957;
    public static final int hint_message_tv = 2131361958;
    public static final int history_button;
    public static final int history_header_tv = 2131361960;
    public static final int home = 2131361961;
    public static final int homeAsUp = 2131361962;
    public static final int home_button;
    public static final int home_container;
    public static final int home_progress;
    public static final int html = 2131361966;
    public static final int icon = 2131361967;
    /**
     * icon_background is the only blank final among the icon fields. Its value, 2131361968, lies
     * between icon (2131361967) and icon_container (2131361969).
     */
    public static final int icon_background;
    public static final int icon_container = 2131361969;
    public static final int icon_frame = 2131361970;
    public static final int icon_group = 2131361971;
    public static final int icon_only = 2131361972;
    public static final int icon_uri = 2131361973;
    public static final int ifRoom = 2131361974;
    public static final int image = 2131361975;
    public static final int image_container = 2131361976;
    public static final int image_content_root = 2131361977;
    public static final int image_root = 2131361978;
    public static final int image_view = 2131361979;
    public static final int inactive_time_progress = 2131361980;
    public static final int index_entity_types = 2131361981;
    public static final int info = 2131361982;
    public static final int instant_message = 2131361983;
    public static final int intent_action = 2131361984;
    public static final int intent_activity = 2131361985;
    public static final int intent_data = 2131361986;
    public static final int intent_data_id = 2131361987;
    public static final int intent_extra_data = 2131361988;
    public static final int invisible = 2131361989;
    public static final int invite_friends_button;
    public static final int italic = 2131361991;
    public static final int item_touch_helper_previous_elevation = 2131361992;
    public static final int labeled = 2131361993;
    public static final int largeLabel = 2131361994;
    public static final int large_icon_uri = 2131361995;
    public static final int layout_home_empty;
    public static final int layout_navigation_bar;
    public static final int layout_rating_stars = 2131361998;
    public static final int layout_ripplepulse;
    public static final int left = 2131362000;
    public static final int light = 2131362001;
    public static final int line1 = 2131362002;
    public static final int line3 = 2131362003;
    public static final int link_background = 2131362004;
    public static final int link_icon = 2131362005;
    public static final int link_title = 2131362006;
    public static final int listMode = 2131362007;
    public static final int list_item = 2131362008;
    public static final int location_image = 2131362009;
    public static final int location_name = 2131362010;
    public static final int locations_recycler_view = 2131362011;
    public static final int lock_image = 2131362012;
    public static final int masked = 2131362013;
    public static final int match_global_nicknames = 2131362014;
    public static final int media_actions = 2131362015;
    public static final int media_view = 2131362016;
    public static final int message = 2131362017;
    public static final int message_body = 2131362018;
    public static final int message_text;
    public static final int message_title = 2131362020;
    public static final int middle = 2131362021;
    public static final int mini = 2131362022;
    public static final int modal_content_root = 2131362023;
    public static final int modal_root = 2131362024;
    public static final int more_button;
    public static final int more_option_image;
    public static final int more_option_title;
    public static final int mtrl_child_content_container = 2131362028;
    public static final int mtrl_internal_children_alpha_tag = 2131362029;
    public static final int multiply = 2131362030;
    public static final int navigation_header_container = 2131362031;
    public static final int never = 2131362032;
    /**
     * new_tab_button, night_button and no_bookmark_layout are three blank finals in a row,
     * 2131362033 to 2131362035, followed by the constant no_button at 2131362036. Their slots hold
     * a value only once the static block has run.
     */
    public static final int new_tab_button;
    public static final int night_button;
    public static final int no_bookmark_layout;
    public static final int no_button = 2131362036;
    public static final int no_downloads_layout = 2131362037;
    public static final int no_history_layout = 2131362038;
    public static final int no_tabs_ad;
    public static final int none = 2131362040;
    public static final int normal = 2131362041;
    public static final int notification_background = 2131362042;
    public static final int notification_main_column = 2131362043;
    public static final int notification_main_column_container = 2131362044;
    public static final int omnibox_title_section = 2131362045;
    public static final int omnibox_url_section = 2131362046;
    public static final int outline = 2131362047;
    public static final int packed = 2131362048;
    public static final int parallax = 2131362049;
    public static final int parent = 2131362050;
    public static final int parentPanel = 2131362051;
    public static final int parent_matrix = 2131362052;
    public static final int partner_name = 2131362053;
    public static final int partners_list = 2131362054;
    public static final int pb = 2131362055;
    public static final int percent = 2131362056;
    public static final int pick_location_title = 2131362057;
    public static final int pin = 2131362058;
    public static final int plain = 2131362059;
    public static final int please_note = 2131362060;
    public static final int premium_button = 2131362061;
    /**
     * progress is the shortest of the progress names, so it sorts ahead of progress_circular,
     * progress_dialog and progress_horizontal. It takes 2131362062 from the static block, and
     * those three follow as constants from 2131362063.
     */
    public static final int progress;
    public static final int progress_circular = 2131362063;
    public static final int progress_dialog = 2131362064;
    public static final int progress_horizontal = 2131362065;
    public static final int proxyHost = 2131362066;
    public static final int proxyPort = 2131362067;
    public static final int proxy_button;
    public static final int proxy_dialog_content = 2131362069;
    public static final int radio = 2131362070;
    public static final int rate_app_button;
    public static final int rating_click_point = 2131362072;
    public static final int rating_gesture = 2131362073;
    public static final int rating_iv_star_1 = 2131362074;
    public static final int rating_iv_star_2 = 2131362075;
    public static final int rating_iv_star_3 = 2131362076;
    public static final int rating_iv_star_4 = 2131362077;
    public static final int rating_iv_star_5 = 2131362078;
    public static final int rating_rel_layout = 2131362079;
    public static final int rating_stars_layout = 2131362080;
    public static final int rating_text = 2131362081;
    public static final int recently_visited_fragment = 2131362082;
    public static final int recently_visited_recycler_view = 2131362083;
    public static final int recycler_view = 2131362084;
    public static final int reload_button;
    public static final int remaining_text_view = 2131362086;
    public static final int remaining_time_layout = 2131362087;
    public static final int resizable_search_view = 2131362088;
    public static final int rfc822 = 2131362089;
    public static final int right = 2131362090;
    public static final int right_icon = 2131362091;
    public static final int right_side = 2131362092;
    public static final int ripple_layout = 2131362093;
    public static final int save_image_matrix = 2131362094;
    public static final int save_non_transition_alpha = 2131362095;
    public static final int save_scale_type = 2131362096;
    public static final int screen = 2131362097;
    public static final int screen_title = 2131362098;
    public static final int scroll = 2131362099;
    public static final int scrollIndicatorDown = 2131362100;
    public static final int scrollIndicatorUp = 2131362101;
    public static final int scrollView = 2131362102;
    public static final int scrollable = 2131362103;
    public static final int search_badge = 2131362104;
    public static final int search_bar = 2131362105;
    public static final int search_button = 2131362106;
    public static final int search_close_btn = 2131362107;
    public static final int search_edit_frame = 2131362108;
    public static final int search_go_btn = 2131362109;
    public static final int search_mag_icon = 2131362110;
    public static final int search_plate = 2131362111;
    /**
     * search_query, search_view and search_view_container are blank finals interleaved with
     * constant search fields. The static block gives them 2131362112, 2131362114 and 2131362116,
     * so the sequence has no gaps.
     */
    public static final int search_query;
    public static final int search_src_text = 2131362113;
    public static final int search_view;
    public static final int search_view_bottom_border = 2131362115;
    public static final int search_view_container;
    public static final int search_voice_btn = 2131362117;
    public static final int seekbar = 2131362118;
    public static final int seekbar_value = 2131362119;
    public static final int select_dialog_listview = 2131362120;
    public static final int selected = 2131362121;
    public static final int separator = 2131362122;
    public static final int settings_button;
    public static final int share_button;
    public static final int shortcut = 2131362125;
    public static final int showCustom = 2131362126;
    public static final int showHome = 2131362127;
    public static final int showTitle = 2131362128;
    public static final int smallLabel = 2131362129;
    public static final int snackbar_action = 2131362130;
    public static final int snackbar_text = 2131362131;
    public static final int snap = 2131362132;
    public static final int snapMargins = 2131362133;
    public static final int spacer = 2131362134;
    public static final int spinner = 2131362135;
    public static final int split_action_bar = 2131362136;
    public static final int spread = 2131362137;
    public static final int spread_inside = 2131362138;
    public static final int src_atop = 2131362139;
    public static final int src_in = 2131362140;
    public static final int src_over = 2131362141;
    public static final int standard = 2131362142;
    public static final int start = 2131362143;
    public static final int status_bar_latest_event_content = 2131362144;
    public static final int stretch = 2131362145;
    public static final int stroke = 2131362146;
    public static final int strokeRipple = 2131362147;
    public static final int submenuarrow = 2131362148;
    public static final int submit_area = 2131362149;
    public static final int suggestion_image = 2131362150;
    public static final int suggestion_list = 2131362151;
    public static final int suggestion_result_list;
    public static final int suggestion_text = 2131362153;
    public static final int switchWidget = 2131362154;
    public static final int tabMode = 2131362155;
    public static final int tab_button_layout;
    public static final int tab_item_background = 2131362157;
    public static final int tab_link_tv = 2131362158;
    public static final int tab_title_tv = 2131362159;
    /**
     * tabs_background, tabs_button and tabs_layout take 2131362160 to 2131362162 from the static
     * block, leaving tabs_list as the constant 2131362163.
     */
    public static final int tabs_background;
    public static final int tabs_button;
    public static final int tabs_layout;
    public static final int tabs_list = 2131362163;
    public static final int tag_transition_group = 2131362164;
    public static final int tag_unhandled_key_event_manager = 2131362165;
    public static final int tag_unhandled_key_listeners = 2131362166;
    /**
     * The run from text to textinput_helper_text shows the full ASCII ordering: the bare prefix
     * first, then digits, uppercase, underscore and lowercase. That gives text 2131362167, text1
     * and text2, the textSpacer and textStart fields, text_input_password_toggle,
     * text_size_seekbar, and the textinput fields up to 2131362177.
     */
    public static final int text = 2131362167;
    public static final int text1 = 2131362168;
    public static final int text2 = 2131362169;
    public static final int textSpacerNoButtons = 2131362170;
    public static final int textSpacerNoTitle = 2131362171;
    public static final int textStart = 2131362172;
    public static final int text_input_password_toggle = 2131362173;
    public static final int text_size_seekbar = 2131362174;
    public static final int textinput_counter = 2131362175;
    public static final int textinput_error = 2131362176;
    public static final int textinput_helper_text = 2131362177;
    public static final int thing_proto = 2131362178;
    public static final int thumb_image = 2131362179;
    public static final int time = 2131362180;
    public static final int time_tv = 2131362181;
    public static final int title = 2131362182;
    public static final int titleDividerNoCustom = 2131362183;
    public static final int title_content_layout = 2131362184;
    public static final int title_template = 2131362185;
    public static final int toolbar = 2131362186;
    public static final int toolbar_background;
    public static final int top = 2131362188;
    public static final int topPanel = 2131362189;
    public static final int top_bar = 2131362190;
    public static final int top_icon = 2131362191;
    public static final int top_layout = 2131362192;
    public static final int touch_outside = 2131362193;
    public static final int transition_current_scene = 2131362194;
    public static final int transition_layout_save = 2131362195;
    public static final int transition_position = 2131362196;
    public static final int transition_scene_layoutid_cache = 2131362197;
    public static final int transition_transform = 2131362198;
    public static final int translation_circle = 2131362199;
    public static final int translation_layout = 2131362200;
    public static final int translation_mask = 2131362201;
    public static final int uniform = 2131362202;
    public static final int unlabeled = 2131362203;
    public static final int up = 2131362204;
    public static final int url = 2131362205;
    public static final int url_progress_bar;
    public static final int useLogo = 2131362207;
    public static final int view_offset_helper = 2131362208;
    /**
     * view_pager is the last blank final in declaration order. Its value, 2131362209, is set as
     * the final step of the static block.
     */
    public static final int view_pager;
    public static final int visible = 2131362210;
    public static final int wide = 2131362211;
    public static final int withText = 2131362212;
    public static final int withdraw_confirmation = 2131362213;
    public static final int wrap = 2131362214;
    public static final int wrap_content = 2131362215;
    public static final int yes_button = 2131362216;
    /**
     * you_are_almost_there is last in name order and holds the highest value, 2131362217, which is
     * 425 above ALT. The table therefore spans 426 consecutive ints, matching its 426 fields, all
     * positive and far below Integer.MAX_VALUE.
     */
    public static final int you_are_almost_there = 2131362217;

    // Assigned at class initialization, so these ids are not inlined as compile-time constants
    static {
        // Every field declared without an initializer is assigned here exactly once, in the same
        // relative order as the declarations. The block reads none of these fields, so no field is
        // observed before its assignment. A new blank final needs a matching line here or the
        // class will not compile.
        back_button = 2131361839;
        bookmark_button = 2131361849;
        bookmark_list_view = 2131361851;
        bookmarks_button = 2131361854;
        bookmarks_progress = 2131361855;
        btnInstallNow = 2131361863;
        button_back = 2131361866;
        button_next = 2131361867;
        button_quit = 2131361868;
        country_button = 2131361895;
        downloads_button = 2131361923;
        edit_text = 2131361926;
        empty_home_image = 2131361928;
        find_in_page_button = 2131361945;
        find_in_page_control = 2131361946;
        forward_button = 2131361949;
        frequently_visited_recyclerview = 2131361951;
        full_content = 2131361953;
        history_button = 2131361959;
        home_button = 2131361963;
        home_container = 2131361964;
        home_progress = 2131361965;
        icon_background = 2131361968;
        invite_friends_button = 2131361990;
        layout_home_empty = 2131361996;
        layout_navigation_bar = 2131361997;
        layout_ripplepulse = 2131361999;
        message_text = 2131362019;
        more_button = 2131362025;
        more_option_image = 2131362026;
        more_option_title = 2131362027;
        new_tab_button = 2131362033;
        night_button = 2131362034;
        no_bookmark_layout = 2131362035;
        no_tabs_ad = 2131362039;
        progress = 2131362062;
        proxy_button = 2131362068;
        rate_app_button = 2131362071;
        reload_button = 2131362085;
        search_query = 2131362112;
        search_view = 2131362114;
        search_view_container = 2131362116;
        settings_button = 2131362123;
        share_button = 2131362124;
        suggestion_result_list = 2131362152;
        tab_button_layout = 2131362156;
        tabs_background = 2131362160;
        tabs_button = 2131362161;
        tabs_layout = 2131362162;
        toolbar_background = 2131362187;
        url_progress_bar = 2131362206;
        // When this last assignment completes, class initialization finishes and each blank final
        // holds its gap value. view_pager sits between view_offset_helper (2131362208) and visible
        // (2131362210).
        view_pager = 2131362209;
    }
}

/*
 * Exposes Android string resource ids as public static final int fields of one class. Each field
 * is copied from the R.string field of the same name when the class is initialized, so callers can
 * read ids through this class rather than through R.string. The class holds no other state and has
 * no methods of its own.
 */
package app.consent;

/**
 * The class is final and declares no constructor, so Java gives it an implicit public one. Every
 * member is static, so an instance would carry nothing.
 */
public final class AgreementStrings {

    /**
     * These fields are assigned in the static block below rather than in their declarations, so
     * they are not compile-time constants. Each read goes through this class at run time and sees
     * the value R.string held when the class was initialized. For the same reason, none of them
     * can be used as a switch case label or as an annotation value.
     */
    public static final int abc_action_bar_home_description;

    public static final int abc_action_bar_up_description;

    public static final int abc_action_menu_overflow_description;

    public static final int abc_action_mode_done;

    public static final int abc_activity_chooser_view_see_all;

    public static final int abc_activitychooserview_choose_application;

    public static final int abc_capital_off;

    public static final int abc_capital_on;

    /**
     * Each font family field holds the id of a string resource, not a typeface, so it has to be
     * resolved as a string.
     */
    public static final int abc_font_family_body_1_material;

    public static final int abc_font_family_body_2_material;

    public static final int abc_font_family_button_material;

    public static final int abc_font_family_caption_material;

    public static final int abc_font_family_display_1_material;

    public static final int abc_font_family_display_2_material;

    public static final int abc_font_family_display_3_material;

    public static final int abc_font_family_display_4_material;

    public static final int abc_font_family_headline_material;

    public static final int abc_font_family_menu_material;

    public static final int abc_font_family_subhead_material;

    public static final int abc_font_family_title_material;

    /**
     * Like every field here, each shortcut label id is a blank final. Java's definite-assignment
     * rules force the static block to set each one exactly once, or the class does not compile.
     */
    public static final int abc_menu_alt_shortcut_label;

    public static final int abc_menu_ctrl_shortcut_label;

    public static final int abc_menu_delete_shortcut_label;

    public static final int abc_menu_enter_shortcut_label;

    public static final int abc_menu_function_shortcut_label;

    public static final int abc_menu_meta_shortcut_label;

    public static final int abc_menu_shift_shortcut_label;

    public static final int abc_menu_space_shortcut_label;

    public static final int abc_menu_sym_shortcut_label;

    public static final int abc_prepend_shortcut_label;

    /**
     * The search ids are plain int copies of the R.string values and carry no type information.
     * Passing one where another kind of resource id is expected is not caught at compile time.
     */
    public static final int abc_search_hint;

    public static final int abc_searchview_description_clear;

    public static final int abc_searchview_description_query;

    public static final int abc_searchview_description_search;

    public static final int abc_searchview_description_submit;

    public static final int abc_searchview_description_voice;

    public static final int abc_shareactionprovider_share_with;

    public static final int abc_shareactionprovider_share_with_application;

    public static final int abc_toolbar_collapse_description;

    /**
     * From here on, the names continue in the same alphabetical order as the abc_ entries above.
     * Declaration order has no effect on the values, because each field takes its value only from
     * the matching R.string field.
     */
    public static final int accept_continue;

    public static final int by_pressing_accept;

    public static final int common_google_play_services_unknown_issue;

    public static final int lets_get_started;

    public static final int no;

    public static final int please_note_that;

    public static final int privacy_policies;

    public static final int privacy_policy;

    /**
     * Consecutive names do not mean consecutive values. Each of s1 to s7 is copied separately, so
     * no code here relies on arithmetic between them.
     */
    public static final int s1;

    public static final int s2;

    public static final int s3;

    public static final int s4;

    public static final int s5;

    public static final int s6;

    public static final int s7;

    /**
     * This id is copied in the same way as all the others and gets no special handling in this
     * class.
     */
    public static final int search_menu_title;

    public static final int status_bar_notification_info_overflow;

    /**
     * The withdraw ids are grouped only by name order. Nothing in this class links them to yes, no
     * or one another.
     */
    public static final int withdraw_at_any_time;

    public static final int withdraw_confirmation;

    public static final int withdraw_consent;

    public static final int withdraw_content;

    public static final int yes;

    static {
        // This block runs once, on first use of the class, and copies each R.string value in
        // textual order. If a field is added above without a matching line here, the build fails,
        // because a blank static final must be assigned.
        abc_action_bar_home_description = R.string.abc_action_bar_home_description;
        abc_action_bar_up_description = R.string.abc_action_bar_up_description;
        abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
        abc_action_mode_done = R.string.abc_action_mode_done;
        abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
        abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
        abc_capital_off = R.string.abc_capital_off;
        abc_capital_on = R.string.abc_capital_on;
        abc_font_family_body_1_material = R.string.abc_font_family_body_1_material;
        abc_font_family_body_2_material = R.string.abc_font_family_body_2_material;
        abc_font_family_button_material = R.string.abc_font_family_button_material;
        abc_font_family_caption_material = R.string.abc_font_family_caption_material;
        abc_font_family_display_1_material = R.string.abc_font_family_display_1_material;
        abc_font_family_display_2_material = R.string.abc_font_family_display_2_material;
        abc_font_family_display_3_material = R.string.abc_font_family_display_3_material;
        abc_font_family_display_4_material = R.string.abc_font_family_display_4_material;
        abc_font_family_headline_material = R.string.abc_font_family_headline_material;
        abc_font_family_menu_material = R.string.abc_font_family_menu_material;
        abc_font_family_subhead_material = R.string.abc_font_family_subhead_material;
        abc_font_family_title_material = R.string.abc_font_family_title_material;
        abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;
        abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;
        abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;
        abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;
        abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;
        abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;
        abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;
        abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;
        abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;
        abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;
        abc_search_hint = R.string.abc_search_hint;
        abc_searchview_description_clear = R.string.abc_searchview_description_clear;
        abc_searchview_description_query = R.string.abc_searchview_description_query;
        abc_searchview_description_search = R.string.abc_searchview_description_search;
        abc_searchview_description_submit = R.string.abc_searchview_description_submit;
        abc_searchview_description_voice = R.string.abc_searchview_description_voice;
        abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
        abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
        abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
        accept_continue = R.string.accept_continue;
        by_pressing_accept = R.string.by_pressing_accept;
        common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
        lets_get_started = R.string.lets_get_started;
        no = R.string.no;
        please_note_that = R.string.please_note_that;
        privacy_policies = R.string.privacy_policies;
        privacy_policy = R.string.privacy_policy;
        s1 = R.string.s1;
        s2 = R.string.s2;
        s3 = R.string.s3;
        s4 = R.string.s4;
        s5 = R.string.s5;
        s6 = R.string.s6;
        s7 = R.string.s7;
        search_menu_title = R.string.search_menu_title;
        status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
        withdraw_at_any_time = R.string.withdraw_at_any_time;
        withdraw_confirmation = R.string.withdraw_confirmation;
        withdraw_consent = R.string.withdraw_consent;
        withdraw_content = R.string.withdraw_content;
        // After this last assignment, every field holds its R.string value, and being final, none
        // of them can change again.
        yes = R.string.yes;
    }
}

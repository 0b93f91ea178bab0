/*
 * Holds int identifiers that the rating dialog's builder passes to Context.getString to load its
 * default title, button labels, message, slide-up text, feedback subject and feedback address.
 * Most fields get their value in the declaration; seven receive it in the static block instead.
 */
package app.resources;

public final class StringIds {
    /**
     * Fields with constant initializers are compile-time constants, usable in switch case labels
     * and other constant expressions.
     */
    public static final int abc_action_bar_home_description = 2131755008;
    public static final int abc_action_bar_up_description = 2131755009;
    public static final int abc_action_menu_overflow_description = 2131755010;
    public static final int abc_action_mode_done = 2131755011;
    public static final int abc_activity_chooser_view_see_all = 2131755012;
    public static final int abc_activitychooserview_choose_application = 2131755013;
    public static final int abc_capital_off = 2131755014;
    public static final int abc_capital_on = 2131755015;
    public static final int abc_font_family_body_1_material = 2131755016;
    public static final int abc_font_family_body_2_material = 2131755017;
    public static final int abc_font_family_button_material = 2131755018;
    public static final int abc_font_family_caption_material = 2131755019;
    public static final int abc_font_family_display_1_material = 2131755020;
    public static final int abc_font_family_display_2_material = 2131755021;
    public static final int abc_font_family_display_3_material = 2131755022;
    public static final int abc_font_family_display_4_material = 2131755023;
    public static final int abc_font_family_headline_material = 2131755024;
    public static final int abc_font_family_menu_material = 2131755025;
    public static final int abc_font_family_subhead_material = 2131755026;
    public static final int abc_font_family_title_material = 2131755027;
    public static final int abc_menu_alt_shortcut_label = 2131755028;
    public static final int abc_menu_ctrl_shortcut_label = 2131755029;
    public static final int abc_menu_delete_shortcut_label = 2131755030;
    public static final int abc_menu_enter_shortcut_label = 2131755031;
    public static final int abc_menu_function_shortcut_label = 2131755032;
    public static final int abc_menu_meta_shortcut_label = 2131755033;
    public static final int abc_menu_shift_shortcut_label = 2131755034;
    public static final int abc_menu_space_shortcut_label = 2131755035;
    public static final int abc_menu_sym_shortcut_label = 2131755036;
    public static final int abc_prepend_shortcut_label = 2131755037;
    public static final int abc_search_hint = 2131755038;
    public static final int abc_searchview_description_clear = 2131755039;
    public static final int abc_searchview_description_query = 2131755040;
    public static final int abc_searchview_description_search = 2131755041;
    public static final int abc_searchview_description_submit = 2131755042;
    public static final int abc_searchview_description_voice = 2131755043;
    public static final int abc_shareactionprovider_share_with = 2131755044;
    public static final int abc_shareactionprovider_share_with_application = 2131755045;
    public static final int abc_toolbar_collapse_description = 2131755046;
    /**
     * These seven are blank finals assigned in the static block. They are therefore not constant
     * variables, cannot appear in switch case labels or constant expressions, and get their values
     * when StringIds is initialized.
     */
    public static final int dialog_message_2;
    public static final int feedback_mail;
    public static final int feedback_subject;
    public static final int love;
    public static final int negative_rating_button;
    public static final int playstore_slide_up_message;
    public static final int positive_rating_button;
    public static final int rating_dialog_cancel = 2131755275;
    public static final int rating_dialog_experience = 2131755276;
    public static final int rating_dialog_feedback_title = 2131755277;
    public static final int rating_dialog_submit = 2131755278;
    public static final int rating_dialog_suggestions = 2131755279;
    public static final int rating_title = 2131755280;
    public static final int search_menu_title = 2131755309;
    public static final int status_bar_notification_info_overflow = 2131755325;

    static {
        dialog_message_2 = 2131755135;
        feedback_mail = 2131755162;
        feedback_subject = 2131755163;
        love = 2131755210;
        negative_rating_button = 2131755240;
        playstore_slide_up_message = 2131755257;
        positive_rating_button = 2131755260;
    }
}

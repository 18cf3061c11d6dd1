/*
 * Maps string names to fixed int codes held as public static fields, which other code reads
 * directly through the class name. Names run in alphabetical order and their values rise strictly
 * from 2132017152 to 2132018305, so no two names share a code and an int matches at most one name.
 * Codes form consecutive runs within some prefixes, with gaps between groups and sometimes inside
 * them. The fields have no final modifier, so an assignment anywhere changes the value every later
 * reader sees.
 */
package de.renmeno.mobile.navigationcomponent;

/**
 * Declared abstract with no abstract members and no declared constructor, so "new
 * StringResourceIds()" does not compile and the class acts only as a holder of static fields. It
 * is not final, so a subclass can still be declared.
 */
public abstract class StringResourceIds {
    /**
     * The abc_ run covers 27 names with consecutive codes from 2132017152 to 2132017178. Each code
     * here equals 2132017152 plus the field's zero-based position in the run: for example,
     * abc_capital_off sits at position 6 and holds 2132017158.
     */
    public static int abc_action_bar_home_description = 2132017152;
    public static int abc_action_bar_up_description = 2132017153;
    public static int abc_action_menu_overflow_description = 2132017154;
    public static int abc_action_mode_done = 2132017155;
    public static int abc_activity_chooser_view_see_all = 2132017156;
    public static int abc_activitychooserview_choose_application = 2132017157;
    public static int abc_capital_off = 2132017158;
    public static int abc_capital_on = 2132017159;
    public static int abc_menu_alt_shortcut_label = 2132017160;
    public static int abc_menu_ctrl_shortcut_label = 2132017161;
    public static int abc_menu_delete_shortcut_label = 2132017162;
    public static int abc_menu_enter_shortcut_label = 2132017163;
    public static int abc_menu_function_shortcut_label = 2132017164;
    public static int abc_menu_meta_shortcut_label = 2132017165;
    public static int abc_menu_shift_shortcut_label = 2132017166;
    public static int abc_menu_space_shortcut_label = 2132017167;
    public static int abc_menu_sym_shortcut_label = 2132017168;
    public static int abc_prepend_shortcut_label = 2132017169;
    public static int abc_search_hint = 2132017170;
    public static int abc_searchview_description_clear = 2132017171;
    public static int abc_searchview_description_query = 2132017172;
    public static int abc_searchview_description_search = 2132017173;
    public static int abc_searchview_description_submit = 2132017174;
    public static int abc_searchview_description_voice = 2132017175;
    public static int abc_shareactionprovider_share_with = 2132017176;
    public static int abc_shareactionprovider_share_with_application = 2132017177;
    public static int abc_toolbar_collapse_description = 2132017178;
    /**
     * Codes stop being consecutive here. app_name is 44 above the last abc_ code (2132017222 −
     * 2132017178), and the next name is 2 higher again, so outside the runs a code cannot be
     * worked out from a name's position.
     */
    public static int app_name = 2132017222;
    public static int appbar_scrolling_view_behavior = 2132017224;
    public static int bottom_sheet_behavior = 2132017252;
    /**
     * The three character_counter_ names are consecutive, 2132017373 to 2132017375, and the name
     * after them jumps by 38 to 2132017413.
     */
    public static int character_counter_content_description = 2132017373;
    public static int character_counter_overflowed_content_description = 2132017374;
    public static int character_counter_pattern = 2132017375;
    public static int clear_text_end_icon_content_description = 2132017413;
    /**
     * The common_ run holds 18 names with consecutive codes from 2132017418 to 2132017435
     * (2132017435 − 2132017418 + 1 = 18). Inserting or removing a name inside it would break that
     * one-step pattern, because the literal values stay as written.
     */
    public static int common_google_play_services_enable_button = 2132017418;
    public static int common_google_play_services_enable_text = 2132017419;
    public static int common_google_play_services_enable_title = 2132017420;
    public static int common_google_play_services_install_button = 2132017421;
    public static int common_google_play_services_install_text = 2132017422;
    public static int common_google_play_services_install_title = 2132017423;
    public static int common_google_play_services_notification_channel_name = 2132017424;
    public static int common_google_play_services_notification_ticker = 2132017425;
    public static int common_google_play_services_unknown_issue = 2132017426;
    public static int common_google_play_services_unsupported_text = 2132017427;
    public static int common_google_play_services_update_button = 2132017428;
    public static int common_google_play_services_update_text = 2132017429;
    public static int common_google_play_services_update_title = 2132017430;
    public static int common_google_play_services_updating_text = 2132017431;
    public static int common_google_play_services_wear_update_text = 2132017432;
    public static int common_open_on_phone = 2132017433;
    public static int common_signin_button_text = 2132017434;
    public static int common_signin_button_text_long = 2132017435;
    /**
     * From error_icon_content_description to icon_content_description, single names sit at
     * scattered codes such as 2132017564 and 2132017716. Across them only the strict rise in value
     * still holds.
     */
    public static int error_icon_content_description = 2132017564;
    public static int exposed_dropdown_menu_content_description = 2132017590;
    public static int fab_transformation_scrim_behavior = 2132017591;
    public static int fab_transformation_sheet_behavior = 2132017592;
    public static int hide_bottom_view_on_scroll_behavior = 2132017698;
    public static int icon_content_description = 2132017716;
    /**
     * The mapbox_ run has 23 consecutive codes from 2132017812 to 2132017834. For example,
     * mapbox_style_dark is 12 places after the run's start and holds 2132017812 + 12 = 2132017824.
     */
    public static int mapbox_attributionErrorNoBrowser = 2132017812;
    public static int mapbox_attributionTelemetryMessage = 2132017813;
    public static int mapbox_attributionTelemetryNegative = 2132017814;
    public static int mapbox_attributionTelemetryNeutral = 2132017815;
    public static int mapbox_attributionTelemetryPositive = 2132017816;
    public static int mapbox_attributionTelemetryTitle = 2132017817;
    public static int mapbox_attributionsDialogTitle = 2132017818;
    public static int mapbox_attributionsIconContentDescription = 2132017819;
    public static int mapbox_compassContentDescription = 2132017820;
    public static int mapbox_mapActionDescription = 2132017821;
    public static int mapbox_myLocationViewContentDescription = 2132017822;
    public static int mapbox_offline_error_region_definition_invalid = 2132017823;
    public static int mapbox_style_dark = 2132017824;
    public static int mapbox_style_light = 2132017825;
    public static int mapbox_style_mapbox_streets = 2132017826;
    public static int mapbox_style_outdoors = 2132017827;
    public static int mapbox_style_satellite = 2132017828;
    public static int mapbox_style_satellite_streets = 2132017829;
    public static int mapbox_style_traffic_day = 2132017830;
    public static int mapbox_style_traffic_night = 2132017831;
    public static int mapbox_telemetryImproveMap = 2132017832;
    public static int mapbox_telemetryLink = 2132017833;
    public static int mapbox_telemetrySettings = 2132017834;
    /**
     * The mtrl_ names do not form one run, because codes skip values. The first two go from
     * 2132017895 to 2132017907, and later 2132017911 is followed by 2132017913, so neighbours here
     * can differ by 1, 2 or more.
     */
    public static int mtrl_badge_numberless_content_description = 2132017895;
    public static int mtrl_chip_close_icon_content_description = 2132017907;
    public static int mtrl_exceed_max_badge_number_suffix = 2132017909;
    public static int mtrl_picker_a11y_next_month = 2132017910;
    public static int mtrl_picker_a11y_prev_month = 2132017911;
    public static int mtrl_picker_announce_current_selection = 2132017913;
    public static int mtrl_picker_cancel = 2132017915;
    public static int mtrl_picker_confirm = 2132017916;
    public static int mtrl_picker_date_header_selected = 2132017917;
    public static int mtrl_picker_date_header_title = 2132017918;
    public static int mtrl_picker_date_header_unselected = 2132017919;
    public static int mtrl_picker_day_of_week_column_header = 2132017920;
    public static int mtrl_picker_invalid_format = 2132017922;
    public static int mtrl_picker_invalid_format_example = 2132017923;
    public static int mtrl_picker_invalid_format_use = 2132017924;
    public static int mtrl_picker_invalid_range = 2132017925;
    public static int mtrl_picker_navigate_to_year_description = 2132017927;
    public static int mtrl_picker_out_of_range = 2132017928;
    public static int mtrl_picker_range_header_only_end_selected = 2132017929;
    public static int mtrl_picker_range_header_only_start_selected = 2132017930;
    public static int mtrl_picker_range_header_selected = 2132017931;
    public static int mtrl_picker_range_header_title = 2132017932;
    public static int mtrl_picker_range_header_unselected = 2132017933;
    public static int mtrl_picker_save = 2132017934;
    public static int mtrl_picker_text_input_date_hint = 2132017936;
    public static int mtrl_picker_text_input_date_range_end_hint = 2132017937;
    public static int mtrl_picker_text_input_date_range_start_hint = 2132017938;
    public static int mtrl_picker_text_input_day_abbr = 2132017939;
    public static int mtrl_picker_text_input_month_abbr = 2132017940;
    public static int mtrl_picker_text_input_year_abbr = 2132017941;
    public static int mtrl_picker_toggle_to_calendar_input_mode = 2132017943;
    public static int mtrl_picker_toggle_to_day_selection = 2132017944;
    public static int mtrl_picker_toggle_to_text_input_mode = 2132017945;
    public static int mtrl_picker_toggle_to_year_selection = 2132017946;
    /**
     * The navigation_ names up to navigation_rerouting span 2132017961 to 2132017993 with 32
     * names, one fewer than the 33 values in that range. The missing value, 2132017982, falls
     * between navigation_light_map_style (2132017981) and navigation_meters (2132017983).
     */
    public static int navigation_channel_name = 2132017961;
    public static int navigation_close = 2132017962;
    public static int navigation_dark_theme_enabled = 2132017963;
    public static int navigation_dropoff_dialog_negative_text = 2132017964;
    public static int navigation_dropoff_dialog_positive_text = 2132017965;
    public static int navigation_dropoff_dialog_text = 2132017966;
    public static int navigation_end_navigation = 2132017967;
    public static int navigation_eta_format = 2132017968;
    public static int navigation_faster_route_found = 2132017969;
    public static int navigation_feedback_bad_route = 2132017970;
    public static int navigation_feedback_confusing_instruction = 2132017971;
    public static int navigation_feedback_general_issue = 2132017972;
    public static int navigation_feedback_missing_exit = 2132017973;
    public static int navigation_feedback_missing_road = 2132017974;
    public static int navigation_feedback_not_allowed = 2132017975;
    public static int navigation_feedback_report_traffic = 2132017976;
    public static int navigation_feedback_road_closure = 2132017977;
    public static int navigation_feet = 2132017978;
    public static int navigation_hr = 2132017979;
    public static int navigation_kilometers = 2132017980;
    public static int navigation_light_map_style = 2132017981;
    public static int navigation_meters = 2132017983;
    public static int navigation_miles = 2132017984;
    public static int navigation_min = 2132017985;
    public static int navigation_muted = 2132017986;
    public static int navigation_navigation_guidance_day = 2132017987;
    public static int navigation_navigation_guidance_night = 2132017988;
    public static int navigation_navigation_running = 2132017989;
    public static int navigation_navigation_view_instance_state = 2132017990;
    public static int navigation_notification_arrival_time_format = 2132017991;
    public static int navigation_re_center = 2132017992;
    public static int navigation_rerouting = 2132017993;
    /**
     * navigation_unmuted follows navigation_rerouting with a step of 3 (2132017996 − 2132017993),
     * not 1.
     */
    public static int navigation_unmuted = 2132017996;
    /**
     * password_toggle_content_description and the four path_password_ names form a consecutive run
     * of five, 2132018074 to 2132018078.
     */
    public static int password_toggle_content_description = 2132018074;
    public static int path_password_eye = 2132018075;
    public static int path_password_eye_mask_strike_through = 2132018076;
    public static int path_password_eye_mask_visible = 2132018077;
    public static int path_password_strike_through = 2132018078;
    /**
     * search_menu_title is 143 above path_password_strike_through (2132018221 − 2132018078), the
     * widest gap between neighbours anywhere in the list.
     */
    public static int search_menu_title = 2132018221;
    /**
     * This name holds the largest code, 2132018305, which leaves 2147483647 − 2132018305 =
     * 15465342 below the int maximum. Any added code has to stay within that margin, or the
     * literal will not compile as an int.
     */
    public static int status_bar_notification_info_overflow = 2132018305;
}

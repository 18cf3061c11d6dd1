/*
 * Maps each string name to a fixed int id through public static fields that callers read by name;
 * the class has no methods, so nothing looks up, checks or derives these values at run time. The
 * 250 fields are listed by name, and their values rise with that order in runs of consecutive
 * numbers separated by gaps. Because no field is final, none is a compile-time constant: readers
 * fetch the current value at run time, any code can reassign one, and none can serve as a switch
 * case label.
 */
package app.bridge;

// String resource ids
public abstract class StringIds {
    /**
     * The abc_ run covers 2132017152 through 2132017178, one value per line down to
     * abc_toolbar_collapse_description, so each id here is the previous one plus 1: 27 names for
     * 27 values.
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
     * After 2132017178 the values jump to 2132017220, leaving 41 numbers that no field in this
     * class holds, so an id in that span matches no name here.
     */
    public static int androidx_startup = 2132017220;
    /**
     * app_name sits at 2132017222, two above androidx_startup, and appbar_scrolling_view_behavior
     * two above that again, so these three are not consecutive.
     */
    public static int app_name = 2132017222;
    public static int appbar_scrolling_view_behavior = 2132017224;
    /**
     * From bottom_sheet_behavior to bottomsheet_drag_handle_content_description the six values run
     * 2132017252 to 2132017257 without a gap; the underscore in bottom_sheet sorts before the s of
     * bottomsheet, which is why that name leads.
     */
    public static int bottom_sheet_behavior = 2132017252;
    public static int bottomsheet_action_collapse = 2132017253;
    public static int bottomsheet_action_expand = 2132017254;
    public static int bottomsheet_action_expand_halfway = 2132017255;
    public static int bottomsheet_drag_handle_clicked = 2132017256;
    public static int bottomsheet_drag_handle_content_description = 2132017257;
    /**
     * The three character_counter entries take 2132017373 to 2132017375, after a jump of 116 from
     * 2132017257.
     */
    public static int character_counter_content_description = 2132017373;
    public static int character_counter_overflowed_content_description = 2132017374;
    public static int character_counter_pattern = 2132017375;
    /**
     * clear_text_end_icon_content_description, close_drawer and close_sheet take 2132017413 to
     * 2132017415 in a row.
     */
    public static int clear_text_end_icon_content_description = 2132017413;
    public static int close_drawer = 2132017414;
    public static int close_sheet = 2132017415;
    /**
     * A lone entry at 2132017426, with 10 unused values before it and 13 after it before the core_
     * names begin at 2132017440.
     */
    public static int common_google_play_services_unknown_issue = 2132017426;
    /**
     * The core_ names form one unbroken block of 49, from here to
     * core_version_information_list_item_core_commit_hash, valued 2132017440 through 2132017488,
     * so the last id is the first plus 48.
     */
    public static int core_additional_information_start_list_section_privacy = 2132017440;
    public static int core_additional_information_start_toolbar_title = 2132017441;
    public static int core_couchmark_button_text_confirm = 2132017442;
    public static int core_darkmode_switch_label_auto = 2132017443;
    public static int core_darkmode_switch_label_dark = 2132017444;
    public static int core_darkmode_switch_label_light = 2132017445;
    public static int core_dialog_button_precise_location = 2132017446;
    public static int core_dialog_title_precise_location = 2132017447;
    /**
     * The three step ids follow core_dialog_title_precise_location directly at 2132017448,
     * 2132017449 and 2132017450, so their list order matches their numeric order.
     */
    public static int core_dialog_title_precise_location_step_1 = 2132017448;
    public static int core_dialog_title_precise_location_step_2 = 2132017449;
    public static int core_dialog_title_precise_location_step_3 = 2132017450;
    public static int core_forced_update_information_button_text_download = 2132017451;
    public static int core_forced_update_information_label_message = 2132017452;
    public static int core_forced_update_information_title_label = 2132017453;
    public static int core_generic_label_clean_log = 2132017454;
    public static int core_generic_label_enable_capture = 2132017455;
    public static int core_generic_label_enable_log = 2132017456;
    public static int core_generic_label_filters_all = 2132017457;
    public static int core_generic_label_filters_done = 2132017458;
    public static int core_generic_label_phone_input = 2132017459;
    public static int core_generic_label_send_log = 2132017460;
    public static int core_generic_label_send_log_warning = 2132017461;
    public static int core_generic_label_spinner_no_selection = 2132017462;
    public static int core_generic_toolbar_title_debug_menu = 2132017463;
    public static int core_keyboard_accessory_view_button_text_done = 2132017464;
    public static int core_licence_selection_toolbar_title = 2132017465;
    public static int core_mail_composer_not_configured_button_text_ok = 2132017466;
    public static int core_mail_composer_not_configured_infobox_text = 2132017467;
    public static int core_mail_composer_not_configured_infobox_title = 2132017468;
    public static int core_mail_composer_toolbar_title = 2132017469;
    public static int core_multiline_text_characterlimit = 2132017470;
    public static int core_navigation_buttons_button_text_call = 2132017471;
    public static int core_navigation_buttons_button_text_route_start = 2132017472;
    public static int core_navigation_buttons_button_text_save_favorite = 2132017473;
    public static int core_navigation_buttons_button_text_start = 2132017474;
    public static int core_network_error_dialog_button_text_ok = 2132017475;
    public static int core_network_error_dialog_label = 2132017476;
    public static int core_network_error_dialog_title_label = 2132017477;
    public static int core_routing_error_dialog_button_text_ok = 2132017478;
    public static int core_routing_error_dialog_label = 2132017479;
    public static int core_routing_error_dialog_title_label = 2132017480;
    /**
     * The six core_terms_of_use_update ids run 2132017481 to 2132017486; the two _underlined
     * variants are ids of their own, distinct from the plain infobox text at 2132017482.
     */
    public static int core_terms_of_use_update_button_text_next = 2132017481;
    public static int core_terms_of_use_update_infobox_text = 2132017482;
    public static int core_terms_of_use_update_infobox_text_privacy_underlined = 2132017483;
    public static int core_terms_of_use_update_infobox_text_terms_of_service_underlined = 2132017484;
    public static int core_terms_of_use_update_title_label_refreshed_data = 2132017485;
    public static int core_terms_of_use_update_toolbar_title = 2132017486;
    public static int core_version_information_list_item_application_version = 2132017487;
    public static int core_version_information_list_item_core_commit_hash = 2132017488;
    /**
     * default_error_message and default_popup_window_title are consecutive at 2132017546 and
     * 2132017547, 58 above the end of the core_ block.
     */
    public static int default_error_message = 2132017546;
    public static int default_popup_window_title = 2132017547;
    /**
     * From here to exposed_dropdown_menu_content_description the ids are sparse, 2132017556,
     * 2132017561, 2132017564 and 2132017590, so neighbours in the list differ by 3 to 26.
     */
    public static int dropdown_menu = 2132017556;
    public static int error_a11y_label = 2132017561;
    public static int error_icon_content_description = 2132017564;
    /**
     * The exposed_dropdown entry and the two fab_transformation entries run 2132017590 to
     * 2132017592 without a gap.
     */
    public static int exposed_dropdown_menu_content_description = 2132017590;
    public static int fab_transformation_scrim_behavior = 2132017591;
    public static int fab_transformation_sheet_behavior = 2132017592;
    /**
     * The four forced_update names take 2132017628 to 2132017631 in a row and are distinct from
     * the core_forced_update_information ids at 2132017451 to 2132017453.
     */
    public static int forced_update_button_text = 2132017628;
    public static int forced_update_label = 2132017629;
    public static int forced_update_not_now_button_text = 2132017630;
    public static int forced_update_title_label = 2132017631;
    /**
     * height_test and hide_bottom_view_on_scroll_behavior are adjacent at 2132017697 and
     * 2132017698.
     */
    public static int height_test = 2132017697;
    public static int hide_bottom_view_on_scroll_behavior = 2132017698;
    /**
     * icon_content_description through item_view_role_description run 2132017716 to 2132017719
     * consecutively.
     */
    public static int icon_content_description = 2132017716;
    public static int in_progress = 2132017717;
    public static int indeterminate = 2132017718;
    public static int item_view_role_description = 2132017719;
    /**
     * The nine library_android_database_sqlcipher_ entries occupy 2132017726 to 2132017734; their
     * mixed-case suffixes sort by character code, so authorWebsite follows author and
     * libraryWebsite follows libraryVersion.
     */
    public static int library_android_database_sqlcipher_author = 2132017726;
    public static int library_android_database_sqlcipher_authorWebsite = 2132017727;
    public static int library_android_database_sqlcipher_isOpenSource = 2132017728;
    public static int library_android_database_sqlcipher_libraryDescription = 2132017729;
    public static int library_android_database_sqlcipher_libraryName = 2132017730;
    public static int library_android_database_sqlcipher_libraryVersion = 2132017731;
    public static int library_android_database_sqlcipher_libraryWebsite = 2132017732;
    public static int library_android_database_sqlcipher_licenseLink = 2132017733;
    public static int library_android_database_sqlcipher_repositoryLink = 2132017734;
    /**
     * The m3_sys_motion_easing_ entries take 11 consecutive values, 2132017797 to 2132017807.
     */
    public static int m3_sys_motion_easing_emphasized = 2132017797;
    public static int m3_sys_motion_easing_emphasized_accelerate = 2132017798;
    public static int m3_sys_motion_easing_emphasized_decelerate = 2132017799;
    public static int m3_sys_motion_easing_emphasized_path_data = 2132017800;
    public static int m3_sys_motion_easing_legacy = 2132017801;
    public static int m3_sys_motion_easing_legacy_accelerate = 2132017802;
    public static int m3_sys_motion_easing_legacy_decelerate = 2132017803;
    public static int m3_sys_motion_easing_linear = 2132017804;
    public static int m3_sys_motion_easing_standard = 2132017805;
    public static int m3_sys_motion_easing_standard_accelerate = 2132017806;
    public static int m3_sys_motion_easing_standard_decelerate = 2132017807;
    /**
     * From material_clock_display_divider to material_timepicker_text_input_mode_description the
     * 22 material_ names run 2132017835 to 2132017856 without a gap.
     */
    public static int material_clock_display_divider = 2132017835;
    public static int material_clock_toggle_content_description = 2132017836;
    public static int material_hour_24h_suffix = 2132017837;
    public static int material_hour_selection = 2132017838;
    public static int material_hour_suffix = 2132017839;
    public static int material_minute_selection = 2132017840;
    public static int material_minute_suffix = 2132017841;
    public static int material_motion_easing_accelerated = 2132017842;
    public static int material_motion_easing_decelerated = 2132017843;
    public static int material_motion_easing_emphasized = 2132017844;
    public static int material_motion_easing_linear = 2132017845;
    public static int material_motion_easing_standard = 2132017846;
    public static int material_slider_range_end = 2132017847;
    public static int material_slider_range_start = 2132017848;
    public static int material_slider_value = 2132017849;
    public static int material_timepicker_am = 2132017850;
    public static int material_timepicker_clock_mode_description = 2132017851;
    public static int material_timepicker_hour = 2132017852;
    public static int material_timepicker_minute = 2132017853;
    public static int material_timepicker_pm = 2132017854;
    public static int material_timepicker_select_time = 2132017855;
    public static int material_timepicker_text_input_mode_description = 2132017856;
    /**
     * All 62 mtrl_ names, down to mtrl_timepicker_confirm, form the largest unbroken block,
     * 2132017895 through 2132017956: 2132017956 minus 2132017895 is 61, plus one for the first
     * entry.
     */
    public static int mtrl_badge_numberless_content_description = 2132017895;
    public static int mtrl_checkbox_button_icon_path_checked = 2132017896;
    public static int mtrl_checkbox_button_icon_path_group_name = 2132017897;
    public static int mtrl_checkbox_button_icon_path_indeterminate = 2132017898;
    public static int mtrl_checkbox_button_icon_path_name = 2132017899;
    public static int mtrl_checkbox_button_path_checked = 2132017900;
    public static int mtrl_checkbox_button_path_group_name = 2132017901;
    public static int mtrl_checkbox_button_path_name = 2132017902;
    public static int mtrl_checkbox_button_path_unchecked = 2132017903;
    public static int mtrl_checkbox_state_description_checked = 2132017904;
    public static int mtrl_checkbox_state_description_indeterminate = 2132017905;
    public static int mtrl_checkbox_state_description_unchecked = 2132017906;
    public static int mtrl_chip_close_icon_content_description = 2132017907;
    public static int mtrl_exceed_max_badge_number_content_description = 2132017908;
    public static int mtrl_exceed_max_badge_number_suffix = 2132017909;
    /**
     * The mtrl_picker_ entries alone span 2132017910 to 2132017946, 37 values for 37 names.
     */
    public static int mtrl_picker_a11y_next_month = 2132017910;
    public static int mtrl_picker_a11y_prev_month = 2132017911;
    public static int mtrl_picker_announce_current_range_selection = 2132017912;
    public static int mtrl_picker_announce_current_selection = 2132017913;
    public static int mtrl_picker_announce_current_selection_none = 2132017914;
    public static int mtrl_picker_cancel = 2132017915;
    public static int mtrl_picker_confirm = 2132017916;
    public static int mtrl_picker_date_header_selected = 2132017917;
    public static int mtrl_picker_date_header_title = 2132017918;
    public static int mtrl_picker_date_header_unselected = 2132017919;
    public static int mtrl_picker_day_of_week_column_header = 2132017920;
    public static int mtrl_picker_end_date_description = 2132017921;
    public static int mtrl_picker_invalid_format = 2132017922;
    public static int mtrl_picker_invalid_format_example = 2132017923;
    public static int mtrl_picker_invalid_format_use = 2132017924;
    public static int mtrl_picker_invalid_range = 2132017925;
    public static int mtrl_picker_navigate_to_current_year_description = 2132017926;
    public static int mtrl_picker_navigate_to_year_description = 2132017927;
    public static int mtrl_picker_out_of_range = 2132017928;
    public static int mtrl_picker_range_header_only_end_selected = 2132017929;
    public static int mtrl_picker_range_header_only_start_selected = 2132017930;
    public static int mtrl_picker_range_header_selected = 2132017931;
    public static int mtrl_picker_range_header_title = 2132017932;
    public static int mtrl_picker_range_header_unselected = 2132017933;
    public static int mtrl_picker_save = 2132017934;
    public static int mtrl_picker_start_date_description = 2132017935;
    public static int mtrl_picker_text_input_date_hint = 2132017936;
    public static int mtrl_picker_text_input_date_range_end_hint = 2132017937;
    public static int mtrl_picker_text_input_date_range_start_hint = 2132017938;
    public static int mtrl_picker_text_input_day_abbr = 2132017939;
    public static int mtrl_picker_text_input_month_abbr = 2132017940;
    public static int mtrl_picker_text_input_year_abbr = 2132017941;
    public static int mtrl_picker_today_description = 2132017942;
    public static int mtrl_picker_toggle_to_calendar_input_mode = 2132017943;
    public static int mtrl_picker_toggle_to_day_selection = 2132017944;
    public static int mtrl_picker_toggle_to_text_input_mode = 2132017945;
    public static int mtrl_picker_toggle_to_year_selection = 2132017946;
    /**
     * The mtrl_switch_ entries continue the same block at 2132017947 to 2132017954, followed by
     * the two mtrl_timepicker ids.
     */
    public static int mtrl_switch_thumb_group_name = 2132017947;
    public static int mtrl_switch_thumb_path_checked = 2132017948;
    public static int mtrl_switch_thumb_path_morphing = 2132017949;
    public static int mtrl_switch_thumb_path_name = 2132017950;
    public static int mtrl_switch_thumb_path_pressed = 2132017951;
    public static int mtrl_switch_thumb_path_unchecked = 2132017952;
    public static int mtrl_switch_track_decoration_path = 2132017953;
    public static int mtrl_switch_track_path = 2132017954;
    public static int mtrl_timepicker_cancel = 2132017955;
    public static int mtrl_timepicker_confirm = 2132017956;
    /**
     * navigation_menu at 2132017982 stands alone, 26 above the end of the mtrl_ block.
     */
    public static int navigation_menu = 2132017982;
    /**
     * no_map_application_found and not_selected are consecutive at 2132017999 and 2132018000;
     * here, as throughout the list, a later line never holds a smaller value.
     */
    public static int no_map_application_found = 2132017999;
    public static int not_selected = 2132018000;
    /**
     * off and on are adjacent at 2132018006 and 2132018007; off comes first because f sorts before
     * n.
     */
    public static int off = 2132018006;
    public static int on = 2132018007;
    /**
     * The pannenhilfe_ entries and the password and path names after them form 16 consecutive
     * values, 2132018063 to 2132018078.
     */
    public static int pannenhilfe_active_request_button_text_feedback_dialog_no = 2132018063;
    public static int pannenhilfe_active_request_button_text_feedback_dialog_yes = 2132018064;
    public static int pannenhilfe_active_request_button_text_rating_dialog_no = 2132018065;
    public static int pannenhilfe_active_request_button_text_rating_dialog_yes = 2132018066;
    public static int pannenhilfe_active_request_label_feedback_dialog = 2132018067;
    public static int pannenhilfe_active_request_label_rating_dialog = 2132018068;
    /**
     * The _android variant has its own id, 2132018069, one above
     * pannenhilfe_active_request_label_rating_dialog, so the two names select different string
     * entries.
     */
    public static int pannenhilfe_active_request_label_rating_dialog_android = 2132018069;
    public static int pannenhilfe_active_request_title_label_feedback_dialog = 2132018070;
    public static int pannenhilfe_active_request_title_label_rating_dialog = 2132018071;
    public static int pannenhilfe_feedback_email_label_email_client_chooser_android = 2132018072;
    public static int pannenhilfe_feedback_email_label_email_error_android = 2132018073;
    public static int password_toggle_content_description = 2132018074;
    public static int path_password_eye = 2132018075;
    public static int path_password_eye_mask_strike_through = 2132018076;
    public static int path_password_eye_mask_visible = 2132018077;
    public static int path_password_strike_through = 2132018078;
    /**
     * range_end and range_start sit at 2132018111 and 2132018112, end before start because the
     * list is ordered by name, not by meaning.
     */
    public static int range_end = 2132018111;
    public static int range_start = 2132018112;
    /**
     * search_hint is 2132018219 and search_menu_title is 2132018221; 2132018220 belongs to no
     * field here, so these two are not consecutive.
     */
    public static int search_hint = 2132018219;
    public static int search_menu_title = 2132018221;
    /**
     * searchbar_scrolling_view_behavior through selected run 2132018239 to 2132018243;
     * select_area_code precedes selected because the underscore sorts before e.
     */
    public static int searchbar_scrolling_view_behavior = 2132018239;
    public static int searchview_clear_text_content_description = 2132018240;
    public static int searchview_navigation_content_description = 2132018241;
    public static int select_area_code = 2132018242;
    public static int selected = 2132018243;
    /**
     * The side_sheet_ pair sits at 2132018300 and 2132018301, then
     * status_bar_notification_info_overflow stands alone at 2132018305.
     */
    public static int side_sheet_accessibility_pane_title = 2132018300;
    public static int side_sheet_behavior = 2132018301;
    public static int status_bar_notification_info_overflow = 2132018305;
    /**
     * switch_role and tab are consecutive at 2132018312 and 2132018313.
     */
    public static int switch_role = 2132018312;
    public static int tab = 2132018313;
    /**
     * template_percent holds the largest value, 2132018318, which is 1166 above the smallest,
     * 2132017152. Every id stays below Integer.MAX_VALUE, 2147483647, by more than 15 million, so
     * each fits in an int as a positive number.
     */
    public static int template_percent = 2132018318;
}

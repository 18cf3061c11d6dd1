/*
 * Maps each layout name to a fixed int in one flat table of public static fields, with no methods.
 * Names run in ascending character order and values rise strictly with them, so no two of the 243
 * fields share a value, and all values lie between 2131558400 and 2131558803. The fields are not
 * final, so they are not compile-time constants. A reader fetches the current value at run time,
 * any code can reassign one, and none can serve as a switch case label.
 */
package app.resources;

/**
 * Abstract with no declared constructor, so the table cannot be instantiated directly; fields are
 * read through the class name, for example LayoutResources.abc_tooltip, which yields 2131558427.
 */
public abstract class LayoutResources {
    /**
     * The 28 abc_ fields run without a gap from 2131558400 to 2131558427, so inserting a name
     * inside this run while keeping values ascending leaves no free value between neighbours.
     */
    public static int abc_action_bar_title_item = 2131558400;
    public static int abc_action_bar_up_container = 2131558401;
    public static int abc_action_menu_item_layout = 2131558402;
    public static int abc_action_menu_layout = 2131558403;
    public static int abc_action_mode_bar = 2131558404;
    public static int abc_action_mode_close_item_material = 2131558405;
    public static int abc_activity_chooser_view = 2131558406;
    public static int abc_activity_chooser_view_list_item = 2131558407;
    public static int abc_alert_dialog_button_bar_material = 2131558408;
    public static int abc_alert_dialog_material = 2131558409;
    public static int abc_alert_dialog_title_material = 2131558410;
    public static int abc_cascading_menu_item_layout = 2131558411;
    public static int abc_dialog_title_material = 2131558412;
    public static int abc_expanded_menu_layout = 2131558413;
    public static int abc_list_menu_item_checkbox = 2131558414;
    public static int abc_list_menu_item_icon = 2131558415;
    public static int abc_list_menu_item_layout = 2131558416;
    public static int abc_list_menu_item_radio = 2131558417;
    public static int abc_popup_menu_header_item_layout = 2131558418;
    public static int abc_popup_menu_item_layout = 2131558419;
    public static int abc_screen_content_include = 2131558420;
    public static int abc_screen_simple = 2131558421;
    public static int abc_screen_simple_overlay_action_mode = 2131558422;
    public static int abc_screen_toolbar = 2131558423;
    public static int abc_search_dropdown_item_icons_2line = 2131558424;
    public static int abc_search_view = 2131558425;
    public static int abc_select_dialog_material = 2131558426;
    public static int abc_tooltip = 2131558427;
    /**
     * Continues the abc_ run at 2131558428; from the next field on, values start to skip, and
     * 2131558429 is held by no field here.
     */
    public static int activity_android_auto_blocking_ui = 2131558428;
    /**
     * Steps among the activity_ entries are uneven: 2131558430, 2131558432, 2131558438,
     * 2131558442, then 2131558458, a jump of 16, so adding one to a value need not land on any
     * field's value.
     */
    public static int activity_coachmark = 2131558430;
    public static int activity_config_msal = 2131558432;
    public static int activity_filter_picker = 2131558438;
    public static int activity_membership = 2131558442;
    public static int activity_static_content_webview = 2131558458;
    public static int activity_ui_components_test = 2131558462;
    /**
     * activity_web_view sorts before activity_webview because an underscore precedes a lowercase
     * letter, and its value 2131558464 is one below 2131558465.
     */
    public static int activity_web_view = 2131558464;
    public static int activity_webview = 2131558465;
    public static int activity_webview_wrapper = 2131558466;
    /**
     * adac_chip_button and adac_dialog_view take the consecutive values 2131558467 and 2131558468;
     * broker_helper after them jumps to 2131558472.
     */
    public static int adac_chip_button = 2131558467;
    public static int adac_dialog_view = 2131558468;
    public static int broker_helper = 2131558472;
    public static int browser_actions_context_menu_page = 2131558473;
    public static int browser_actions_context_menu_row = 2131558474;
    public static int common_activity_authentication = 2131558480;
    public static int configurable_edit_text = 2131558481;
    public static int configurable_edit_text_reverse_styles = 2131558482;
    public static int core_activity_licenses = 2131558483;
    public static int core_fragment_licenses_detail = 2131558484;
    public static int core_fragment_licenses_list = 2131558485;
    public static int country_info_activity = 2131558487;
    public static int country_info_fragment_details = 2131558488;
    public static int country_info_fragment_hub = 2131558489;
    public static int country_info_fragment_speed_limits = 2131558490;
    public static int custom_dialog = 2131558491;
    /**
     * The 15 design_ fields occupy 2131558492 through 2131558506 with no gap, 15 values for 15
     * names.
     */
    public static int design_bottom_navigation_item = 2131558492;
    public static int design_bottom_sheet_dialog = 2131558493;
    public static int design_layout_snackbar = 2131558494;
    public static int design_layout_snackbar_include = 2131558495;
    public static int design_layout_tab_icon = 2131558496;
    public static int design_layout_tab_text = 2131558497;
    public static int design_menu_item_action_area = 2131558498;
    public static int design_navigation_item = 2131558499;
    public static int design_navigation_item_header = 2131558500;
    public static int design_navigation_item_separator = 2131558501;
    public static int design_navigation_item_subheader = 2131558502;
    public static int design_navigation_menu = 2131558503;
    public static int design_navigation_menu_item = 2131558504;
    public static int design_text_input_end_icon = 2131558505;
    public static int design_text_input_start_icon = 2131558506;
    /**
     * dialog_accept_legal is 2131558507, directly after design_text_input_start_icon at
     * 2131558506, yet dialog_club_card skips to 2131558510, leaving 2131558508 and 2131558509 to
     * no field.
     */
    public static int dialog_accept_legal = 2131558507;
    public static int dialog_club_card = 2131558510;
    public static int dialog_custom = 2131558511;
    public static int dialog_loading = 2131558512;
    public static int dot_layout = 2131558513;
    public static int dual_screen_layout = 2131558514;
    /**
     * A wide gap sits here: dual_screen_layout holds 2131558514 and element_gas_price holds
     * 2131558546, so the 31 values 2131558515 to 2131558545 belong to no field.
     */
    public static int element_gas_price = 2131558546;
    /**
     * The widest gap in the table follows: the 38 values 2131558547 to 2131558584 are skipped
     * before element_total_charger_count at 2131558585.
     */
    public static int element_total_charger_count = 2131558585;
    public static int empty_list_placeholder = 2131558587;
    public static int expand_button = 2131558588;
    /**
     * The fragment_ fields spread over 2131558590 to 2131558613 with holes, the largest from
     * fragment_net_debug at 2131558605 to fragment_webview at 2131558613.
     */
    public static int fragment_b2c_mode = 2131558590;
    public static int fragment_country_info_fuel = 2131558594;
    public static int fragment_country_info_phone_numbers = 2131558595;
    public static int fragment_country_information_topic = 2131558596;
    public static int fragment_delete_account = 2131558597;
    public static int fragment_membership_data = 2131558602;
    public static int fragment_membership_logged_in = 2131558603;
    public static int fragment_membership_non_member = 2131558604;
    public static int fragment_net_debug = 2131558605;
    public static int fragment_webview = 2131558613;
    /**
     * http_auth_dialog, image_frame, the two ime_ entries and inc_generic_material_list_layout run
     * without a gap from 2131558619 to 2131558623.
     */
    public static int http_auth_dialog = 2131558619;
    public static int image_frame = 2131558620;
    public static int ime_base_split_test_activity = 2131558621;
    public static int ime_secondary_split_test_activity = 2131558622;
    public static int inc_generic_material_list_layout = 2131558623;
    public static int item_country_info = 2131558628;
    /**
     * Between item_country_info at 2131558628 and layout_navigation_toolbar at 2131558641, twelve
     * values are skipped.
     */
    public static int layout_navigation_toolbar = 2131558641;
    public static int layout_prefix_spinner_input = 2131558642;
    /**
     * li_1line_slim_checkbox sorts ahead of the other li_ names because a digit precedes any
     * letter; the 14 fields from here to li_navigation_buttons_bar fill 2131558643 to 2131558656
     * without a gap.
     */
    public static int li_1line_slim_checkbox = 2131558643;
    public static int li_country_info_header = 2131558644;
    public static int li_country_info_topic = 2131558645;
    public static int li_cutout_header = 2131558646;
    public static int li_divider = 2131558647;
    public static int li_generic_body_1 = 2131558648;
    public static int li_generic_body_1_wrapper = 2131558649;
    public static int li_generic_list_divider = 2131558650;
    public static int li_generic_material_layout = 2131558651;
    public static int li_generic_material_layout_wrapper = 2131558652;
    public static int li_generic_radio_button = 2131558653;
    public static int li_generic_switch_sub_material_layout = 2131558654;
    public static int li_membership_links = 2131558655;
    public static int li_navigation_buttons_bar = 2131558656;
    /**
     * li_vehicle_type skips 2131558657, so value order matches name order but values are not a
     * dense count.
     */
    public static int li_vehicle_type = 2131558658;
    public static int loadinglayout_loading = 2131558659;
    public static int log_b2c_activity = 2131558661;
    /**
     * The m3_ and mapbox_ fields together fill 2131558662 to 2131558670 in one unbroken run of
     * nine; m3_ sorts first because the digit precedes the letter a.
     */
    public static int m3_alert_dialog = 2131558662;
    public static int m3_alert_dialog_actions = 2131558663;
    public static int m3_alert_dialog_title = 2131558664;
    public static int m3_auto_complete_simple_item = 2131558665;
    public static int m3_side_sheet_dialog = 2131558666;
    public static int mapbox_attribution_list_item = 2131558667;
    public static int mapbox_infowindow_content = 2131558668;
    public static int mapbox_mapview_internal = 2131558669;
    public static int mapbox_view_image_marker = 2131558670;
    /**
     * The 14 material_ fields hold 2131558672 through 2131558685, and the mtrl_ run continues
     * straight on from 2131558686.
     */
    public static int material_chip_input_combo = 2131558672;
    public static int material_clock_display = 2131558673;
    public static int material_clock_display_divider = 2131558674;
    public static int material_clock_period_toggle = 2131558675;
    public static int material_clock_period_toggle_land = 2131558676;
    public static int material_clockface_textview = 2131558677;
    public static int material_clockface_view = 2131558678;
    public static int material_radial_view_group = 2131558679;
    public static int material_textinput_timepicker = 2131558680;
    public static int material_time_chip = 2131558681;
    public static int material_time_input = 2131558682;
    public static int material_timepicker = 2131558683;
    public static int material_timepicker_dialog = 2131558684;
    public static int material_timepicker_textinput_display = 2131558685;
    /**
     * The 32 mtrl_ fields span 2131558686 to 2131558717 with no gap, 32 values for 32 names.
     */
    public static int mtrl_alert_dialog = 2131558686;
    public static int mtrl_alert_dialog_actions = 2131558687;
    public static int mtrl_alert_dialog_title = 2131558688;
    public static int mtrl_alert_select_dialog_item = 2131558689;
    public static int mtrl_alert_select_dialog_multichoice = 2131558690;
    public static int mtrl_alert_select_dialog_singlechoice = 2131558691;
    public static int mtrl_auto_complete_simple_item = 2131558692;
    /**
     * Names sharing a prefix still follow character order: mtrl_calendar_day,
     * mtrl_calendar_day_of_week, then mtrl_calendar_days_of_week, since an underscore precedes s,
     * with values 2131558693, 2131558694 and 2131558695 in the same order.
     */
    public static int mtrl_calendar_day = 2131558693;
    public static int mtrl_calendar_day_of_week = 2131558694;
    public static int mtrl_calendar_days_of_week = 2131558695;
    public static int mtrl_calendar_horizontal = 2131558696;
    public static int mtrl_calendar_month = 2131558697;
    public static int mtrl_calendar_month_labeled = 2131558698;
    public static int mtrl_calendar_month_navigation = 2131558699;
    public static int mtrl_calendar_months = 2131558700;
    public static int mtrl_calendar_vertical = 2131558701;
    public static int mtrl_calendar_year = 2131558702;
    public static int mtrl_layout_snackbar = 2131558703;
    public static int mtrl_layout_snackbar_include = 2131558704;
    public static int mtrl_navigation_rail_item = 2131558705;
    public static int mtrl_picker_actions = 2131558706;
    public static int mtrl_picker_dialog = 2131558707;
    public static int mtrl_picker_fullscreen = 2131558708;
    public static int mtrl_picker_header_dialog = 2131558709;
    public static int mtrl_picker_header_fullscreen = 2131558710;
    public static int mtrl_picker_header_selection_text = 2131558711;
    public static int mtrl_picker_header_title_text = 2131558712;
    public static int mtrl_picker_header_toggle = 2131558713;
    public static int mtrl_picker_text_input_date = 2131558714;
    public static int mtrl_picker_text_input_date_range = 2131558715;
    public static int mtrl_search_bar = 2131558716;
    public static int mtrl_search_view = 2131558717;
    /**
     * From here through preference_widget_switch_compat, 51 fields hold the unbroken values
     * 2131558719 to 2131558769, the longest gap-free stretch in the table; 2131558718 just before
     * it is unused.
     */
    public static int navigation_activity_navigation = 2131558719;
    public static int navigation_alert_view_layout = 2131558720;
    public static int navigation_button_view = 2131558721;
    public static int navigation_collapsed_navigation_notification_layout = 2131558722;
    public static int navigation_expanded_navigation_notification_layout = 2131558723;
    public static int navigation_feedback_bottom_sheet_layout = 2131558724;
    public static int navigation_feedback_button_layout = 2131558725;
    public static int navigation_feedback_viewholder_layout = 2131558726;
    public static int navigation_fragment_container_layout = 2131558727;
    public static int navigation_instruction_content_layout = 2131558728;
    public static int navigation_instruction_layout = 2131558729;
    public static int navigation_instruction_layout_alt = 2131558730;
    public static int navigation_instruction_list_close_layout = 2131558731;
    public static int navigation_instruction_list_layout = 2131558732;
    public static int navigation_instruction_view_layout = 2131558733;
    public static int navigation_instruction_viewholder_layout = 2131558734;
    public static int navigation_navigation_view_layout = 2131558735;
    public static int navigation_overview_button_layout = 2131558736;
    public static int navigation_recenter_btn_layout = 2131558737;
    public static int navigation_sound_layout = 2131558738;
    public static int navigation_summary_bottomsheet_layout = 2131558739;
    public static int navigation_summary_content_layout = 2131558740;
    public static int navigation_summary_peek_content_layout = 2131558741;
    public static int navigation_summary_peek_layout = 2131558742;
    public static int navigation_then_instruction_layout = 2131558743;
    public static int navigation_turn_lane_layout = 2131558744;
    public static int navigation_turn_lane_listitem_layout = 2131558745;
    public static int navigation_wayname_view_layout = 2131558746;
    /**
     * nic_li_button_bar at 2131558747 sits between the 28 navigation_ fields and the 6
     * notification_ fields and keeps that run unbroken.
     */
    public static int nic_li_button_bar = 2131558747;
    public static int notification_action = 2131558748;
    public static int notification_action_tombstone = 2131558749;
    public static int notification_template_custom_big = 2131558750;
    public static int notification_template_icon_group = 2131558751;
    public static int notification_template_part_chronometer = 2131558752;
    public static int notification_template_part_time = 2131558753;
    /**
     * The bare name preference sorts before every preference_ name and holds the lowest of the 16
     * preference values, 2131558754; the last, preference_widget_switch_compat, is 2131558769.
     */
    public static int preference = 2131558754;
    public static int preference_category = 2131558755;
    public static int preference_category_material = 2131558756;
    public static int preference_dialog_edittext = 2131558757;
    public static int preference_dropdown = 2131558758;
    public static int preference_dropdown_material = 2131558759;
    public static int preference_information = 2131558760;
    public static int preference_information_material = 2131558761;
    public static int preference_list_fragment = 2131558762;
    public static int preference_material = 2131558763;
    public static int preference_recyclerview = 2131558764;
    public static int preference_widget_checkbox = 2131558765;
    public static int preference_widget_seekbar = 2131558766;
    public static int preference_widget_seekbar_material = 2131558767;
    public static int preference_widget_switch = 2131558768;
    public static int preference_widget_switch_compat = 2131558769;
    /**
     * search_edit_view at 2131558771 skips 2131558770, and the select_ entries then jump to
     * 2131558775, skipping three more values.
     */
    public static int search_edit_view = 2131558771;
    public static int select_dialog_item_material = 2131558775;
    public static int select_dialog_multichoice_material = 2131558776;
    public static int select_dialog_singlechoice_material = 2131558777;
    public static int spring_dot_layout = 2131558778;
    public static int support_simple_spinner_dropdown_item = 2131558779;
    /**
     * The 13 ui_ fields occupy 2131558781 to 2131558793 with no gap.
     */
    public static int ui_adac_button = 2131558781;
    public static int ui_adac_multiline_textfield = 2131558782;
    public static int ui_adac_split_textfield = 2131558783;
    public static int ui_adac_textfield = 2131558784;
    public static int ui_bottom_sheet_dialog = 2131558785;
    public static int ui_coachmark = 2131558786;
    public static int ui_collapsable_edit_field = 2131558787;
    public static int ui_editboxfield = 2131558788;
    public static int ui_empty_phone_spinner = 2131558789;
    public static int ui_empty_spinner = 2131558790;
    public static int ui_radio_text_item_dropdown = 2131558791;
    public static int ui_text_item_dropdown = 2131558792;
    public static int ui_text_item_spinner = 2131558793;
    /**
     * The view_ fields step by three: 2131558795, 2131558798, 2131558801.
     */
    public static int view_adac_snackbar = 2131558795;
    public static int view_darkmode_switch = 2131558798;
    public static int view_input_always_hinted = 2131558801;
    /**
     * worm_dot_layout holds the highest value, 2131558803; a name sorting after it would need a
     * larger value to keep the order.
     */
    public static int worm_dot_layout = 2131558803;
}

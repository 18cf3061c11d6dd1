/*
 * Holds a flat table of named int values, one public static field per drawable name, with no
 * methods and no instance state. The class is abstract, so it is not instantiated directly, and
 * callers read each field through the class name. All 390 fields get their values when DrawableIds
 * is first initialized, and since none is final, any code with access can reassign one after that.
 * Names are declared in ascending order and the values rise strictly with them, so no two fields
 * share a value.
 */
package app.res2;

// Define IDs for Drawables
public abstract class DrawableIds {

    /**
     * The smallest value in the table. The fields below climb from here to 2131231569, a span of
     * 810 numbers holding 390 fields, so 420 numbers inside the span belong to no field, and a
     * value cannot in general be turned into a declaration position by subtracting this one.
     */
    public static int abc_ab_share_pack_mtrl_alpha   = 2131230760;
    /**
     * Because none of these fields is final, none is a constant expression: they cannot be used as
     * case labels in a switch, and each read fetches the current value at run time instead of a
     * copy fixed when the caller was compiled.
     */
    public static int abc_action_bar_item_background_material   = 2131230761;
    public static int abc_btn_borderless_material   = 2131230762;
    public static int abc_btn_check_material   = 2131230763;
    public static int abc_btn_check_material_anim   = 2131230764;
    public static int abc_btn_check_to_on_mtrl_000   = 2131230765;
    public static int abc_btn_check_to_on_mtrl_015   = 2131230766;
    public static int abc_btn_colored_material   = 2131230767;
    public static int abc_btn_default_mtrl_shape   = 2131230768;
    public static int abc_btn_radio_material   = 2131230769;
    public static int abc_btn_radio_material_anim   = 2131230770;
    public static int abc_btn_radio_to_on_mtrl_000   = 2131230771;
    public static int abc_btn_radio_to_on_mtrl_015   = 2131230772;
    public static int abc_btn_switch_to_on_mtrl_00001   = 2131230773;
    public static int abc_btn_switch_to_on_mtrl_00012   = 2131230774;
    public static int abc_cab_background_internal_bg   = 2131230775;
    public static int abc_cab_background_top_material   = 2131230776;
    public static int abc_cab_background_top_mtrl_alpha   = 2131230777;
    public static int abc_control_background_material   = 2131230778;
    public static int abc_dialog_material_background   = 2131230779;
    public static int abc_edit_text_material   = 2131230780;
    public static int abc_ic_ab_back_material   = 2131230781;
    public static int abc_ic_arrow_drop_right_black_24dp   = 2131230782;
    public static int abc_ic_clear_material   = 2131230783;
    public static int abc_ic_commit_search_api_mtrl_alpha   = 2131230784;
    public static int abc_ic_go_search_api_material   = 2131230785;
    public static int abc_ic_menu_copy_mtrl_am_alpha   = 2131230786;
    public static int abc_ic_menu_cut_mtrl_alpha   = 2131230787;
    public static int abc_ic_menu_overflow_material   = 2131230788;
    public static int abc_ic_menu_paste_mtrl_am_alpha   = 2131230789;
    public static int abc_ic_menu_selectall_mtrl_alpha   = 2131230790;
    public static int abc_ic_menu_share_mtrl_alpha   = 2131230791;
    public static int abc_ic_search_api_material   = 2131230792;
    public static int abc_ic_voice_search_api_material   = 2131230793;
    public static int abc_item_background_holo_dark   = 2131230794;
    public static int abc_item_background_holo_light   = 2131230795;
    public static int abc_list_divider_material   = 2131230796;
    public static int abc_list_divider_mtrl_alpha   = 2131230797;
    public static int abc_list_focused_holo   = 2131230798;
    public static int abc_list_longpressed_holo   = 2131230799;
    public static int abc_list_pressed_holo_dark   = 2131230800;
    public static int abc_list_pressed_holo_light   = 2131230801;
    public static int abc_list_selector_background_transition_holo_dark   = 2131230802;
    public static int abc_list_selector_background_transition_holo_light   = 2131230803;
    public static int abc_list_selector_disabled_holo_dark   = 2131230804;
    public static int abc_list_selector_disabled_holo_light   = 2131230805;
    public static int abc_list_selector_holo_dark   = 2131230806;
    public static int abc_list_selector_holo_light   = 2131230807;
    /**
     * Values still rise by exactly one per field here: abc_ab_share_pack_mtrl_alpha is 2131230760,
     * and this field, 48 declarations later, is 2131230808.
     */
    public static int abc_menu_hardkey_panel_mtrl_mult   = 2131230808;
    public static int abc_popup_background_mtrl_mult   = 2131230809;
    public static int abc_ratingbar_indicator_material   = 2131230810;
    public static int abc_ratingbar_material   = 2131230811;
    public static int abc_ratingbar_small_material   = 2131230812;
    public static int abc_scrubber_control_off_mtrl_alpha   = 2131230813;
    public static int abc_scrubber_control_to_pressed_mtrl_000   = 2131230814;
    public static int abc_scrubber_control_to_pressed_mtrl_005   = 2131230815;
    public static int abc_scrubber_primary_mtrl_alpha   = 2131230816;
    public static int abc_scrubber_track_mtrl_alpha   = 2131230817;
    public static int abc_seekbar_thumb_material   = 2131230818;
    public static int abc_seekbar_tick_mark_material   = 2131230819;
    public static int abc_seekbar_track_material   = 2131230820;
    public static int abc_spinner_mtrl_am_alpha   = 2131230821;
    public static int abc_spinner_textfield_background_material   = 2131230822;
    public static int abc_star_black_48dp   = 2131230823;
    public static int abc_star_half_black_48dp   = 2131230824;
    public static int abc_switch_thumb_material   = 2131230825;
    public static int abc_switch_track_mtrl_alpha   = 2131230826;
    public static int abc_tab_indicator_material   = 2131230827;
    public static int abc_tab_indicator_mtrl_alpha   = 2131230828;
    public static int abc_text_cursor_material   = 2131230829;
    public static int abc_text_select_handle_left_mtrl   = 2131230830;
    public static int abc_text_select_handle_middle_mtrl   = 2131230831;
    public static int abc_text_select_handle_right_mtrl   = 2131230832;
    public static int abc_textfield_activated_mtrl_alpha   = 2131230833;
    public static int abc_textfield_adac   = 2131230834;
    public static int abc_textfield_default_mtrl_alpha   = 2131230835;
    public static int abc_textfield_search_activated_mtrl_alpha   = 2131230836;
    public static int abc_textfield_search_default_mtrl_alpha   = 2131230837;
    public static int abc_textfield_search_material   = 2131230838;
    public static int abc_textfield_thin   = 2131230839;
    /**
     * Last of the 81 fields named with the abc_ prefix; together they occupy 2131230760 through
     * 2131230840 without a gap.
     */
    public static int abc_vector_test   = 2131230840;
    /**
     * Continues straight on from the abc_ block at 2131230841, so the step of one runs across name
     * prefixes rather than restarting for each.
     */
    public static int adac_line_divider   = 2131230841;
    public static int adac_spinner   = 2131230842;
    public static int adac_text_field_background   = 2131230843;
    public static int anchored_search_background   = 2131230844;
    public static int avd_hide_password   = 2131230845;
    public static int avd_show_password   = 2131230846;
    public static int bg_membership_card_bottom   = 2131230847;
    public static int bg_membership_card_full   = 2131230848;
    public static int bg_membership_card_top_black   = 2131230849;
    public static int bg_membership_card_top_primary   = 2131230850;
    public static int bg_poi_cluster_2   = 2131230851;
    public static int bg_poi_cluster_3   = 2131230852;
    public static int bg_poi_single   = 2131230853;
    public static int bordered_button_active_background   = 2131230854;
    public static int bordered_button_background   = 2131230855;
    public static int bordered_button_selector   = 2131230856;
    public static int borderless_button_primary_light_selector   = 2131230857;
    public static int borderless_button_secondary_light_selector   = 2131230858;
    /**
     * Closes the opening unbroken run: the first 100 fields take every number from 2131230760 to
     * 2131230859. Up to here, a value minus 2131230760 equals the field's zero-based declaration
     * index; for example, 2131230859 minus 2131230760 gives 99 for this hundredth field.
     */
    public static int bottom_sheet_rounded_background_shape   = 2131230859;
    /**
     * First break in the sequence: the previous field holds 2131230859 and this one holds
     * 2131230861, so 2131230860 is assigned to no field in this class, and the index arithmetic
     * from the opening run stops holding here.
     */
    public static int btn_checkbox_checked_mtrl   = 2131230861;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation   = 2131230862;
    public static int btn_checkbox_unchecked_mtrl   = 2131230863;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation   = 2131230864;
    public static int btn_radio_off_mtrl   = 2131230865;
    public static int btn_radio_off_to_on_mtrl_animation   = 2131230866;
    public static int btn_radio_on_mtrl   = 2131230867;
    public static int btn_radio_on_to_off_mtrl_animation   = 2131230868;
    public static int button_chip_light_selector   = 2131230869;
    /**
     * Jumps from 2131230869 on the field above to 2131230875, leaving the five numbers 2131230870
     * through 2131230874 unassigned.
     */
    public static int button_primary_dark_selector   = 2131230875;
    public static int button_primary_dark_textcolor_selector   = 2131230876;
    public static int button_primary_light_selector   = 2131230877;
    public static int button_primary_light_textcolor_selector   = 2131230878;
    /**
     * The secondary selector fields step by two instead of one: 2131230879, 2131230881,
     * 2131230883, 2131230885 and 2131230887. As a result, 2131230880, 2131230882, 2131230884 and
     * 2131230886 fall between them without a field.
     */
    public static int button_secondary_dark_selector   = 2131230879;
    public static int button_secondary_dark_textcolor_selector   = 2131230881;
    public static int button_secondary_light_selector   = 2131230883;
    public static int button_secondary_light_textcolor_selector   = 2131230885;
    public static int button_secondary_transparent_selector   = 2131230887;
    /**
     * Returns to steps of one after the stride of two above: 2131230887 on the previous field,
     * 2131230888 here, then consecutive values through circle_button_primary_light_selector at
     * 2131230895.
     */
    public static int button_tertiary_selector   = 2131230888;
    public static int button_textcolor_white_selector   = 2131230889;
    public static int circle_background_black4_shape   = 2131230890;
    public static int circle_background_primary_24dp_shape   = 2131230891;
    public static int circle_background_primary_32dp_shape   = 2131230892;
    public static int circle_background_primary_40dp_shape   = 2131230893;
    public static int circle_background_primary_no_size_shape   = 2131230894;
    public static int circle_button_primary_light_selector   = 2131230895;
    /**
     * A gap of 22: the field above ends at 2131230895 and this one starts at 2131230918, so
     * nothing here uses 2131230896 through 2131230917.
     */
    public static int design_fab_background   = 2131230918;
    public static int design_ic_visibility   = 2131230919;
    public static int design_ic_visibility_off   = 2131230920;
    public static int design_password_eye   = 2131230921;
    public static int design_snackbar_background   = 2131230922;
    public static int dot_background   = 2131230923;
    /**
     * Another wide gap: dot_background holds 2131230923 and this field holds 2131230949, leaving
     * 25 numbers, 2131230924 through 2131230948, without a field.
     */
    public static int edittextfield_selector   = 2131230949;
    public static int edittexttield_activated   = 2131230950;
    public static int edittexttield_normal   = 2131230951;
    public static int filter_header_shadow   = 2131230952;
    public static int floating_search_background   = 2131230953;
    /**
     * Skips five values, 2131230954 through 2131230958, after floating_search_background at
     * 2131230953.
     */
    public static int gray_border_rounded_corner_white_shape   = 2131230959;
    /**
     * Opens the largest group by prefix: the 146 fields whose names begin with ic_ run from
     * 2131230963 here to 2131231297 at ic_web_black_secondary. That span covers 335 numbers, so
     * 189 of them belong to no field; three more, 2131230960 to 2131230962, sit just before this
     * field.
     */
    public static int ic_account_black_secondary   = 2131230963;
    public static int ic_account_circle_black_secondary   = 2131230964;
    public static int ic_account_delete   = 2131230965;
    public static int ic_adac_clubkarte   = 2131230968;
    public static int ic_alarm_light_black_secondary   = 2131230973;
    public static int ic_alert_circle_red   = 2131230975;
    public static int ic_analytics   = 2131230976;
    public static int ic_area   = 2131230977;
    public static int ic_arrow_back_black_24   = 2131230979;
    public static int ic_arrow_drop_down_white_primary   = 2131230982;
    public static int ic_arrow_left_black_primary   = 2131230983;
    public static int ic_arrow_right_black_primary   = 2131230984;
    public static int ic_arrow_right_black_secondary_16dp   = 2131230985;
    /**
     * The widest gap inside the ic_ group: 2131230985 on the field above, then 2131231002 here, so
     * the 16 numbers 2131230986 through 2131231001 are unassigned.
     */
    public static int ic_bug_report_black_secondary   = 2131231002;
    public static int ic_burger_menu_black_secondary   = 2131231004;
    public static int ic_bus_stop   = 2131231006;
    /**
     * Skips nine values, 2131231007 through 2131231015, after ic_bus_stop at 2131231006.
     */
    public static int ic_car_black_primary   = 2131231016;
    public static int ic_car_black_secondary   = 2131231017;
    public static int ic_car_primary   = 2131231019;
    public static int ic_cellphone_settings_variant_black_primary   = 2131231023;
    public static int ic_cellphone_settings_variant_black_secondary   = 2131231024;
    public static int ic_check_24dp_green   = 2131231029;
    public static int ic_check_black_10   = 2131231030;
    public static int ic_check_rounded_semitransparent   = 2131231032;
    public static int ic_checkbox_blank_outline   = 2131231034;
    public static int ic_checkbox_marked   = 2131231037;
    /**
     * Starts the longest unbroken run inside the ic_ group: eleven fields in a row hold 2131231039
     * through 2131231049, ending at ic_clear_black_24. The field above holds 2131231037, so
     * 2131231038 is skipped just before this one.
     */
    public static int ic_checkmark   = 2131231039;
    public static int ic_chevron_down_black_primary   = 2131231040;
    public static int ic_chevron_down_black_secondary   = 2131231041;
    public static int ic_chevron_down_black_tertiary   = 2131231042;
    public static int ic_chevron_left_black_secondary   = 2131231043;
    public static int ic_chevron_right_black_primary   = 2131231044;
    public static int ic_chevron_right_black_secondary   = 2131231045;
    public static int ic_chevron_right_black_tertiary   = 2131231046;
    public static int ic_chevron_up_black_primary   = 2131231047;
    public static int ic_chevron_up_black_secondary   = 2131231048;
    public static int ic_clear_black_24   = 2131231049;
    /**
     * After ic_clear_black_24 at 2131231049 the run breaks once, skipping 2131231050, and resumes
     * with seven consecutive values up to 2131231057.
     */
    public static int ic_clock_black_24dp   = 2131231051;
    public static int ic_clock_black_secondary   = 2131231052;
    public static int ic_close_24dp_red   = 2131231053;
    public static int ic_close_black_primary   = 2131231054;
    public static int ic_close_black_secondary   = 2131231055;
    public static int ic_close_circle_black_secondary   = 2131231056;
    public static int ic_close_circle_red   = 2131231057;
    public static int ic_credit_card_black_secondary   = 2131231062;
    public static int ic_credit_card_solid   = 2131231063;
    public static int ic_cross_hair_gps_black_primary   = 2131231064;
    public static int ic_cross_hair_gps_black_secondary   = 2131231065;
    /**
     * Skips six values, 2131231066 through 2131231071, after ic_cross_hair_gps_black_secondary at
     * 2131231065.
     */
    public static int ic_data_protection   = 2131231072;
    public static int ic_delete_primary   = 2131231074;
    public static int ic_directions_black_primary   = 2131231077;
    public static int ic_directions_black_secondary   = 2131231078;
    public static int ic_directions_primary   = 2131231079;
    public static int ic_dots_vertical_black_tertiary   = 2131231084;
    public static int ic_drag_handle   = 2131231085;
    public static int ic_dummy_black_secondary   = 2131231087;
    public static int ic_earth_black_secondary   = 2131231088;
    public static int ic_email_black_primary   = 2131231091;
    public static int ic_email_black_secondary   = 2131231092;
    public static int ic_email_sent   = 2131231093;
    /**
     * Skips six values, 2131231094 through 2131231099, after ic_email_sent at 2131231093.
     */
    public static int ic_eye_off_black_secondary   = 2131231100;
    public static int ic_fax_black_secondary   = 2131231101;
    public static int ic_file_check_black_primary   = 2131231103;
    public static int ic_file_check_black_secondary   = 2131231104;
    public static int ic_file_check_primary   = 2131231105;
    public static int ic_file_document   = 2131231106;
    public static int ic_file_document_black_secondary   = 2131231107;
    public static int ic_file_download_black_primary   = 2131231108;
    public static int ic_file_pdf_black_secondary   = 2131231109;
    public static int ic_filter_black_secondary   = 2131231110;
    public static int ic_flag_black_secondary   = 2131231114;
    public static int ic_gas_station_black_10   = 2131231118;
    public static int ic_gas_station_black_primary   = 2131231119;
    public static int ic_gas_station_black_secondary   = 2131231120;
    public static int ic_home_black_secondary   = 2131231126;
    public static int ic_info_primary   = 2131231130;
    public static int ic_information_filled_black_secondary   = 2131231133;
    public static int ic_key_black_secondary   = 2131231136;
    public static int ic_keyboard_black_24dp   = 2131231137;
    /**
     * Begins a run of nine consecutive values, 2131231142 through ic_logo at 2131231150, after
     * skipping the four numbers 2131231138 through 2131231141 that follow ic_keyboard_black_24dp.
     */
    public static int ic_licence   = 2131231142;
    public static int ic_license_black_primary   = 2131231143;
    public static int ic_license_black_secondary   = 2131231144;
    public static int ic_lock_black_primary   = 2131231145;
    public static int ic_lock_black_secondary   = 2131231146;
    public static int ic_lock_black_tertiary   = 2131231147;
    public static int ic_login_primary   = 2131231148;
    public static int ic_login_secondary   = 2131231149;
    public static int ic_logo   = 2131231150;
    public static int ic_m3_chip_check   = 2131231154;
    public static int ic_m3_chip_checked_circle   = 2131231155;
    public static int ic_m3_chip_close   = 2131231156;
    public static int ic_magnify_black_secondary   = 2131231159;
    public static int ic_map   = 2131231162;
    public static int ic_map_black_secondary   = 2131231163;
    public static int ic_map_marker_black_primary   = 2131231165;
    public static int ic_map_marker_black_secondary   = 2131231166;
    public static int ic_map_marker_primary   = 2131231168;
    public static int ic_medical_bag_black_primary   = 2131231173;
    public static int ic_medical_bag_black_secondary   = 2131231174;
    public static int ic_membership_black_primary   = 2131231176;
    public static int ic_membership_black_secondary   = 2131231177;
    public static int ic_menu_down_black_primary   = 2131231178;
    public static int ic_message_alert_black_secondary   = 2131231179;
    public static int ic_message_text_black_secondary   = 2131231180;
    public static int ic_missing_icon   = 2131231183;
    public static int ic_mtrl_checked_circle   = 2131231187;
    public static int ic_mtrl_chip_checked_black   = 2131231188;
    public static int ic_mtrl_chip_checked_circle   = 2131231189;
    public static int ic_mtrl_chip_close_circle   = 2131231190;
    /**
     * Skips five values, 2131231191 through 2131231195, after ic_mtrl_chip_close_circle at
     * 2131231190.
     */
    public static int ic_north   = 2131231196;
    /**
     * Skips eight values, 2131231197 through 2131231204, after ic_north at 2131231196.
     */
    public static int ic_pencil_black_primary   = 2131231205;
    public static int ic_pencil_black_secondary   = 2131231206;
    public static int ic_pencil_black_tertiary   = 2131231207;
    public static int ic_phone_black_primary   = 2131231208;
    public static int ic_phone_black_secondary   = 2131231209;
    public static int ic_phone_black_tertiary   = 2131231210;
    public static int ic_playlist_check_black_primary   = 2131231212;
    public static int ic_playlist_check_black_secondary   = 2131231213;
    public static int ic_plus_black_primary   = 2131231220;
    public static int ic_plus_black_secondary   = 2131231221;
    public static int ic_plus_black_tertiary   = 2131231222;
    public static int ic_poi   = 2131231224;
    /**
     * Skips nine values, 2131231225 through 2131231233, after ic_poi at 2131231224.
     */
    public static int ic_progress_circle_white   = 2131231234;
    public static int ic_progress_circle_yellow   = 2131231235;
    public static int ic_progress_circle_yellow_night   = 2131231236;
    /**
     * Second widest gap inside the ic_ group: ic_progress_circle_yellow_night holds 2131231236 and
     * this field holds 2131231252, leaving 15 numbers, 2131231237 through 2131231251, unassigned.
     * The next field then skips two more, 2131231253 and 2131231254.
     */
    public static int ic_route_end   = 2131231252;
    public static int ic_route_start   = 2131231255;
    public static int ic_sale_black_10   = 2131231258;
    public static int ic_sale_black_primary   = 2131231259;
    public static int ic_sale_black_secondary   = 2131231260;
    public static int ic_search_black_24   = 2131231261;
    public static int ic_send   = 2131231264;
    public static int ic_sending_white   = 2131231265;
    public static int ic_sending_yellow   = 2131231266;
    public static int ic_sending_yellow_night   = 2131231267;
    public static int ic_settings_black_primary   = 2131231268;
    public static int ic_settings_black_secondary   = 2131231269;
    public static int ic_share_black_primary   = 2131231272;
    public static int ic_silverware_black_10   = 2131231274;
    public static int ic_silverware_black_primary   = 2131231275;
    /**
     * Skips seven values, 2131231276 through 2131231282, after ic_silverware_black_primary at
     * 2131231275.
     */
    public static int ic_text_black_secondary   = 2131231283;
    public static int ic_traffic_black_primary   = 2131231286;
    public static int ic_traffic_black_secondary   = 2131231287;
    public static int ic_traffic_light_black_secondary   = 2131231289;
    public static int ic_tune_black_primary   = 2131231293;
    public static int ic_web_black_secondary   = 2131231297;
    /**
     * First field after the ic_ group; it resumes at 2131231302, skipping the four numbers after
     * ic_web_black_secondary at 2131231297.
     */
    public static int img_adac_logo_black   = 2131231302;
    public static int img_adac_logo_gold   = 2131231303;
    public static int img_fia_logo_black   = 2131231304;
    public static int img_fia_logo_white   = 2131231305;
    public static int list_item_left_icon_wrapper_shape   = 2131231308;
    public static int m3_avd_hide_password   = 2131231310;
    public static int m3_avd_show_password   = 2131231311;
    /**
     * Skips 2131231312 after m3_avd_show_password at 2131231311; this field and the eight after it
     * then run consecutively from 2131231313 through map_dialog_background at 2131231321.
     */
    public static int m3_password_eye   = 2131231313;
    public static int m3_popupmenu_background_overlay   = 2131231314;
    public static int m3_radiobutton_ripple   = 2131231315;
    public static int m3_selection_control_ripple   = 2131231316;
    public static int m3_tabs_background   = 2131231317;
    public static int m3_tabs_line_indicator   = 2131231318;
    public static int m3_tabs_rounded_line_indicator   = 2131231319;
    public static int m3_tabs_transparent_background   = 2131231320;
    public static int map_dialog_background   = 2131231321;
    /**
     * A gap of 22, 2131231322 through 2131231343, comes before this field. From here, 48 fields in
     * a row take every number from 2131231344 to mtrl_tabs_default_indicator at 2131231391, the
     * longest unbroken run after the opening hundred.
     */
    public static int material_cursor_drawable   = 2131231344;
    public static int material_ic_calendar_black_24dp   = 2131231345;
    public static int material_ic_clear_black_24dp   = 2131231346;
    public static int material_ic_edit_black_24dp   = 2131231347;
    public static int material_ic_keyboard_arrow_left_black_24dp   = 2131231348;
    public static int material_ic_keyboard_arrow_next_black_24dp   = 2131231349;
    public static int material_ic_keyboard_arrow_previous_black_24dp   = 2131231350;
    public static int material_ic_keyboard_arrow_right_black_24dp   = 2131231351;
    public static int material_ic_menu_arrow_down_black_24dp   = 2131231352;
    public static int material_ic_menu_arrow_up_black_24dp   = 2131231353;
    public static int membership_bottomsheet_bg   = 2131231354;
    /**
     * The 37 fields named with the mtrl_ prefix start here at 2131231355 and end at 2131231391
     * with no gap, inside the 48-field run that began at material_cursor_drawable.
     */
    public static int mtrl_bottomsheet_drag_handle   = 2131231355;
    public static int mtrl_checkbox_button   = 2131231356;
    public static int mtrl_checkbox_button_checked_unchecked   = 2131231357;
    public static int mtrl_checkbox_button_icon   = 2131231358;
    public static int mtrl_checkbox_button_icon_checked_indeterminate   = 2131231359;
    public static int mtrl_checkbox_button_icon_checked_unchecked   = 2131231360;
    public static int mtrl_checkbox_button_icon_indeterminate_checked   = 2131231361;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked   = 2131231362;
    public static int mtrl_checkbox_button_icon_unchecked_checked   = 2131231363;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate   = 2131231364;
    public static int mtrl_checkbox_button_unchecked_checked   = 2131231365;
    public static int mtrl_dialog_background   = 2131231366;
    public static int mtrl_dropdown_arrow   = 2131231367;
    public static int mtrl_ic_arrow_drop_down   = 2131231368;
    public static int mtrl_ic_arrow_drop_up   = 2131231369;
    public static int mtrl_ic_cancel   = 2131231370;
    public static int mtrl_ic_check_mark   = 2131231371;
    public static int mtrl_ic_checkbox_checked   = 2131231372;
    public static int mtrl_ic_checkbox_unchecked   = 2131231373;
    public static int mtrl_ic_error   = 2131231374;
    public static int mtrl_ic_indeterminate   = 2131231375;
    public static int mtrl_navigation_bar_item_background   = 2131231376;
    public static int mtrl_popupmenu_background   = 2131231377;
    public static int mtrl_popupmenu_background_overlay   = 2131231378;
    public static int mtrl_switch_thumb   = 2131231379;
    public static int mtrl_switch_thumb_checked   = 2131231380;
    public static int mtrl_switch_thumb_checked_pressed   = 2131231381;
    public static int mtrl_switch_thumb_checked_unchecked   = 2131231382;
    public static int mtrl_switch_thumb_pressed   = 2131231383;
    public static int mtrl_switch_thumb_pressed_checked   = 2131231384;
    public static int mtrl_switch_thumb_pressed_unchecked   = 2131231385;
    public static int mtrl_switch_thumb_unchecked   = 2131231386;
    public static int mtrl_switch_thumb_unchecked_checked   = 2131231387;
    public static int mtrl_switch_thumb_unchecked_pressed   = 2131231388;
    public static int mtrl_switch_track   = 2131231389;
    public static int mtrl_switch_track_decoration   = 2131231390;
    public static int mtrl_tabs_default_indicator   = 2131231391;
    /**
     * Skips 2131231392 after mtrl_tabs_default_indicator at 2131231391.
     */
    public static int navigation_empty_icon   = 2131231393;
    /**
     * The widest gap in the whole table: navigation_empty_icon holds 2131231393 and this field
     * holds 2131231468, leaving 74 numbers, 2131231394 through 2131231467, without a field.
     */
    public static int notification_action_background   = 2131231468;
    public static int notification_bg   = 2131231469;
    public static int notification_bg_low   = 2131231470;
    public static int notification_bg_low_normal   = 2131231471;
    public static int notification_bg_low_pressed   = 2131231472;
    public static int notification_bg_normal   = 2131231473;
    public static int notification_bg_normal_pressed   = 2131231474;
    public static int notification_icon_background   = 2131231475;
    /**
     * The notification_ fields above run from 2131231468 to 2131231475 without a break, then
     * 2131231476 is skipped before this field.
     */
    public static int notification_template_icon_bg   = 2131231477;
    public static int notification_template_icon_low_bg   = 2131231478;
    public static int notification_tile_bg   = 2131231479;
    public static int notify_panel_notification_icon_bg   = 2131231480;
    /**
     * Second widest gap in the table: notify_panel_notification_icon_bg holds 2131231480 and this
     * field holds 2131231532, leaving 51 numbers, 2131231481 through 2131231531, unassigned.
     */
    public static int radio_button_tint   = 2131231532;
    public static int round_corner_white_medium   = 2131231534;
    public static int rounded_corner_primary_shape   = 2131231535;
    public static int rounded_corner_white_shape   = 2131231536;
    public static int rounded_corner_yellow_shape   = 2131231537;
    /**
     * Skips 2131231538 and 2131231539 after rounded_corner_yellow_shape at 2131231537.
     */
    public static int search_edit_view_background   = 2131231540;
    public static int search_edit_view_left_line   = 2131231541;
    public static int selector_checkmark_light   = 2131231542;
    /**
     * Skips 2131231543 and 2131231544 after selector_checkmark_light at 2131231542.
     */
    public static int selector_phone_layout_bottom_bar   = 2131231545;
    public static int shadow   = 2131231546;
    public static int shape_adac_text_field_deselected   = 2131231547;
    public static int shape_adac_text_field_disabled   = 2131231548;
    public static int shape_adac_text_field_error   = 2131231549;
    public static int shape_adac_text_field_selected   = 2131231550;
    public static int shape_input_field_background   = 2131231551;
    /**
     * Skips 2131231552 after shape_input_field_background at 2131231551.
     */
    public static int shape_phone_layout_bar_off   = 2131231553;
    public static int shape_phone_layout_bar_on   = 2131231554;
    /**
     * Skips 2131231555 and 2131231556 after shape_phone_layout_bar_on at 2131231554; this field
     * and the nine after it then run consecutively up to 2131231566.
     */
    public static int show_your_card   = 2131231557;
    public static int spring_dot_background   = 2131231558;
    public static int spring_dot_stroke_background   = 2131231559;
    public static int test_level_drawable   = 2131231560;
    public static int thumb_background   = 2131231561;
    public static int thumb_icon   = 2131231562;
    public static int thumb_layerlist   = 2131231563;
    public static int tooltip_frame_dark   = 2131231564;
    public static int tooltip_frame_light   = 2131231565;
    public static int track_backgrounds   = 2131231566;
    /**
     * Skips 2131231567 after track_backgrounds at 2131231566.
     */
    public static int worm_dot_background   = 2131231568;
    /**
     * The largest value in the table and the last declaration. It stays 16252078 below
     * Integer.MAX_VALUE, 2147483647, so every field fits in int without overflow. A field declared
     * after it keeps the ascending order only if its value exceeds 2131231569.
     */
    public static int worm_dot_stroke_background   = 2131231569;
}

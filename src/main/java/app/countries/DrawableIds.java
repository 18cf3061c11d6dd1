/*
 * Maps each drawable name to an int id, with one public static field per name. The fields sit in
 * an abstract class, so callers read them as DrawableIds.name without creating a DrawableIds
 * directly. The class has no methods and no state beyond the fields. Going down the list the
 * values strictly increase, so no two names share an id. Because the fields are not final they are
 * ordinary mutable statics, not compile-time constants: a reassignment anywhere changes what every
 * later reader sees, and none of them can serve as a switch case label or in any other constant
 * expression.
 */
package app.countries;

/**
 * Drawable resource ids.
 */
public abstract class DrawableIds {
  /**
   * Smallest id in the table, and the start of an unbroken run: the next field is exactly one
   * higher at 0x7f080029, and each step down to 0x7f080066 adds one.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f080028;
  public static int abc_action_bar_item_background_material = 0x7f080029;
  public static int abc_btn_borderless_material = 0x7f08002a;
  public static int abc_btn_check_material = 0x7f08002b;
  public static int abc_btn_check_material_anim = 0x7f08002c;
  public static int abc_btn_check_to_on_mtrl_000 = 0x7f08002d;
  public static int abc_btn_check_to_on_mtrl_015 = 0x7f08002e;
  public static int abc_btn_colored_material = 0x7f08002f;
  public static int abc_btn_default_mtrl_shape = 0x7f080030;
  public static int abc_btn_radio_material = 0x7f080031;
  public static int abc_btn_radio_material_anim = 0x7f080032;
  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080033;
  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080034;
  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080035;
  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080036;
  public static int abc_cab_background_internal_bg = 0x7f080037;
  public static int abc_cab_background_top_material = 0x7f080038;
  public static int abc_cab_background_top_mtrl_alpha = 0x7f080039;
  public static int abc_control_background_material = 0x7f08003a;
  public static int abc_dialog_material_background = 0x7f08003b;
  public static int abc_edit_text_material = 0x7f08003c;
  public static int abc_ic_ab_back_material = 0x7f08003d;
  public static int abc_ic_arrow_drop_right_black_24dp = 0x7f08003e;
  public static int abc_ic_clear_material = 0x7f08003f;
  public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080040;
  public static int abc_ic_go_search_api_material = 0x7f080041;
  public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080042;
  public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080043;
  public static int abc_ic_menu_overflow_material = 0x7f080044;
  public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080045;
  public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080046;
  public static int abc_ic_menu_share_mtrl_alpha = 0x7f080047;
  public static int abc_ic_search_api_material = 0x7f080048;
  public static int abc_ic_voice_search_api_material = 0x7f080049;
  public static int abc_item_background_holo_dark = 0x7f08004a;
  public static int abc_item_background_holo_light = 0x7f08004b;
  public static int abc_list_divider_material = 0x7f08004c;
  public static int abc_list_divider_mtrl_alpha = 0x7f08004d;
  public static int abc_list_focused_holo = 0x7f08004e;
  public static int abc_list_longpressed_holo = 0x7f08004f;
  public static int abc_list_pressed_holo_dark = 0x7f080050;
  public static int abc_list_pressed_holo_light = 0x7f080051;
  public static int abc_list_selector_background_transition_holo_dark = 0x7f080052;
  public static int abc_list_selector_background_transition_holo_light = 0x7f080053;
  public static int abc_list_selector_disabled_holo_dark = 0x7f080054;
  public static int abc_list_selector_disabled_holo_light = 0x7f080055;
  public static int abc_list_selector_holo_dark = 0x7f080056;
  public static int abc_list_selector_holo_light = 0x7f080057;
  public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080058;
  public static int abc_popup_background_mtrl_mult = 0x7f080059;
  public static int abc_ratingbar_indicator_material = 0x7f08005a;
  public static int abc_ratingbar_material = 0x7f08005b;
  public static int abc_ratingbar_small_material = 0x7f08005c;
  public static int abc_scrubber_control_off_mtrl_alpha = 0x7f08005d;
  public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08005e;
  public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08005f;
  public static int abc_scrubber_primary_mtrl_alpha = 0x7f080060;
  public static int abc_scrubber_track_mtrl_alpha = 0x7f080061;
  public static int abc_seekbar_thumb_material = 0x7f080062;
  public static int abc_seekbar_tick_mark_material = 0x7f080063;
  public static int abc_seekbar_track_material = 0x7f080064;
  public static int abc_spinner_mtrl_am_alpha = 0x7f080065;
  public static int abc_spinner_textfield_background_material = 0x7f080066;
  /**
   * The run breaks here. The previous field holds 0x7f080066 and this one 0x7f080069, a step of 3,
   * so the two values in between have no name in this class. Code that walks a range of ids must
   * not assume every value in it has a field.
   */
  public static int abc_switch_thumb_material = 0x7f080069;
  public static int abc_switch_track_mtrl_alpha = 0x7f08006a;
  public static int abc_tab_indicator_material = 0x7f08006b;
  public static int abc_tab_indicator_mtrl_alpha = 0x7f08006c;
  public static int abc_text_cursor_material = 0x7f08006d;
  /**
   * Another break: 0x7f08006d above, then 0x7f080071 here, leaving three values with no field.
   */
  public static int abc_textfield_activated_mtrl_alpha = 0x7f080071;
  public static int abc_textfield_adac = 0x7f080072;
  public static int abc_textfield_default_mtrl_alpha = 0x7f080073;
  public static int abc_textfield_search_activated_mtrl_alpha = 0x7f080074;
  public static int abc_textfield_search_default_mtrl_alpha = 0x7f080075;
  public static int abc_textfield_search_material = 0x7f080076;
  public static int abc_textfield_thin = 0x7f080077;
  public static int abc_vector_test = 0x7f080078;
  public static int adac_line_divider = 0x7f080079;
  public static int adac_spinner = 0x7f08007a;
  public static int adac_text_field_background = 0x7f08007b;
  public static int anchored_search_background = 0x7f08007c;
  public static int avd_hide_password = 0x7f08007d;
  public static int avd_show_password = 0x7f08007e;
  /**
   * The previous field ends at 0x7f08007e and this one is 0x7f080083, so four values are skipped
   * before the next run.
   */
  public static int bg_poi_cluster_2 = 0x7f080083;
  public static int bg_poi_cluster_3 = 0x7f080084;
  public static int bg_poi_single = 0x7f080085;
  public static int bordered_button_active_background = 0x7f080086;
  public static int bordered_button_background = 0x7f080087;
  public static int bordered_button_selector = 0x7f080088;
  public static int borderless_button_primary_light_selector = 0x7f080089;
  public static int borderless_button_secondary_light_selector = 0x7f08008a;
  public static int bottom_sheet_rounded_background_shape = 0x7f08008b;
  public static int btn_checkbox_checked_mtrl = 0x7f08008d;
  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08008e;
  public static int btn_checkbox_unchecked_mtrl = 0x7f08008f;
  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080090;
  public static int btn_radio_off_mtrl = 0x7f080091;
  public static int btn_radio_off_to_on_mtrl_animation = 0x7f080092;
  public static int btn_radio_on_mtrl = 0x7f080093;
  public static int btn_radio_on_to_off_mtrl_animation = 0x7f080094;
  public static int button_chip_light_selector = 0x7f080095;
  public static int button_primary_dark_selector = 0x7f08009b;
  public static int button_primary_dark_textcolor_selector = 0x7f08009c;
  public static int button_primary_light_selector = 0x7f08009d;
  public static int button_primary_light_textcolor_selector = 0x7f08009e;
  public static int button_secondary_dark_selector = 0x7f08009f;
  /**
   * From here through button_textcolor_white_selector the ids mostly rise by two (0x7f08009f,
   * 0x7f0800a1, 0x7f0800a3, 0x7f0800a5, 0x7f0800a7, 0x7f0800a9), so one value is skipped between
   * each neighbouring pair.
   */
  public static int button_secondary_dark_textcolor_selector = 0x7f0800a1;
  public static int button_secondary_light_selector = 0x7f0800a3;
  public static int button_secondary_light_textcolor_selector = 0x7f0800a5;
  public static int button_secondary_transparent_selector = 0x7f0800a7;
  public static int button_textcolor_white_selector = 0x7f0800a9;
  public static int circle_background_black4_shape = 0x7f0800aa;
  public static int circle_background_primary_24dp_shape = 0x7f0800ab;
  public static int circle_background_primary_32dp_shape = 0x7f0800ac;
  public static int circle_background_primary_40dp_shape = 0x7f0800ad;
  public static int circle_background_primary_no_size_shape = 0x7f0800ae;
  public static int circle_button_primary_light_selector = 0x7f0800af;
  /**
   * The step from 0x7f0800af above to 0x7f0800b3 here skips three values.
   */
  public static int common_full_open_on_phone = 0x7f0800b3;
  /**
   * Start of a contiguous block. It runs to design_snackbar_background at 0x7f0800ca, and 0xca
   * minus 0xb4 is 22, which matches the 23 fields in the block with no gaps.
   */
  public static int common_google_signin_btn_icon_dark = 0x7f0800b4;
  public static int common_google_signin_btn_icon_dark_focused = 0x7f0800b5;
  public static int common_google_signin_btn_icon_dark_normal = 0x7f0800b6;
  public static int common_google_signin_btn_icon_dark_normal_background = 0x7f0800b7;
  public static int common_google_signin_btn_icon_disabled = 0x7f0800b8;
  public static int common_google_signin_btn_icon_light = 0x7f0800b9;
  public static int common_google_signin_btn_icon_light_focused = 0x7f0800ba;
  public static int common_google_signin_btn_icon_light_normal = 0x7f0800bb;
  public static int common_google_signin_btn_icon_light_normal_background = 0x7f0800bc;
  public static int common_google_signin_btn_text_dark = 0x7f0800bd;
  public static int common_google_signin_btn_text_dark_focused = 0x7f0800be;
  public static int common_google_signin_btn_text_dark_normal = 0x7f0800bf;
  public static int common_google_signin_btn_text_dark_normal_background = 0x7f0800c0;
  public static int common_google_signin_btn_text_disabled = 0x7f0800c1;
  public static int common_google_signin_btn_text_light = 0x7f0800c2;
  public static int common_google_signin_btn_text_light_focused = 0x7f0800c3;
  public static int common_google_signin_btn_text_light_normal = 0x7f0800c4;
  public static int common_google_signin_btn_text_light_normal_background = 0x7f0800c5;
  public static int design_fab_background = 0x7f0800c6;
  public static int design_ic_visibility = 0x7f0800c7;
  public static int design_ic_visibility_off = 0x7f0800c8;
  public static int design_password_eye = 0x7f0800c9;
  public static int design_snackbar_background = 0x7f0800ca;
  /**
   * Large gap: 0x7f0800e5 minus 0x7f0800ca is 0x1b, or 27, so 26 values fall between the previous
   * field and this one with no name in the class.
   */
  public static int edittextfield_selector = 0x7f0800e5;
  public static int edittexttield_activated = 0x7f0800e6;
  public static int edittexttield_normal = 0x7f0800e7;
  public static int filter_header_shadow = 0x7f0800e8;
  public static int floating_search_background = 0x7f0800e9;
  public static int googleg_disabled_color_18 = 0x7f0800ed;
  public static int googleg_standard_color_18 = 0x7f0800ee;
  public static int gray_border_rounded_corner_white_shape = 0x7f0800ef;
  public static int ic_account_circle_black_secondary = 0x7f0800f4;
  public static int ic_adac_clubkarte = 0x7f0800f8;
  public static int ic_alarm_light_black_secondary = 0x7f0800fd;
  public static int ic_analytics = 0x7f080100;
  public static int ic_area = 0x7f080101;
  public static int ic_arrow_down_24dp = 0x7f080104;
  public static int ic_arrow_drop_down_white_primary = 0x7f080106;
  public static int ic_arrow_left_black_primary = 0x7f080107;
  public static int ic_arrow_right_black_primary = 0x7f080108;
  public static int ic_arrow_right_black_secondary_16dp = 0x7f080109;
  public static int ic_atm_black_secondary = 0x7f08010b;
  public static int ic_autobahn_black_secondary = 0x7f08010c;
  /**
   * 0x7f08011a minus 0x7f08010c is 14, so 13 values are skipped here. The spacing through the icon
   * entries below is irregular, so neither position nor neighbours predict an id.
   */
  public static int ic_bug_report_black_secondary = 0x7f08011a;
  public static int ic_burger_menu_black_secondary = 0x7f08011c;
  public static int ic_bus_stop = 0x7f08011e;
  public static int ic_car_black_primary = 0x7f080128;
  public static int ic_car_black_secondary = 0x7f080129;
  public static int ic_car_primary = 0x7f08012b;
  public static int ic_cellphone_settings_variant_black_primary = 0x7f08012f;
  public static int ic_cellphone_settings_variant_black_secondary = 0x7f080130;
  public static int ic_check_24dp_green = 0x7f080135;
  public static int ic_check_black_10 = 0x7f080136;
  public static int ic_check_rounded_semitransparent = 0x7f080138;
  public static int ic_checkbox_blank_outline = 0x7f08013a;
  public static int ic_checkbox_marked = 0x7f08013d;
  public static int ic_chevron_down_black_primary = 0x7f080140;
  public static int ic_chevron_down_black_secondary = 0x7f080141;
  public static int ic_chevron_down_black_tertiary = 0x7f080142;
  public static int ic_chevron_left_black_secondary = 0x7f080143;
  public static int ic_chevron_right_black_primary = 0x7f080144;
  public static int ic_chevron_right_black_secondary = 0x7f080145;
  public static int ic_chevron_right_black_tertiary = 0x7f080146;
  public static int ic_chevron_up_black_primary = 0x7f080147;
  public static int ic_chevron_up_black_secondary = 0x7f080148;
  public static int ic_clock_black_secondary = 0x7f08014c;
  public static int ic_close_24dp_red = 0x7f08014d;
  public static int ic_close_black_primary = 0x7f08014e;
  public static int ic_close_black_secondary = 0x7f08014f;
  public static int ic_close_circle_black_secondary = 0x7f080150;
  public static int ic_close_circle_red = 0x7f080151;
  public static int ic_credit_card_black_secondary = 0x7f080156;
  public static int ic_cross_hair_gps_black_primary = 0x7f080158;
  public static int ic_cross_hair_gps_black_secondary = 0x7f080159;
  public static int ic_custom_regulations_black_secondary = 0x7f08015f;
  public static int ic_data_protection = 0x7f080160;
  public static int ic_delete_primary = 0x7f080162;
  public static int ic_directions_black_primary = 0x7f080165;
  public static int ic_directions_black_secondary = 0x7f080166;
  public static int ic_directions_primary = 0x7f080167;
  public static int ic_dots_vertical_black_tertiary = 0x7f08016c;
  public static int ic_drag_handle = 0x7f08016d;
  public static int ic_dummy_black_secondary = 0x7f08016f;
  public static int ic_earth_black_secondary = 0x7f080170;
  public static int ic_email_black_primary = 0x7f080173;
  public static int ic_email_black_secondary = 0x7f080174;
  public static int ic_entry_regulations_black_secondary = 0x7f080178;
  public static int ic_file_check_black_primary = 0x7f08017f;
  public static int ic_file_check_black_secondary = 0x7f080180;
  public static int ic_file_check_primary = 0x7f080181;
  public static int ic_file_document = 0x7f080182;
  public static int ic_file_document_black_secondary = 0x7f080183;
  public static int ic_file_download_black_primary = 0x7f080184;
  public static int ic_file_pdf_black_secondary = 0x7f080185;
  public static int ic_filter_black_secondary = 0x7f080186;
  public static int ic_flag_black_secondary = 0x7f08018a;
  public static int ic_gas_station_black_10 = 0x7f08018e;
  public static int ic_gas_station_black_primary = 0x7f08018f;
  public static int ic_gas_station_black_secondary = 0x7f080190;
  public static int ic_gauge_low_black_secondary = 0x7f080194;
  public static int ic_home_black_secondary = 0x7f080196;
  public static int ic_important_regulations_black_secondary = 0x7f080197;
  public static int ic_info_outline_black_secondary = 0x7f080199;
  public static int ic_info_primary = 0x7f08019a;
  public static int ic_information_filled_black_secondary = 0x7f08019d;
  public static int ic_innerorts_black_secondary = 0x7f08019f;
  /**
   * The previous field holds 0x7f08019f and this one 0x7f0801a6, a gap of six unassigned values.
   */
  public static int ic_licence = 0x7f0801a6;
  public static int ic_license_black_primary = 0x7f0801a7;
  public static int ic_license_black_secondary = 0x7f0801a8;
  public static int ic_lock_black_primary = 0x7f0801a9;
  public static int ic_lock_black_secondary = 0x7f0801aa;
  public static int ic_lock_black_tertiary = 0x7f0801ab;
  /**
   * 0x7f0801ba minus 0x7f0801ab is 15, so 14 values are skipped before this field.
   */
  public static int ic_map = 0x7f0801ba;
  public static int ic_map_black_secondary = 0x7f0801bb;
  public static int ic_map_marker_black_primary = 0x7f0801bd;
  public static int ic_map_marker_black_secondary = 0x7f0801be;
  public static int ic_map_marker_primary = 0x7f0801c0;
  public static int ic_medical_bag_black_primary = 0x7f0801c5;
  public static int ic_medical_bag_black_secondary = 0x7f0801c6;
  public static int ic_membership_black_primary = 0x7f0801c8;
  public static int ic_membership_black_secondary = 0x7f0801c9;
  public static int ic_menu_down_black_primary = 0x7f0801ca;
  public static int ic_message_alert_black_secondary = 0x7f0801cb;
  public static int ic_message_text_black_secondary = 0x7f0801cc;
  public static int ic_missing_icon = 0x7f0801cf;
  public static int ic_mtrl_checked_circle = 0x7f0801d3;
  public static int ic_mtrl_chip_checked_black = 0x7f0801d4;
  public static int ic_mtrl_chip_checked_circle = 0x7f0801d5;
  public static int ic_mtrl_chip_close_circle = 0x7f0801d6;
  public static int ic_north = 0x7f0801dc;
  public static int ic_pencil_black_primary = 0x7f0801e5;
  public static int ic_pencil_black_secondary = 0x7f0801e6;
  public static int ic_pencil_black_tertiary = 0x7f0801e7;
  public static int ic_phone_black_primary = 0x7f0801e8;
  public static int ic_phone_black_secondary = 0x7f0801e9;
  public static int ic_phone_black_tertiary = 0x7f0801ea;
  public static int ic_playlist_check_black_primary = 0x7f0801ec;
  public static int ic_playlist_check_black_secondary = 0x7f0801ed;
  public static int ic_plus_black_primary = 0x7f0801f4;
  public static int ic_plus_black_secondary = 0x7f0801f5;
  public static int ic_plus_black_tertiary = 0x7f0801f6;
  public static int ic_poi = 0x7f0801f8;
  public static int ic_progress_circle_white = 0x7f080202;
  public static int ic_progress_circle_yellow = 0x7f080203;
  public static int ic_progress_circle_yellow_night = 0x7f080204;
  public static int ic_road_variant_black_secondary = 0x7f080211;
  public static int ic_route_end = 0x7f080214;
  public static int ic_route_start = 0x7f080217;
  public static int ic_sale_black_10 = 0x7f08021a;
  public static int ic_sale_black_primary = 0x7f08021b;
  public static int ic_sale_black_secondary = 0x7f08021c;
  public static int ic_sending_white = 0x7f080221;
  public static int ic_sending_yellow = 0x7f080222;
  public static int ic_sending_yellow_night = 0x7f080223;
  public static int ic_settings_black_primary = 0x7f080224;
  public static int ic_settings_black_secondary = 0x7f080225;
  public static int ic_share_black_primary = 0x7f080228;
  public static int ic_silverware_black_10 = 0x7f08022a;
  public static int ic_silverware_black_primary = 0x7f08022b;
  public static int ic_text_black_secondary = 0x7f080233;
  public static int ic_traffic_black_primary = 0x7f080236;
  public static int ic_traffic_black_secondary = 0x7f080237;
  public static int ic_traffic_light_black_secondary = 0x7f080239;
  public static int ic_tune_black_primary = 0x7f08023d;
  public static int ic_web_black_secondary = 0x7f080241;
  public static int list_item_left_icon_wrapper_shape = 0x7f08024c;
  public static int map_dialog_background = 0x7f080259;
  /**
   * Start of a contiguous block that ends at mapbox_user_stroke_icon, 0x7f08026e. The span 0x26e
   * minus 0x25c is 18, matching 19 consecutive fields.
   */
  public static int mapbox_compass_icon = 0x7f08025c;
  public static int mapbox_info_bg_selector = 0x7f08025d;
  public static int mapbox_info_icon_default = 0x7f08025e;
  public static int mapbox_info_icon_selected = 0x7f08025f;
  public static int mapbox_logo_helmet = 0x7f080260;
  public static int mapbox_logo_icon = 0x7f080261;
  public static int mapbox_marker_icon_default = 0x7f080262;
  public static int mapbox_markerview_icon_default = 0x7f080263;
  public static int mapbox_mylocation_bg_shape = 0x7f080264;
  public static int mapbox_mylocation_icon_bearing = 0x7f080265;
  public static int mapbox_mylocation_icon_default = 0x7f080266;
  public static int mapbox_popup_window_transparent = 0x7f080267;
  public static int mapbox_rounded_corner = 0x7f080268;
  public static int mapbox_user_bearing_icon = 0x7f080269;
  public static int mapbox_user_icon = 0x7f08026a;
  public static int mapbox_user_icon_shadow = 0x7f08026b;
  public static int mapbox_user_icon_stale = 0x7f08026c;
  public static int mapbox_user_puck_icon = 0x7f08026d;
  public static int mapbox_user_stroke_icon = 0x7f08026e;
  /**
   * 0x7f080286 minus 0x7f08026e is 0x18, or 24, so 23 values lie between the previous block and
   * this field.
   */
  public static int mtrl_dialog_background = 0x7f080286;
  public static int mtrl_dropdown_arrow = 0x7f080287;
  public static int mtrl_ic_arrow_drop_down = 0x7f080288;
  public static int mtrl_ic_arrow_drop_up = 0x7f080289;
  public static int mtrl_ic_cancel = 0x7f08028a;
  public static int mtrl_ic_error = 0x7f08028e;
  public static int mtrl_popupmenu_background = 0x7f080291;
  public static int mtrl_tabs_default_indicator = 0x7f08029f;
  public static int navigation_empty_icon = 0x7f0802a1;
  /**
   * Widest gap in the table: 0x7f0802ec minus 0x7f0802a1 is 0x4b, or 75, so 74 values in between
   * have no field.
   */
  public static int notification_action_background = 0x7f0802ec;
  public static int notification_bg = 0x7f0802ed;
  public static int notification_bg_low = 0x7f0802ee;
  public static int notification_bg_low_normal = 0x7f0802ef;
  public static int notification_bg_low_pressed = 0x7f0802f0;
  public static int notification_bg_normal = 0x7f0802f1;
  public static int notification_bg_normal_pressed = 0x7f0802f2;
  public static int notification_icon_background = 0x7f0802f3;
  /**
   * The previous field holds 0x7f0802f3 and this one 0x7f0802f5, so exactly one value is skipped.
   */
  public static int notification_template_icon_bg = 0x7f0802f5;
  public static int notification_template_icon_low_bg = 0x7f0802f6;
  public static int notification_tile_bg = 0x7f0802f7;
  public static int notify_panel_notification_icon_bg = 0x7f0802f8;
  /**
   * 0x7f08032b minus 0x7f0802f8 is 0x33, or 51, leaving 50 unnamed values before this field.
   */
  public static int preference_list_divider_material = 0x7f08032b;
  public static int radio_button_tint = 0x7f08032c;
  public static int round_corner_white_medium = 0x7f08032e;
  public static int rounded_corner_primary_shape = 0x7f08032f;
  public static int rounded_corner_white_shape = 0x7f080330;
  public static int rounded_corner_yellow_shape = 0x7f080331;
  public static int selector_checkmark_light = 0x7f080336;
  public static int selector_phone_layout_bottom_bar = 0x7f080339;
  public static int shape_input_field_background = 0x7f08033f;
  public static int shape_phone_layout_bar_off = 0x7f080341;
  public static int shape_phone_layout_bar_on = 0x7f080342;
  public static int tooltip_frame_dark = 0x7f08034c;
  /**
   * Largest id in the table. The span from the first field is 0x7f08034d minus 0x7f080028, which
   * is 0x325, or 805, while the class holds 337 fields, so most values in that span have no name
   * here.
   */
  public static int tooltip_frame_light = 0x7f08034d;
}

/*
 * Gives names to int values through public static fields on a class that holds nothing else, so
 * callers read a value by name, as in DrawableResources.navigation_ic_close, with no lookup code
 * in between. The values rise strictly in declaration order, and no two fields share one. The
 * sequence has gaps, so neighbouring names are not always one apart. The fields are not final, so
 * any code can reassign them, and each read fetches the current value at run time rather than a
 * constant folded in when the caller was compiled.
 */
package app.colors;

/**
 * Declared abstract, so new cannot create an instance, but subclassing is still allowed. A
 * subclass gets no copies of these fields: static fields exist once, and reading them through a
 * subclass name reaches the same storage. Because the fields are not compile-time constants, they
 * cannot serve as case labels in a switch statement, so code branching on them must use if/else
 * comparisons.
 */
public abstract class DrawableResources {
  /**
   * The smallest value in the class, 2131230760. Every field below holds a larger number than the
   * field above it, so a sorted search over these values can follow declaration order. That holds
   * only while no field has been reassigned.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 2131230760;
  public static int abc_action_bar_item_background_material = 2131230761;
  public static int abc_btn_borderless_material = 2131230762;
  public static int abc_btn_check_material = 2131230763;
  /**
   * All these fields get their values when the class is initialized. The language runs that step
   * before any other class reads one of them, so outside readers never see the default zero.
   */
  public static int abc_btn_check_material_anim = 2131230764;
  /**
   * The 000 and 015 suffixes sit on adjacent values, 2131230765 and 2131230766. The numbers in a
   * name carry no arithmetic link to the value.
   */
  public static int abc_btn_check_to_on_mtrl_000 = 2131230765;
  public static int abc_btn_check_to_on_mtrl_015 = 2131230766;
  public static int abc_btn_colored_material = 2131230767;
  public static int abc_btn_default_mtrl_shape = 2131230768;
  public static int abc_btn_radio_material = 2131230769;
  public static int abc_btn_radio_material_anim = 2131230770;
  public static int abc_btn_radio_to_on_mtrl_000 = 2131230771;
  public static int abc_btn_radio_to_on_mtrl_015 = 2131230772;
  public static int abc_btn_switch_to_on_mtrl_00001 = 2131230773;
  public static int abc_btn_switch_to_on_mtrl_00012 = 2131230774;
  public static int abc_cab_background_internal_bg = 2131230775;
  public static int abc_cab_background_top_material = 2131230776;
  public static int abc_cab_background_top_mtrl_alpha = 2131230777;
  public static int abc_control_background_material = 2131230778;
  public static int abc_dialog_material_background = 2131230779;
  public static int abc_edit_text_material = 2131230780;
  public static int abc_ic_ab_back_material = 2131230781;
  public static int abc_ic_arrow_drop_right_black_24dp = 2131230782;
  public static int abc_ic_clear_material = 2131230783;
  public static int abc_ic_commit_search_api_mtrl_alpha = 2131230784;
  public static int abc_ic_go_search_api_material = 2131230785;
  public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230786;
  public static int abc_ic_menu_cut_mtrl_alpha = 2131230787;
  public static int abc_ic_menu_overflow_material = 2131230788;
  public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230789;
  public static int abc_ic_menu_selectall_mtrl_alpha = 2131230790;
  public static int abc_ic_menu_share_mtrl_alpha = 2131230791;
  public static int abc_ic_search_api_material = 2131230792;
  public static int abc_ic_voice_search_api_material = 2131230793;
  public static int abc_item_background_holo_dark = 2131230794;
  public static int abc_item_background_holo_light = 2131230795;
  public static int abc_list_divider_material = 2131230796;
  public static int abc_list_divider_mtrl_alpha = 2131230797;
  public static int abc_list_focused_holo = 2131230798;
  public static int abc_list_longpressed_holo = 2131230799;
  public static int abc_list_pressed_holo_dark = 2131230800;
  public static int abc_list_pressed_holo_light = 2131230801;
  public static int abc_list_selector_background_transition_holo_dark = 2131230802;
  public static int abc_list_selector_background_transition_holo_light = 2131230803;
  public static int abc_list_selector_disabled_holo_dark = 2131230804;
  public static int abc_list_selector_disabled_holo_light = 2131230805;
  public static int abc_list_selector_holo_dark = 2131230806;
  public static int abc_list_selector_holo_light = 2131230807;
  public static int abc_menu_hardkey_panel_mtrl_mult = 2131230808;
  public static int abc_popup_background_mtrl_mult = 2131230809;
  public static int abc_ratingbar_indicator_material = 2131230810;
  public static int abc_ratingbar_material = 2131230811;
  public static int abc_ratingbar_small_material = 2131230812;
  public static int abc_scrubber_control_off_mtrl_alpha = 2131230813;
  public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230814;
  public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230815;
  public static int abc_scrubber_primary_mtrl_alpha = 2131230816;
  public static int abc_scrubber_track_mtrl_alpha = 2131230817;
  public static int abc_seekbar_thumb_material = 2131230818;
  public static int abc_seekbar_tick_mark_material = 2131230819;
  public static int abc_seekbar_track_material = 2131230820;
  public static int abc_spinner_mtrl_am_alpha = 2131230821;
  public static int abc_spinner_textfield_background_material = 2131230822;
  /**
   * A gap comes before this field. abc_spinner_textfield_background_material holds 2131230822 and
   * this one holds 2131230825, so 2131230823 and 2131230824 belong to no name here. Adding an
   * offset to one id to reach another can land on a value no field holds.
   */
  public static int abc_switch_thumb_material = 2131230825;
  public static int abc_switch_track_mtrl_alpha = 2131230826;
  public static int abc_tab_indicator_material = 2131230827;
  public static int abc_tab_indicator_mtrl_alpha = 2131230828;
  public static int abc_text_cursor_material = 2131230829;
  /**
   * Three values are skipped here, from 2131230829 on abc_text_cursor_material up to 2131230833,
   * and another one is skipped before the next field at 2131230835.
   */
  public static int abc_textfield_activated_mtrl_alpha = 2131230833;
  public static int abc_textfield_default_mtrl_alpha = 2131230835;
  public static int abc_textfield_search_activated_mtrl_alpha = 2131230836;
  public static int abc_textfield_search_default_mtrl_alpha = 2131230837;
  public static int abc_textfield_search_material = 2131230838;
  /**
   * The values jump from 2131230838 to 2131230840 here, and then to 2131230845 on the next line.
   * Short gaps like these recur through the whole class.
   */
  public static int abc_vector_test = 2131230840;
  public static int avd_hide_password = 2131230845;
  public static int avd_show_password = 2131230846;
  /**
   * The btn_ group starts 15 above avd_show_password's 2131230846, at 2131230861. It then runs
   * without gaps for eight fields, up to 2131230868.
   */
  public static int btn_checkbox_checked_mtrl = 2131230861;
  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230862;
  public static int btn_checkbox_unchecked_mtrl = 2131230863;
  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230864;
  public static int btn_radio_off_mtrl = 2131230865;
  public static int btn_radio_off_to_on_mtrl_animation = 2131230866;
  public static int btn_radio_on_mtrl = 2131230867;
  public static int btn_radio_on_to_off_mtrl_animation = 2131230868;
  /**
   * The group starting here runs without gaps from 2131230899 to 2131230917, nineteen fields. Code
   * that walks a range of ids can treat this block as contiguous, but only between these two ends.
   */
  public static int common_full_open_on_phone = 2131230899;
  public static int common_google_signin_btn_icon_dark = 2131230900;
  public static int common_google_signin_btn_icon_dark_focused = 2131230901;
  public static int common_google_signin_btn_icon_dark_normal = 2131230902;
  public static int common_google_signin_btn_icon_dark_normal_background = 2131230903;
  public static int common_google_signin_btn_icon_disabled = 2131230904;
  public static int common_google_signin_btn_icon_light = 2131230905;
  public static int common_google_signin_btn_icon_light_focused = 2131230906;
  public static int common_google_signin_btn_icon_light_normal = 2131230907;
  public static int common_google_signin_btn_icon_light_normal_background = 2131230908;
  public static int common_google_signin_btn_text_dark = 2131230909;
  public static int common_google_signin_btn_text_dark_focused = 2131230910;
  public static int common_google_signin_btn_text_dark_normal = 2131230911;
  public static int common_google_signin_btn_text_dark_normal_background = 2131230912;
  public static int common_google_signin_btn_text_disabled = 2131230913;
  public static int common_google_signin_btn_text_light = 2131230914;
  public static int common_google_signin_btn_text_light_focused = 2131230915;
  public static int common_google_signin_btn_text_light_normal = 2131230916;
  public static int common_google_signin_btn_text_light_normal_background = 2131230917;
  public static int design_fab_background = 2131230918;
  public static int design_ic_visibility = 2131230919;
  public static int design_ic_visibility_off = 2131230920;
  public static int design_password_eye = 2131230921;
  public static int design_snackbar_background = 2131230922;
  /**
   * The values jump from 2131230922 on design_snackbar_background to 2131230957. Only two fields
   * share this region.
   */
  public static int googleg_disabled_color_18 = 2131230957;
  public static int googleg_standard_color_18 = 2131230958;
  /**
   * The widest gap in the class comes before this field: 2131230958 to 2131231187 leaves 228
   * values between them unassigned. Any code that indexes an array by (value minus the smallest
   * value) would need slots for all of them.
   */
  public static int ic_mtrl_checked_circle = 2131231187;
  public static int ic_mtrl_chip_checked_black = 2131231188;
  public static int ic_mtrl_chip_checked_circle = 2131231189;
  public static int ic_mtrl_chip_close_circle = 2131231190;
  /**
   * The mapbox_ group takes a contiguous block from 2131231324 to 2131231342. Nineteen fields fill
   * it, each one above the last.
   */
  public static int mapbox_compass_icon = 2131231324;
  public static int mapbox_info_bg_selector = 2131231325;
  public static int mapbox_info_icon_default = 2131231326;
  public static int mapbox_info_icon_selected = 2131231327;
  public static int mapbox_logo_helmet = 2131231328;
  public static int mapbox_logo_icon = 2131231329;
  public static int mapbox_marker_icon_default = 2131231330;
  public static int mapbox_markerview_icon_default = 2131231331;
  public static int mapbox_mylocation_bg_shape = 2131231332;
  public static int mapbox_mylocation_icon_bearing = 2131231333;
  public static int mapbox_mylocation_icon_default = 2131231334;
  public static int mapbox_popup_window_transparent = 2131231335;
  public static int mapbox_rounded_corner = 2131231336;
  public static int mapbox_user_bearing_icon = 2131231337;
  public static int mapbox_user_icon = 2131231338;
  public static int mapbox_user_icon_shadow = 2131231339;
  public static int mapbox_user_icon_stale = 2131231340;
  public static int mapbox_user_puck_icon = 2131231341;
  public static int mapbox_user_stroke_icon = 2131231342;
  /**
   * The mtrl_ group starts at 2131231366, after a gap of 23 values above mapbox_user_stroke_icon.
   * The group itself has holes, at 2131231371 to 2131231373 and at 2131231375 to 2131231376.
   */
  public static int mtrl_dialog_background = 2131231366;
  public static int mtrl_dropdown_arrow = 2131231367;
  public static int mtrl_ic_arrow_drop_down = 2131231368;
  public static int mtrl_ic_arrow_drop_up = 2131231369;
  public static int mtrl_ic_cancel = 2131231370;
  public static int mtrl_ic_error = 2131231374;
  public static int mtrl_popupmenu_background = 2131231377;
  /**
   * From this field at 2131231391, the values run without a break through the navigation_ group
   * and on through notification_icon_background at 2131231475. That run of 85 fields is the
   * longest contiguous block here.
   */
  public static int mtrl_tabs_default_indicator = 2131231391;
  public static int navigation_alert_progress_drawable = 2131231392;
  public static int navigation_empty_icon = 2131231393;
  public static int navigation_feedback_bottomsheet_background = 2131231394;
  public static int navigation_feedback_progress_drawable = 2131231395;
  public static int navigation_gradient_shadow_down = 2131231396;
  public static int navigation_gradient_shadow_up = 2131231397;
  public static int navigation_ic_arrow_head = 2131231398;
  public static int navigation_ic_arrow_head_casing = 2131231399;
  public static int navigation_ic_arrow_up = 2131231400;
  public static int navigation_ic_circle = 2131231401;
  public static int navigation_ic_clear = 2131231402;
  public static int navigation_ic_close = 2131231403;
  public static int navigation_ic_confusing_directions = 2131231404;
  public static int navigation_ic_list = 2131231405;
  public static int navigation_ic_maneuver_arrive = 2131231406;
  public static int navigation_ic_maneuver_arrive_left = 2131231407;
  public static int navigation_ic_maneuver_arrive_right = 2131231408;
  public static int navigation_ic_maneuver_depart = 2131231409;
  public static int navigation_ic_maneuver_depart_left = 2131231410;
  public static int navigation_ic_maneuver_depart_right = 2131231411;
  public static int navigation_ic_maneuver_end_of_road_left = 2131231412;
  public static int navigation_ic_maneuver_end_of_road_right = 2131231413;
  public static int navigation_ic_maneuver_fork = 2131231414;
  public static int navigation_ic_maneuver_fork_left = 2131231415;
  public static int navigation_ic_maneuver_fork_right = 2131231416;
  public static int navigation_ic_maneuver_fork_slight_left = 2131231417;
  public static int navigation_ic_maneuver_fork_slight_right = 2131231418;
  public static int navigation_ic_maneuver_fork_straight = 2131231419;
  public static int navigation_ic_maneuver_merge_left = 2131231420;
  public static int navigation_ic_maneuver_merge_right = 2131231421;
  public static int navigation_ic_maneuver_off_ramp_left = 2131231422;
  public static int navigation_ic_maneuver_off_ramp_right = 2131231423;
  public static int navigation_ic_maneuver_off_ramp_slight_left = 2131231424;
  public static int navigation_ic_maneuver_off_ramp_slight_right = 2131231425;
  public static int navigation_ic_maneuver_roundabout = 2131231426;
  public static int navigation_ic_maneuver_roundabout_left = 2131231427;
  public static int navigation_ic_maneuver_roundabout_right = 2131231428;
  public static int navigation_ic_maneuver_roundabout_sharp_left = 2131231429;
  public static int navigation_ic_maneuver_roundabout_sharp_right = 2131231430;
  public static int navigation_ic_maneuver_roundabout_slight_left = 2131231431;
  public static int navigation_ic_maneuver_roundabout_slight_right = 2131231432;
  public static int navigation_ic_maneuver_roundabout_straight = 2131231433;
  /**
   * The angle in these names does not order the values. turn_0 is 2131231434, turn_180 is
   * 2131231435 and turn_30 is 2131231436, so the order follows the names as text. Mapping an angle
   * to one of these ids therefore has to name each field; it cannot be computed from the angle.
   */
  public static int navigation_ic_maneuver_turn_0 = 2131231434;
  public static int navigation_ic_maneuver_turn_180 = 2131231435;
  public static int navigation_ic_maneuver_turn_30 = 2131231436;
  public static int navigation_ic_maneuver_turn_30_left = 2131231437;
  public static int navigation_ic_maneuver_turn_45 = 2131231438;
  public static int navigation_ic_maneuver_turn_45_left = 2131231439;
  public static int navigation_ic_maneuver_turn_75 = 2131231440;
  public static int navigation_ic_maneuver_turn_75_left = 2131231441;
  public static int navigation_ic_map_error = 2131231442;
  public static int navigation_ic_message = 2131231443;
  public static int navigation_ic_navigation = 2131231444;
  /**
   * These fields and the ones around them are plain reads. They have no getter, so a caller that
   * holds a stale value after reassignment elsewhere gets no notice of the change.
   */
  public static int navigation_ic_no_turn_allowed = 2131231445;
  public static int navigation_ic_overview = 2131231446;
  public static int navigation_ic_road_closed = 2131231447;
  public static int navigation_ic_route_destination = 2131231448;
  public static int navigation_ic_route_origin = 2131231449;
  public static int navigation_ic_route_preview = 2131231450;
  public static int navigation_ic_route_preview_dark = 2131231451;
  public static int navigation_ic_sound_off = 2131231452;
  public static int navigation_ic_sound_on = 2131231453;
  public static int navigation_ic_traffic = 2131231454;
  public static int navigation_ic_wrong_directions = 2131231455;
  public static int navigation_instruction_background = 2131231456;
  /**
   * The lane fields run from 2131231457 to 2131231461, one apart in text order of their names.
   * This fixed order does not hold through the gap after notification_icon_background further
   * down.
   */
  public static int navigation_lane_right = 2131231457;
  public static int navigation_lane_right_only = 2131231458;
  public static int navigation_lane_straight = 2131231459;
  public static int navigation_lane_straight_only_right = 2131231460;
  public static int navigation_lane_uturn = 2131231461;
  public static int navigation_map_marker_dark = 2131231462;
  public static int navigation_map_marker_light = 2131231463;
  public static int navigation_sound_chip_background = 2131231464;
  public static int navigation_sub_banner_background = 2131231465;
  public static int navigation_turn_lane_background = 2131231466;
  public static int navigation_wayname_text_background = 2131231467;
  /**
   * The notification_ group continues directly from 2131231467 on
   * navigation_wayname_text_background, starting at 2131231468. The previous prefix ends and this
   * one begins with no gap.
   */
  public static int notification_action_background = 2131231468;
  public static int notification_bg = 2131231469;
  public static int notification_bg_low = 2131231470;
  public static int notification_bg_low_normal = 2131231471;
  public static int notification_bg_low_pressed = 2131231472;
  public static int notification_bg_normal = 2131231473;
  public static int notification_bg_normal_pressed = 2131231474;
  public static int notification_icon_background = 2131231475;
  /**
   * The values skip one here, from 2131231475 to 2131231477. The contiguous run that began at
   * mtrl_tabs_default_indicator ends on the line above.
   */
  public static int notification_template_icon_bg = 2131231477;
  public static int notification_template_icon_low_bg = 2131231478;
  public static int notification_tile_bg = 2131231479;
  public static int notify_panel_notification_icon_bg = 2131231480;
  /**
   * The values jump from 2131231480 to 2131231564, skipping 83. These last two fields hold the
   * largest values in the class.
   */
  public static int tooltip_frame_dark = 2131231564;
  /**
   * The largest value, 2131231565, sits 805 above the smallest, 2131230760. Of the 806 values from
   * one end to the other, 231 are held by fields in this class.
   */
  public static int tooltip_frame_light = 2131231565;
}

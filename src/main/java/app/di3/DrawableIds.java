/*
 * Holds a flat table of 810 named integer identifiers as public static int fields of one abstract
 * class with no methods. Each field's value is the previous field's value plus one, from
 * 2131230760 up to 2131231569. So a value's position in the table is that value minus 2131230760,
 * and no two fields share a value. The fields are not final, so they are not compile-time
 * constants. Callers read them at run time, and the first such read runs class initialization,
 * which assigns every field in declaration order. Any later assignment from outside changes the
 * value every subsequent reader sees.
 */
package app.di3;

/**
 * Abstract with no abstract members, so new cannot create an instance; the class only groups the
 * static fields below. A subclass would reach the same static storage, not a copy. Because no
 * field is final, none can be used as a switch case label or an annotation element value, since
 * Java requires constant expressions there. Code that branches on these values has to compare them
 * with if/else or look them up in a map.
 */
public abstract class DrawableIds {
   /**
    * First entry and lowest value. Subtracting 2131230760 from any value here gives its offset, so
    * this field sits at offset 0. The 81 names that share this field's prefix run through
    * 2131230840 at offset 80, the largest block before the one that starts with ic_.
    */
   static public int abc_ab_share_pack_mtrl_alpha = 2131230760;
   static public int abc_action_bar_item_background_material = 2131230761;
   static public int abc_btn_borderless_material = 2131230762;
   static public int abc_btn_check_material = 2131230763;
   static public int abc_btn_check_material_anim = 2131230764;
   /**
    * Names are ordered by character, and these suffixes have equal length, so 000 gets 2131230765
    * before 015 gets 2131230766. Numeric and character order agree here only because both suffixes
    * have three digits.
    */
   static public int abc_btn_check_to_on_mtrl_000 = 2131230765;
   static public int abc_btn_check_to_on_mtrl_015 = 2131230766;
   static public int abc_btn_colored_material = 2131230767;
   static public int abc_btn_default_mtrl_shape = 2131230768;
   static public int abc_btn_radio_material = 2131230769;
   static public int abc_btn_radio_material_anim = 2131230770;
   static public int abc_btn_radio_to_on_mtrl_000 = 2131230771;
   static public int abc_btn_radio_to_on_mtrl_015 = 2131230772;
   /**
    * Five-digit suffixes again compare in numeric order because their lengths match: 00001 is
    * 2131230773 and 00012 is 2131230774.
    */
   static public int abc_btn_switch_to_on_mtrl_00001 = 2131230773;
   static public int abc_btn_switch_to_on_mtrl_00012 = 2131230774;
   /**
    * Three names share the cab_background stem: internal_bg is 2131230775, then top_material is
    * 2131230776, then top_mtrl_alpha is 2131230777. "top_ma" sorts before "top_mt" because 'a'
    * precedes 't'.
    */
   static public int abc_cab_background_internal_bg = 2131230775;
   static public int abc_cab_background_top_material = 2131230776;
   static public int abc_cab_background_top_mtrl_alpha = 2131230777;
   static public int abc_control_background_material = 2131230778;
   static public int abc_dialog_material_background = 2131230779;
   static public int abc_edit_text_material = 2131230780;
   static public int abc_ic_ab_back_material = 2131230781;
   static public int abc_ic_arrow_drop_right_black_24dp = 2131230782;
   static public int abc_ic_clear_material = 2131230783;
   static public int abc_ic_commit_search_api_mtrl_alpha = 2131230784;
   static public int abc_ic_go_search_api_material = 2131230785;
   static public int abc_ic_menu_copy_mtrl_am_alpha = 2131230786;
   static public int abc_ic_menu_cut_mtrl_alpha = 2131230787;
   static public int abc_ic_menu_overflow_material = 2131230788;
   static public int abc_ic_menu_paste_mtrl_am_alpha = 2131230789;
   static public int abc_ic_menu_selectall_mtrl_alpha = 2131230790;
   static public int abc_ic_menu_share_mtrl_alpha = 2131230791;
   static public int abc_ic_search_api_material = 2131230792;
   static public int abc_ic_voice_search_api_material = 2131230793;
   /**
    * Holo variants come in dark/light pairs, and dark always takes the lower value because 'd'
    * precedes 'l'. For example, item_background_holo_dark is 2131230794 and its light twin is
    * 2131230795; the same pattern repeats through the list_selector names up to 2131230807.
    */
   static public int abc_item_background_holo_dark = 2131230794;
   static public int abc_item_background_holo_light = 2131230795;
   static public int abc_list_divider_material = 2131230796;
   static public int abc_list_divider_mtrl_alpha = 2131230797;
   static public int abc_list_focused_holo = 2131230798;
   static public int abc_list_longpressed_holo = 2131230799;
   static public int abc_list_pressed_holo_dark = 2131230800;
   static public int abc_list_pressed_holo_light = 2131230801;
   static public int abc_list_selector_background_transition_holo_dark = 2131230802;
   static public int abc_list_selector_background_transition_holo_light = 2131230803;
   static public int abc_list_selector_disabled_holo_dark = 2131230804;
   static public int abc_list_selector_disabled_holo_light = 2131230805;
   static public int abc_list_selector_holo_dark = 2131230806;
   static public int abc_list_selector_holo_light = 2131230807;
   static public int abc_menu_hardkey_panel_mtrl_mult = 2131230808;
   static public int abc_popup_background_mtrl_mult = 2131230809;
   static public int abc_ratingbar_indicator_material = 2131230810;
   static public int abc_ratingbar_material = 2131230811;
   static public int abc_ratingbar_small_material = 2131230812;
   static public int abc_scrubber_control_off_mtrl_alpha = 2131230813;
   /**
    * Scrubber names go off_mtrl_alpha 2131230813, to_pressed_mtrl_000 2131230814, then
    * to_pressed_mtrl_005 2131230815. "off" precedes "to_" by its first letter, and the two
    * equal-length digit suffixes keep numeric order.
    */
   static public int abc_scrubber_control_to_pressed_mtrl_000 = 2131230814;
   static public int abc_scrubber_control_to_pressed_mtrl_005 = 2131230815;
   static public int abc_scrubber_primary_mtrl_alpha = 2131230816;
   static public int abc_scrubber_track_mtrl_alpha = 2131230817;
   static public int abc_seekbar_thumb_material = 2131230818;
   static public int abc_seekbar_tick_mark_material = 2131230819;
   static public int abc_seekbar_track_material = 2131230820;
   static public int abc_spinner_mtrl_am_alpha = 2131230821;
   static public int abc_spinner_textfield_background_material = 2131230822;
   static public int abc_star_black_48dp = 2131230823;
   static public int abc_star_half_black_48dp = 2131230824;
   static public int abc_switch_thumb_material = 2131230825;
   static public int abc_switch_track_mtrl_alpha = 2131230826;
   static public int abc_tab_indicator_material = 2131230827;
   static public int abc_tab_indicator_mtrl_alpha = 2131230828;
   static public int abc_text_cursor_material = 2131230829;
   /**
    * The three select-handle names take left, middle, right at 2131230830, 2131230831 and
    * 2131230832. This is alphabetical order, which here happens to match the spatial order in the
    * names.
    */
   static public int abc_text_select_handle_left_mtrl = 2131230830;
   static public int abc_text_select_handle_middle_mtrl = 2131230831;
   static public int abc_text_select_handle_right_mtrl = 2131230832;
   static public int abc_textfield_activated_mtrl_alpha = 2131230833;
   static public int abc_textfield_adac = 2131230834;
   static public int abc_textfield_default_mtrl_alpha = 2131230835;
   static public int abc_textfield_search_activated_mtrl_alpha = 2131230836;
   static public int abc_textfield_search_default_mtrl_alpha = 2131230837;
   static public int abc_textfield_search_material = 2131230838;
   static public int abc_textfield_thin = 2131230839;
   /**
    * Last of the 81-name opening block at offset 80. The next value, 2131230841, starts a
    * different prefix, so a range check against 2131230760–2131230840 picks out exactly the
    * opening block.
    */
   static public int abc_vector_test = 2131230840;
   /**
    * Three names with one shared prefix take offsets 81 to 83, values 2131230841 to 2131230843.
    */
   static public int adac_line_divider = 2131230841;
   static public int adac_spinner = 2131230842;
   static public int adac_text_field_background = 2131230843;
   /**
    * A lone name at 2131230844, offset 84, between the three-name block above and the avd_ pair
    * below.
    */
   static public int anchored_search_background = 2131230844;
   /**
    * The hide/show pair takes 2131230845 and 2131230846, with hide first because 'h' precedes 's'.
    * Names with the same endings and an m3_ prefix appear later at 2131231310 and 2131231311, so
    * the two pairs never collide.
    */
   static public int avd_hide_password = 2131230845;
   static public int avd_show_password = 2131230846;
   /**
    * Seven bg_ names run from 2131230847 to 2131230853. cluster_2 and cluster_3 are adjacent at
    * 2131230851 and 2131230852, and single follows at 2131230853 because 'c' precedes 's'.
    */
   static public int bg_membership_card_bottom = 2131230847;
   static public int bg_membership_card_full = 2131230848;
   static public int bg_membership_card_top_black = 2131230849;
   static public int bg_membership_card_top_primary = 2131230850;
   static public int bg_poi_cluster_2 = 2131230851;
   static public int bg_poi_cluster_3 = 2131230852;
   static public int bg_poi_single = 2131230853;
   /**
    * Seven names from bordered_ to bottomsheet_ take 2131230854 to 2131230860. bottom_sheet_… gets
    * 2131230859 ahead of bottomsheet_… at 2131230860 because the underscore, 0x5F, sorts below
    * 's', 0x73.
    */
   static public int bordered_button_active_background = 2131230854;
   static public int bordered_button_background = 2131230855;
   static public int bordered_button_selector = 2131230856;
   static public int borderless_button_primary_light_selector = 2131230857;
   static public int borderless_button_secondary_light_selector = 2131230858;
   static public int bottom_sheet_rounded_background_shape = 2131230859;
   static public int bottomsheet_rounded_background_shape = 2131230860;
   /**
    * Eight btn_ names take 2131230861 to 2131230868. Still states and the animations between them
    * interleave by name: checkbox_checked_mtrl is 2131230861, checked_to_unchecked 2131230862,
    * unchecked_mtrl 2131230863, unchecked_to_checked 2131230864.
    */
   static public int btn_checkbox_checked_mtrl = 2131230861;
   static public int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230862;
   static public int btn_checkbox_unchecked_mtrl = 2131230863;
   static public int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230864;
   static public int btn_radio_off_mtrl = 2131230865;
   static public int btn_radio_off_to_on_mtrl_animation = 2131230866;
   static public int btn_radio_on_mtrl = 2131230867;
   static public int btn_radio_on_to_off_mtrl_animation = 2131230868;
   /**
    * Twenty-one button_ names run from 2131230869 to 2131230889, offsets 109 to 129.
    */
   static public int button_chip_light_selector = 2131230869;
   static public int button_map_border_yellow = 2131230870;
   static public int button_map_dark = 2131230871;
   static public int button_map_dark_selected = 2131230872;
   static public int button_map_light = 2131230873;
   static public int button_map_light_selected = 2131230874;
   static public int button_primary_dark_selector = 2131230875;
   static public int button_primary_dark_textcolor_selector = 2131230876;
   static public int button_primary_light_selector = 2131230877;
   static public int button_primary_light_textcolor_selector = 2131230878;
   static public int button_secondary_dark_selector = 2131230879;
   /**
    * A name that is a prefix of another sorts first, so each _dark_disabled variant directly
    * follows its base. button_secondary_dark_selector is 2131230879 and
    * button_secondary_dark_selector_dark_disabled is 2131230880; the same pairing recurs through
    * 2131230886.
    */
   static public int button_secondary_dark_selector_dark_disabled = 2131230880;
   static public int button_secondary_dark_textcolor_selector = 2131230881;
   static public int button_secondary_dark_textcolor_selector_dark_disabled = 2131230882;
   static public int button_secondary_light_selector = 2131230883;
   static public int button_secondary_light_selector_dark_disabled = 2131230884;
   static public int button_secondary_light_textcolor_selector = 2131230885;
   static public int button_secondary_light_textcolor_selector_dark_disabled = 2131230886;
   static public int button_secondary_transparent_selector = 2131230887;
   static public int button_tertiary_selector = 2131230888;
   static public int button_textcolor_white_selector = 2131230889;
   /**
    * Nine circle_ names take 2131230890 to 2131230898. The 24dp, 32dp and 40dp sizes stay in
    * numeric order because each number has two digits. no_size follows 40dp at 2131230894 because
    * 'n' sorts above '4'.
    */
   static public int circle_background_black4_shape = 2131230890;
   static public int circle_background_primary_24dp_shape = 2131230891;
   static public int circle_background_primary_32dp_shape = 2131230892;
   static public int circle_background_primary_40dp_shape = 2131230893;
   static public int circle_background_primary_no_size_shape = 2131230894;
   static public int circle_button_primary_light_selector = 2131230895;
   static public int circle_gray_background = 2131230896;
   static public int circle_gray_outline_background = 2131230897;
   static public int circle_primary_background = 2131230898;
   /**
    * Nineteen names share this prefix, from 2131230899 to 2131230917, offsets 139 to 157. Within
    * them the icon names, 2131230900–2131230908, all come before the text names,
    * 2131230909–2131230917, since "icon" precedes "text".
    */
   static public int common_full_open_on_phone = 2131230899;
   static public int common_google_signin_btn_icon_dark = 2131230900;
   static public int common_google_signin_btn_icon_dark_focused = 2131230901;
   static public int common_google_signin_btn_icon_dark_normal = 2131230902;
   static public int common_google_signin_btn_icon_dark_normal_background = 2131230903;
   static public int common_google_signin_btn_icon_disabled = 2131230904;
   static public int common_google_signin_btn_icon_light = 2131230905;
   static public int common_google_signin_btn_icon_light_focused = 2131230906;
   static public int common_google_signin_btn_icon_light_normal = 2131230907;
   static public int common_google_signin_btn_icon_light_normal_background = 2131230908;
   static public int common_google_signin_btn_text_dark = 2131230909;
   static public int common_google_signin_btn_text_dark_focused = 2131230910;
   static public int common_google_signin_btn_text_dark_normal = 2131230911;
   static public int common_google_signin_btn_text_dark_normal_background = 2131230912;
   static public int common_google_signin_btn_text_disabled = 2131230913;
   static public int common_google_signin_btn_text_light = 2131230914;
   static public int common_google_signin_btn_text_light_focused = 2131230915;
   static public int common_google_signin_btn_text_light_normal = 2131230916;
   static public int common_google_signin_btn_text_light_normal_background = 2131230917;
   /**
    * Five design_ names run from 2131230918 to 2131230922. visibility gets 2131230919 and
    * visibility_off gets 2131230920, because the shorter name is a prefix of the longer one.
    */
   static public int design_fab_background = 2131230918;
   static public int design_ic_visibility = 2131230919;
   static public int design_ic_visibility_off = 2131230920;
   static public int design_password_eye = 2131230921;
   static public int design_snackbar_background = 2131230922;
   /**
    * dot_background sits at 2131230923, offset 163. It comes before the drawable_ block because
    * 'o' precedes 'r' in the second letter.
    */
   static public int dot_background = 2131230923;
   /**
    * Twenty-five drawable_ names take 2131230924 to 2131230948, offsets 164 to 188.
    */
   static public int drawable_changed_setting_orange_dot = 2131230924;
   static public int drawable_changed_setting_white_dot = 2131230925;
   static public int drawable_checkbox = 2131230926;
   static public int drawable_drag_handle = 2131230927;
   static public int drawable_floating_action_button_pill = 2131230928;
   static public int drawable_grey_border_pill = 2131230929;
   static public int drawable_grey_border_pill_large = 2131230930;
   static public int drawable_horizontal_divider_large = 2131230931;
   static public int drawable_horizontal_progress_on_brand = 2131230932;
   static public int drawable_pill_button_divider = 2131230933;
   static public int drawable_radio_button = 2131230934;
   static public int drawable_rounded_gray_outline_background = 2131230935;
   static public int drawable_rounded_grey = 2131230936;
   static public int drawable_rounded_yellow = 2131230937;
   /**
    * rounded_yellow at 2131230937 precedes rounded_yellow_small at 2131230938, again prefix before
    * extension.
    */
   static public int drawable_rounded_yellow_small = 2131230938;
   /**
    * Six route_ names follow in character order from 2131230939 to 2131230944: card_background,
    * card_selected, collapsed_waypoint_background, time_highlight, waypoint_background,
    * waypoint_options_background.
    */
   static public int drawable_route_card_background = 2131230939;
   static public int drawable_route_card_selected = 2131230940;
   static public int drawable_route_collapsed_waypoint_background = 2131230941;
   static public int drawable_route_time_highlight = 2131230942;
   static public int drawable_route_waypoint_background = 2131230943;
   static public int drawable_route_waypoint_options_background = 2131230944;
   static public int drawable_sheet_background = 2131230945;
   static public int drawable_switch_thumb = 2131230946;
   static public int drawable_switch_track_selector = 2131230947;
   static public int drawable_vehicle_type_selector_background = 2131230948;
   /**
    * edittextfield_selector is 2131230949. The two names spelled edittexttield sort after it, at
    * 2131230950 and 2131230951, because 'f' precedes 't' at the ninth character.
    */
   static public int edittextfield_selector = 2131230949;
   static public int edittexttield_activated = 2131230950;
   static public int edittexttield_normal = 2131230951;
   /**
    * Ten names with assorted prefixes fill 2131230952 to 2131230961 before the ic_ block begins.
    */
   static public int filter_header_shadow = 2131230952;
   static public int floating_search_background = 2131230953;
   /**
    * Three gas_station_ names take 2131230954 to 2131230956. pin precedes pins_non_cluster because
    * the shorter name is a prefix of the longer, and providers_logo follows because "pr" sorts
    * after "pi".
    */
   static public int gas_station_pin = 2131230954;
   static public int gas_station_pins_non_cluster = 2131230955;
   static public int gas_station_providers_logo = 2131230956;
   static public int googleg_disabled_color_18 = 2131230957;
   static public int googleg_standard_color_18 = 2131230958;
   static public int gray_border_rounded_corner_white_shape = 2131230959;
   static public int home_item_divider = 2131230960;
   static public int home_tab_background = 2131230961;
   /**
    * Start of the ic_ block at 2131230962, offset 202. It holds 339 names ending at 2131231300,
    * offset 540, which is about 42 percent of the table. A value v lies in this block exactly when
    * 2131230962 ≤ v ≤ 2131231300.
    */
   static public int ic_access_black_secondary = 2131230962;
   static public int ic_account_black_secondary = 2131230963;
   static public int ic_account_circle_black_secondary = 2131230964;
   static public int ic_account_delete = 2131230965;
   static public int ic_adac_black_primary = 2131230966;
   static public int ic_adac_black_secondary = 2131230967;
   static public int ic_adac_clubkarte = 2131230968;
   static public int ic_adac_map_marker_selected = 2131230969;
   static public int ic_adac_map_marker_selected_favorited = 2131230970;
   static public int ic_address_list_icon = 2131230971;
   static public int ic_airplane_black_secondary = 2131230972;
   static public int ic_alarm_light_black_secondary = 2131230973;
   static public int ic_alert_black_secondary = 2131230974;
   static public int ic_alert_circle_red = 2131230975;
   static public int ic_analytics = 2131230976;
   static public int ic_area = 2131230977;
   static public int ic_area_black_secondary = 2131230978;
   /**
    * Arrow names run from 2131230979 to 2131230986, ordered by the word after arrow_: back, down,
    * drop, left, right, top.
    */
   static public int ic_arrow_back_black_24 = 2131230979;
   static public int ic_arrow_down_24dp = 2131230980;
   static public int ic_arrow_down_black_secondary = 2131230981;
   static public int ic_arrow_drop_down_white_primary = 2131230982;
   static public int ic_arrow_left_black_primary = 2131230983;
   static public int ic_arrow_right_black_primary = 2131230984;
   static public int ic_arrow_right_black_secondary_16dp = 2131230985;
   static public int ic_arrow_top_left_black_secondary = 2131230986;
   static public int ic_atm_black_secondary = 2131230987;
   static public int ic_autobahn_black_secondary = 2131230988;
   static public int ic_beach_black_secondary = 2131230989;
   static public int ic_bicycle_black_primary = 2131230990;
   static public int ic_bicycle_black_secondary = 2131230991;
   /**
    * Eight bookmark names take 2131230992 to 2131230999. filled alone comes first, then its
    * _black, _black_primary, _black_secondary, _gray and _white extensions, then outline_secondary
    * and outline_tertiary.
    */
   static public int ic_bookmark_filled = 2131230992;
   static public int ic_bookmark_filled_black = 2131230993;
   static public int ic_bookmark_filled_black_primary = 2131230994;
   static public int ic_bookmark_filled_black_secondary = 2131230995;
   static public int ic_bookmark_filled_gray = 2131230996;
   static public int ic_bookmark_filled_white = 2131230997;
   static public int ic_bookmark_outline_secondary = 2131230998;
   static public int ic_bookmark_outline_tertiary = 2131230999;
   static public int ic_bread_black_secondary = 2131231000;
   static public int ic_briefcase_black_secondary = 2131231001;
   static public int ic_bug_report_black_secondary = 2131231002;
   static public int ic_bullet_list_black_secondary = 2131231003;
   static public int ic_burger_menu_black_secondary = 2131231004;
   static public int ic_bus_black_secondary = 2131231005;
   /**
    * bus_stop at 2131231006 follows bus_black_secondary at 2131231005 because 'b' precedes 's'.
    */
   static public int ic_bus_stop = 2131231006;
   /**
    * Six call names form three pairs, each base name followed by its _low extension: answer
    * 2131231007 and 2131231008, answer_video 2131231009 and 2131231010, decline 2131231011 and
    * 2131231012.
    */
   static public int ic_call_answer = 2131231007;
   static public int ic_call_answer_low = 2131231008;
   static public int ic_call_answer_video = 2131231009;
   static public int ic_call_answer_video_low = 2131231010;
   static public int ic_call_decline = 2131231011;
   static public int ic_call_decline_low = 2131231012;
   static public int ic_camping_pitch_black_secondary = 2131231013;
   static public int ic_campsite_black_primary = 2131231014;
   static public int ic_campsite_black_secondary = 2131231015;
   static public int ic_car_black_primary = 2131231016;
   static public int ic_car_black_secondary = 2131231017;
   static public int ic_car_check_black_secondary = 2131231018;
   static public int ic_car_primary = 2131231019;
   static public int ic_caravan_black_primary = 2131231020;
   static public int ic_caravan_black_secondary = 2131231021;
   static public int ic_cast_black_secondary = 2131231022;
   static public int ic_cellphone_settings_variant_black_primary = 2131231023;
   static public int ic_cellphone_settings_variant_black_secondary = 2131231024;
   static public int ic_charging_black_primary = 2131231025;
   static public int ic_charging_black_secondary = 2131231026;
   static public int ic_charging_station_black_secondary = 2131231027;
   static public int ic_chargingstation_list_icon = 2131231028;
   /**
    * check_24dp_green at 2131231029 precedes check_black_10 at 2131231030, because the digit '2'
    * sorts below the letter 'b'.
    */
   static public int ic_check_24dp_green = 2131231029;
   static public int ic_check_black_10 = 2131231030;
   static public int ic_check_black_secondary = 2131231031;
   static public int ic_check_rounded_semitransparent = 2131231032;
   static public int ic_check_yellow = 2131231033;
   /**
    * Six checkbox and checkmark names take 2131231034 to 2131231039. checked gets 2131231035 and
    * checked_disabled gets 2131231036, while marked at 2131231037 falls between checked and
    * unchecked by letter.
    */
   static public int ic_checkbox_blank_outline = 2131231034;
   static public int ic_checkbox_checked = 2131231035;
   static public int ic_checkbox_checked_disabled = 2131231036;
   static public int ic_checkbox_marked = 2131231037;
   static public int ic_checkbox_unchecked = 2131231038;
   static public int ic_checkmark = 2131231039;
   /**
    * Nine chevron names run from 2131231040 to 2131231048, grouped by direction (down, left,
    * right, up) and then by primary, secondary, tertiary within each direction.
    */
   static public int ic_chevron_down_black_primary = 2131231040;
   static public int ic_chevron_down_black_secondary = 2131231041;
   static public int ic_chevron_down_black_tertiary = 2131231042;
   static public int ic_chevron_left_black_secondary = 2131231043;
   static public int ic_chevron_right_black_primary = 2131231044;
   static public int ic_chevron_right_black_secondary = 2131231045;
   static public int ic_chevron_right_black_tertiary = 2131231046;
   static public int ic_chevron_up_black_primary = 2131231047;
   static public int ic_chevron_up_black_secondary = 2131231048;
   static public int ic_clear_black_24 = 2131231049;
   static public int ic_clock = 2131231050;
   static public int ic_clock_black_24dp = 2131231051;
   static public int ic_clock_black_secondary = 2131231052;
   static public int ic_close_24dp_red = 2131231053;
   static public int ic_close_black_primary = 2131231054;
   static public int ic_close_black_secondary = 2131231055;
   static public int ic_close_circle_black_secondary = 2131231056;
   static public int ic_close_circle_red = 2131231057;
   static public int ic_cone_black_secondary = 2131231058;
   static public int ic_construction_black_secondary = 2131231059;
   static public int ic_copy_black_secondary = 2131231060;
   static public int ic_corridor_search_black_secondary = 2131231061;
   static public int ic_credit_card_black_secondary = 2131231062;
   static public int ic_credit_card_solid = 2131231063;
   /**
    * Seven cross_hair names take 2131231064 to 2131231070. cross_hair_ precedes cross_hairs_
    * because the underscore sorts below 's'.
    */
   static public int ic_cross_hair_gps_black_primary = 2131231064;
   static public int ic_cross_hair_gps_black_secondary = 2131231065;
   static public int ic_cross_hairs_location_off_black_secondary = 2131231066;
   static public int ic_cross_hairs_location_off_red = 2131231067;
   static public int ic_cross_hairs_location_off_white = 2131231068;
   static public int ic_cross_hairs_location_tilted_black_secondary = 2131231069;
   static public int ic_cross_hairs_location_tilted_red = 2131231070;
   static public int ic_custom_regulations_black_secondary = 2131231071;
   static public int ic_data_protection = 2131231072;
   static public int ic_daynight_black_secondary = 2131231073;
   static public int ic_delete_primary = 2131231074;
   static public int ic_delete_secondary = 2131231075;
   static public int ic_design_black_secondary = 2131231076;
   static public int ic_directions_black_primary = 2131231077;
   static public int ic_directions_black_secondary = 2131231078;
   static public int ic_directions_primary = 2131231079;
   static public int ic_discount_black = 2131231080;
   static public int ic_dog_black_secondary = 2131231081;
   static public int ic_dots_horizontal_black_secondary = 2131231082;
   static public int ic_dots_horizontal_black_tertiary = 2131231083;
   static public int ic_dots_vertical_black_tertiary = 2131231084;
   static public int ic_drag_handle = 2131231085;
   static public int ic_drag_indicator_tertiary = 2131231086;
   static public int ic_dummy_black_secondary = 2131231087;
   static public int ic_earth_black_secondary = 2131231088;
   static public int ic_eco_leaf = 2131231089;
   static public int ic_eco_leaf_black_secondary = 2131231090;
   static public int ic_email_black_primary = 2131231091;
   static public int ic_email_black_secondary = 2131231092;
   static public int ic_email_sent = 2131231093;
   static public int ic_emoji_neutral = 2131231094;
   static public int ic_emoji_thumbs_up = 2131231095;
   static public int ic_entry_regulations_black_secondary = 2131231096;
   static public int ic_error_outline_black_secondary = 2131231097;
   static public int ic_expand_black_secondary = 2131231098;
   static public int ic_eye_black_secondary = 2131231099;
   static public int ic_eye_off_black_secondary = 2131231100;
   static public int ic_fax_black_secondary = 2131231101;
   static public int ic_fcd_black_secondary = 2131231102;
   static public int ic_file_check_black_primary = 2131231103;
   static public int ic_file_check_black_secondary = 2131231104;
   static public int ic_file_check_primary = 2131231105;
   static public int ic_file_document = 2131231106;
   static public int ic_file_document_black_secondary = 2131231107;
   static public int ic_file_download_black_primary = 2131231108;
   static public int ic_file_pdf_black_secondary = 2131231109;
   static public int ic_filter_black_secondary = 2131231110;
   static public int ic_filter_black_tertiary = 2131231111;
   static public int ic_filter_secondary = 2131231112;
   static public int ic_filter_secondary_changed = 2131231113;
   static public int ic_flag_black_secondary = 2131231114;
   static public int ic_focus_area_black_secondary = 2131231115;
   static public int ic_focus_area_white = 2131231116;
   static public int ic_food_black_secondary = 2131231117;
   /**
    * gas_station_black_10 at 2131231118 precedes gas_station_black_primary at 2131231119, because
    * '1' sorts below 'p'.
    */
   static public int ic_gas_station_black_10 = 2131231118;
   static public int ic_gas_station_black_primary = 2131231119;
   static public int ic_gas_station_black_secondary = 2131231120;
   static public int ic_gas_station_centered_black_secondary = 2131231121;
   static public int ic_gas_station_secondary = 2131231122;
   static public int ic_gasstation_list_icon = 2131231123;
   static public int ic_gauge_low_black_secondary = 2131231124;
   static public int ic_home_black_primary = 2131231125;
   static public int ic_home_black_secondary = 2131231126;
   static public int ic_important_regulations_black_secondary = 2131231127;
   static public int ic_info_outline_black_primary = 2131231128;
   static public int ic_info_outline_black_secondary = 2131231129;
   static public int ic_info_primary = 2131231130;
   static public int ic_info_secondary = 2131231131;
   static public int ic_information_filled = 2131231132;
   static public int ic_information_filled_black_secondary = 2131231133;
   static public int ic_information_secondary = 2131231134;
   static public int ic_innerorts_black_secondary = 2131231135;
   static public int ic_key_black_secondary = 2131231136;
   static public int ic_keyboard_black_24dp = 2131231137;
   static public int ic_keyboard_white = 2131231138;
   /**
    * Three launcher names take 2131231139 to 2131231141: background, foreground, then
    * foreground_small, its prefix extension.
    */
   static public int ic_launcher_background = 2131231139;
   static public int ic_launcher_foreground = 2131231140;
   static public int ic_launcher_foreground_small = 2131231141;
   static public int ic_licence = 2131231142;
   static public int ic_license_black_primary = 2131231143;
   static public int ic_license_black_secondary = 2131231144;
   static public int ic_lock_black_primary = 2131231145;
   static public int ic_lock_black_secondary = 2131231146;
   static public int ic_lock_black_tertiary = 2131231147;
   static public int ic_login_primary = 2131231148;
   static public int ic_login_secondary = 2131231149;
   static public int ic_logo = 2131231150;
   static public int ic_logos_fuel_scource_mtsk = 2131231151;
   static public int ic_logos_fuel_source_gibgas = 2131231152;
   static public int ic_logout_filled_black_secondary = 2131231153;
   /**
    * Three m3_chip names at 2131231154 to 2131231156 sit inside the ic_ block. They are kept apart
    * from the m3_ block that starts at 2131231310, because ordering follows the whole name, ic_
    * included.
    */
   static public int ic_m3_chip_check = 2131231154;
   static public int ic_m3_chip_checked_circle = 2131231155;
   static public int ic_m3_chip_close = 2131231156;
   static public int ic_magic_black_secondary = 2131231157;
   static public int ic_magnify_black_primary = 2131231158;
   static public int ic_magnify_black_secondary = 2131231159;
   static public int ic_magnify_black_tertiary = 2131231160;
   static public int ic_magnify_white = 2131231161;
   static public int ic_map = 2131231162;
   static public int ic_map_black_secondary = 2131231163;
   /**
    * Seven map_marker names run from 2131231164 to 2131231170, and the background variants do not
    * cluster. favorited_background is 2131231167 and selected_background is 2131231169, with
    * primary at 2131231168 between them by letter.
    */
   static public int ic_map_marker_background = 2131231164;
   static public int ic_map_marker_black_primary = 2131231165;
   static public int ic_map_marker_black_secondary = 2131231166;
   static public int ic_map_marker_favorited_background = 2131231167;
   static public int ic_map_marker_primary = 2131231168;
   static public int ic_map_marker_selected_background = 2131231169;
   static public int ic_map_marker_selected_favorited_background = 2131231170;
   static public int ic_map_pin = 2131231171;
   static public int ic_map_zoom_black_secondary = 2131231172;
   static public int ic_medical_bag_black_primary = 2131231173;
   static public int ic_medical_bag_black_secondary = 2131231174;
   static public int ic_membership_add_black_secondary = 2131231175;
   static public int ic_membership_black_primary = 2131231176;
   static public int ic_membership_black_secondary = 2131231177;
   static public int ic_menu_down_black_primary = 2131231178;
   static public int ic_message_alert_black_secondary = 2131231179;
   static public int ic_message_text_black_secondary = 2131231180;
   static public int ic_minus_black_secondary = 2131231181;
   static public int ic_minus_white = 2131231182;
   static public int ic_missing_icon = 2131231183;
   static public int ic_more_images = 2131231184;
   static public int ic_motorcycle_black_primary = 2131231185;
   static public int ic_motorcycle_black_secondary = 2131231186;
   /**
    * Four mtrl names inside the ic_ block take 2131231187 to 2131231190, well before the mtrl_
    * block that starts at 2131231355.
    */
   static public int ic_mtrl_checked_circle = 2131231187;
   static public int ic_mtrl_chip_checked_black = 2131231188;
   static public int ic_mtrl_chip_checked_circle = 2131231189;
   static public int ic_mtrl_chip_close_circle = 2131231190;
   static public int ic_navigation_black_secondary = 2131231191;
   static public int ic_near_me_black_secondary = 2131231192;
   static public int ic_new_black_secondary = 2131231193;
   static public int ic_new_release_black_secondary = 2131231194;
   static public int ic_no_connection_black_secondary = 2131231195;
   static public int ic_north = 2131231196;
   static public int ic_onboarding_login = 2131231197;
   static public int ic_open_in_new_black_secondary = 2131231198;
   static public int ic_pan_map_white = 2131231199;
   static public int ic_pannenhife_black_secondary = 2131231200;
   static public int ic_parking_black_secondary = 2131231201;
   static public int ic_pay_wireless_black_secondary = 2131231202;
   static public int ic_pedestrian_black_primary = 2131231203;
   static public int ic_pedestrian_black_secondary = 2131231204;
   static public int ic_pencil_black_primary = 2131231205;
   static public int ic_pencil_black_secondary = 2131231206;
   static public int ic_pencil_black_tertiary = 2131231207;
   static public int ic_phone_black_primary = 2131231208;
   static public int ic_phone_black_secondary = 2131231209;
   static public int ic_phone_black_tertiary = 2131231210;
   static public int ic_playground_black_secondary = 2131231211;
   static public int ic_playlist_check_black_primary = 2131231212;
   static public int ic_playlist_check_black_secondary = 2131231213;
   static public int ic_plug_ccs_black_secondary = 2131231214;
   static public int ic_plug_chademo_black_secondary = 2131231215;
   static public int ic_plug_others_black_secondary = 2131231216;
   static public int ic_plug_schuko_black_secondary = 2131231217;
   static public int ic_plug_tesla_black_secondary = 2131231218;
   static public int ic_plug_type_2_black_secondary = 2131231219;
   static public int ic_plus_black_primary = 2131231220;
   static public int ic_plus_black_secondary = 2131231221;
   static public int ic_plus_black_tertiary = 2131231222;
   static public int ic_plus_white = 2131231223;
   /**
    * poi at 2131231224 precedes its construction and incident variants. Each of those has compact,
    * detail and selected states in that letter order: construction 2131231225–2131231227, incident
    * 2131231228–2131231230.
    */
   static public int ic_poi = 2131231224;
   static public int ic_poi_construction_compact = 2131231225;
   static public int ic_poi_construction_detail = 2131231226;
   static public int ic_poi_construction_selected = 2131231227;
   static public int ic_poi_incident_compact = 2131231228;
   static public int ic_poi_incident_detail = 2131231229;
   static public int ic_poi_incident_selected = 2131231230;
   static public int ic_price = 2131231231;
   static public int ic_privacy_black_secondary = 2131231232;
   static public int ic_privacy_tip_black_secondary = 2131231233;
   static public int ic_progress_circle_white = 2131231234;
   static public int ic_progress_circle_yellow = 2131231235;
   static public int ic_progress_circle_yellow_night = 2131231236;
   static public int ic_questionmark_black_secondary = 2131231237;
   /**
    * Radio button states take 2131231238 to 2131231241: checked, checked_disabled, unchecked,
    * unchecked_disabled. Each disabled state directly follows its base state.
    */
   static public int ic_radio_button_checked = 2131231238;
   static public int ic_radio_button_checked_disabled = 2131231239;
   static public int ic_radio_button_unchecked = 2131231240;
   static public int ic_radio_button_unchecked_disabled = 2131231241;
   static public int ic_refresh_black_primary = 2131231242;
   static public int ic_refresh_black_secondary = 2131231243;
   static public int ic_reset_black_secondary = 2131231244;
   /**
    * reset_location 2131231245 precedes its _3d variant at 2131231246, because the shorter name is
    * a prefix, and its _off_center variant at 2131231247.
    */
   static public int ic_reset_location = 2131231245;
   static public int ic_reset_location_3d = 2131231246;
   static public int ic_reset_location_off_center = 2131231247;
   static public int ic_restaurant_black_secondary = 2131231248;
   static public int ic_road_variant_black_secondary = 2131231249;
   static public int ic_route_black_secondary = 2131231250;
   /**
    * Seven route names run from 2131231251 to 2131231257. card_start, end, list_icon, settings,
    * start, waypoint and white follow letter order, so start and end are not adjacent.
    */
   static public int ic_route_card_start = 2131231251;
   static public int ic_route_end = 2131231252;
   static public int ic_route_list_icon = 2131231253;
   static public int ic_route_settings = 2131231254;
   static public int ic_route_start = 2131231255;
   static public int ic_route_waypoint = 2131231256;
   static public int ic_route_white = 2131231257;
   static public int ic_sale_black_10 = 2131231258;
   static public int ic_sale_black_primary = 2131231259;
   static public int ic_sale_black_secondary = 2131231260;
   static public int ic_search_black_24 = 2131231261;
   static public int ic_security_update_good_black_secondary = 2131231262;
   static public int ic_select_on_map_pin = 2131231263;
   static public int ic_send = 2131231264;
   static public int ic_sending_white = 2131231265;
   static public int ic_sending_yellow = 2131231266;
   static public int ic_sending_yellow_night = 2131231267;
   static public int ic_settings_black_primary = 2131231268;
   static public int ic_settings_black_secondary = 2131231269;
   static public int ic_settings_suggest_black_secondary = 2131231270;
   static public int ic_settings_white = 2131231271;
   static public int ic_share_black_primary = 2131231272;
   static public int ic_shopping_black_secondary = 2131231273;
   static public int ic_silverware_black_10 = 2131231274;
   static public int ic_silverware_black_primary = 2131231275;
   static public int ic_sort = 2131231276;
   static public int ic_splash = 2131231277;
   /**
    * Star names run black_secondary 2131231278, empty 2131231279, filled 2131231280, half
    * 2131231281, which is letter order and not fill order.
    */
   static public int ic_star_black_secondary = 2131231278;
   static public int ic_star_empty = 2131231279;
   static public int ic_star_filled = 2131231280;
   static public int ic_star_half = 2131231281;
   static public int ic_statistics_black_secondary = 2131231282;
   static public int ic_text_black_secondary = 2131231283;
   static public int ic_tools_black_secondary = 2131231284;
   static public int ic_traffic_alert_black_secondary = 2131231285;
   static public int ic_traffic_black_primary = 2131231286;
   static public int ic_traffic_black_secondary = 2131231287;
   static public int ic_traffic_flow_line_blocked = 2131231288;
   static public int ic_traffic_light_black_secondary = 2131231289;
   static public int ic_trailer_black_primary = 2131231290;
   static public int ic_trailer_black_secondary = 2131231291;
   static public int ic_train_black_secondary = 2131231292;
   static public int ic_tune_black_primary = 2131231293;
   static public int ic_vignette_secondary = 2131231294;
   static public int ic_warning_black_secondary = 2131231295;
   static public int ic_waters_black_secondary = 2131231296;
   static public int ic_web_black_secondary = 2131231297;
   static public int ic_widgets_black_secondary = 2131231298;
   static public int ic_wifi_black_secondary = 2131231299;
   /**
    * Last ic_ name at 2131231300, offset 540.
    */
   static public int ic_wrench_black_secondary = 2131231300;
   /**
    * icon_gas_prices at 2131231301 comes after every ic_ name, because after "ic" the underscore,
    * 0x5F, sorts below 'o', 0x6F.
    */
   static public int icon_gas_prices = 2131231301;
   static public int img_adac_logo_black = 2131231302;
   static public int img_adac_logo_gold = 2131231303;
   static public int img_fia_logo_black = 2131231304;
   static public int img_fia_logo_white = 2131231305;
   /**
    * indicator_dot 2131231306 and indicator_dot_selected 2131231307 are adjacent, prefix first.
    */
   static public int indicator_dot = 2131231306;
   static public int indicator_dot_selected = 2131231307;
   static public int list_item_left_icon_wrapper_shape = 2131231308;
   static public int location_permission_widget = 2131231309;
   /**
    * Eleven m3_ names take 2131231310 to 2131231320, offsets 550 to 560. The four tabs names run
    * from 2131231317 to 2131231320.
    */
   static public int m3_avd_hide_password = 2131231310;
   static public int m3_avd_show_password = 2131231311;
   static public int m3_bottom_sheet_drag_handle = 2131231312;
   static public int m3_password_eye = 2131231313;
   static public int m3_popupmenu_background_overlay = 2131231314;
   static public int m3_radiobutton_ripple = 2131231315;
   static public int m3_selection_control_ripple = 2131231316;
   static public int m3_tabs_background = 2131231317;
   static public int m3_tabs_line_indicator = 2131231318;
   static public int m3_tabs_rounded_line_indicator = 2131231319;
   static public int m3_tabs_transparent_background = 2131231320;
   /**
    * Three map_ names fill 2131231321 to 2131231323. tiles_size precedes tiles_size_skipper
    * because the shorter name is a prefix.
    */
   static public int map_dialog_background = 2131231321;
   static public int map_tiles_size = 2131231322;
   static public int map_tiles_size_skipper = 2131231323;
   /**
    * Nineteen names sharing one prefix take 2131231324 to 2131231342, offsets 564 to 582. The
    * user_ names among them, 2131231337–2131231342, are ordered bearing, icon, icon_shadow,
    * icon_stale, puck, stroke.
    */
   static public int mapbox_compass_icon = 2131231324;
   static public int mapbox_info_bg_selector = 2131231325;
   static public int mapbox_info_icon_default = 2131231326;
   static public int mapbox_info_icon_selected = 2131231327;
   static public int mapbox_logo_helmet = 2131231328;
   static public int mapbox_logo_icon = 2131231329;
   static public int mapbox_marker_icon_default = 2131231330;
   static public int mapbox_markerview_icon_default = 2131231331;
   static public int mapbox_mylocation_bg_shape = 2131231332;
   static public int mapbox_mylocation_icon_bearing = 2131231333;
   static public int mapbox_mylocation_icon_default = 2131231334;
   static public int mapbox_popup_window_transparent = 2131231335;
   static public int mapbox_rounded_corner = 2131231336;
   static public int mapbox_user_bearing_icon = 2131231337;
   static public int mapbox_user_icon = 2131231338;
   static public int mapbox_user_icon_shadow = 2131231339;
   static public int mapbox_user_icon_stale = 2131231340;
   static public int mapbox_user_puck_icon = 2131231341;
   static public int mapbox_user_stroke_icon = 2131231342;
   static public int marker_price_background = 2131231343;
   /**
    * Ten material_ names take 2131231344 to 2131231353. Seven keyboard and menu arrow names fill
    * 2131231348 to 2131231353.
    */
   static public int material_cursor_drawable = 2131231344;
   static public int material_ic_calendar_black_24dp = 2131231345;
   static public int material_ic_clear_black_24dp = 2131231346;
   static public int material_ic_edit_black_24dp = 2131231347;
   static public int material_ic_keyboard_arrow_left_black_24dp = 2131231348;
   static public int material_ic_keyboard_arrow_next_black_24dp = 2131231349;
   static public int material_ic_keyboard_arrow_previous_black_24dp = 2131231350;
   static public int material_ic_keyboard_arrow_right_black_24dp = 2131231351;
   static public int material_ic_menu_arrow_down_black_24dp = 2131231352;
   static public int material_ic_menu_arrow_up_black_24dp = 2131231353;
   static public int membership_bottomsheet_bg = 2131231354;
   /**
    * Thirty-seven mtrl_ names run from 2131231355 to 2131231391, offsets 595 to 631.
    */
   static public int mtrl_bottomsheet_drag_handle = 2131231355;
   /**
    * Ten checkbox_button names take 2131231356 to 2131231365. The icon_ transition names,
    * 2131231358–2131231364, sort between checked_unchecked and unchecked_checked because "ic"
    * falls between "ch" and "un".
    */
   static public int mtrl_checkbox_button = 2131231356;
   static public int mtrl_checkbox_button_checked_unchecked = 2131231357;
   static public int mtrl_checkbox_button_icon = 2131231358;
   static public int mtrl_checkbox_button_icon_checked_indeterminate = 2131231359;
   static public int mtrl_checkbox_button_icon_checked_unchecked = 2131231360;
   static public int mtrl_checkbox_button_icon_indeterminate_checked = 2131231361;
   static public int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231362;
   static public int mtrl_checkbox_button_icon_unchecked_checked = 2131231363;
   static public int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231364;
   static public int mtrl_checkbox_button_unchecked_checked = 2131231365;
   static public int mtrl_dialog_background = 2131231366;
   static public int mtrl_dropdown_arrow = 2131231367;
   static public int mtrl_ic_arrow_drop_down = 2131231368;
   static public int mtrl_ic_arrow_drop_up = 2131231369;
   static public int mtrl_ic_cancel = 2131231370;
   static public int mtrl_ic_check_mark = 2131231371;
   static public int mtrl_ic_checkbox_checked = 2131231372;
   static public int mtrl_ic_checkbox_unchecked = 2131231373;
   static public int mtrl_ic_error = 2131231374;
   static public int mtrl_ic_indeterminate = 2131231375;
   static public int mtrl_navigation_bar_item_background = 2131231376;
   static public int mtrl_popupmenu_background = 2131231377;
   static public int mtrl_popupmenu_background_overlay = 2131231378;
   /**
    * Ten switch_thumb names take 2131231379 to 2131231388. They cover plain and pressed forms and
    * transitions among checked, unchecked and pressed, all in letter order, so checked_pressed and
    * pressed_checked get different values, 2131231381 and 2131231384.
    */
   static public int mtrl_switch_thumb = 2131231379;
   static public int mtrl_switch_thumb_checked = 2131231380;
   static public int mtrl_switch_thumb_checked_pressed = 2131231381;
   static public int mtrl_switch_thumb_checked_unchecked = 2131231382;
   static public int mtrl_switch_thumb_pressed = 2131231383;
   static public int mtrl_switch_thumb_pressed_checked = 2131231384;
   static public int mtrl_switch_thumb_pressed_unchecked = 2131231385;
   static public int mtrl_switch_thumb_unchecked = 2131231386;
   static public int mtrl_switch_thumb_unchecked_checked = 2131231387;
   static public int mtrl_switch_thumb_unchecked_pressed = 2131231388;
   static public int mtrl_switch_track = 2131231389;
   static public int mtrl_switch_track_decoration = 2131231390;
   static public int mtrl_tabs_default_indicator = 2131231391;
   /**
    * Start of the 76 navigation_ names, 2131231392 to 2131231467, offsets 632 to 707: the
    * second-largest block after ic_.
    */
   static public int navigation_alert_progress_drawable = 2131231392;
   static public int navigation_empty_icon = 2131231393;
   static public int navigation_feedback_bottomsheet_background = 2131231394;
   static public int navigation_feedback_progress_drawable = 2131231395;
   static public int navigation_gradient_shadow_down = 2131231396;
   static public int navigation_gradient_shadow_up = 2131231397;
   static public int navigation_ic_arrow_head = 2131231398;
   static public int navigation_ic_arrow_head_casing = 2131231399;
   static public int navigation_ic_arrow_up = 2131231400;
   static public int navigation_ic_circle = 2131231401;
   static public int navigation_ic_clear = 2131231402;
   static public int navigation_ic_close = 2131231403;
   static public int navigation_ic_confusing_directions = 2131231404;
   static public int navigation_ic_list = 2131231405;
   /**
    * Thirty-six maneuver names take 2131231406 to 2131231441. Their values follow the characters
    * of each name, not any meaning of the direction words: arrive, depart, end_of_road, fork,
    * merge, off_ramp, roundabout, turn.
    */
   static public int navigation_ic_maneuver_arrive = 2131231406;
   static public int navigation_ic_maneuver_arrive_left = 2131231407;
   static public int navigation_ic_maneuver_arrive_right = 2131231408;
   static public int navigation_ic_maneuver_depart = 2131231409;
   static public int navigation_ic_maneuver_depart_left = 2131231410;
   static public int navigation_ic_maneuver_depart_right = 2131231411;
   static public int navigation_ic_maneuver_end_of_road_left = 2131231412;
   static public int navigation_ic_maneuver_end_of_road_right = 2131231413;
   static public int navigation_ic_maneuver_fork = 2131231414;
   static public int navigation_ic_maneuver_fork_left = 2131231415;
   static public int navigation_ic_maneuver_fork_right = 2131231416;
   static public int navigation_ic_maneuver_fork_slight_left = 2131231417;
   static public int navigation_ic_maneuver_fork_slight_right = 2131231418;
   static public int navigation_ic_maneuver_fork_straight = 2131231419;
   static public int navigation_ic_maneuver_merge_left = 2131231420;
   static public int navigation_ic_maneuver_merge_right = 2131231421;
   static public int navigation_ic_maneuver_off_ramp_left = 2131231422;
   static public int navigation_ic_maneuver_off_ramp_right = 2131231423;
   static public int navigation_ic_maneuver_off_ramp_slight_left = 2131231424;
   static public int navigation_ic_maneuver_off_ramp_slight_right = 2131231425;
   static public int navigation_ic_maneuver_roundabout = 2131231426;
   static public int navigation_ic_maneuver_roundabout_left = 2131231427;
   static public int navigation_ic_maneuver_roundabout_right = 2131231428;
   static public int navigation_ic_maneuver_roundabout_sharp_left = 2131231429;
   static public int navigation_ic_maneuver_roundabout_sharp_right = 2131231430;
   static public int navigation_ic_maneuver_roundabout_slight_left = 2131231431;
   static public int navigation_ic_maneuver_roundabout_slight_right = 2131231432;
   static public int navigation_ic_maneuver_roundabout_straight = 2131231433;
   /**
    * The turn_ numbers sort as text, giving 0 at 2131231434, 180 at 2131231435, 30 at 2131231436,
    * then 30_left, 45, 45_left, 75 and 75_left up to 2131231441. So 180 sits between 0 and 30
    * because '1' precedes '3'.
    */
   static public int navigation_ic_maneuver_turn_0 = 2131231434;
   static public int navigation_ic_maneuver_turn_180 = 2131231435;
   static public int navigation_ic_maneuver_turn_30 = 2131231436;
   static public int navigation_ic_maneuver_turn_30_left = 2131231437;
   static public int navigation_ic_maneuver_turn_45 = 2131231438;
   static public int navigation_ic_maneuver_turn_45_left = 2131231439;
   static public int navigation_ic_maneuver_turn_75 = 2131231440;
   static public int navigation_ic_maneuver_turn_75_left = 2131231441;
   static public int navigation_ic_map_error = 2131231442;
   static public int navigation_ic_message = 2131231443;
   static public int navigation_ic_navigation = 2131231444;
   static public int navigation_ic_no_turn_allowed = 2131231445;
   static public int navigation_ic_overview = 2131231446;
   static public int navigation_ic_road_closed = 2131231447;
   static public int navigation_ic_route_destination = 2131231448;
   static public int navigation_ic_route_origin = 2131231449;
   static public int navigation_ic_route_preview = 2131231450;
   static public int navigation_ic_route_preview_dark = 2131231451;
   static public int navigation_ic_sound_off = 2131231452;
   static public int navigation_ic_sound_on = 2131231453;
   static public int navigation_ic_traffic = 2131231454;
   static public int navigation_ic_wrong_directions = 2131231455;
   static public int navigation_instruction_background = 2131231456;
   /**
    * Five lane names fill 2131231457 to 2131231461. right precedes right_only, and straight
    * precedes straight_only_right.
    */
   static public int navigation_lane_right = 2131231457;
   static public int navigation_lane_right_only = 2131231458;
   static public int navigation_lane_straight = 2131231459;
   static public int navigation_lane_straight_only_right = 2131231460;
   static public int navigation_lane_uturn = 2131231461;
   static public int navigation_map_marker_dark = 2131231462;
   static public int navigation_map_marker_light = 2131231463;
   static public int navigation_sound_chip_background = 2131231464;
   static public int navigation_sub_banner_background = 2131231465;
   static public int navigation_turn_lane_background = 2131231466;
   static public int navigation_wayname_text_background = 2131231467;
   /**
    * Twelve notification_ names take 2131231468 to 2131231479. notify_panel_notification_icon_bg
    * follows at 2131231480 because "notifi" sorts before "notify".
    */
   static public int notification_action_background = 2131231468;
   static public int notification_bg = 2131231469;
   static public int notification_bg_low = 2131231470;
   static public int notification_bg_low_normal = 2131231471;
   static public int notification_bg_low_pressed = 2131231472;
   static public int notification_bg_normal = 2131231473;
   static public int notification_bg_normal_pressed = 2131231474;
   static public int notification_icon_background = 2131231475;
   static public int notification_oversize_large_icon_bg = 2131231476;
   static public int notification_template_icon_bg = 2131231477;
   static public int notification_template_icon_low_bg = 2131231478;
   static public int notification_tile_bg = 2131231479;
   static public int notify_panel_notification_icon_bg = 2131231480;
   /**
    * Eight onboarding_ names fill 2131231481 to 2131231488. The numbered ones use two-digit
    * zero-padded suffixes, 01 to 04, so their character order matches their numbers.
    */
   static public int onboarding_01 = 2131231481;
   static public int onboarding_02 = 2131231482;
   static public int onboarding_03 = 2131231483;
   static public int onboarding_04 = 2131231484;
   static public int onboarding_illustrations_map = 2131231485;
   static public int onboarding_illustrations_membership = 2131231486;
   static public int onboarding_illustrations_notifications = 2131231487;
   static public int onboarding_illustrations_pannenhilfe = 2131231488;
   /**
    * A single name at 2131231489, offset 729, between the onboarding_ and pin_ blocks.
    */
   static public int pannenhilfe_icon = 2131231489;
   /**
    * Forty-one pin_ names run from 2131231490 to 2131231530. The first thirty form six blocks of
    * five states each: compact, detail, detail_favorited, detail_selected,
    * detail_selected_favorited. The first block spans 2131231490 to 2131231494, and each later
    * block starts five higher.
    */
   static public int pin_adac_poi_adac_compact = 2131231490;
   static public int pin_adac_poi_adac_detail = 2131231491;
   static public int pin_adac_poi_adac_detail_favorited = 2131231492;
   static public int pin_adac_poi_adac_detail_selected = 2131231493;
   static public int pin_adac_poi_adac_detail_selected_favorited = 2131231494;
   static public int pin_adac_poi_mobility_compact = 2131231495;
   static public int pin_adac_poi_mobility_detail = 2131231496;
   static public int pin_adac_poi_mobility_detail_favorited = 2131231497;
   static public int pin_adac_poi_mobility_detail_selected = 2131231498;
   static public int pin_adac_poi_mobility_detail_selected_favorited = 2131231499;
   static public int pin_adac_poi_training_compact = 2131231500;
   static public int pin_adac_poi_training_detail = 2131231501;
   static public int pin_adac_poi_training_detail_favorited = 2131231502;
   static public int pin_adac_poi_training_detail_selected = 2131231503;
   static public int pin_adac_poi_training_detail_selected_favorited = 2131231504;
   static public int pin_camping_pitch_compact = 2131231505;
   static public int pin_camping_pitch_detail = 2131231506;
   static public int pin_camping_pitch_detail_favorited = 2131231507;
   static public int pin_camping_pitch_detail_selected = 2131231508;
   static public int pin_camping_pitch_detail_selected_favorited = 2131231509;
   static public int pin_campsite_compact = 2131231510;
   static public int pin_campsite_detail = 2131231511;
   static public int pin_campsite_detail_favorited = 2131231512;
   static public int pin_campsite_detail_selected = 2131231513;
   static public int pin_campsite_detail_selected_favorited = 2131231514;
   static public int pin_charging_poi_compact = 2131231515;
   static public int pin_charging_poi_detail = 2131231516;
   static public int pin_charging_poi_detail_favorited = 2131231517;
   static public int pin_charging_poi_detail_selected = 2131231518;
   static public int pin_charging_poi_detail_selected_favorited = 2131231519;
   /**
    * Eight pin_gas names take 2131231520 to 2131231527. All four big names come before all four
    * small names; within each size, the base name comes first, then the bookmark names, then the
    * price name.
    */
   static public int pin_gas_big = 2131231520;
   static public int pin_gas_big_bookmark = 2131231521;
   static public int pin_gas_big_bookmark_price = 2131231522;
   static public int pin_gas_big_gas_price = 2131231523;
   static public int pin_gas_small = 2131231524;
   static public int pin_gas_small_bookmark = 2131231525;
   static public int pin_gas_small_bookmark_price = 2131231526;
   static public int pin_gas_small_price = 2131231527;
   /**
    * The generic favorite pins have only three states, compact, detail and detail_selected, at
    * 2131231528 to 2131231530. That is fewer than the five-state blocks above.
    */
   static public int pin_generic_favorite_poi_compact = 2131231528;
   static public int pin_generic_favorite_poi_detail = 2131231529;
   static public int pin_generic_favorite_poi_detail_selected = 2131231530;
   /**
    * The remaining 39 names fill 2131231531 to 2131231569 with mixed prefixes.
    */
   static public int preference_list_divider_material = 2131231531;
   static public int radio_button_tint = 2131231532;
   static public int rename_dialog_background = 2131231533;
   static public int round_corner_white_medium = 2131231534;
   static public int rounded_corner_primary_shape = 2131231535;
   static public int rounded_corner_white_shape = 2131231536;
   static public int rounded_corner_yellow_shape = 2131231537;
   static public int route_circle_background_active = 2131231538;
   static public int route_circle_background_inactive = 2131231539;
   static public int search_edit_view_background = 2131231540;
   static public int search_edit_view_left_line = 2131231541;
   static public int selector_checkmark_light = 2131231542;
   static public int selector_map_light = 2131231543;
   static public int selector_map_night = 2131231544;
   static public int selector_phone_layout_bottom_bar = 2131231545;
   static public int shadow = 2131231546;
   /**
    * Four text-field state names take 2131231547 to 2131231550: deselected, disabled, error,
    * selected, in letter order.
    */
   static public int shape_adac_text_field_deselected = 2131231547;
   static public int shape_adac_text_field_disabled = 2131231548;
   static public int shape_adac_text_field_error = 2131231549;
   static public int shape_adac_text_field_selected = 2131231550;
   static public int shape_input_field_background = 2131231551;
   static public int shape_map_overlay_background = 2131231552;
   static public int shape_phone_layout_bar_off = 2131231553;
   static public int shape_phone_layout_bar_on = 2131231554;
   /**
    * shape_shadow at 2131231555 comes after shape_phone_layout_bar_on. Plain shadow, at
    * 2131231546, sorts far earlier, before every shape_ name, because 'd' precedes 'p'.
    */
   static public int shape_shadow = 2131231555;
   static public int shape_waypoint_dot = 2131231556;
   static public int show_your_card = 2131231557;
   static public int spring_dot_background = 2131231558;
   static public int spring_dot_stroke_background = 2131231559;
   static public int test_level_drawable = 2131231560;
   static public int thumb_background = 2131231561;
   static public int thumb_icon = 2131231562;
   static public int thumb_layerlist = 2131231563;
   static public int tooltip_frame_dark = 2131231564;
   static public int tooltip_frame_light = 2131231565;
   static public int track_backgrounds = 2131231566;
   static public int viewpager_indicator_selector = 2131231567;
   /**
    * The worm_dot pair mirrors the spring_dot pair: background then stroke_background, at
    * 2131231568 and 2131231569 here against 2131231558 and 2131231559 above.
    */
   static public int worm_dot_background = 2131231568;
   /**
    * Last field and highest value, 2131231569 at offset 809, which gives 810 entries counting
    * offset 0. A value outside 2131230760 to 2131231569 names no field in this table.
    */
   static public int worm_dot_stroke_background = 2131231569;
}

/*
 * Maps drawable names to fixed int ids: each public static field below gets its value from its
 * initializer when the class is first initialized, and callers read a field by name, for example
 * DrawableIds.ic_logo, to get 2131231150. The class is abstract and declares no methods, so it is
 * never instantiated and has no behavior beyond this table. Its only shared state is the fields
 * themselves, and since none is final, any code that can see them can reassign them. Read top to
 * bottom, the values rise as the names advance in character order, so no two fields hold the same
 * id.
 */
package app.res;

// Resource ids of the app's drawables
public abstract class DrawableIds {
    /**
     * Lowest id in the class. The highest, worm_dot_stroke_background at the bottom, is
     * 2131231569, so the span covers 2131231569 - 2131230760 + 1 = 810 numbers, but only 607
     * fields are declared. That leaves 203 numbers inside the span that no field here holds, and a
     * search by value over these fields finds no name for any of them.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230760;
    /**
     * From here down to bottom_sheet_rounded_background_shape, each value is exactly one above the
     * value before it: 100 fields cover 2131230760 through 2131230859 with no gap. Inside that
     * run, a field's value is the first value plus its position minus one. For example,
     * abc_btn_check_material is fourth, so its value is 2131230760 + 3 = 2131230763.
     */
    public static int abc_action_bar_item_background_material = 2131230761;
    public static int abc_btn_borderless_material = 2131230762;
    /**
     * None of these fields is final, so none is a constant expression in Java. They cannot serve
     * as case labels in a switch or as annotation arguments. Code that branches on a drawable id
     * has to compare against the value read at run time with if checks, and it sees whatever value
     * the field holds at that moment.
     */
    public static int abc_btn_check_material = 2131230763;
    public static int abc_btn_check_material_anim = 2131230764;
    /**
     * Suffixes are compared character by character, not as numbers. Here that gives the same
     * result either way: abc_btn_check_to_on_mtrl_000 has the smaller value, 2131230765, and
     * abc_btn_check_to_on_mtrl_015 follows with 2131230766.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 2131230765;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230766;
    public static int abc_btn_colored_material = 2131230767;
    public static int abc_btn_default_mtrl_shape = 2131230768;
    public static int abc_btn_radio_material = 2131230769;
    public static int abc_btn_radio_material_anim = 2131230770;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230771;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230772;
    /**
     * The five-digit suffixes sort the same way. The first differing characters are '0' in 00001
     * and '1' in 00012, so the 00001 field comes first at 2131230773 and the 00012 field follows
     * at 2131230774.
     */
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
    /**
     * Long names are no exception to the ordering. The _dark and _light endings of the same stem
     * differ first at 'd' versus 'l', so the _dark field always comes first and holds the smaller
     * value, here 2131230802 before 2131230803.
     */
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
    public static int abc_star_black_48dp = 2131230823;
    public static int abc_star_half_black_48dp = 2131230824;
    public static int abc_switch_thumb_material = 2131230825;
    public static int abc_switch_track_mtrl_alpha = 2131230826;
    public static int abc_tab_indicator_material = 2131230827;
    public static int abc_tab_indicator_mtrl_alpha = 2131230828;
    public static int abc_text_cursor_material = 2131230829;
    public static int abc_text_select_handle_left_mtrl = 2131230830;
    public static int abc_text_select_handle_middle_mtrl = 2131230831;
    public static int abc_text_select_handle_right_mtrl = 2131230832;
    public static int abc_textfield_activated_mtrl_alpha = 2131230833;
    public static int abc_textfield_adac = 2131230834;
    public static int abc_textfield_default_mtrl_alpha = 2131230835;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230836;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230837;
    public static int abc_textfield_search_material = 2131230838;
    /**
     * abc_textfield_thin follows abc_textfield_search_material because, at the first character
     * where the two names differ, 's' comes before 't'. Its value, 2131230839, is one above
     * 2131230838, keeping the run unbroken.
     */
    public static int abc_textfield_thin = 2131230839;
    public static int abc_vector_test = 2131230840;
    public static int adac_line_divider = 2131230841;
    public static int adac_spinner = 2131230842;
    public static int adac_text_field_background = 2131230843;
    public static int anchored_search_background = 2131230844;
    public static int avd_hide_password = 2131230845;
    public static int avd_show_password = 2131230846;
    public static int bg_membership_card_bottom = 2131230847;
    public static int bg_membership_card_full = 2131230848;
    public static int bg_membership_card_top_black = 2131230849;
    public static int bg_membership_card_top_primary = 2131230850;
    /**
     * A digit sorts before a letter, so bg_poi_cluster_2 and bg_poi_cluster_3 precede
     * bg_poi_single. The names already differ earlier, at 'c' versus 's', and the values
     * 2131230851, 2131230852 and 2131230853 follow that order.
     */
    public static int bg_poi_cluster_2 = 2131230851;
    public static int bg_poi_cluster_3 = 2131230852;
    public static int bg_poi_single = 2131230853;
    public static int bordered_button_active_background = 2131230854;
    public static int bordered_button_background = 2131230855;
    public static int bordered_button_selector = 2131230856;
    public static int borderless_button_primary_light_selector = 2131230857;
    public static int borderless_button_secondary_light_selector = 2131230858;
    public static int bottom_sheet_rounded_background_shape = 2131230859;
    /**
     * First gap in the values. The field above holds 2131230859 and this one holds 2131230861, so
     * no field in the class holds 2131230860.
     */
    public static int btn_checkbox_checked_mtrl = 2131230861;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230862;
    public static int btn_checkbox_unchecked_mtrl = 2131230863;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230864;
    public static int btn_radio_off_mtrl = 2131230865;
    public static int btn_radio_off_to_on_mtrl_animation = 2131230866;
    public static int btn_radio_on_mtrl = 2131230867;
    public static int btn_radio_on_to_off_mtrl_animation = 2131230868;
    public static int button_chip_light_selector = 2131230869;
    /**
     * The values jump from 2131230869 on the field above to 2131230875 here. The five numbers
     * 2131230870 through 2131230874 have no field in this class.
     */
    public static int button_primary_dark_selector = 2131230875;
    public static int button_primary_dark_textcolor_selector = 2131230876;
    public static int button_primary_light_selector = 2131230877;
    public static int button_primary_light_textcolor_selector = 2131230878;
    public static int button_secondary_dark_selector = 2131230879;
    /**
     * From here the values step by two: 2131230879, 2131230881, 2131230883, 2131230885,
     * 2131230887. Each even number in between (880, 882, 884 and 886 after the common prefix) has
     * no field here.
     */
    public static int button_secondary_dark_textcolor_selector = 2131230881;
    public static int button_secondary_light_selector = 2131230883;
    public static int button_secondary_light_textcolor_selector = 2131230885;
    public static int button_secondary_transparent_selector = 2131230887;
    public static int button_tertiary_selector = 2131230888;
    public static int button_textcolor_white_selector = 2131230889;
    public static int circle_background_black4_shape = 2131230890;
    public static int circle_background_primary_24dp_shape = 2131230891;
    public static int circle_background_primary_32dp_shape = 2131230892;
    public static int circle_background_primary_40dp_shape = 2131230893;
    public static int circle_background_primary_no_size_shape = 2131230894;
    public static int circle_button_primary_light_selector = 2131230895;
    /**
     * The values skip three numbers, 2131230896 to 2131230898, between
     * circle_button_primary_light_selector at 2131230895 and this field at 2131230899.
     */
    public static int common_full_open_on_phone = 2131230899;
    /**
     * The eighteen fields from here through common_google_signin_btn_text_light_normal_background
     * are consecutive, 2131230900 through 2131230917. Each dark, light, icon, text, focused,
     * normal or disabled variant has its own separate id, and no field is computed from another.
     * To use a variant, code has to name the exact field.
     */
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
    public static int dot_background = 2131230923;
    /**
     * A gap of twelve: dot_background holds 2131230923 and this field holds 2131230936, so
     * 2131230924 through 2131230935 have no field here.
     */
    public static int drawable_rounded_grey = 2131230936;
    /**
     * A second gap of twelve follows at once: 2131230937 through 2131230948 are skipped before
     * this field's 2131230949.
     */
    public static int edittextfield_selector = 2131230949;
    /**
     * edittexttield_activated is used exactly as it is spelled. It sorts after
     * edittextfield_selector because the names first differ at 'f' versus 't', which is why its
     * value, 2131230950, is the larger one.
     */
    public static int edittexttield_activated = 2131230950;
    public static int edittexttield_normal = 2131230951;
    public static int filter_header_shadow = 2131230952;
    public static int floating_search_background = 2131230953;
    /**
     * The values skip 2131230954 through 2131230956, three numbers, after
     * floating_search_background at 2131230953.
     */
    public static int googleg_disabled_color_18 = 2131230957;
    public static int googleg_standard_color_18 = 2131230958;
    public static int gray_border_rounded_corner_white_shape = 2131230959;
    /**
     * The values skip 2131230960 through 2131230962 before this field's 2131230963.
     */
    public static int ic_account_black_secondary = 2131230963;
    public static int ic_account_circle_black_secondary = 2131230964;
    public static int ic_account_delete = 2131230965;
    public static int ic_adac_black_primary = 2131230966;
    public static int ic_adac_black_secondary = 2131230967;
    public static int ic_adac_clubkarte = 2131230968;
    /**
     * The values skip two numbers here, 2131230969 and 2131230970.
     */
    public static int ic_address_list_icon = 2131230971;
    public static int ic_airplane_black_secondary = 2131230972;
    public static int ic_alarm_light_black_secondary = 2131230973;
    public static int ic_alert_black_secondary = 2131230974;
    public static int ic_alert_circle_red = 2131230975;
    public static int ic_analytics = 2131230976;
    public static int ic_area = 2131230977;
    public static int ic_area_black_secondary = 2131230978;
    public static int ic_arrow_back_black_24 = 2131230979;
    public static int ic_arrow_down_24dp = 2131230980;
    /**
     * The values skip 2131230981, a single number, between ic_arrow_down_24dp at 2131230980 and
     * this field at 2131230982.
     */
    public static int ic_arrow_drop_down_white_primary = 2131230982;
    public static int ic_arrow_left_black_primary = 2131230983;
    public static int ic_arrow_right_black_primary = 2131230984;
    public static int ic_arrow_right_black_secondary_16dp = 2131230985;
    public static int ic_atm_black_secondary = 2131230987;
    public static int ic_autobahn_black_secondary = 2131230988;
    public static int ic_beach_black_secondary = 2131230989;
    public static int ic_bicycle_black_primary = 2131230990;
    public static int ic_bicycle_black_secondary = 2131230991;
    /**
     * Small gaps come close together here. The values run 2131230991, 2131230993, 2131230994,
     * 2131230997 and 2131231000, skipping 992, 995, 996, 998 and 999 after the common prefix.
     */
    public static int ic_bookmark_filled_black = 2131230993;
    public static int ic_bookmark_filled_black_primary = 2131230994;
    public static int ic_bookmark_filled_white = 2131230997;
    public static int ic_bread_black_secondary = 2131231000;
    public static int ic_bug_report_black_secondary = 2131231002;
    public static int ic_burger_menu_black_secondary = 2131231004;
    public static int ic_bus_black_secondary = 2131231005;
    public static int ic_bus_stop = 2131231006;
    public static int ic_call_answer = 2131231007;
    public static int ic_call_answer_low = 2131231008;
    public static int ic_call_answer_video = 2131231009;
    public static int ic_call_answer_video_low = 2131231010;
    public static int ic_call_decline = 2131231011;
    public static int ic_call_decline_low = 2131231012;
    public static int ic_camping_pitch_black_secondary = 2131231013;
    public static int ic_campsite_black_primary = 2131231014;
    public static int ic_campsite_black_secondary = 2131231015;
    public static int ic_car_black_primary = 2131231016;
    public static int ic_car_black_secondary = 2131231017;
    public static int ic_car_check_black_secondary = 2131231018;
    public static int ic_car_primary = 2131231019;
    public static int ic_caravan_black_primary = 2131231020;
    public static int ic_caravan_black_secondary = 2131231021;
    public static int ic_cast_black_secondary = 2131231022;
    public static int ic_cellphone_settings_variant_black_primary = 2131231023;
    public static int ic_cellphone_settings_variant_black_secondary = 2131231024;
    public static int ic_charging_black_primary = 2131231025;
    public static int ic_charging_black_secondary = 2131231026;
    public static int ic_charging_station_black_secondary = 2131231027;
    /**
     * An underscore has character code 95 and 's' has 115, so ic_charging_station_black_secondary
     * (2131231027) sorts before ic_chargingstation_list_icon (2131231028). The two names look
     * alike but hold different ids.
     */
    public static int ic_chargingstation_list_icon = 2131231028;
    /**
     * A digit sorts before a letter, so ic_check_24dp_green at 2131231029 comes before
     * ic_check_black_10 at 2131231030.
     */
    public static int ic_check_24dp_green = 2131231029;
    public static int ic_check_black_10 = 2131231030;
    public static int ic_check_rounded_semitransparent = 2131231032;
    public static int ic_checkbox_blank_outline = 2131231034;
    public static int ic_checkbox_marked = 2131231037;
    /**
     * The eleven fields from here through ic_clear_black_24 run without a gap, 2131231039 through
     * 2131231049. The number after that, 2131231050, is then skipped.
     */
    public static int ic_checkmark = 2131231039;
    public static int ic_chevron_down_black_primary = 2131231040;
    public static int ic_chevron_down_black_secondary = 2131231041;
    public static int ic_chevron_down_black_tertiary = 2131231042;
    public static int ic_chevron_left_black_secondary = 2131231043;
    public static int ic_chevron_right_black_primary = 2131231044;
    public static int ic_chevron_right_black_secondary = 2131231045;
    public static int ic_chevron_right_black_tertiary = 2131231046;
    public static int ic_chevron_up_black_primary = 2131231047;
    public static int ic_chevron_up_black_secondary = 2131231048;
    public static int ic_clear_black_24 = 2131231049;
    public static int ic_clock_black_24dp = 2131231051;
    public static int ic_clock_black_secondary = 2131231052;
    public static int ic_close_24dp_red = 2131231053;
    public static int ic_close_black_primary = 2131231054;
    public static int ic_close_black_secondary = 2131231055;
    public static int ic_close_circle_black_secondary = 2131231056;
    public static int ic_close_circle_red = 2131231057;
    public static int ic_cone_black_secondary = 2131231058;
    /**
     * The values skip three numbers, 2131231059 through 2131231061, after ic_cone_black_secondary
     * at 2131231058.
     */
    public static int ic_credit_card_black_secondary = 2131231062;
    public static int ic_credit_card_solid = 2131231063;
    public static int ic_cross_hair_gps_black_primary = 2131231064;
    public static int ic_cross_hair_gps_black_secondary = 2131231065;
    public static int ic_cross_hairs_location_off_white = 2131231068;
    public static int ic_custom_regulations_black_secondary = 2131231071;
    public static int ic_data_protection = 2131231072;
    public static int ic_delete_primary = 2131231074;
    public static int ic_design_black_secondary = 2131231076;
    public static int ic_directions_black_primary = 2131231077;
    public static int ic_directions_black_secondary = 2131231078;
    public static int ic_directions_primary = 2131231079;
    public static int ic_dog_black_secondary = 2131231081;
    public static int ic_dots_vertical_black_tertiary = 2131231084;
    public static int ic_drag_handle = 2131231085;
    public static int ic_dummy_black_secondary = 2131231087;
    public static int ic_earth_black_secondary = 2131231088;
    public static int ic_eco_leaf_black_secondary = 2131231090;
    public static int ic_email_black_primary = 2131231091;
    public static int ic_email_black_secondary = 2131231092;
    public static int ic_email_sent = 2131231093;
    public static int ic_entry_regulations_black_secondary = 2131231096;
    public static int ic_error_outline_black_secondary = 2131231097;
    public static int ic_eye_black_secondary = 2131231099;
    public static int ic_eye_off_black_secondary = 2131231100;
    public static int ic_fax_black_secondary = 2131231101;
    public static int ic_file_check_black_primary = 2131231103;
    public static int ic_file_check_black_secondary = 2131231104;
    public static int ic_file_check_primary = 2131231105;
    public static int ic_file_document = 2131231106;
    public static int ic_file_document_black_secondary = 2131231107;
    public static int ic_file_download_black_primary = 2131231108;
    public static int ic_file_pdf_black_secondary = 2131231109;
    public static int ic_filter_black_secondary = 2131231110;
    public static int ic_flag_black_secondary = 2131231114;
    public static int ic_focus_area_white = 2131231116;
    public static int ic_food_black_secondary = 2131231117;
    public static int ic_gas_station_black_10 = 2131231118;
    public static int ic_gas_station_black_primary = 2131231119;
    public static int ic_gas_station_black_secondary = 2131231120;
    /**
     * The same underscore-before-letter rule places ic_gasstation_list_icon after the three
     * ic_gas_station fields above. Its value, 2131231123, comes after a skip of 2131231121 and
     * 2131231122.
     */
    public static int ic_gasstation_list_icon = 2131231123;
    public static int ic_gauge_low_black_secondary = 2131231124;
    public static int ic_home_black_secondary = 2131231126;
    public static int ic_important_regulations_black_secondary = 2131231127;
    public static int ic_info_outline_black_primary = 2131231128;
    public static int ic_info_outline_black_secondary = 2131231129;
    public static int ic_info_primary = 2131231130;
    public static int ic_information_filled_black_secondary = 2131231133;
    public static int ic_innerorts_black_secondary = 2131231135;
    public static int ic_key_black_secondary = 2131231136;
    public static int ic_keyboard_black_24dp = 2131231137;
    public static int ic_keyboard_white = 2131231138;
    /**
     * ic_licence and ic_license differ only at 'c' versus 's', so ic_licence holds the smaller
     * value, 2131231142. ic_license_black_primary follows at 2131231143.
     */
    public static int ic_licence = 2131231142;
    public static int ic_license_black_primary = 2131231143;
    public static int ic_license_black_secondary = 2131231144;
    public static int ic_lock_black_primary = 2131231145;
    public static int ic_lock_black_secondary = 2131231146;
    public static int ic_lock_black_tertiary = 2131231147;
    public static int ic_login_primary = 2131231148;
    public static int ic_login_secondary = 2131231149;
    public static int ic_logo = 2131231150;
    /**
     * ic_logos_fuel_scource_mtsk sorts before ic_logos_fuel_source_gibgas because, after the
     * common "s", 'c' comes before 'o'. The values are 2131231151 and 2131231152.
     */
    public static int ic_logos_fuel_scource_mtsk = 2131231151;
    public static int ic_logos_fuel_source_gibgas = 2131231152;
    public static int ic_m3_chip_check = 2131231154;
    public static int ic_m3_chip_checked_circle = 2131231155;
    public static int ic_m3_chip_close = 2131231156;
    public static int ic_magic_black_secondary = 2131231157;
    public static int ic_magnify_black_primary = 2131231158;
    public static int ic_magnify_black_secondary = 2131231159;
    public static int ic_magnify_white = 2131231161;
    /**
     * A name that is a prefix of another name sorts before it. So ic_map, at 2131231162, precedes
     * ic_map_black_secondary at 2131231163.
     */
    public static int ic_map = 2131231162;
    public static int ic_map_black_secondary = 2131231163;
    public static int ic_map_marker_black_primary = 2131231165;
    public static int ic_map_marker_black_secondary = 2131231166;
    public static int ic_map_marker_primary = 2131231168;
    /**
     * A gap of four: 2131231169 through 2131231172 are skipped between ic_map_marker_primary at
     * 2131231168 and this field at 2131231173.
     */
    public static int ic_medical_bag_black_primary = 2131231173;
    public static int ic_medical_bag_black_secondary = 2131231174;
    public static int ic_membership_add_black_secondary = 2131231175;
    public static int ic_membership_black_primary = 2131231176;
    public static int ic_membership_black_secondary = 2131231177;
    public static int ic_menu_down_black_primary = 2131231178;
    public static int ic_message_alert_black_secondary = 2131231179;
    public static int ic_message_text_black_secondary = 2131231180;
    public static int ic_minus_white = 2131231182;
    public static int ic_missing_icon = 2131231183;
    public static int ic_motorcycle_black_primary = 2131231185;
    public static int ic_motorcycle_black_secondary = 2131231186;
    public static int ic_mtrl_checked_circle = 2131231187;
    public static int ic_mtrl_chip_checked_black = 2131231188;
    public static int ic_mtrl_chip_checked_circle = 2131231189;
    public static int ic_mtrl_chip_close_circle = 2131231190;
    public static int ic_navigation_black_secondary = 2131231191;
    public static int ic_new_black_secondary = 2131231193;
    public static int ic_new_release_black_secondary = 2131231194;
    public static int ic_north = 2131231196;
    public static int ic_pan_map_white = 2131231199;
    public static int ic_pay_wireless_black_secondary = 2131231202;
    /**
     * The twenty-two fields from here through ic_poi are consecutive, 2131231203 through
     * 2131231224. The gap that follows is one of the wider ones.
     */
    public static int ic_pedestrian_black_primary = 2131231203;
    public static int ic_pedestrian_black_secondary = 2131231204;
    public static int ic_pencil_black_primary = 2131231205;
    public static int ic_pencil_black_secondary = 2131231206;
    public static int ic_pencil_black_tertiary = 2131231207;
    public static int ic_phone_black_primary = 2131231208;
    public static int ic_phone_black_secondary = 2131231209;
    public static int ic_phone_black_tertiary = 2131231210;
    public static int ic_playground_black_secondary = 2131231211;
    public static int ic_playlist_check_black_primary = 2131231212;
    public static int ic_playlist_check_black_secondary = 2131231213;
    public static int ic_plug_ccs_black_secondary = 2131231214;
    public static int ic_plug_chademo_black_secondary = 2131231215;
    public static int ic_plug_others_black_secondary = 2131231216;
    public static int ic_plug_schuko_black_secondary = 2131231217;
    public static int ic_plug_tesla_black_secondary = 2131231218;
    public static int ic_plug_type_2_black_secondary = 2131231219;
    public static int ic_plus_black_primary = 2131231220;
    public static int ic_plus_black_secondary = 2131231221;
    public static int ic_plus_black_tertiary = 2131231222;
    public static int ic_plus_white = 2131231223;
    public static int ic_poi = 2131231224;
    /**
     * The values skip eight numbers, 2131231225 through 2131231232, after ic_poi.
     */
    public static int ic_privacy_tip_black_secondary = 2131231233;
    public static int ic_progress_circle_white = 2131231234;
    /**
     * Each of the white, yellow and yellow_night entries has its own value: 2131231234, 2131231235
     * and 2131231236. Nothing here derives one from another, so choosing the _night field means
     * reading it directly.
     */
    public static int ic_progress_circle_yellow = 2131231235;
    public static int ic_progress_circle_yellow_night = 2131231236;
    /**
     * The values skip five numbers, 2131231237 through 2131231241, before this field.
     */
    public static int ic_refresh_black_primary = 2131231242;
    /**
     * Another gap of five, 2131231243 through 2131231247, comes right after
     * ic_refresh_black_primary.
     */
    public static int ic_restaurant_black_secondary = 2131231248;
    public static int ic_road_variant_black_secondary = 2131231249;
    /**
     * The route fields are spread out: 2131231252, 2131231253, 2131231255 and 2131231257, which
     * skips 1254 and 1256 after the common prefix.
     */
    public static int ic_route_end = 2131231252;
    public static int ic_route_list_icon = 2131231253;
    public static int ic_route_start = 2131231255;
    public static int ic_route_white = 2131231257;
    public static int ic_sale_black_10 = 2131231258;
    public static int ic_sale_black_primary = 2131231259;
    public static int ic_sale_black_secondary = 2131231260;
    public static int ic_search_black_24 = 2131231261;
    public static int ic_security_update_good_black_secondary = 2131231262;
    public static int ic_send = 2131231264;
    public static int ic_sending_white = 2131231265;
    public static int ic_sending_yellow = 2131231266;
    public static int ic_sending_yellow_night = 2131231267;
    public static int ic_settings_black_primary = 2131231268;
    public static int ic_settings_black_secondary = 2131231269;
    public static int ic_settings_suggest_black_secondary = 2131231270;
    public static int ic_settings_white = 2131231271;
    public static int ic_share_black_primary = 2131231272;
    public static int ic_shopping_black_secondary = 2131231273;
    public static int ic_silverware_black_10 = 2131231274;
    public static int ic_silverware_black_primary = 2131231275;
    public static int ic_sort = 2131231276;
    /**
     * The values skip six numbers, 2131231277 through 2131231282, after ic_sort at 2131231276.
     */
    public static int ic_text_black_secondary = 2131231283;
    public static int ic_tools_black_secondary = 2131231284;
    public static int ic_traffic_black_primary = 2131231286;
    public static int ic_traffic_black_secondary = 2131231287;
    public static int ic_traffic_light_black_secondary = 2131231289;
    public static int ic_trailer_black_primary = 2131231290;
    public static int ic_trailer_black_secondary = 2131231291;
    public static int ic_train_black_secondary = 2131231292;
    public static int ic_tune_black_primary = 2131231293;
    public static int ic_warning_black_secondary = 2131231295;
    public static int ic_waters_black_secondary = 2131231296;
    public static int ic_web_black_secondary = 2131231297;
    public static int ic_widgets_black_secondary = 2131231298;
    public static int ic_wifi_black_secondary = 2131231299;
    public static int ic_wrench_black_secondary = 2131231300;
    /**
     * The values skip 2131231301, a single number, after ic_wrench_black_secondary.
     */
    public static int img_adac_logo_black = 2131231302;
    public static int img_adac_logo_gold = 2131231303;
    public static int img_fia_logo_black = 2131231304;
    public static int img_fia_logo_white = 2131231305;
    /**
     * The values skip two numbers, 2131231306 and 2131231307, before this field's 2131231308.
     */
    public static int list_item_left_icon_wrapper_shape = 2131231308;
    /**
     * From here to m3_tabs_transparent_background and the fields after it, the values are
     * consecutive, 2131231310 onward. Only one number is left out before the long run that ends at
     * notify_panel_notification_icon_bg.
     */
    public static int m3_avd_hide_password = 2131231310;
    public static int m3_avd_show_password = 2131231311;
    public static int m3_bottom_sheet_drag_handle = 2131231312;
    public static int m3_password_eye = 2131231313;
    public static int m3_popupmenu_background_overlay = 2131231314;
    public static int m3_radiobutton_ripple = 2131231315;
    public static int m3_selection_control_ripple = 2131231316;
    public static int m3_tabs_background = 2131231317;
    public static int m3_tabs_line_indicator = 2131231318;
    public static int m3_tabs_rounded_line_indicator = 2131231319;
    public static int m3_tabs_transparent_background = 2131231320;
    public static int map_dialog_background = 2131231321;
    /**
     * map_tiles_size and map_tiles_size_skipper come before the fields beginning with "mapb"
     * because an underscore (code 95) sorts before 'b' (code 98). The prefix rule also puts
     * map_tiles_size (2131231322) before map_tiles_size_skipper (2131231323).
     */
    public static int map_tiles_size = 2131231322;
    public static int map_tiles_size_skipper = 2131231323;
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
     * 2131231343 is skipped here. After that, the 137 fields from this one through
     * notify_panel_notification_icon_bg are consecutive, 2131231344 through 2131231480. Within
     * that run, a field's value is 2131231344 plus its position minus one.
     */
    public static int material_cursor_drawable = 2131231344;
    public static int material_ic_calendar_black_24dp = 2131231345;
    public static int material_ic_clear_black_24dp = 2131231346;
    public static int material_ic_edit_black_24dp = 2131231347;
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131231348;
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131231349;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231350;
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131231351;
    public static int material_ic_menu_arrow_down_black_24dp = 2131231352;
    public static int material_ic_menu_arrow_up_black_24dp = 2131231353;
    /**
     * membership_bottomsheet_bg sorts after the fields beginning with "material" because, at the
     * second character, 'e' comes after 'a'. Its value, 2131231354, continues the run from
     * 2131231353.
     */
    public static int membership_bottomsheet_bg = 2131231354;
    public static int mtrl_bottomsheet_drag_handle = 2131231355;
    /**
     * The checkbox button fields from here on each hold their own id, 2131231356 through
     * 2131231365. Each from/to pairing of checked, unchecked and indeterminate is a separate
     * field, so code needs the exact name for the pairing it wants.
     */
    public static int mtrl_checkbox_button = 2131231356;
    public static int mtrl_checkbox_button_checked_unchecked = 2131231357;
    public static int mtrl_checkbox_button_icon = 2131231358;
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131231359;
    public static int mtrl_checkbox_button_icon_checked_unchecked = 2131231360;
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131231361;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231362;
    public static int mtrl_checkbox_button_icon_unchecked_checked = 2131231363;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231364;
    public static int mtrl_checkbox_button_unchecked_checked = 2131231365;
    public static int mtrl_dialog_background = 2131231366;
    public static int mtrl_dropdown_arrow = 2131231367;
    public static int mtrl_ic_arrow_drop_down = 2131231368;
    public static int mtrl_ic_arrow_drop_up = 2131231369;
    public static int mtrl_ic_cancel = 2131231370;
    public static int mtrl_ic_check_mark = 2131231371;
    public static int mtrl_ic_checkbox_checked = 2131231372;
    public static int mtrl_ic_checkbox_unchecked = 2131231373;
    public static int mtrl_ic_error = 2131231374;
    public static int mtrl_ic_indeterminate = 2131231375;
    public static int mtrl_navigation_bar_item_background = 2131231376;
    public static int mtrl_popupmenu_background = 2131231377;
    public static int mtrl_popupmenu_background_overlay = 2131231378;
    /**
     * The ten switch thumb fields, 2131231379 through 2131231388, follow the same ordering. The
     * bare mtrl_switch_thumb comes first because it is a prefix of the others, and each compound
     * suffix sorts character by character after it.
     */
    public static int mtrl_switch_thumb = 2131231379;
    public static int mtrl_switch_thumb_checked = 2131231380;
    public static int mtrl_switch_thumb_checked_pressed = 2131231381;
    public static int mtrl_switch_thumb_checked_unchecked = 2131231382;
    public static int mtrl_switch_thumb_pressed = 2131231383;
    public static int mtrl_switch_thumb_pressed_checked = 2131231384;
    public static int mtrl_switch_thumb_pressed_unchecked = 2131231385;
    public static int mtrl_switch_thumb_unchecked = 2131231386;
    public static int mtrl_switch_thumb_unchecked_checked = 2131231387;
    public static int mtrl_switch_thumb_unchecked_pressed = 2131231388;
    public static int mtrl_switch_track = 2131231389;
    public static int mtrl_switch_track_decoration = 2131231390;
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
     * The turn suffixes sort as text, not as numbers. Comparing first characters '0', '1', '3',
     * '4' and '7', turn_180 (2131231435) comes before turn_30 (2131231436) even though 180 is the
     * larger number. turn_30 also precedes turn_30_left because it is a prefix of it.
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
    public static int notification_action_background = 2131231468;
    public static int notification_bg = 2131231469;
    public static int notification_bg_low = 2131231470;
    public static int notification_bg_low_normal = 2131231471;
    public static int notification_bg_low_pressed = 2131231472;
    public static int notification_bg_normal = 2131231473;
    public static int notification_bg_normal_pressed = 2131231474;
    public static int notification_icon_background = 2131231475;
    public static int notification_oversize_large_icon_bg = 2131231476;
    public static int notification_template_icon_bg = 2131231477;
    public static int notification_template_icon_low_bg = 2131231478;
    public static int notification_tile_bg = 2131231479;
    public static int notify_panel_notification_icon_bg = 2131231480;
    /**
     * This is the largest gap in the class. notify_panel_notification_icon_bg holds 2131231480 and
     * this field holds 2131231531, so the fifty numbers 2131231481 through 2131231530 have no
     * field here.
     */
    public static int preference_list_divider_material = 2131231531;
    public static int radio_button_tint = 2131231532;
    /**
     * round_corner_white_medium precedes rounded_corner_primary_shape because an underscore sorts
     * before 'e'. Their values are 2131231534 and 2131231535, after 2131231533 is skipped.
     */
    public static int round_corner_white_medium = 2131231534;
    public static int rounded_corner_primary_shape = 2131231535;
    public static int rounded_corner_white_shape = 2131231536;
    public static int rounded_corner_yellow_shape = 2131231537;
    /**
     * The values skip two numbers, 2131231538 and 2131231539, after rounded_corner_yellow_shape.
     */
    public static int search_edit_view_background = 2131231540;
    public static int search_edit_view_left_line = 2131231541;
    public static int selector_checkmark_light = 2131231542;
    /**
     * The values skip 2131231543 and 2131231544 before this field's 2131231545.
     */
    public static int selector_phone_layout_bottom_bar = 2131231545;
    public static int shadow = 2131231546;
    public static int shape_adac_text_field_deselected = 2131231547;
    public static int shape_adac_text_field_disabled = 2131231548;
    public static int shape_adac_text_field_error = 2131231549;
    public static int shape_adac_text_field_selected = 2131231550;
    public static int shape_input_field_background = 2131231551;
    /**
     * The values skip 2131231552, a single number, after shape_input_field_background.
     */
    public static int shape_phone_layout_bar_off = 2131231553;
    public static int shape_phone_layout_bar_on = 2131231554;
    /**
     * The values skip 2131231555 and 2131231556 before show_your_card. The fields after it run
     * consecutively through tooltip_frame_light and track_backgrounds.
     */
    public static int show_your_card = 2131231557;
    public static int spring_dot_background = 2131231558;
    public static int spring_dot_stroke_background = 2131231559;
    public static int test_level_drawable = 2131231560;
    public static int thumb_background = 2131231561;
    public static int thumb_icon = 2131231562;
    public static int thumb_layerlist = 2131231563;
    public static int tooltip_frame_dark = 2131231564;
    public static int tooltip_frame_light = 2131231565;
    public static int track_backgrounds = 2131231566;
    /**
     * The values skip 2131231567, a single number, after track_backgrounds at 2131231566.
     */
    public static int worm_dot_background = 2131231568;
    /**
     * Highest value in the class. At 2131231569 it stays below Integer.MAX_VALUE, 2147483647, by
     * 16252078, so every value here fits in an int and is positive.
     */
    public static int worm_dot_stroke_background = 2131231569;
}

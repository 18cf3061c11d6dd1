/*
 * Holds int ids of color resources as public static fields, read by name without an instance. The
 * fields are not final, so any assignment changes the value every reader sees. Ids rise along with
 * the field names in character-code order, and values are skipped between groups, so an id cannot
 * be found by counting from a neighbour.
 */
package app.colors;

/**
 * Color resource ids.
 */
public abstract class ColorResources {
	/**
	 * The first 27 fields take the unbroken ids 2131099648 through 2131099674, ending at
	 * accent_material_light.
	 */
	public static int abc_background_cache_hint_selector_material_dark = 2131099648;

	/**
	 * Most _dark/_light pairs sit on adjacent ids with _dark first, because "d" sorts before "l":
	 * here 2131099648 and 2131099649.
	 */
	public static int abc_background_cache_hint_selector_material_light = 2131099649;

	public static int abc_btn_colored_borderless_text_material = 2131099650;

	public static int abc_btn_colored_text_material = 2131099651;

	public static int abc_color_highlight_material = 2131099652;

	public static int abc_decor_view_status_guard = 2131099653;

	public static int abc_decor_view_status_guard_light = 2131099654;

	public static int abc_hint_foreground_material_dark = 2131099655;

	public static int abc_hint_foreground_material_light = 2131099656;

	public static int abc_primary_text_disable_only_material_dark = 2131099657;

	public static int abc_primary_text_disable_only_material_light = 2131099658;

	public static int abc_primary_text_material_dark = 2131099659;

	public static int abc_primary_text_material_light = 2131099660;

	public static int abc_search_url_text = 2131099661;

	public static int abc_search_url_text_normal = 2131099662;

	public static int abc_search_url_text_pressed = 2131099663;

	public static int abc_search_url_text_selected = 2131099664;

	public static int abc_secondary_text_material_dark = 2131099665;

	public static int abc_secondary_text_material_light = 2131099666;

	public static int abc_tint_btn_checkable = 2131099667;

	public static int abc_tint_default = 2131099668;

	public static int abc_tint_edittext = 2131099669;

	public static int abc_tint_seek_thumb = 2131099670;

	public static int abc_tint_spinner = 2131099671;

	public static int abc_tint_switch_track = 2131099672;

	public static int accent_material_dark = 2131099673;

	public static int accent_material_light = 2131099674;

	/**
	 * Ids jump from 2131099674 to 2131099701; the 26 values between them have no field in this
	 * class.
	 */
	public static int androidx_core_ripple_material_light = 2131099701;

	public static int androidx_core_secondary_text_default_material_light = 2131099702;

	public static int background_floating_material_dark = 2131099703;

	public static int background_floating_material_light = 2131099704;

	public static int background_material_dark = 2131099705;

	public static int background_material_light = 2131099706;

	/**
	 * Another skip: from 2131099706 to 2131099727, 20 values have no field.
	 */
	public static int bright_foreground_disabled_material_dark = 2131099727;

	public static int bright_foreground_disabled_material_light = 2131099728;

	public static int bright_foreground_inverse_material_dark = 2131099729;

	public static int bright_foreground_inverse_material_light = 2131099730;

	public static int bright_foreground_material_dark = 2131099731;

	public static int bright_foreground_material_light = 2131099732;

	/**
	 * From 2131099732 to 2131099737, four values are skipped.
	 */
	public static int button_material_dark = 2131099737;

	public static int button_material_light = 2131099738;

	/**
	 * The cardview pair does not end in _dark/_light but still takes two adjacent ids, dark first;
	 * 2131099739 to 2131099746 are skipped before it.
	 */
	public static int cardview_dark_background = 2131099747;

	public static int cardview_light_background = 2131099748;

	public static int cardview_shadow_end_color = 2131099749;

	public static int cardview_shadow_start_color = 2131099750;

	/**
	 * Eleven fields with this prefix take 2131099788 through 2131099798, after a skip of 37 values
	 * from 2131099750.
	 */
	public static int common_google_signin_btn_text_dark = 2131099788;

	public static int common_google_signin_btn_text_dark_default = 2131099789;

	public static int common_google_signin_btn_text_dark_disabled = 2131099790;

	public static int common_google_signin_btn_text_dark_focused = 2131099791;

	public static int common_google_signin_btn_text_dark_pressed = 2131099792;

	/**
	 * The text_dark and text_light pair is five apart (2131099788 and 2131099793) because the
	 * text_dark_* names sort between them.
	 */
	public static int common_google_signin_btn_text_light = 2131099793;

	public static int common_google_signin_btn_text_light_default = 2131099794;

	public static int common_google_signin_btn_text_light_disabled = 2131099795;

	public static int common_google_signin_btn_text_light_focused = 2131099796;

	public static int common_google_signin_btn_text_light_pressed = 2131099797;

	public static int common_google_signin_btn_tint = 2131099798;

	/**
	 * 2131099799 has no field; from here to dim_foreground_material_light the ids run unbroken,
	 * 2131099800 through 2131099841.
	 */
	public static int design_bottom_navigation_shadow_color = 2131099800;

	public static int design_box_stroke_color = 2131099801;

	/**
	 * The design_dark_default_* names sort before design_default_* because "da" precedes "de", so
	 * the dark set has the lower ids, 2131099802 to 2131099814.
	 */
	public static int design_dark_default_color_background = 2131099802;

	public static int design_dark_default_color_error = 2131099803;

	public static int design_dark_default_color_on_background = 2131099804;

	public static int design_dark_default_color_on_error = 2131099805;

	public static int design_dark_default_color_on_primary = 2131099806;

	public static int design_dark_default_color_on_secondary = 2131099807;

	public static int design_dark_default_color_on_surface = 2131099808;

	public static int design_dark_default_color_primary = 2131099809;

	public static int design_dark_default_color_primary_dark = 2131099810;

	public static int design_dark_default_color_primary_variant = 2131099811;

	public static int design_dark_default_color_secondary = 2131099812;

	public static int design_dark_default_color_secondary_variant = 2131099813;

	public static int design_dark_default_color_surface = 2131099814;

	public static int design_default_color_background = 2131099815;

	public static int design_default_color_error = 2131099816;

	public static int design_default_color_on_background = 2131099817;

	public static int design_default_color_on_error = 2131099818;

	public static int design_default_color_on_primary = 2131099819;

	public static int design_default_color_on_secondary = 2131099820;

	public static int design_default_color_on_surface = 2131099821;

	public static int design_default_color_primary = 2131099822;

	public static int design_default_color_primary_dark = 2131099823;

	public static int design_default_color_primary_variant = 2131099824;

	public static int design_default_color_secondary = 2131099825;

	public static int design_default_color_secondary_variant = 2131099826;

	public static int design_default_color_surface = 2131099827;

	public static int design_error = 2131099828;

	public static int design_fab_shadow_end_color = 2131099829;

	public static int design_fab_shadow_mid_color = 2131099830;

	public static int design_fab_shadow_start_color = 2131099831;

	public static int design_fab_stroke_end_inner_color = 2131099832;

	public static int design_fab_stroke_end_outer_color = 2131099833;

	public static int design_fab_stroke_top_inner_color = 2131099834;

	public static int design_fab_stroke_top_outer_color = 2131099835;

	public static int design_icon_tint = 2131099836;

	public static int design_snackbar_background_color = 2131099837;

	public static int dim_foreground_disabled_material_dark = 2131099838;

	public static int dim_foreground_disabled_material_light = 2131099839;

	public static int dim_foreground_material_dark = 2131099840;

	public static int dim_foreground_material_light = 2131099841;

	/**
	 * 2131099842 to 2131099844 are skipped.
	 */
	public static int error_color_material_dark = 2131099845;

	public static int error_color_material_light = 2131099846;

	public static int foreground_material_dark = 2131099847;

	public static int foreground_material_light = 2131099848;

	/**
	 * Fourteen values, 2131099849 to 2131099862, are skipped.
	 */
	public static int highlighted_text_material_dark = 2131099863;

	public static int highlighted_text_material_light = 2131099864;

	/**
	 * The largest gap: from 2131099864 to 2131100364, 499 values have no field.
	 */
	public static int mapbox_blue = 2131100364;

	public static int mapbox_gray = 2131100365;

	public static int mapbox_gray_dark = 2131100366;

	public static int mapbox_location_layer_blue = 2131100367;

	public static int mapbox_location_layer_gray = 2131100368;

	public static int material_blue_grey_800 = 2131100369;

	public static int material_blue_grey_900 = 2131100370;

	public static int material_blue_grey_950 = 2131100371;

	/**
	 * 2131100372 and 2131100373 are skipped.
	 */
	public static int material_deep_teal_200 = 2131100374;

	public static int material_deep_teal_500 = 2131100375;

	/**
	 * Grey shades follow character order of the names, not the numbers in them: grey_300
	 * (2131100451) comes before grey_50 (2131100452), which comes before grey_600 (2131100453). 74
	 * values are skipped after deep_teal_500.
	 */
	public static int material_grey_100 = 2131100450;

	public static int material_grey_300 = 2131100451;

	public static int material_grey_50 = 2131100452;

	public static int material_grey_600 = 2131100453;

	public static int material_grey_800 = 2131100454;

	public static int material_grey_850 = 2131100455;

	public static int material_grey_900 = 2131100456;

	/**
	 * After a skip of 2131100457 to 2131100460, the nine material_on_* ids run unbroken from
	 * 2131100461 to 2131100469.
	 */
	public static int material_on_background_disabled = 2131100461;

	public static int material_on_background_emphasis_high_type = 2131100462;

	public static int material_on_background_emphasis_medium = 2131100463;

	public static int material_on_primary_disabled = 2131100464;

	public static int material_on_primary_emphasis_high_type = 2131100465;

	public static int material_on_primary_emphasis_medium = 2131100466;

	public static int material_on_surface_disabled = 2131100467;

	public static int material_on_surface_emphasis_high_type = 2131100468;

	public static int material_on_surface_emphasis_medium = 2131100469;

	/**
	 * 68 values, 2131100470 to 2131100537, are skipped before the mtrl_ ids start.
	 */
	public static int mtrl_btn_bg_color_selector = 2131100538;

	public static int mtrl_btn_ripple_color = 2131100539;

	public static int mtrl_btn_stroke_color_selector = 2131100540;

	public static int mtrl_btn_text_btn_bg_color_selector = 2131100541;

	public static int mtrl_btn_text_btn_ripple_color = 2131100542;

	public static int mtrl_btn_text_color_disabled = 2131100543;

	public static int mtrl_btn_text_color_selector = 2131100544;

	public static int mtrl_btn_transparent_bg_color = 2131100545;

	public static int mtrl_calendar_item_stroke_color = 2131100546;

	public static int mtrl_calendar_selected_range = 2131100547;

	public static int mtrl_card_view_foreground = 2131100548;

	public static int mtrl_card_view_ripple = 2131100549;

	public static int mtrl_chip_background_color = 2131100550;

	public static int mtrl_chip_close_icon_tint = 2131100551;

	public static int mtrl_chip_surface_color = 2131100552;

	public static int mtrl_chip_text_color = 2131100553;

	public static int mtrl_choice_chip_background_color = 2131100554;

	public static int mtrl_choice_chip_ripple_color = 2131100555;

	public static int mtrl_choice_chip_text_color = 2131100556;

	public static int mtrl_error = 2131100557;

	/**
	 * 2131100558 and 2131100559 are skipped.
	 */
	public static int mtrl_fab_ripple_color = 2131100560;

	public static int mtrl_filled_background_color = 2131100561;

	public static int mtrl_filled_icon_tint = 2131100562;

	public static int mtrl_filled_stroke_color = 2131100563;

	public static int mtrl_indicator_text_color = 2131100564;

	/**
	 * 2131100565 to 2131100568 are skipped.
	 */
	public static int mtrl_navigation_item_background_color = 2131100569;

	public static int mtrl_navigation_item_icon_tint = 2131100570;

	public static int mtrl_navigation_item_text_color = 2131100571;

	public static int mtrl_on_primary_text_btn_text_color_selector = 2131100572;

	/**
	 * 2131100573 is skipped.
	 */
	public static int mtrl_outlined_icon_tint = 2131100574;

	public static int mtrl_outlined_stroke_color = 2131100575;

	public static int mtrl_popupmenu_overlay_color = 2131100576;

	public static int mtrl_scrim_color = 2131100577;

	/**
	 * 2131100578 to 2131100581 are skipped.
	 */
	public static int mtrl_tabs_colored_ripple_color = 2131100582;

	public static int mtrl_tabs_icon_color_selector = 2131100583;

	public static int mtrl_tabs_icon_color_selector_colored = 2131100584;

	public static int mtrl_tabs_legacy_text_color_selector = 2131100585;

	public static int mtrl_tabs_ripple_color = 2131100586;

	/**
	 * mtrl_text_btn sorts before mtrl_textinput because the underscore has a lower character code
	 * than "i".
	 */
	public static int mtrl_text_btn_text_color_selector = 2131100587;

	public static int mtrl_textinput_default_box_stroke_color = 2131100588;

	public static int mtrl_textinput_disabled_color = 2131100589;

	public static int mtrl_textinput_filled_box_default_background_color = 2131100590;

	public static int mtrl_textinput_focused_box_stroke_color = 2131100591;

	public static int mtrl_textinput_hovered_box_stroke_color = 2131100592;

	/**
	 * From here to notification_icon_bg_color the ids are unbroken, 2131100593 through 2131100641,
	 * directly after the last mtrl_ id.
	 */
	public static int navigation_maneuver_tint = 2131100593;

	public static int navigation_md_grey_200 = 2131100594;

	public static int navigation_md_grey_400 = 2131100595;

	public static int navigation_md_grey_500 = 2131100596;

	public static int navigation_md_grey_700 = 2131100597;

	public static int navigation_md_grey_800 = 2131100598;

	public static int navigation_md_grey_900 = 2131100599;

	/**
	 * The forty navigation_navigation_* fields take 2131100600 through 2131100639.
	 */
	public static int navigation_navigation_route_alternative_color = 2131100600;

	public static int navigation_navigation_route_alternative_congestion_red = 2131100601;

	public static int navigation_navigation_route_alternative_congestion_yellow = 2131100602;

	public static int navigation_navigation_route_alternative_shield_color = 2131100603;

	public static int navigation_navigation_route_layer_blue = 2131100604;

	public static int navigation_navigation_route_layer_congestion_red = 2131100605;

	public static int navigation_navigation_route_layer_congestion_yellow = 2131100606;

	public static int navigation_navigation_route_shield_layer_color = 2131100607;

	public static int navigation_navigation_route_upcoming_maneuver_arrow_border_color = 2131100608;

	public static int navigation_navigation_route_upcoming_maneuver_arrow_color = 2131100609;

	/**
	 * A plain view color name sorts just before its _dark twin, which is a longer name with the
	 * same start, so they usually take adjacent ids: accent 2131100610, accent_dark 2131100611.
	 */
	public static int navigation_navigation_view_color_accent = 2131100610;

	public static int navigation_navigation_view_color_accent_dark = 2131100611;

	public static int navigation_navigation_view_color_accent_text = 2131100612;

	public static int navigation_navigation_view_color_accent_text_dark = 2131100613;

	public static int navigation_navigation_view_color_banner_background = 2131100614;

	public static int navigation_navigation_view_color_banner_background_dark = 2131100615;

	public static int navigation_navigation_view_color_banner_maneuver_primary = 2131100616;

	public static int navigation_navigation_view_color_banner_maneuver_primary_dark = 2131100617;

	public static int navigation_navigation_view_color_banner_maneuver_secondary = 2131100618;

	public static int navigation_navigation_view_color_banner_maneuver_secondary_dark = 2131100619;

	public static int navigation_navigation_view_color_banner_primary_text = 2131100620;

	public static int navigation_navigation_view_color_banner_primary_text_dark = 2131100621;

	public static int navigation_navigation_view_color_banner_secondary_text = 2131100622;

	public static int navigation_navigation_view_color_banner_secondary_text_dark = 2131100623;

	public static int navigation_navigation_view_color_divider = 2131100624;

	public static int navigation_navigation_view_color_divider_dark = 2131100625;

	public static int navigation_navigation_view_color_list_background = 2131100626;

	public static int navigation_navigation_view_color_list_background_dark = 2131100627;

	public static int navigation_navigation_view_color_map_foreground = 2131100628;

	public static int navigation_navigation_view_color_map_foreground_dark = 2131100629;

	public static int navigation_navigation_view_color_primary = 2131100630;

	public static int navigation_navigation_view_color_primary_dark = 2131100631;

	public static int navigation_navigation_view_color_primary_text = 2131100632;

	public static int navigation_navigation_view_color_primary_text_dark = 2131100633;

	/**
	 * Exception to the adjacent twins: the progress_background names sort between progress
	 * (2131100634) and progress_dark (2131100637), putting them three apart.
	 */
	public static int navigation_navigation_view_color_progress = 2131100634;

	public static int navigation_navigation_view_color_progress_background = 2131100635;

	public static int navigation_navigation_view_color_progress_background_dark = 2131100636;

	public static int navigation_navigation_view_color_progress_dark = 2131100637;

	public static int navigation_navigation_view_color_secondary = 2131100638;

	public static int navigation_navigation_view_color_secondary_dark = 2131100639;

	public static int notification_action_color_filter = 2131100640;

	public static int notification_icon_bg_color = 2131100641;

	/**
	 * 2131100642 to 2131100646 are skipped; primary_dark_material_* sorts before
	 * primary_material_* because "d" precedes "m".
	 */
	public static int primary_dark_material_dark = 2131100647;

	public static int primary_dark_material_light = 2131100648;

	public static int primary_material_dark = 2131100649;

	public static int primary_material_light = 2131100650;

	public static int primary_text_default_material_dark = 2131100651;

	public static int primary_text_default_material_light = 2131100652;

	public static int primary_text_disabled_material_dark = 2131100653;

	public static int primary_text_disabled_material_light = 2131100654;

	/**
	 * Six values, 2131100655 to 2131100660, are skipped.
	 */
	public static int ripple_material_dark = 2131100661;

	public static int ripple_material_light = 2131100662;

	/**
	 * 2131100663 is skipped.
	 */
	public static int secondary_text_default_material_dark = 2131100664;

	public static int secondary_text_default_material_light = 2131100665;

	public static int secondary_text_disabled_material_dark = 2131100666;

	public static int secondary_text_disabled_material_light = 2131100667;

	/**
	 * After a skip of 2131100668 to 2131100672, the six switch_thumb ids run unbroken to
	 * 2131100678.
	 */
	public static int switch_thumb_disabled_material_dark = 2131100673;

	public static int switch_thumb_disabled_material_light = 2131100674;

	public static int switch_thumb_material_dark = 2131100675;

	public static int switch_thumb_material_light = 2131100676;

	public static int switch_thumb_normal_material_dark = 2131100677;

	public static int switch_thumb_normal_material_light = 2131100678;

	/**
	 * 2131100679 to 2131100681 are skipped; tooltip_background_light, at 2131100683, holds the
	 * highest id in the class.
	 */
	public static int tooltip_background_dark = 2131100682;

	public static int tooltip_background_light = 2131100683;

}

/*
 * Holds 1217 public static int fields in one abstract class with no methods, so any code reads a
 * value directly by class name and field name. Each field gets a literal during class
 * initialization, which the JVM runs once, on the first read of any field here, and finishes
 * before any thread can see the values. The values are all distinct and rise from 2132017152 at
 * the top to 2132018389 at the bottom. They follow the names sorted by character code, so
 * uppercase letters and digits sort before the underscore and lowercase letters sort after it.
 * Twenty-one numbers inside that span belong to no field. No field is final, so the values are
 * shared, mutable state rather than compile-time constants.
 */
package app.resources;

/**
 * The class is abstract and declares no constructor, so new StringResources() does not compile,
 * but the implicit constructor still allows a subclass. A field read through a subclass name
 * resolves to the same static slot declared here, so a subclass cannot give a name its own value
 * unless it declares a new field that hides this one. No field depends on an instance, and a read
 * does not need a call order beyond the JVM's own initialization of the class.
 */
public abstract class StringResources {
  /**
   * This is the lowest value in the class. The field is public, static and not final, so it is not
   * a constant expression. The compiler does not copy 2132017152 into reading code; each read
   * fetches the slot's current content. For the same reason the field cannot be a case label in a
   * switch, because case labels must be constants. Any code can assign a new value, and a copy
   * read before that assignment keeps the old number, because an int is copied by value.
   */
  public static int abc_action_bar_home_description = 2132017152;

  /**
   * Values rise by one per field wherever no number is skipped. Here 2132017152 plus 1 gives
   * 2132017153, and the run continues without a break down to agb_terms_title at 2132017187. Java
   * enforces neither this order nor uniqueness. A field added by hand with a repeated value would
   * still compile, and it would then compare equal with the other field under ==.
   */
  public static int abc_action_bar_up_description = 2132017153;

  public static int abc_action_menu_overflow_description = 2132017154;

  public static int abc_action_mode_done = 2132017155;

  public static int abc_activity_chooser_view_see_all = 2132017156;

  public static int abc_activitychooserview_choose_application = 2132017157;

  public static int abc_capital_off = 2132017158;

  public static int abc_capital_on = 2132017159;

  /**
   * The abc_menu_*_shortcut_label fields sort by their middle word: alt, ctrl, delete, enter,
   * function, meta, shift, space, sym. Their values, 2132017160 through 2132017168, rise in that
   * order. abc_prepend_shortcut_label comes next at 2132017169 because 'p' sorts after 'm', so the
   * prepend field does not come before the labels in value.
   */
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

  /**
   * abc_search_hint holds 2132017170 and sorts before the abc_searchview_ fields (2132017171 to
   * 2132017175). The names first differ at the character after "abc_search", and '_' (95) is below
   * 'v' (118). The search_hint field further down is a separate field holding 2132018219, so the
   * two hint fields never compare equal.
   */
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
   * 'd' sorts after 'b', so the adacLocations_ fields follow every abc_ field. The first of them
   * holds 2132017179, which is the last abc_ value, 2132017178, plus one. The numbering runs on
   * across name groups and does not restart for each prefix, so a field's value depends on how
   * many names sort before it in the whole class.
   */
  public static int adacLocations_list_button_filter = 2132017179;

  public static int adacLocations_list_filter_allLocations_title = 2132017180;

  public static int adacLocations_list_filter_mobilityPartners_title = 2132017181;

  public static int adacLocations_list_filter_safetyTrainingCenters_title = 2132017182;

  public static int adacLocations_list_filter_selection_subtitle = 2132017183;

  public static int adacLocations_list_filter_selection_title = 2132017184;

  public static int adacLocations_list_filter_travelAgenciesOnly_title = 2132017185;

  /**
   * agb_privacy_title and agb_terms_title hold 2132017186 and 2132017187. privacy_title
   * (2132018109) and terms_title (2132018319) are separate fields with their own numbers, so
   * reading the shorter name gives a different int.
   */
  public static int agb_privacy_title = 2132017186;

  public static int agb_terms_title = 2132017187;

  /**
   * This is the first skipped number: 2132017188 belongs to no field in this class, so
   * agb_terms_title at 2132017187 is followed directly by 2132017189. Within the
   * androidAuto_disclaimer_ group, locationDisabled sorts before location_button because 'D' (68)
   * comes before '_' (95) in character code. The ordering compares code units one by one and does
   * not ignore case.
   */
  public static int androidAuto_disclaimer_locationDisabled_message = 2132017189;

  public static int androidAuto_disclaimer_locationDisabled_title = 2132017190;

  public static int androidAuto_disclaimer_location_button_text = 2132017191;

  public static int androidAuto_disclaimer_location_message = 2132017192;

  public static int androidAuto_disclaimer_location_title = 2132017193;

  public static int androidAuto_disclaimer_onboarding_message = 2132017194;

  /**
   * 2132017195 is skipped, so this field is 2132017196 and not
   * androidAuto_disclaimer_onboarding_message (2132017194) plus one. Code that works out one
   * field's value from another by adding an offset gets a wrong number whenever such a skip lies
   * between the two fields.
   */
  public static int androidAuto_generic_button_close = 2132017196;

  public static int androidAuto_generic_loading_description = 2132017197;

  public static int androidAuto_generic_loading_title = 2132017198;

  /**
   * 2132017199 is also skipped. The four androidAuto_mainMenu_ values, 2132017200 to 2132017203,
   * are consecutive because no other name sorts between favorites, quit, search and settings.
   */
  public static int androidAuto_mainMenu_favorites = 2132017200;

  public static int androidAuto_mainMenu_quit = 2132017201;

  public static int androidAuto_mainMenu_search = 2132017202;

  public static int androidAuto_mainMenu_settings = 2132017203;

  public static int androidAuto_menu_debugMode_active_message = 2132017204;

  public static int androidAuto_menu_debugMode_steps_message = 2132017205;

  public static int androidAuto_menu_debugMode_successful_message = 2132017206;

  public static int androidAuto_menu_quit_title = 2132017207;

  public static int androidAuto_menu_simulateRoutes_title = 2132017208;

  public static int androidAuto_menu_version_title = 2132017209;

  public static int androidAuto_notification_enableGps_message = 2132017210;

  public static int androidAuto_notification_enableGps_title = 2132017211;

  public static int androidAuto_notification_locationPermission_message = 2132017212;

  public static int androidAuto_notification_locationPermission_title = 2132017213;

  public static int androidAuto_ongoingNotification_button_close = 2132017214;

  public static int androidAuto_ongoingNotification_message = 2132017215;

  public static int androidAuto_ongoingNotification_title = 2132017216;

  public static int androidAuto_route_button_start = 2132017217;

  public static int androidAuto_route_title = 2132017218;

  /**
   * androidx_startup holds 2132017220, after the skipped number 2132017219. 'x' (120) sorts after
   * 'A' (65), so this field follows every androidAuto_ field even though both groups start with
   * "android".
   */
  public static int androidx_startup = 2132017220;

  public static int app_loading = 2132017221;

  public static int app_name = 2132017222;

  public static int app_version_format = 2132017223;

  public static int appbar_scrolling_view_behavior = 2132017224;

  /**
   * 2132017225 is skipped between appbar_scrolling_view_behavior (2132017224) and this field. From
   * here the bookmarks_ fields run without a break to bookmarks_title at 2132017251, which is 26
   * values in all.
   */
  public static int bookmarks_addresses_title = 2132017226;

  public static int bookmarks_charging_title = 2132017227;

  public static int bookmarks_empty_description = 2132017228;

  public static int bookmarks_gasStations_title = 2132017229;

  public static int bookmarks_more_actionSheet_addWaypoint = 2132017230;

  public static int bookmarks_more_actionSheet_delete = 2132017231;

  public static int bookmarks_more_actionSheet_rename = 2132017232;

  public static int bookmarks_more_actionSheet_replaceWaypoint = 2132017233;

  public static int bookmarks_more_actionSheet_reportProblem = 2132017234;

  public static int bookmarks_more_actionSheet_route = 2132017235;

  /**
   * Java matches identifiers exactly, so every reference to this field must copy its spelling as
   * written. Its value, 2132017236, sits just below bookmarks_more_delete_alert_title
   * (2132017237). The two names first differ at their fifth letter after "more_", where 'l' (108)
   * is below 't' (116).
   */
  public static int bookmarks_more_delelte_alert_message_format = 2132017236;

  public static int bookmarks_more_delete_alert_title = 2132017237;

  public static int bookmarks_routes_alert_delete_message = 2132017238;

  public static int bookmarks_routes_alert_delete_title = 2132017239;

  /**
   * This field holds 2132017240, while search_route_intermediateStops_format holds 2132018230. The
   * names share a tail but not a value, and they are 990 apart, so using one in place of the other
   * yields a different number.
   */
  public static int bookmarks_routes_intermediateStops_format = 2132017240;

  public static int bookmarks_routes_migration_error_alert_button_retry = 2132017241;

  public static int bookmarks_routes_migration_error_alert_button_sendMail = 2132017242;

  public static int bookmarks_routes_migration_error_alert_button_skip = 2132017243;

  public static int bookmarks_routes_migration_error_alert_message = 2132017244;

  public static int bookmarks_routes_migration_error_alert_title = 2132017245;

  public static int bookmarks_routes_migration_name_fallback = 2132017246;

  public static int bookmarks_routes_more_actionSheet_delete = 2132017247;

  public static int bookmarks_routes_more_actionSheet_rename = 2132017248;

  public static int bookmarks_tabs_places_title = 2132017249;

  public static int bookmarks_tabs_routes_title = 2132017250;

  public static int bookmarks_title = 2132017251;

  /**
   * bottom_sheet_behavior (2132017252) comes before the bottomsheet_ fields because, after
   * "bottom", '_' (95) is below 's' (115). side_sheet_behavior, far below at 2132018301, is again
   * an independent value.
   */
  public static int bottom_sheet_behavior = 2132017252;

  public static int bottomsheet_action_collapse = 2132017253;

  public static int bottomsheet_action_expand = 2132017254;

  public static int bottomsheet_action_expand_halfway = 2132017255;

  public static int bottomsheet_drag_handle_clicked = 2132017256;

  public static int bottomsheet_drag_handle_content_description = 2132017257;

  public static int broker_helper_manifest = 2132017258;

  public static int broker_helper_package = 2132017259;

  public static int broker_helper_redirect = 2132017260;

  public static int broker_helper_signature = 2132017261;

  public static int broker_helper_title = 2132017262;

  public static int broker_processing = 2132017263;

  /**
   * The button_ fields run from 2132017264 to 2132017268. Other fields whose names end the same
   * way, such as car_error_button_cancel at 2132017359, have their own numbers. A stored value
   * compared against button_cancel therefore matches only that one field.
   */
  public static int button_cancel = 2132017264;

  public static int button_close = 2132017265;

  public static int button_delete = 2132017266;

  public static int button_ok = 2132017267;

  public static int button_settings_open = 2132017268;

  public static int call_notification_answer_action = 2132017269;

  public static int call_notification_answer_video_action = 2132017270;

  public static int call_notification_decline_action = 2132017271;

  public static int call_notification_hang_up_action = 2132017272;

  public static int call_notification_incoming_text = 2132017273;

  public static int call_notification_ongoing_text = 2132017274;

  public static int call_notification_screening_text = 2132017275;

  public static int camping_adacClassification_superplatz = 2132017276;

  public static int camping_adacClassification_tipp = 2132017277;

  public static int camping_detail_checkAvailability_button = 2132017278;

  public static int camping_detail_contact_email_title = 2132017279;

  public static int camping_detail_contact_faq_title = 2132017280;

  public static int camping_detail_contact_phone_title = 2132017281;

  public static int camping_detail_contact_title = 2132017282;

  public static int camping_detail_contact_website_title = 2132017283;

  /**
   * The camping_detail_equipment_ group has 20 fields, from 2132017284 to 2132017303, in strict
   * name order. camping_detail_equipment_title is not at the head of the group: it sits at
   * 2132017300, between swimmingPoolAvailable_title and wasteWaterBuiltin_title, because "title"
   * sorts between 's' and 'w'.
   */
  public static int camping_detail_equipment_activitiesForChildren_title = 2132017284;

  public static int camping_detail_equipment_blackwaterBuiltin_title = 2132017285;

  public static int camping_detail_equipment_breadServiceAvailable_title = 2132017286;

  public static int camping_detail_equipment_builtinTanksDisposalWithTube_title = 2132017287;

  public static int camping_detail_equipment_campcard_title = 2132017288;

  public static int camping_detail_equipment_chemicalToiletDisposal_title = 2132017289;

  public static int camping_detail_equipment_extraRinseWater_title = 2132017290;

  public static int camping_detail_equipment_freshwaterNotProtected_title = 2132017291;

  public static int camping_detail_equipment_freshwaterProtected_title = 2132017292;

  public static int camping_detail_equipment_nearBeach_title = 2132017293;

  public static int camping_detail_equipment_numberOfMobileHomes_title = 2132017294;

  public static int camping_detail_equipment_numberOfParkingSpaces_title = 2132017295;

  public static int camping_detail_equipment_petsAllowed_title = 2132017296;

  public static int camping_detail_equipment_restaurantAvailable_title = 2132017297;

  public static int camping_detail_equipment_shoppingAvailable_title = 2132017298;

  public static int camping_detail_equipment_swimmingPoolAvailable_title = 2132017299;

  public static int camping_detail_equipment_title = 2132017300;

  public static int camping_detail_equipment_wasteWaterBuiltin_title = 2132017301;

  public static int camping_detail_equipment_wasteWaterPortable_title = 2132017302;

  public static int camping_detail_equipment_wifiAvailable_title = 2132017303;

  public static int camping_detail_information_title = 2132017304;

  public static int camping_detail_legal_text = 2132017305;

  public static int camping_detail_rating_adacClassification_title = 2132017306;

  public static int camping_detail_rating_title = 2132017307;

  public static int camping_detail_rating_userRatings_rating_format = 2132017308;

  public static int camping_detail_showLess_button = 2132017309;

  public static int camping_detail_showMore_button = 2132017310;

  public static int camping_filter_camperParking_title = 2132017311;

  public static int camping_filter_campsite_title = 2132017312;

  public static int camping_filter_equipment_selection_all = 2132017313;

  public static int camping_filter_equipment_title = 2132017314;

  public static int camping_filter_showADACRatedOnly_title = 2132017315;

  public static int camping_list_button_filter = 2132017316;

  public static int camping_list_filter_selection_subtitle = 2132017317;

  public static int camping_list_filter_selection_title = 2132017318;

  public static int camping_title = 2132017319;

  /**
   * carPlay_ comes before car_ because 'P' (80) sorts before '_' (95). The carPlay_ fields end at
   * 2132017340, and then 2132017341 is skipped.
   */
  public static int carPlay_dashboard_favorites_title = 2132017320;

  public static int carPlay_dashboard_incompatibleVehicle_title = 2132017321;

  public static int carPlay_dashboard_open_title = 2132017322;

  public static int carPlay_dashboard_route_cancel_title = 2132017323;

  public static int carPlay_dashboard_route_start_title = 2132017324;

  public static int carPlay_dashboard_search_title = 2132017325;

  public static int carPlay_generic_loading_title = 2132017326;

  public static int carPlay_map_button_recenter = 2132017327;

  public static int carPlay_placeholder_endRoute_button = 2132017328;

  public static int carPlay_placeholder_title = 2132017329;

  public static int carPlay_route_loading_cancel = 2132017330;

  public static int carPlay_route_loading_message = 2132017331;

  public static int carPlay_route_loading_title = 2132017332;

  public static int carPlay_searchResults_title = 2132017333;

  public static int carPlay_search_empty_description = 2132017334;

  public static int carPlay_search_title = 2132017335;

  public static int carPlay_voiceSearch_error_title = 2132017336;

  public static int carPlay_voiceSearch_listening_title = 2132017337;

  public static int carPlay_voiceSearch_restricted_title = 2132017338;

  public static int carPlay_voiceSearch_starting_title = 2132017339;

  public static int carPlay_voiceSearch_unavailable_title = 2132017340;

  /**
   * car_bookmarks_addresses_title begins the car_ fields at 2132017342, two above
   * carPlay_voiceSearch_unavailable_title because one number between them belongs to no field. The
   * car_ names run on to car_route_incompatibleVehicle_alert_title at 2132017372.
   */
  public static int car_bookmarks_addresses_title = 2132017342;

  public static int car_bookmarks_charging_title = 2132017343;

  public static int car_bookmarks_gasStations_title = 2132017344;

  public static int car_bookmarks_routes_title = 2132017345;

  public static int car_categories_bookmarks_title = 2132017346;

  public static int car_categories_category_title = 2132017347;

  public static int car_categories_charging_title = 2132017348;

  public static int car_categories_gasStations_title = 2132017349;

  public static int car_categories_recents_title = 2132017350;

  public static int car_disclaimer_consent_message = 2132017351;

  public static int car_disclaimer_consent_title = 2132017352;

  public static int car_disclaimer_legal_message = 2132017353;

  public static int car_disclaimer_legal_title = 2132017354;

  public static int car_disclaimer_location_message = 2132017355;

  public static int car_disclaimer_location_title = 2132017356;

  public static int car_disclaimer_onboarding_message = 2132017357;

  public static int car_disclaimer_onboarding_title = 2132017358;

  public static int car_error_button_cancel = 2132017359;

  public static int car_error_button_retry = 2132017360;

  public static int car_generic_button_done = 2132017361;

  public static int car_navigation_active_alert_message = 2132017362;

  public static int car_route_error_noRoute_message = 2132017363;

  public static int car_route_error_noRoute_title = 2132017364;

  public static int car_route_error_serverError_message = 2132017365;

  public static int car_route_incompatibleVehicle_alert_blocking_button_confirm = 2132017366;

  public static int car_route_incompatibleVehicle_alert_blocking_message = 2132017367;

  public static int car_route_incompatibleVehicle_alert_button_cancel = 2132017368;

  public static int car_route_incompatibleVehicle_alert_button_confirm = 2132017369;

  public static int car_route_incompatibleVehicle_alert_button_endRoute = 2132017370;

  public static int car_route_incompatibleVehicle_alert_message = 2132017371;

  public static int car_route_incompatibleVehicle_alert_title = 2132017372;

  /**
   * The character_counter_ fields (2132017373 to 2132017375) come before charging_ because "chara"
   * and "charg" first differ at 'a' versus 'g'. The charging_ fields then start at 2132017376.
   */
  public static int character_counter_content_description = 2132017373;

  public static int character_counter_overflowed_content_description = 2132017374;

  public static int character_counter_pattern = 2132017375;

  public static int charging_detail_access_title = 2132017376;

  public static int charging_detail_costs_title = 2132017377;

  public static int charging_detail_faq_title = 2132017378;

  public static int charging_detail_legal_text = 2132017379;

  public static int charging_detail_openingHours_title = 2132017380;

  public static int charging_detail_operator_format = 2132017381;

  public static int charging_detail_operator_notes_title = 2132017382;

  public static int charging_detail_operator_phone_title = 2132017383;

  public static int charging_detail_operator_website_title = 2132017384;

  /**
   * charging_detail_power_format (2132017385) and charging_list_filter_power_format (2132017398)
   * end alike but are 13 apart. Each name yields its own int.
   */
  public static int charging_detail_power_format = 2132017385;

  public static int charging_detail_report_email_id_format = 2132017386;

  public static int charging_detail_report_email_message_format = 2132017387;

  public static int charging_detail_report_email_recipient = 2132017388;

  public static int charging_detail_report_email_subject = 2132017389;

  public static int charging_list_button_filter = 2132017390;

  public static int charging_list_filter_operators_all = 2132017391;

  public static int charging_list_filter_operators_title = 2132017392;

  public static int charging_list_filter_other_title = 2132017393;

  public static int charging_list_filter_payment_all = 2132017394;

  public static int charging_list_filter_payment_title = 2132017395;

  public static int charging_list_filter_plug_title = 2132017396;

  public static int charging_list_filter_power_all = 2132017397;

  public static int charging_list_filter_power_format = 2132017398;

  public static int charging_list_filter_power_title = 2132017399;

  public static int charging_list_plug_count_format = 2132017400;

  public static int charging_openingHours_closed = 2132017401;

  public static int charging_openingHours_open = 2132017402;

  public static int charging_openingHours_open24h = 2132017403;

  /**
   * The eight charging_plug_ fields run from 2132017404 to 2132017411 in character order: ccs2,
   * cee3, cee5, chademo, other, schuko, tesla, type2. The one named other falls in the middle, at
   * 2132017408, not at either end, so code that walks the fields in declared order meets it fifth.
   */
  public static int charging_plug_ccs2 = 2132017404;

  public static int charging_plug_cee3 = 2132017405;

  public static int charging_plug_cee5 = 2132017406;

  public static int charging_plug_chademo = 2132017407;

  public static int charging_plug_other = 2132017408;

  public static int charging_plug_schuko = 2132017409;

  public static int charging_plug_tesla = 2132017410;

  public static int charging_plug_type2 = 2132017411;

  public static int charging_title = 2132017412;

  /**
   * clear_text_end_icon_content_description comes before close_drawer and close_sheet because
   * "clea" sorts before "clos". close_drawer and close_sheet differ at 'd' versus 's', giving
   * 2132017414 and 2132017415.
   */
  public static int clear_text_end_icon_content_description = 2132017413;

  public static int close_drawer = 2132017414;

  public static int close_sheet = 2132017415;

  public static int cloudinary_request = 2132017416;

  /**
   * 2132017417 is skipped after cloudinary_request (2132017416). The common_google_play_services_
   * group that starts here holds 15 consecutive values, 2132017418 to 2132017432.
   * common_open_on_phone follows at 2132017433, because "common_g" sorts before "common_o".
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

  public static int content_description_close_button = 2132017436;

  public static int content_description_image_without_title = 2132017437;

  public static int copy = 2132017438;

  /**
   * copy holds 2132017438 and this field holds 2132017440, and no field in this class holds
   * 2132017439. The core_ names that begin here fill 49 consecutive values, up to
   * core_version_information_list_item_core_commit_hash at 2132017488.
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
   * When one name is a prefix of another, the shorter name sorts first, so
   * core_dialog_title_precise_location (2132017447) comes before its _step_1 to _step_3 forms. For
   * n from 1 to 3, step_n equals 2132017447 plus n; for example, step_2 is 2132017449. This only
   * holds while no other name sorts between these fields.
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

  public static int core_terms_of_use_update_button_text_next = 2132017481;

  public static int core_terms_of_use_update_infobox_text = 2132017482;

  public static int core_terms_of_use_update_infobox_text_privacy_underlined = 2132017483;

  public static int core_terms_of_use_update_infobox_text_terms_of_service_underlined = 2132017484;

  public static int core_terms_of_use_update_title_label_refreshed_data = 2132017485;

  public static int core_terms_of_use_update_toolbar_title = 2132017486;

  public static int core_version_information_list_item_application_version = 2132017487;

  public static int core_version_information_list_item_core_commit_hash = 2132017488;

  public static int corridor_empty_description = 2132017489;

  public static int corridor_empty_title = 2132017490;

  public static int corridor_filter_charging_title = 2132017491;

  public static int corridor_filter_description = 2132017492;

  public static int corridor_filter_poi_configure = 2132017493;

  public static int corridor_filter_title = 2132017494;

  /**
   * The country_info_ group fills 40 consecutive values, 2132017495 to 2132017534. The widget_
   * labels, widget_title_label_type and widget_tolls_and_vignette sit at its end because "widget"
   * sorts last among the words that follow country_info_.
   */
  public static int country_info_call_emergency = 2132017495;

  public static int country_info_call_from_home = 2132017496;

  public static int country_info_call_to_foreign = 2132017497;

  public static int country_info_call_within_foreign = 2132017498;

  public static int country_info_custom_regulations_info = 2132017499;

  public static int country_info_customs_toolbar_title = 2132017500;

  public static int country_info_details_label_description = 2132017501;

  public static int country_info_entry_regulations_toolbar_title = 2132017502;

  public static int country_info_fuel_label_fuel_template = 2132017503;

  public static int country_info_fuel_label_no_data = 2132017504;

  public static int country_info_fuel_toolbar_title = 2132017505;

  public static int country_info_german_embassy = 2132017506;

  public static int country_info_list_item_entry_regulations = 2132017507;

  public static int country_info_main_list_item_traffic = 2132017508;

  public static int country_info_main_toolbar_title = 2132017509;

  public static int country_info_navigation_title = 2132017510;

  public static int country_info_phone_numbers_label_no_data = 2132017511;

  public static int country_info_phone_numbers_toolbar_title = 2132017512;

  /**
   * The nine speed-limit labels, 2132017513 to 2132017521, follow character order: camper_heavy,
   * camper_light, car, car_trailer, highways, motorcycle, nonurban, speedroads, urban. Listing
   * them in declared order therefore gives this alphabetical order and not any grouping by road or
   * vehicle.
   */
  public static int country_info_speed_limits_label_limit_camper_heavy = 2132017513;

  public static int country_info_speed_limits_label_limit_camper_light = 2132017514;

  public static int country_info_speed_limits_label_limit_car = 2132017515;

  public static int country_info_speed_limits_label_limit_car_trailer = 2132017516;

  public static int country_info_speed_limits_label_limit_highways = 2132017517;

  public static int country_info_speed_limits_label_limit_motorcycle = 2132017518;

  public static int country_info_speed_limits_label_limit_nonurban = 2132017519;

  public static int country_info_speed_limits_label_limit_speedroads = 2132017520;

  public static int country_info_speed_limits_label_limit_urban = 2132017521;

  public static int country_info_speed_limits_label_no_data = 2132017522;

  public static int country_info_speed_limits_toolbar_title = 2132017523;

  public static int country_info_tolls_and_vignette = 2132017524;

  public static int country_info_topics_label_no_data = 2132017525;

  public static int country_info_traffic_toolbar_title = 2132017526;

  public static int country_info_widget_label_currency = 2132017527;

  public static int country_info_widget_label_fuel = 2132017528;

  public static int country_info_widget_label_phone = 2132017529;

  public static int country_info_widget_label_regulations = 2132017530;

  public static int country_info_widget_label_speedlimits = 2132017531;

  public static int country_info_widget_label_type = 2132017532;

  public static int country_info_widget_title_label_type = 2132017533;

  public static int country_info_widget_tolls_and_vignette = 2132017534;

  /**
   * currency_format (2132017535) and currency_format_noDecimals (2132017536) are adjacent because
   * the shorter name is a prefix of the longer one and sorts first.
   */
  public static int currency_format = 2132017535;

  public static int currency_format_noDecimals = 2132017536;

  public static int deeplink_alert_activeNavigation_button_cancel = 2132017537;

  public static int deeplink_alert_activeNavigation_button_confirm = 2132017538;

  public static int deeplink_alert_activeNavigation_message = 2132017539;

  public static int deeplink_alert_activeNavigation_title = 2132017540;

  public static int deeplink_route_alert_activeRoutePlanning_button_addStop = 2132017541;

  public static int deeplink_route_alert_activeRoutePlanning_button_cancel = 2132017542;

  public static int deeplink_route_alert_activeRoutePlanning_button_newRoute = 2132017543;

  public static int deeplink_route_alert_activeRoutePlanning_message = 2132017544;

  public static int deeplink_route_alert_activeRoutePlanning_title = 2132017545;

  /**
   * default_error_message (2132017546) and error_generic_message (2132017562) are separate fields
   * 16 apart. Code choosing between them gets different numbers.
   */
  public static int default_error_message = 2132017546;

  public static int default_popup_window_title = 2132017547;

  /**
   * 2132017548 is skipped before this field, and 2132017551 is skipped after the next one. So
   * deprecation_alert_message and deprecation_alert_title hold 2132017549 and 2132017550 with an
   * unassigned number on each side, and distance_to_location_format resumes at 2132017552.
   */
  public static int deprecation_alert_message = 2132017549;

  public static int deprecation_alert_title = 2132017550;

  public static int distance_to_location_format = 2132017552;

  public static int drawer_uncollapse_home_title = 2132017553;

  public static int drawer_uncollapse_route_title = 2132017554;

  public static int drawer_uncollapse_title = 2132017555;

  public static int dropdown_menu = 2132017556;

  /**
   * The four duration_ fields sort as days_hours_minutes_x, hours_minutes_x, hours_x, minutes_x.
   * hours_minutes_x precedes hours_x because 'm' (109) is below 'x' (120), which gives 2132017558
   * and 2132017559.
   */
  public static int duration_days_hours_minutes_x = 2132017557;

  public static int duration_hours_minutes_x = 2132017558;

  public static int duration_hours_x = 2132017559;

  public static int duration_minutes_x = 2132017560;

  public static int error_a11y_label = 2132017561;

  public static int error_generic_message = 2132017562;

  public static int error_generic_title = 2132017563;

  public static int error_icon_content_description = 2132017564;

  /**
   * This group shows case-sensitive ordering: error_locationPermissions_ and
   * error_locationServices_ (2132017565 to 2132017568) come before error_location_generic
   * (2132017569). 'P' and 'S' are both below '_'. error_location_timeout follows at 2132017570
   * because 't' sorts after 'g'.
   */
  public static int error_locationPermissions_disabled_message = 2132017565;

  public static int error_locationPermissions_disabled_title = 2132017566;

  public static int error_locationServices_disabled_message = 2132017567;

  public static int error_locationServices_disabled_title = 2132017568;

  public static int error_location_generic = 2132017569;

  public static int error_location_timeout = 2132017570;

  public static int error_migration_failed_message = 2132017571;

  public static int error_migration_failed_title = 2132017572;

  public static int error_migration_partlyFailed_message = 2132017573;

  public static int error_migration_partlyFailed_title = 2132017574;

  /**
   * error_network_noInternet (2132017575) comes before its _button and _title forms (2132017576,
   * 2132017577): the bare name is a prefix of both, and "button" sorts before "title".
   */
  public static int error_network_noInternet = 2132017575;

  public static int error_network_noInternet_button = 2132017576;

  public static int error_network_noInternet_title = 2132017577;

  public static int error_network_unknown_address = 2132017578;

  public static int error_network_unknown_route = 2132017579;

  public static int error_network_unknown_title = 2132017580;

  public static int error_noData = 2132017581;

  public static int error_poi_notFound = 2132017582;

  public static int error_response_serverError_message = 2132017583;

  public static int error_response_serverError_title = 2132017584;

  public static int error_routing_noRoute_message = 2132017585;

  public static int error_routing_noRoute_title = 2132017586;

  public static int error_routing_tooFar_message = 2132017587;

  public static int error_routing_tooFar_title = 2132017588;

  public static int expand_button_title = 2132017589;

  public static int exposed_dropdown_menu_content_description = 2132017590;

  public static int fab_transformation_scrim_behavior = 2132017591;

  public static int fab_transformation_sheet_behavior = 2132017592;

  /**
   * Numbers 2132017593 to 2132017595 are skipped, so faq_answer_1 starts at 2132017596. Numeric
   * suffixes sort as text, so faq_answer_10 to faq_answer_14 (2132017597 to 2132017601) come
   * between faq_answer_1 and faq_answer_2. faq_answer_2 is therefore 2132017602, not 2132017597.
   * The n-th answer cannot be reached by adding n to faq_answer_1.
   */
  public static int faq_answer_1 = 2132017596;

  public static int faq_answer_10 = 2132017597;

  public static int faq_answer_11 = 2132017598;

  public static int faq_answer_12 = 2132017599;

  public static int faq_answer_13 = 2132017600;

  public static int faq_answer_14 = 2132017601;

  public static int faq_answer_2 = 2132017602;

  public static int faq_answer_3 = 2132017603;

  public static int faq_answer_4 = 2132017604;

  public static int faq_answer_5 = 2132017605;

  public static int faq_answer_6 = 2132017606;

  public static int faq_answer_7 = 2132017607;

  public static int faq_answer_8 = 2132017608;

  public static int faq_answer_9 = 2132017609;

  /**
   * For each n from 1 to 14, faq_question_n equals faq_answer_n plus 14, because both lists have
   * 14 entries in the same text order with nothing sorting between them. For example,
   * faq_question_1 is 2132017596 + 14 = 2132017610, and faq_question_9 is 2132017609 + 14 =
   * 2132017623. Adding a fifteenth answer or question would change this offset.
   */
  public static int faq_question_1 = 2132017610;

  public static int faq_question_10 = 2132017611;

  public static int faq_question_11 = 2132017612;

  public static int faq_question_12 = 2132017613;

  public static int faq_question_13 = 2132017614;

  public static int faq_question_14 = 2132017615;

  public static int faq_question_2 = 2132017616;

  public static int faq_question_3 = 2132017617;

  public static int faq_question_4 = 2132017618;

  public static int faq_question_5 = 2132017619;

  public static int faq_question_6 = 2132017620;

  public static int faq_question_7 = 2132017621;

  public static int faq_question_8 = 2132017622;

  public static int faq_question_9 = 2132017623;

  /**
   * faq_search_placeholder holds 2132017624, just after faq_question_9, because 's' sorts after
   * 'q'. The favorite_ fields follow because "fav" sorts after "faq".
   */
  public static int faq_search_placeholder = 2132017624;

  public static int favorite_empty_description = 2132017625;

  public static int favorite_routes_empty_description = 2132017626;

  public static int favorite_title_fallback = 2132017627;

  public static int forced_update_button_text = 2132017628;

  public static int forced_update_label = 2132017629;

  public static int forced_update_not_now_button_text = 2132017630;

  public static int forced_update_title_label = 2132017631;

  /**
   * The gasStations_ group fills 54 consecutive values, from 2132017632 to gasStations_title at
   * 2132017685. Its names run from bio_ through title in character order, so a field's position
   * inside the group depends on its words rather than on where a feature appears.
   */
  public static int gasStations_bio_percentage_format = 2132017632;

  public static int gasStations_corridor_empty_description = 2132017633;

  public static int gasStations_detail_discount_banner = 2132017634;

  public static int gasStations_detail_discount_description = 2132017635;

  public static int gasStations_detail_discount_headline = 2132017636;

  public static int gasStations_detail_discount_title = 2132017637;

  public static int gasStations_detail_legal_description = 2132017638;

  public static int gasStations_detail_legal_title = 2132017639;

  public static int gasStations_detail_payAtPump_button = 2132017640;

  public static int gasStations_detail_payAtPump_callback_success_alert_message = 2132017641;

  public static int gasStations_detail_payAtPump_callback_success_alert_title = 2132017642;

  /**
   * The three payAtPump widget benefits are consecutive, 2132017643 to 2132017645. Their suffixes
   * are single digits written without an underscore, so benefit1 to benefit3 also sort in numeric
   * order, and each equals benefit1 plus (n − 1).
   */
  public static int gasStations_detail_payAtPump_widget_benefit1 = 2132017643;

  public static int gasStations_detail_payAtPump_widget_benefit2 = 2132017644;

  public static int gasStations_detail_payAtPump_widget_benefit3 = 2132017645;

  public static int gasStations_detail_payAtPump_widget_title = 2132017646;

  public static int gasStations_detail_report_action_other = 2132017647;

  public static int gasStations_detail_report_action_price = 2132017648;

  public static int gasStations_detail_report_button = 2132017649;

  public static int gasStations_empty_description = 2132017650;

  public static int gasStations_empty_description_full = 2132017651;

  public static int gasStations_empty_title = 2132017652;

  public static int gasStations_empty_zoom_description = 2132017653;

  public static int gasStations_empty_zoom_title = 2132017654;

  public static int gasStations_filter_operator_search_button_reset = 2132017655;

  public static int gasStations_filter_operator_search_placeholder = 2132017656;

  public static int gasStations_filter_operator_selection_all = 2132017657;

  public static int gasStations_filter_operator_selection_notSupported = 2132017658;

  public static int gasStations_filter_operator_title = 2132017659;

  public static int gasStations_filter_showOpenOnly_description = 2132017660;

  public static int gasStations_filter_showOpenOnly_title = 2132017661;

  public static int gasStations_filter_title = 2132017662;

  public static int gasStations_list_payAtPump = 2132017663;

  public static int gasStations_openingHours_currentState_closed = 2132017664;

  public static int gasStations_openingHours_currentState_open = 2132017665;

  /**
   * The eight day formats sort by name: fri, holiday, mon, sat, sun, thu, tue, wed. mon holds
   * 2132017668 and tue holds 2132017672, so weekday order cannot be rebuilt by adding to mon. The
   * holiday entry falls between fri and mon.
   */
  public static int gasStations_openingHours_day_fri_format = 2132017666;

  public static int gasStations_openingHours_day_holiday_format = 2132017667;

  public static int gasStations_openingHours_day_mon_format = 2132017668;

  public static int gasStations_openingHours_day_sat_format = 2132017669;

  public static int gasStations_openingHours_day_sun_format = 2132017670;

  public static int gasStations_openingHours_day_thu_format = 2132017671;

  public static int gasStations_openingHours_day_tue_format = 2132017672;

  public static int gasStations_openingHours_day_wed_format = 2132017673;

  public static int gasStations_opening_closed = 2132017674;

  public static int gasStations_opening_open = 2132017675;

  public static int gasStations_price_date_changeFormat = 2132017676;

  public static int gasStations_price_date_prefixFormat = 2132017677;

  public static int gasStations_price_notAvailable = 2132017678;

  /**
   * The five gasStations_price_type_ fields run autogas, diesel, erdgas, super, super_e10
   * (2132017679 to 2132017683). super_e10 follows super because the shorter name is its prefix.
   */
  public static int gasStations_price_type_autogas = 2132017679;

  public static int gasStations_price_type_diesel = 2132017680;

  public static int gasStations_price_type_erdgas = 2132017681;

  public static int gasStations_price_type_super = 2132017682;

  public static int gasStations_price_type_super_e10 = 2132017683;

  public static int gasStations_price_update_title = 2132017684;

  public static int gasStations_title = 2132017685;

  /**
   * gasStations_ (capital 'S', 83) comes before gasType_ (capital 'T', 84), and both come before
   * gas_price_normalscript_format, because '_' (95) is above both capitals. This gives 2132017685,
   * 2132017686 and 2132017688 for the last member of each.
   */
  public static int gasType_selection_description = 2132017686;

  public static int gasType_selection_title = 2132017687;

  public static int gas_price_normalscript_format = 2132017688;

  public static int gas_station_date_format_today = 2132017689;

  /**
   * 2132017690 is skipped after gas_station_date_format_today (2132017689). The two
   * geocoding_data_label_ fields take 2132017691 and 2132017692.
   */
  public static int geocoding_data_label_bus_stop = 2132017691;

  public static int geocoding_data_label_train_station = 2132017692;

  /**
   * Four numbers, 2132017693 to 2132017696, are skipped between geocoding_data_label_train_station
   * (2132017692) and this field, which is the widest gap in the class. height_test therefore holds
   * 2132017697, five above its predecessor.
   */
  public static int height_test = 2132017697;

  public static int hide_bottom_view_on_scroll_behavior = 2132017698;

  /**
   * The five home_tab_ fields, 2132017699 to 2132017703, come before the home_widget_ fields
   * because "tab" sorts before "widget". Inside home_widget_, the locationPermission_ names
   * (2132017704 to 2132017707) come before news_title, pannenhilfe and tips_title.
   */
  public static int home_tab_adac = 2132017699;

  public static int home_tab_camping = 2132017700;

  public static int home_tab_charging = 2132017701;

  public static int home_tab_gasStation = 2132017702;

  public static int home_tab_traffic = 2132017703;

  public static int home_widget_locationPermission_button_enable_title = 2132017704;

  public static int home_widget_locationPermission_button_settings_title = 2132017705;

  public static int home_widget_locationPermission_description = 2132017706;

  public static int home_widget_locationPermission_title = 2132017707;

  public static int home_widget_news_title = 2132017708;

  public static int home_widget_pannenhilfe = 2132017709;

  public static int home_widget_tips_title = 2132017710;

  public static int http_auth_dialog_cancel = 2132017711;

  public static int http_auth_dialog_login = 2132017712;

  public static int http_auth_dialog_password = 2132017713;

  public static int http_auth_dialog_title = 2132017714;

  public static int http_auth_dialog_username = 2132017715;

  public static int icon_content_description = 2132017716;

  public static int in_progress = 2132017717;

  public static int indeterminate = 2132017718;

  public static int item_view_role_description = 2132017719;

  public static int legal_change_general_description = 2132017720;

  public static int legal_change_general_title = 2132017721;

  public static int legal_change_privacy_description = 2132017722;

  public static int legal_change_privacy_title = 2132017723;

  public static int legal_change_terms_description = 2132017724;

  public static int legal_change_terms_title = 2132017725;

  /**
   * The nine library_android_database_sqlcipher_ fields are consecutive, 2132017726 to 2132017734.
   * author comes before authorWebsite because it is that name's prefix, and the
   * libraryDescription, libraryName, libraryVersion and libraryWebsite fields sort by the letter
   * after "library".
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
   * linear_distance_from_location_format (2132017735), distance_to_location_format (2132017552)
   * and route_distance_time_from_location_format (2132018141) all hold different numbers. A caller
   * holding one of them cannot swap in another and get an equal int.
   */
  public static int linear_distance_from_location_format = 2132017735;

  public static int linear_distance_from_user_format = 2132017736;

  /**
   * The login_ group fills 52 consecutive values, from 2132017737 to
   * login_weblogin_toolbar_title_alternative at 2132017788. logout_ follows at 2132017789 because
   * "logi" sorts before "logo".
   */
  public static int login_account_delete_common_error_message = 2132017737;

  public static int login_account_delete_common_error_ok = 2132017738;

  public static int login_account_delete_common_error_title = 2132017739;

  public static int login_account_delete_confirmation_body = 2132017740;

  public static int login_account_delete_confirmation_button_cancel = 2132017741;

  public static int login_account_delete_confirmation_button_delete = 2132017742;

  public static int login_account_delete_confirmation_title = 2132017743;

  public static int login_account_delete_no_internet_message = 2132017744;

  public static int login_account_delete_no_internet_ok = 2132017745;

  public static int login_account_delete_no_internet_title = 2132017746;

  public static int login_clubcard_list_item_bank_data = 2132017747;

  public static int login_clubcard_list_item_login_and_contact = 2132017748;

  public static int login_clubcard_list_item_membership = 2132017749;

  public static int login_clubcard_list_item_user_data = 2132017750;

  public static int login_clubcard_toolbar_title = 2132017751;

  public static int login_config_cancel_label = 2132017752;

  public static int login_config_kmsi = 2132017753;

  public static int login_config_manual_label = 2132017754;

  public static int login_config_msal = 2132017755;

  public static int login_config_reset_label = 2132017756;

  public static int login_config_save_label = 2132017757;

  public static int login_expired_alert_button_login = 2132017758;

  public static int login_expired_alert_message = 2132017759;

  public static int login_expired_alert_title = 2132017760;

  public static int login_generic_label_login_error = 2132017761;

  public static int login_membership_button_text_become_member = 2132017762;

  public static int login_membership_button_text_go_login = 2132017763;

  public static int login_membership_button_text_part_1 = 2132017764;

  public static int login_membership_button_text_part_2 = 2132017765;

  public static int login_membership_infobox_text = 2132017766;

  public static int login_membership_infobox_title = 2132017767;

  public static int login_membership_label_member_since = 2132017768;

  public static int login_membership_label_membership_number = 2132017769;

  public static int login_membership_label_show_card = 2132017770;

  public static int login_membership_label_valid_until = 2132017771;

  public static int login_membership_salutation_company = 2132017772;

  public static int login_membership_salutation_family = 2132017773;

  public static int login_membership_salutation_female = 2132017774;

  public static int login_membership_salutation_male = 2132017775;

  /**
   * The five membership-type titles run club, plus, premium, unknown, young (2132017776 to
   * 2132017780). The one named unknown is fourth, not first or last, because it sorts by its
   * letters between premium and young.
   */
  public static int login_membership_title_label_membership_type_club = 2132017776;

  public static int login_membership_title_label_membership_type_plus = 2132017777;

  public static int login_membership_title_label_membership_type_premium = 2132017778;

  public static int login_membership_title_label_membership_type_unknown = 2132017779;

  public static int login_membership_title_label_membership_type_young = 2132017780;

  public static int login_membership_title_label_no_internet = 2132017781;

  public static int login_membership_title_label_no_membership = 2132017782;

  public static int login_membership_title_label_show_card = 2132017783;

  public static int login_membership_toolbar_title = 2132017784;

  public static int login_membership_toolbar_title_default = 2132017785;

  public static int login_weblogin_text_button_back = 2132017786;

  public static int login_weblogin_text_button_forward = 2132017787;

  public static int login_weblogin_toolbar_title_alternative = 2132017788;

  public static int logout_alert_button_confirm = 2132017789;

  public static int logout_alert_message = 2132017790;

  public static int logout_alert_title = 2132017791;

  /**
   * m3_ comes before map_ because the digit '3' (51) is below 'a' (97). The m3_ fields run from
   * 2132017792 to 2132017807, and map_copyright_button_description follows at 2132017808.
   */
  public static int m3_exceed_max_badge_text_suffix = 2132017792;

  public static int m3_ref_typeface_brand_medium = 2132017793;

  public static int m3_ref_typeface_brand_regular = 2132017794;

  public static int m3_ref_typeface_plain_medium = 2132017795;

  public static int m3_ref_typeface_plain_regular = 2132017796;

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

  public static int map_copyright_button_description = 2132017808;

  public static int map_licensing_OpenMapTiles_title = 2132017809;

  public static int map_licensing_OpenStreetMap_title = 2132017810;

  public static int map_licensing_title = 2132017811;

  /**
   * The mapbox_ fields follow every map_ field because, after "map", '_' (95) is below 'b' (98).
   * They run from 2132017812 to 2132017834. Inside them, mapbox_style_ holds eight consecutive
   * values, 2132017824 to 2132017831.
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
   * The 13 membership_tarifs_ fields span 2132017857 to 2132017869. plus_family and plus_partner
   * follow plus, and the four young_driver variants follow young_driver and sit before
   * young_traveller, because 'd' sorts before 't'.
   */
  public static int membership_tarifs_basic = 2132017857;

  public static int membership_tarifs_client = 2132017858;

  public static int membership_tarifs_family = 2132017859;

  public static int membership_tarifs_partner = 2132017860;

  public static int membership_tarifs_plus = 2132017861;

  public static int membership_tarifs_plus_family = 2132017862;

  public static int membership_tarifs_plus_partner = 2132017863;

  public static int membership_tarifs_starter = 2132017864;

  public static int membership_tarifs_young_driver = 2132017865;

  public static int membership_tarifs_young_driver_accompanied = 2132017866;

  public static int membership_tarifs_young_driver_novice = 2132017867;

  public static int membership_tarifs_young_driver_own_car = 2132017868;

  public static int membership_tarifs_young_traveller = 2132017869;

  public static int menu_additionalServices_title = 2132017870;

  public static int menu_button_register = 2132017871;

  public static int menu_hello_title = 2132017872;

  public static int menu_item_adacTravel = 2132017873;

  public static int menu_item_becomeMember = 2132017874;

  public static int menu_item_logOut = 2132017875;

  public static int menu_item_membershipCard = 2132017876;

  public static int menu_item_roadAssistance = 2132017877;

  public static int menu_item_routeSettings = 2132017878;

  /**
   * The three menu_item_routeSettings_inactive_alert_ fields (2132017879 to 2132017881) follow
   * menu_item_routeSettings (2132017878) directly, because that shorter name is a prefix of all
   * three.
   */
  public static int menu_item_routeSettings_inactive_alert_confirm = 2132017879;

  public static int menu_item_routeSettings_inactive_alert_message = 2132017880;

  public static int menu_item_routeSettings_inactive_alert_title = 2132017881;

  public static int menu_title = 2132017882;

  public static int menu_welcome_title = 2132017883;

  public static int minute_format = 2132017884;

  public static int moreOptions_faq = 2132017885;

  public static int moreOptions_favorites = 2132017886;

  public static int moreOptions_more = 2132017887;

  public static int moreOptions_reportProblem = 2132017888;

  public static int moreOptions_reportProblem_alert_button_confirm = 2132017889;

  public static int moreOptions_reportProblem_alert_message = 2132017890;

  public static int moreOptions_reportProblem_alert_message_android = 2132017891;

  public static int moreOptions_reportProblem_alert_title = 2132017892;

  public static int moreOptions_route = 2132017893;

  public static int moreOptions_settings = 2132017894;

  /**
   * The mtrl_ group fills 62 consecutive values, 2132017895 to 2132017956. It follows moreOptions_
   * because "mt" sorts after "mo", and multiselect_sheet_button_confirm (2132017957) comes after
   * it because 'u' sorts after 't'.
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

  public static int multiselect_sheet_button_confirm = 2132017957;

  /**
   * 2132017958 and 2132017959 are skipped after multiselect_sheet_button_confirm.
   * nav_calculating_route therefore holds 2132017960, and the navigation_ fields that follow fill
   * 36 consecutive values up to 2132017996.
   */
  public static int nav_calculating_route = 2132017960;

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

  /**
   * The distance and time unit names (feet, hr, kilometers, meters, miles, min) are mixed with
   * light_map_style and menu in one character-ordered run. For example, navigation_light_map_style
   * (2132017981) sits between kilometers (2132017980) and menu (2132017982).
   */
  public static int navigation_feet = 2132017978;

  public static int navigation_hr = 2132017979;

  public static int navigation_kilometers = 2132017980;

  public static int navigation_light_map_style = 2132017981;

  public static int navigation_menu = 2132017982;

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

  public static int navigation_simulation_debug_setting_description = 2132017994;

  public static int navigation_simulation_debug_setting_name = 2132017995;

  public static int navigation_unmuted = 2132017996;

  public static int nearestGasStation_empty_title = 2132017997;

  public static int nearestGasStation_title = 2132017998;

  public static int no_map_application_found = 2132017999;

  public static int not_selected = 2132018000;

  public static int not_set = 2132018001;

  public static int notification_channel_auto_description = 2132018002;

  public static int notification_channel_auto_permissions_description = 2132018003;

  public static int notification_channel_auto_permissions_title = 2132018004;

  public static int notification_channel_auto_title = 2132018005;

  /**
   * off and on hold 2132018006 and 2132018007. abc_capital_off and abc_capital_on (2132017158,
   * 2132017159), route_settings_off and route_settings_on (2132018185, 2132018186), and
   * v7_preference_off and v7_preference_on (2132018374, 2132018375) each have their own pair, so
   * no two of these eight fields compare equal.
   */
  public static int off = 2132018006;

  public static int on = 2132018007;

  /**
   * The onboarding_ group fills 55 consecutive values, 2132018008 to 2132018062.
   * onboarding_checkbox_text (2132018015) sits between analytics_ and explanation_ because 'c'
   * falls between 'a' and 'e'.
   */
  public static int onboarding_agb_button = 2132018008;

  public static int onboarding_agb_checkbox_text = 2132018009;

  public static int onboarding_agb_title = 2132018010;

  public static int onboarding_analytics_button_optIn = 2132018011;

  public static int onboarding_analytics_button_optOut = 2132018012;

  public static int onboarding_analytics_description = 2132018013;

  public static int onboarding_analytics_title = 2132018014;

  public static int onboarding_checkbox_text = 2132018015;

  /**
   * Each of the eight onboarding_explanation_title_ fields equals its body_ counterpart plus 10.
   * The eight bodies, then the two button fields (next, skip), then the eight titles sit in the
   * same order. For example, body_androidAuto is 2132018016 and title_androidAuto is 2132018026;
   * body_traffic is 2132018023 and title_traffic is 2132018033.
   */
  public static int onboarding_explanation_body_androidAuto = 2132018016;

  public static int onboarding_explanation_body_carPlay = 2132018017;

  public static int onboarding_explanation_body_charging = 2132018018;

  public static int onboarding_explanation_body_favorites = 2132018019;

  public static int onboarding_explanation_body_gasPrices = 2132018020;

  public static int onboarding_explanation_body_navigation = 2132018021;

  public static int onboarding_explanation_body_routing = 2132018022;

  public static int onboarding_explanation_body_traffic = 2132018023;

  public static int onboarding_explanation_button_next = 2132018024;

  public static int onboarding_explanation_button_skip = 2132018025;

  public static int onboarding_explanation_title_androidAuto = 2132018026;

  public static int onboarding_explanation_title_carPlay = 2132018027;

  public static int onboarding_explanation_title_charging = 2132018028;

  public static int onboarding_explanation_title_favorites = 2132018029;

  public static int onboarding_explanation_title_gasPrices = 2132018030;

  public static int onboarding_explanation_title_navigation = 2132018031;

  public static int onboarding_explanation_title_routing = 2132018032;

  public static int onboarding_explanation_title_traffic = 2132018033;

  public static int onboarding_fcd_button_optIn = 2132018034;

  public static int onboarding_fcd_button_optOut = 2132018035;

  public static int onboarding_fcd_description = 2132018036;

  public static int onboarding_fcd_title = 2132018037;

  public static int onboarding_fuelType_button_confirm = 2132018038;

  public static int onboarding_fuelType_description = 2132018039;

  public static int onboarding_fuelType_title = 2132018040;

  public static int onboarding_locationPermission_button_later = 2132018041;

  public static int onboarding_locationPermission_denied_button_primary = 2132018042;

  /**
   * The three denied explanations are consecutive, 2132018043 to 2132018045, so explanation_n
   * equals 2132018042 plus n for n from 1 to 3. 2132018042 is the value of denied_button_primary.
   */
  public static int onboarding_locationPermission_denied_explanation_1 = 2132018043;

  public static int onboarding_locationPermission_denied_explanation_2 = 2132018044;

  public static int onboarding_locationPermission_denied_explanation_3 = 2132018045;

  public static int onboarding_locationPermission_denied_title = 2132018046;

  public static int onboarding_locationPermission_notDetermined_button_primary = 2132018047;

  public static int onboarding_locationPermission_notDetermined_description = 2132018048;

  public static int onboarding_locationPermission_notDetermined_title = 2132018049;

  public static int onboarding_login_body = 2132018050;

  public static int onboarding_login_button_login = 2132018051;

  public static int onboarding_login_button_skip = 2132018052;

  public static int onboarding_login_title = 2132018053;

  public static int onboarding_renameReminder_car_body = 2132018054;

  public static int onboarding_renameReminder_car_title = 2132018055;

  public static int onboarding_renameReminder_car_title_ios = 2132018056;

  public static int onboarding_renameReminder_favorites_body = 2132018057;

  public static int onboarding_renameReminder_favorites_title = 2132018058;

  public static int onboarding_renameReminder_name_body = 2132018059;

  public static int onboarding_renameReminder_name_title = 2132018060;

  public static int onboarding_renameReminder_subtitle = 2132018061;

  public static int onboarding_renameReminder_title = 2132018062;

  public static int pannenhilfe_active_request_button_text_feedback_dialog_no = 2132018063;

  public static int pannenhilfe_active_request_button_text_feedback_dialog_yes = 2132018064;

  public static int pannenhilfe_active_request_button_text_rating_dialog_no = 2132018065;

  public static int pannenhilfe_active_request_button_text_rating_dialog_yes = 2132018066;

  public static int pannenhilfe_active_request_label_feedback_dialog = 2132018067;

  public static int pannenhilfe_active_request_label_rating_dialog = 2132018068;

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

  public static int poi_detail_additionalInfo_title = 2132018079;

  public static int poi_detail_lastUpdated_title = 2132018080;

  public static int poi_detail_legal_title = 2132018081;

  public static int poi_detail_license_title = 2132018082;

  public static int poi_detail_media_title = 2132018083;

  public static int poi_detail_payment_title = 2132018084;

  public static int poi_detail_report_button = 2132018085;

  public static int poi_list_empty_description = 2132018086;

  public static int poi_list_empty_description_full = 2132018087;

  public static int poi_list_empty_title = 2132018088;

  public static int poi_list_empty_zoom_description = 2132018089;

  public static int poi_list_empty_zoom_title = 2132018090;

  public static int poi_openingHours_closed = 2132018091;

  public static int poi_openingHours_closedTemporarily = 2132018092;

  public static int poi_openingHours_closingSoon = 2132018093;

  public static int poi_openingHours_closingSoon_format = 2132018094;

  /**
   * The poi_openingHours_day_ fields sort by name: friday, holiday, monday, saturday, sunday,
   * thursday, today, tuesday, wednesday. The field named today therefore sits at 2132018101,
   * between thursday (2132018100) and tuesday (2132018102).
   */
  public static int poi_openingHours_day_friday = 2132018095;

  public static int poi_openingHours_day_holiday = 2132018096;

  public static int poi_openingHours_day_monday = 2132018097;

  public static int poi_openingHours_day_saturday = 2132018098;

  public static int poi_openingHours_day_sunday = 2132018099;

  public static int poi_openingHours_day_thursday = 2132018100;

  public static int poi_openingHours_day_today = 2132018101;

  public static int poi_openingHours_day_tuesday = 2132018102;

  public static int poi_openingHours_day_wednesday = 2132018103;

  public static int poi_openingHours_open = 2132018104;

  public static int poi_openingHours_open24h = 2132018105;

  public static int poi_openingHours_openingSoon = 2132018106;

  public static int poi_openingHours_openingSoon_format = 2132018107;

  public static int preference_copied = 2132018108;

  public static int privacy_title = 2132018109;

  /**
   * 2132018110 is skipped after privacy_title (2132018109). This is the last skipped number in the
   * class; from range_end at 2132018111 onward the values run without a break to the final field.
   */
  public static int range_end = 2132018111;

  public static int range_start = 2132018112;

  /**
   * The route_ group fills 79 consecutive values, 2132018113 to route_tolls_generic at 2132018191.
   * Inside it the alert_, button_, card_, corridorSearch_, settings_ and sheet_ names mix
   * according to character order rather than staying in separate blocks.
   */
  public static int route_alert_replace_cancel = 2132018113;

  public static int route_alert_replace_confirm = 2132018114;

  public static int route_alert_replace_message = 2132018115;

  public static int route_alert_replace_title = 2132018116;

  public static int route_alert_saveAs_button_save = 2132018117;

  public static int route_alert_saveAs_description = 2132018118;

  public static int route_alert_saveAs_title = 2132018119;

  public static int route_alert_save_button_cancel = 2132018120;

  public static int route_alert_save_button_doNotSave = 2132018121;

  public static int route_alert_save_button_save = 2132018122;

  public static int route_alert_save_description = 2132018123;

  public static int route_alert_save_title = 2132018124;

  public static int route_alert_saved_description = 2132018125;

  public static int route_alert_saved_title = 2132018126;

  public static int route_button_start = 2132018127;

  public static int route_buttons_add = 2132018128;

  public static int route_buttons_corridorSearch = 2132018129;

  public static int route_buttons_save = 2132018130;

  public static int route_card_eco_title_format = 2132018131;

  public static int route_card_tollVignette_title = 2132018132;

  public static int route_card_toll_title = 2132018133;

  public static int route_card_vignette_title = 2132018134;

  public static int route_corridorSearch_alongTheRoute_title = 2132018135;

  public static int route_corridorSearch_cheapestGasStation_title = 2132018136;

  public static int route_corridorSearch_sort_end = 2132018137;

  public static int route_corridorSearch_sort_start = 2132018138;

  public static int route_corridorSearch_sort_title = 2132018139;

  public static int route_corridorSearch_title = 2132018140;

  public static int route_distance_time_from_location_format = 2132018141;

  public static int route_distance_time_from_user_format = 2132018142;

  public static int route_distance_time_zero = 2132018143;

  public static int route_eco_description = 2132018144;

  public static int route_eco_title = 2132018145;

  public static int route_error_startingPosition_action_addWaypoint = 2132018146;

  public static int route_error_startingPosition_action_cancel = 2132018147;

  public static int route_error_startingPosition_action_replacePosition = 2132018148;

  public static int route_error_startingPosition_message = 2132018149;

  public static int route_error_startingPosition_title = 2132018150;

  public static int route_eta_format = 2132018151;

  public static int route_etd_format = 2132018152;

  public static int route_hints_generic = 2132018153;

  public static int route_info_country_title = 2132018154;

  public static int route_info_eco_subtitle_format = 2132018155;

  public static int route_info_eco_title = 2132018156;

  public static int route_info_hints_list_title_format = 2132018157;

  public static int route_info_hints_title = 2132018158;

  public static int route_info_toll_price_format = 2132018159;

  public static int route_info_toll_title = 2132018160;

  public static int route_info_vignette_title = 2132018161;

  public static int route_navigation_title = 2132018162;

  /**
   * route_preciseLocationUpgrade_ (2132018163 to 2132018166) comes before route_preciseLocation_
   * (2132018167 to 2132018170) because 'U' (85) is below '_' (95). This is the same case rule that
   * places uppercase-led words ahead of underscores throughout the class.
   */
  public static int route_preciseLocationUpgrade_alert_button_cancel = 2132018163;

  public static int route_preciseLocationUpgrade_alert_button_confirm = 2132018164;

  public static int route_preciseLocationUpgrade_alert_message = 2132018165;

  public static int route_preciseLocationUpgrade_alert_title = 2132018166;

  public static int route_preciseLocation_alert_button_cancel = 2132018167;

  public static int route_preciseLocation_alert_button_settings = 2132018168;

  public static int route_preciseLocation_alert_message = 2132018169;

  public static int route_preciseLocation_alert_title = 2132018170;

  public static int route_settings_avoidCountries = 2132018171;

  public static int route_settings_avoidCountries_button_reset = 2132018172;

  public static int route_settings_avoidCountries_search_placeholder = 2132018173;

  public static int route_settings_avoidFerries = 2132018174;

  public static int route_settings_avoidHighways = 2132018175;

  public static int route_settings_avoidTolls = 2132018176;

  public static int route_settings_avoidVignettes = 2132018177;

  public static int route_settings_date_now = 2132018178;

  public static int route_settings_date_picker_button_confirm = 2132018179;

  public static int route_settings_date_picker_title = 2132018180;

  public static int route_settings_date_today_android = 2132018181;

  public static int route_settings_date_type_arrival = 2132018182;

  public static int route_settings_date_type_departure = 2132018183;

  public static int route_settings_navigation_title = 2132018184;

  public static int route_settings_off = 2132018185;

  public static int route_settings_on = 2132018186;

  public static int route_settings_tunnel = 2132018187;

  public static int route_sheet_rename = 2132018188;

  public static int route_sheet_saveAs = 2132018189;

  public static int route_sheet_saveChanges = 2132018190;

  public static int route_tolls_generic = 2132018191;

  public static int save_confirm_msg = 2132018192;

  /**
   * searchNearby_, searchOnMap_ and searchResult_ all come before search_ because 'N', 'O' and 'R'
   * are below '_'. searchbar_ and searchview_ come after it because lowercase letters are above
   * '_'. So search_hint (2132018219) sits between searchResult_subclass_water and
   * searchbar_scrolling_view_behavior.
   */
  public static int searchNearby_sort_title = 2132018193;

  public static int searchNearby_title = 2132018194;

  public static int searchOnMap_title = 2132018195;

  public static int searchResult_addWaypoint_button = 2132018196;

  public static int searchResult_bookmark_alert_rename_button_save = 2132018197;

  public static int searchResult_bookmark_alert_rename_title = 2132018198;

  public static int searchResult_bookmark_button = 2132018199;

  public static int searchResult_bookmark_button_selected = 2132018200;

  public static int searchResult_bookmark_rename = 2132018201;

  public static int searchResult_categories_empty_title = 2132018202;

  public static int searchResult_editWaypoint_button = 2132018203;

  public static int searchResult_placeholder_title = 2132018204;

  public static int searchResult_route_button = 2132018205;

  public static int searchResult_searchNearby_button = 2132018206;

  public static int searchResult_showList_button = 2132018207;

  /**
   * The eleven searchResult_subclass_ fields are consecutive, 2132018208 to 2132018218. busStop
   * comes before charging_station and tramStop comes after station, each by plain character
   * comparison.
   */
  public static int searchResult_subclass_airport = 2132018208;

  public static int searchResult_subclass_attraction = 2132018209;

  public static int searchResult_subclass_busStop = 2132018210;

  public static int searchResult_subclass_charging_station = 2132018211;

  public static int searchResult_subclass_fuel = 2132018212;

  public static int searchResult_subclass_island = 2132018213;

  public static int searchResult_subclass_place = 2132018214;

  public static int searchResult_subclass_restaurant = 2132018215;

  public static int searchResult_subclass_station = 2132018216;

  public static int searchResult_subclass_tramStop = 2132018217;

  public static int searchResult_subclass_water = 2132018218;

  public static int search_hint = 2132018219;

  public static int search_history_empty_description = 2132018220;

  public static int search_menu_title = 2132018221;

  public static int search_recents_title = 2132018222;

  public static int search_results_button_addHousenumber = 2132018223;

  public static int search_results_empty_description = 2132018224;

  public static int search_results_empty_title = 2132018225;

  public static int search_results_placeholder_housenumber = 2132018226;

  public static int search_route_button_add = 2132018227;

  public static int search_route_button_title = 2132018228;

  public static int search_route_current_position = 2132018229;

  public static int search_route_intermediateStops_format = 2132018230;

  public static int search_route_placeholder_destination = 2132018231;

  public static int search_route_placeholder_intermediateStop = 2132018232;

  public static int search_route_placeholder_start = 2132018233;

  public static int search_route_waypoint_option_details = 2132018234;

  public static int search_route_waypoint_option_remove = 2132018235;

  public static int search_shortcut_chargingStations = 2132018236;

  public static int search_shortcut_searchOnMap = 2132018237;

  public static int search_textfield_placeholder = 2132018238;

  public static int searchbar_scrolling_view_behavior = 2132018239;

  public static int searchview_clear_text_content_description = 2132018240;

  public static int searchview_navigation_content_description = 2132018241;

  /**
   * select_area_code (2132018242) comes before selected (2132018243) because, after "select", '_'
   * (95) is below 'e' (101). separator_dot follows because "sep" sorts after "sel".
   */
  public static int select_area_code = 2132018242;

  public static int selected = 2132018243;

  public static int separator_dot = 2132018244;

  /**
   * The settings_ group fills 55 consecutive values, 2132018245 to settings_tunnel_description at
   * 2132018299. settings_trafficInformation_ (2132018291 to 2132018293) comes before
   * settings_traffic_flow_legend_ because 'I' (73) is below '_' (95).
   */
  public static int settings_interfaceStyle_automatic = 2132018245;

  public static int settings_interfaceStyle_day = 2132018246;

  public static int settings_interfaceStyle_night = 2132018247;

  public static int settings_interfaceStyle_title = 2132018248;

  public static int settings_more_accountDelete = 2132018249;

  public static int settings_more_accountDelete_success_dialog_message = 2132018250;

  public static int settings_more_accountDelete_success_dialog_title = 2132018251;

  public static int settings_more_assistance = 2132018252;

  public static int settings_more_changelog_title = 2132018253;

  public static int settings_more_contact = 2132018254;

  public static int settings_more_contact_email_alert_noMailComposer_button_copy = 2132018255;

  public static int settings_more_contact_email_alert_noMailComposer_message = 2132018256;

  public static int settings_more_contact_email_alert_noMailComposer_title = 2132018257;

  public static int settings_more_contact_email_appUserDataModifiedAt_format = 2132018258;

  public static int settings_more_contact_email_appUserDataModifiedAt_never = 2132018259;

  public static int settings_more_contact_email_device = 2132018260;

  public static int settings_more_contact_email_hasUserData_format = 2132018261;

  public static int settings_more_contact_email_loginStatus_format = 2132018262;

  public static int settings_more_contact_email_loginStatus_loggedIn = 2132018263;

  public static int settings_more_contact_email_loginStatus_loggedOut = 2132018264;

  public static int settings_more_contact_email_migratedLegacyRoutes_format = 2132018265;

  public static int settings_more_contact_email_model_format = 2132018266;

  public static int settings_more_contact_email_recipient = 2132018267;

  public static int settings_more_contact_email_removedLegacyRoutes_format = 2132018268;

  public static int settings_more_contact_email_subject = 2132018269;

  public static int settings_more_contact_email_systemVersion_format = 2132018270;

  /**
   * settings_more_contact_email_value_false and value_true hold 2132018271 and 2132018272. They
   * are plain int fields, not booleans, and they do not compare equal to any other field in the
   * class.
   */
  public static int settings_more_contact_email_value_false = 2132018271;

  public static int settings_more_contact_email_value_true = 2132018272;

  public static int settings_more_contact_email_version_format = 2132018273;

  public static int settings_more_debug = 2132018274;

  public static int settings_more_imprint = 2132018275;

  public static int settings_more_licences = 2132018276;

  public static int settings_more_privacy = 2132018277;

  public static int settings_more_version = 2132018278;

  public static int settings_more_version_subtitle = 2132018279;

  public static int settings_more_version_title = 2132018280;

  public static int settings_reportProblem_email_recipient = 2132018281;

  public static int settings_reportProblem_email_subject = 2132018282;

  public static int settings_section_app_title = 2132018283;

  public static int settings_section_tracking = 2132018284;

  public static int settings_tracking_analytics_description = 2132018285;

  public static int settings_tracking_analytics_title = 2132018286;

  public static int settings_tracking_fcd_description = 2132018287;

  public static int settings_tracking_fcd_title = 2132018288;

  public static int settings_tracking_privacy_subtitle = 2132018289;

  public static int settings_tracking_privacy_title = 2132018290;

  public static int settings_trafficInformation = 2132018291;

  public static int settings_trafficInformation_description_disabled = 2132018292;

  public static int settings_trafficInformation_description_enabled = 2132018293;

  /**
   * The five legend fields are consecutive, so legend_n equals 2132018293 plus n for n from 1 to
   * 5; for example, legend_3 is 2132018296. A legend_10 would sort right after legend_1 and break
   * this formula, as happens with the faq_ fields.
   */
  public static int settings_traffic_flow_legend_1 = 2132018294;

  public static int settings_traffic_flow_legend_2 = 2132018295;

  public static int settings_traffic_flow_legend_3 = 2132018296;

  public static int settings_traffic_flow_legend_4 = 2132018297;

  public static int settings_traffic_flow_legend_5 = 2132018298;

  public static int settings_tunnel_description = 2132018299;

  public static int side_sheet_accessibility_pane_title = 2132018300;

  public static int side_sheet_behavior = 2132018301;

  public static int sorting_alphabetical = 2132018302;

  public static int sorting_distance = 2132018303;

  public static int sorting_price = 2132018304;

  public static int status_bar_notification_info_overflow = 2132018305;

  public static int summary_collapsed_preference_list = 2132018306;

  public static int survey_button_noThankYou = 2132018307;

  public static int survey_button_start = 2132018308;

  public static int survey_description = 2132018309;

  public static int survey_duration = 2132018310;

  public static int survey_title = 2132018311;

  public static int switch_role = 2132018312;

  /**
   * tab (2132018313) comes before the table_ fields because it is their prefix. template_percent
   * (2132018318) follows them because 'e' sorts after 'a' after the shared letter 't'.
   */
  public static int tab = 2132018313;

  public static int table_background_empty_title = 2132018314;

  public static int table_background_error_button_retry = 2132018315;

  public static int table_background_error_title = 2132018316;

  public static int table_background_loading = 2132018317;

  public static int template_percent = 2132018318;

  public static int terms_title = 2132018319;

  /**
   * For n from 1 to 5, tipsAndTricks_title_n equals tipsAndTricks_description_n plus 5, because
   * the five descriptions (2132018320 to 2132018324) come immediately before the five titles
   * (2132018325 to 2132018329). For example, description_4 is 2132018323 and title_4 is
   * 2132018328.
   */
  public static int tipsAndTricks_description_1 = 2132018320;

  public static int tipsAndTricks_description_2 = 2132018321;

  public static int tipsAndTricks_description_3 = 2132018322;

  public static int tipsAndTricks_description_4 = 2132018323;

  public static int tipsAndTricks_description_5 = 2132018324;

  public static int tipsAndTricks_title_1 = 2132018325;

  public static int tipsAndTricks_title_2 = 2132018326;

  public static int tipsAndTricks_title_3 = 2132018327;

  public static int tipsAndTricks_title_4 = 2132018328;

  public static int tipsAndTricks_title_5 = 2132018329;

  /**
   * The tracking_debug_ fields, 2132018330 to 2132018333, come before traffic_ because 'c' (99) is
   * below 'f' (102) at the fourth letter after "tra".
   */
  public static int tracking_debug_channel_description = 2132018330;

  public static int tracking_debug_channel_name = 2132018331;

  public static int tracking_debug_setting_description = 2132018332;

  public static int tracking_debug_setting_name = 2132018333;

  public static int traffic_detail_description_title = 2132018334;

  public static int traffic_empty_description = 2132018335;

  public static int traffic_empty_title = 2132018336;

  public static int traffic_empty_zoom_description = 2132018337;

  public static int traffic_list_button_filter = 2132018338;

  public static int traffic_list_filter_construction_title = 2132018339;

  public static int traffic_list_filter_incident_title = 2132018340;

  public static int traffic_list_filter_selection_subtitle = 2132018341;

  public static int traffic_list_filter_selection_title = 2132018342;

  public static int traffic_type_constructionSite = 2132018343;

  public static int traffic_type_incident = 2132018344;

  public static int tunnel_options_avoidAll = 2132018345;

  public static int tunnel_options_greaterThan_format = 2132018346;

  public static int tunnel_options_off = 2132018347;

  public static int tutorial_address_bookmark_message = 2132018348;

  public static int tutorial_button_close = 2132018349;

  public static int tutorial_button_next = 2132018350;

  public static int tutorial_home_favorites_message = 2132018351;

  public static int tutorial_home_fuelType_message = 2132018352;

  public static int tutorial_home_locate_message = 2132018353;

  public static int tutorial_home_route_message = 2132018354;

  public static int tutorial_home_settings_message = 2132018355;

  public static int tutorial_home_tabPersistence_message = 2132018356;

  public static int tutorial_location_bookmark_message = 2132018357;

  public static int tutorial_route_optionsOverride_message = 2132018358;

  public static int tutorial_route_settings_message = 2132018359;

  public static int tutorial_route_vehicleTypes_message = 2132018360;

  public static int update_available_message = 2132018361;

  public static int update_available_title = 2132018362;

  public static int update_confirm = 2132018363;

  public static int update_deny = 2132018364;

  public static int update_manual_alert_confirm = 2132018365;

  public static int update_manual_alert_message = 2132018366;

  public static int update_manual_alert_title = 2132018367;

  public static int update_permission_confirm = 2132018368;

  public static int update_permission_message = 2132018369;

  public static int update_permission_title = 2132018370;

  public static int update_state_cancelled = 2132018371;

  public static int update_state_downloading = 2132018372;

  public static int update_state_installing = 2132018373;

  /**
   * v7_preference_ comes after update_ because 'v' sorts after 'u', and before vehicleType_
   * because the digit '7' (55) is below 'e' (101). The two v7 fields hold 2132018374 and
   * 2132018375.
   */
  public static int v7_preference_off = 2132018374;

  public static int v7_preference_on = 2132018375;

  /**
   * The eight vehicleType_ fields are consecutive, 2132018376 to 2132018383. camper_long follows
   * camper because camper is its prefix, and sheet_title sits between pedestrian and trailer by
   * the letter 's'.
   */
  public static int vehicleType_bicycle = 2132018376;

  public static int vehicleType_camper = 2132018377;

  public static int vehicleType_camper_long = 2132018378;

  public static int vehicleType_car = 2132018379;

  public static int vehicleType_motorcycle = 2132018380;

  public static int vehicleType_pedestrian = 2132018381;

  public static int vehicleType_sheet_title = 2132018382;

  public static int vehicleType_trailer = 2132018383;

  /**
   * x_km (2132018384) comes before x_km_decimal (2132018385) because it is that name's prefix. x_m
   * (2132018386) comes after both because 'm' sorts after 'k'.
   */
  public static int x_km = 2132018384;

  public static int x_km_decimal = 2132018385;

  public static int x_m = 2132018386;

  public static int zoom_level_debug_setting_name = 2132018387;

  public static int zoom_level_debug_setting_title = 2132018388;

  /**
   * This is the highest value in the class, 2132017152 + 1237. The span holds 1238 numbers, of
   * which 1217 belong to fields and 21 to none. It lies 15465258 below Integer.MAX_VALUE
   * (2147483647), so every value fits in an int and is positive.
   */
  public static int zoom_level_debug_toast_format = 2132018389;
}

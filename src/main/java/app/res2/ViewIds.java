/*
 * Holds a flat table of named int identifiers as public static fields of one abstract class with
 * no methods, so other code reads each value straight from the field by name. Values rise strictly
 * in declaration order, from 2131361793 on the first field to 2131363278 on the last, so every
 * field holds a distinct value, though the sequence has gaps. The fields are neither final nor
 * private, so each is one shared, writable slot that any caller can reassign. No setup or call
 * order is needed before reading them.
 */
package app.res2;

/**
 * Being abstract, the class cannot be created with new, and it declares no abstract members, so it
 * is used only through its static fields. A subclass would inherit these same static slots rather
 * than get copies of them.
 */
public abstract class ViewIds {
	/**
	 * Each field is static but not final, so it is not a compile-time constant. Callers read it at
	 * run time rather than having the value inlined, and it cannot serve as a case label in a
	 * switch; compare with if/else or equals checks instead.
	 */
	public static int BOTTOM_END = 2131361793;
	public static int BOTTOM_START = 2131361794;
	/**
	 * Consecutive fields here differ by 1 or more. BOTTOM_START is 2131361794 and IF_CONTENT is
	 * 2131361797, so no field in this table holds 2131361795 or 2131361796. A reverse lookup from
	 * value to name must allow for no match.
	 */
	public static int IF_CONTENT = 2131361797;
	/**
	 * INVISIBLE (2131361798) and the lower-case invisible (2131362213) are separate fields with
	 * different values, so picking the wrong case gives a different identifier.
	 */
	public static int INVISIBLE = 2131361798;
	/**
	 * Field names are used as they stand, including mixed-case ones like LinearLayout1, so
	 * renaming any field breaks every caller that refers to it by name.
	 */
	public static int LinearLayout1 = 2131361799;
	public static int NO_DEBUG = 2131361801;
	public static int RECYCLE_TAG = 2131361802;
	public static int SHOW_ALL = 2131361804;
	public static int SHOW_PATH = 2131361805;
	public static int SHOW_PROGRESS = 2131361806;
	public static int TOP_END = 2131361808;
	public static int TOP_START = 2131361809;
	/**
	 * VISIBLE (2131361810) and visible (2131363260) are separate fields, just like INVISIBLE and
	 * invisible, and they must not be swapped.
	 */
	public static int VISIBLE = 2131361810;
	public static int accelerate = 2131361811;
	public static int accessibility_action_clickable_span = 2131361812;
	/**
	 * The accessibility_custom_action_ fields are sorted by name as text, not by numeric suffix,
	 * so _10 through _19 sit between _1 and _2. Adding an index to _0 therefore gives the wrong
	 * field: 2131361813 + 2 = 2131361815, which is _10, while _2 is 2131361825. Look up each
	 * suffix by name or through an explicit table.
	 */
	public static int accessibility_custom_action_0 = 2131361813;
	public static int accessibility_custom_action_1 = 2131361814;
	public static int accessibility_custom_action_10 = 2131361815;
	public static int accessibility_custom_action_11 = 2131361816;
	public static int accessibility_custom_action_12 = 2131361817;
	public static int accessibility_custom_action_13 = 2131361818;
	public static int accessibility_custom_action_14 = 2131361819;
	public static int accessibility_custom_action_15 = 2131361820;
	public static int accessibility_custom_action_16 = 2131361821;
	public static int accessibility_custom_action_17 = 2131361822;
	public static int accessibility_custom_action_18 = 2131361823;
	public static int accessibility_custom_action_19 = 2131361824;
	/**
	 * accessibility_custom_action_2 comes after _19 and before _20 in this table because of the
	 * text ordering. So 2131361825 is the value for _2, not _0 plus 2.
	 */
	public static int accessibility_custom_action_2 = 2131361825;
	public static int accessibility_custom_action_20 = 2131361826;
	public static int accessibility_custom_action_21 = 2131361827;
	public static int accessibility_custom_action_22 = 2131361828;
	public static int accessibility_custom_action_23 = 2131361829;
	public static int accessibility_custom_action_24 = 2131361830;
	public static int accessibility_custom_action_25 = 2131361831;
	public static int accessibility_custom_action_26 = 2131361832;
	public static int accessibility_custom_action_27 = 2131361833;
	public static int accessibility_custom_action_28 = 2131361834;
	public static int accessibility_custom_action_29 = 2131361835;
	public static int accessibility_custom_action_3 = 2131361836;
	public static int accessibility_custom_action_30 = 2131361837;
	public static int accessibility_custom_action_31 = 2131361838;
	public static int accessibility_custom_action_4 = 2131361839;
	public static int accessibility_custom_action_5 = 2131361840;
	public static int accessibility_custom_action_6 = 2131361841;
	public static int accessibility_custom_action_7 = 2131361842;
	public static int accessibility_custom_action_8 = 2131361843;
	/**
	 * The last custom action, _9, holds 2131361844, the top of this run. The 32 fields _0 through
	 * _31 fill 2131361813 through 2131361844 with no gaps, though not in suffix order.
	 */
	public static int accessibility_custom_action_9 = 2131361844;
	/**
	 * actionBack sorts before action_bar because 'B' comes before '_' in character order, which is
	 * why these names appear ahead of the underscore forms while the values keep rising.
	 */
	public static int actionBack = 2131361845;
	public static int actionDown = 2131361846;
	public static int actionDownUp = 2131361847;
	public static int actionForward = 2131361848;
	public static int actionUp = 2131361849;
	public static int action_bar = 2131361850;
	public static int action_bar_activity_content = 2131361851;
	public static int action_bar_container = 2131361852;
	public static int action_bar_root = 2131361853;
	public static int action_bar_spinner = 2131361854;
	public static int action_bar_subtitle = 2131361855;
	public static int action_bar_title = 2131361856;
	public static int action_container = 2131361857;
	/**
	 * action_context_bar is 2131361858 and the next field, action_divider, is 2131361862. No field
	 * here holds the three values in between.
	 */
	public static int action_context_bar = 2131361858;
	public static int action_divider = 2131361862;
	public static int action_image = 2131361863;
	public static int action_menu_divider = 2131361864;
	public static int action_menu_presenter = 2131361865;
	public static int action_mode_bar = 2131361866;
	public static int action_mode_bar_stub = 2131361867;
	public static int action_mode_close_button = 2131361868;
	public static int action_text = 2131361869;
	/**
	 * actions holds 2131361870 and the next field holds 2131361911, the widest gap so far. Code
	 * that walks values one by one from the lowest would hit many unused numbers here.
	 */
	public static int actions = 2131361870;
	public static int activity_chooser_view_content = 2131361911;
	public static int activity_coordinator = 2131361912;
	public static int activity_main = 2131361913;
	/**
	 * The adac_dialog_ fields hold consecutive values from 2131361914 to 2131361920, in name
	 * order: button, button_negative, button_positive, checkBox, icon, message, title.
	 */
	public static int adac_dialog_button = 2131361914;
	public static int adac_dialog_button_negative = 2131361915;
	public static int adac_dialog_button_positive = 2131361916;
	public static int adac_dialog_checkBox = 2131361917;
	public static int adac_dialog_icon = 2131361918;
	public static int adac_dialog_message = 2131361919;
	public static int adac_dialog_title = 2131361920;
	public static int add = 2131361921;
	public static int alertTitle = 2131361926;
	public static int aligned = 2131361928;
	public static int allStates = 2131361930;
	public static int androidx_compose_ui_view_composition_context = 2131361932;
	public static int animateToEnd = 2131361934;
	public static int animateToStart = 2131361935;
	public static int antiClockwise = 2131361936;
	public static int anticipate = 2131361937;
	public static int arc = 2131361938;
	public static int asConfigured = 2131361940;
	public static int async = 2131361941;
	public static int auto = 2131361943;
	public static int autoComplete = 2131361944;
	public static int autoCompleteToEnd = 2131361945;
	public static int autoCompleteToStart = 2131361946;
	public static int automatic = 2131361947;
	public static int barrier = 2131361948;
	public static int baseline = 2131361949;
	public static int becomeMemberBtn = 2131361950;
	public static int bestChoice = 2131361953;
	public static int blocking = 2131361954;
	public static int borderlessPrimaryLightLayout = 2131361956;
	public static int borderlessPrimaryLightText = 2131361957;
	public static int borderlessSecondaryLightLayout = 2131361958;
	public static int borderlessSecondaryLightText = 2131361959;
	public static int bottom = 2131361960;
	public static int bottomMarginBalance = 2131361962;
	public static int bottomSheet = 2131361963;
	public static int bottom_sheet_content = 2131361966;
	public static int bottom_sheet_scroll = 2131361967;
	public static int bounce = 2131361968;
	public static int browser_actions_header_text = 2131361972;
	public static int browser_actions_menu_item_icon = 2131361973;
	public static int browser_actions_menu_item_text = 2131361974;
	public static int browser_actions_menu_items = 2131361975;
	public static int browser_actions_menu_view = 2131361976;
	/**
	 * btn_acquireTokenSilently, btn_removeAccount and btn_runUserFlow take consecutive values
	 * 2131361980 to 2131361982, followed at once by button at 2131361983.
	 */
	public static int btn_acquireTokenSilently = 2131361980;
	public static int btn_removeAccount = 2131361981;
	public static int btn_runUserFlow = 2131361982;
	public static int button = 2131361983;
	public static int buttonPanel = 2131361984;
	public static int callMeasure = 2131361986;
	/**
	 * cancelButton (2131361988) and cancel_button (2131361989) differ only by the underscore and
	 * case, yet hold distinct values. Code must name the exact field it means.
	 */
	public static int cancelButton = 2131361988;
	public static int cancel_button = 2131361989;
	public static int cardConstraintLayout = 2131361990;
	public static int cardContainer = 2131361991;
	public static int cardTopMargin = 2131361992;
	public static int carryVelocity = 2131361993;
	public static int center = 2131361994;
	public static int centerCrop = 2131361995;
	public static int centerInside = 2131361997;
	/**
	 * chain is 2131362000 and chain2 is 2131362001. The digit suffix is part of the name and does
	 * not mean a value offset beyond the order the names sort into.
	 */
	public static int chain = 2131362000;
	public static int chain2 = 2131362001;
	public static int checkbox = 2131362003;
	public static int checked = 2131362004;
	public static int chipButton = 2131362006;
	public static int chronometer = 2131362007;
	public static int circle_center = 2131362008;
	public static int clear_text = 2131362009;
	public static int clockwise = 2131362012;
	public static int closest = 2131362013;
	/**
	 * common_auth_webview and common_auth_webview_progressbar are adjacent at 2131362017 and
	 * 2131362018, and only the declared fields say which value goes with which name.
	 */
	public static int common_auth_webview = 2131362017;
	public static int common_auth_webview_progressbar = 2131362018;
	public static int compose_view_saveable_id_tag = 2131362022;
	public static int compress = 2131362023;
	public static int confirm_button = 2131362024;
	public static int constraint = 2131362025;
	public static int consume_window_insets_tag = 2131362028;
	public static int container = 2131362029;
	public static int content = 2131362030;
	public static int contentPanel = 2131362031;
	public static int contiguous = 2131362032;
	public static int continuousVelocity = 2131362033;
	public static int coordinator = 2131362034;
	/**
	 * cos holds 2131362040 and the next field, counterclockwise, holds 2131362041. The field after
	 * it, cradle, jumps to 2131362058.
	 */
	public static int cos = 2131362040;
	public static int counterclockwise = 2131362041;
	public static int cradle = 2131362058;
	public static int currentState = 2131362059;
	public static int custom = 2131362060;
	public static int customPanel = 2131362061;
	public static int cut = 2131362062;
	public static int cutoutHeader = 2131362063;
	public static int dataBinding = 2131362065;
	public static int date_picker_actions = 2131362066;
	public static int decelerate = 2131362067;
	public static int decelerateAndComplete = 2131362068;
	public static int decor_content_parent = 2131362069;
	public static int default_activity_button = 2131362070;
	public static int deltaRelative = 2131362071;
	public static int design_bottom_sheet = 2131362073;
	public static int design_menu_item_action_area = 2131362074;
	public static int design_menu_item_action_area_stub = 2131362075;
	public static int design_menu_item_text = 2131362076;
	public static int design_navigation_view = 2131362077;
	public static int dialog_button = 2131362079;
	public static int disjoint = 2131362086;
	public static int dot = 2131362089;
	/**
	 * The drag fields run from dragAnticlockwise at 2131362090 to dragUp at 2131362097 in name
	 * order, eight consecutive values with no gaps.
	 */
	public static int dragAnticlockwise = 2131362090;
	public static int dragClockwise = 2131362091;
	public static int dragDown = 2131362092;
	public static int dragEnd = 2131362093;
	public static int dragLeft = 2131362094;
	public static int dragRight = 2131362095;
	public static int dragStart = 2131362096;
	public static int dragUp = 2131362097;
	public static int dropdown_menu = 2131362099;
	public static int dual_screen_content = 2131362100;
	public static int dual_screen_empty_view = 2131362101;
	public static int dual_screen_layout = 2131362102;
	public static int easeIn = 2131362103;
	public static int easeInOut = 2131362104;
	public static int easeOut = 2131362105;
	public static int east = 2131362106;
	/**
	 * editPassword and editUserName hold 2131362108 and 2131362109. Since the fields are writable,
	 * code that reassigns one changes what every later reader sees.
	 */
	public static int editPassword = 2131362108;
	public static int editUserName = 2131362109;
	public static int edit_query = 2131362110;
	public static int elastic = 2131362112;
	public static int embed = 2131362114;
	public static int enabledSwitch = 2131362116;
	public static int end = 2131362117;
	public static int endToStart = 2131362119;
	public static int environmentTextView = 2131362123;
	public static int expand_activities_button = 2131362125;
	public static int expanded_menu = 2131362126;
	public static int fade = 2131362129;
	/**
	 * fill holds 2131362140 after fade at 2131362129, a gap of 11 unused values. Reverse lookups
	 * must not assume a dense range.
	 */
	public static int fill = 2131362140;
	public static int filled = 2131362143;
	public static int fitCenter = 2131362144;
	public static int fitEnd = 2131362145;
	public static int fitStart = 2131362146;
	public static int fitXY = 2131362148;
	public static int fixed = 2131362149;
	public static int flip = 2131362150;
	public static int floating = 2131362151;
	public static int forever = 2131362152;
	public static int fragmentContainer = 2131362153;
	public static int fragment_container_view_tag = 2131362154;
	public static int frost = 2131362155;
	public static int fullscreen_header = 2131362157;
	public static int ghost_view = 2131362158;
	public static int ghost_view_holder = 2131362159;
	/**
	 * gone holds 2131362161. Like every field here, it keeps its initial value until some code
	 * assigns to it, because static initialisation sets it once when the class loads.
	 */
	public static int gone = 2131362161;
	public static int group_divider = 2131362164;
	public static int hardware = 2131362168;
	public static int header_title = 2131362169;
	public static int hide_in_inspector_tag = 2131362171;
	public static int home = 2131362173;
	public static int honorRequest = 2131362182;
	public static int horizontal_guideline = 2131362184;
	public static int horizontal_only = 2131362185;
	public static int icon = 2131362186;
	public static int icon_group = 2131362188;
	public static int ignore = 2131362191;
	public static int ignoreRequest = 2131362192;
	public static int image = 2131362193;
	public static int imageButton = 2131362194;
	public static int immediateStop = 2131362196;
	public static int included = 2131362197;
	public static int indeterminate = 2131362198;
	public static int info = 2131362200;
	public static int input_edit_text = 2131362204;
	public static int inspection_slot_table_set = 2131362205;
	public static int internalMarginBalance = 2131362212;
	public static int invisible = 2131362213;
	public static int inward = 2131362214;
	public static int italic = 2131362216;
	public static int item_touch_helper_previous_elevation = 2131362217;
	/**
	 * ivLeftIcon is 2131362222 and ivRightIcon is 2131362228. The gap between them means the two
	 * cannot be derived from each other by adding 1.
	 */
	public static int ivLeftIcon = 2131362222;
	public static int ivRightIcon = 2131362228;
	public static int jumpToEnd = 2131362234;
	public static int jumpToStart = 2131362235;
	public static int ksmiSwitch = 2131362236;
	public static int label_auth_user_agent = 2131362237;
	public static int labeled = 2131362238;
	public static int layout = 2131362239;
	public static int layout_parent = 2131362240;
	public static int left = 2131362241;
	public static int leftToRight = 2131362242;
	/**
	 * line1 is 2131362245 and line3 is 2131362246. They are adjacent because no line2 field is
	 * declared here, so the suffix digits are not value offsets.
	 */
	public static int line1 = 2131362245;
	public static int line3 = 2131362246;
	public static int linear = 2131362247;
	public static int listMode = 2131362251;
	public static int list_item = 2131362252;
	public static int loading_label = 2131362255;
	public static int loading_layer = 2131362256;
	public static int loading_view = 2131362257;
	public static int lottie_layer_name = 2131362260;
	public static int m3_side_sheet = 2131362262;
	public static int marquee = 2131362268;
	public static int masked = 2131362269;
	public static int match_constraint = 2131362270;
	public static int match_parent = 2131362271;
	/**
	 * The material_ fields run without gaps from 2131362272 (material_clock_display) to 2131362292
	 * (matrix), each one more than the last in name order.
	 */
	public static int material_clock_display = 2131362272;
	public static int material_clock_display_and_toggle = 2131362273;
	public static int material_clock_face = 2131362274;
	public static int material_clock_hand = 2131362275;
	public static int material_clock_level = 2131362276;
	public static int material_clock_period_am_button = 2131362277;
	public static int material_clock_period_pm_button = 2131362278;
	public static int material_clock_period_toggle = 2131362279;
	public static int material_hour_text_input = 2131362280;
	public static int material_hour_tv = 2131362281;
	public static int material_label = 2131362282;
	public static int material_minute_text_input = 2131362283;
	public static int material_minute_tv = 2131362284;
	public static int material_textinput_timepicker = 2131362285;
	public static int material_timepicker_cancel_button = 2131362286;
	public static int material_timepicker_container = 2131362287;
	public static int material_timepicker_mode_button = 2131362288;
	public static int material_timepicker_ok_button = 2131362289;
	public static int material_timepicker_view = 2131362290;
	public static int material_value_index = 2131362291;
	public static int matrix = 2131362292;
	/**
	 * membershipContainer and membershipLinks hold 2131362293 and 2131362294, then message jumps
	 * to 2131362304, leaving nine values unused in between.
	 */
	public static int membershipContainer = 2131362293;
	public static int membershipLinks = 2131362294;
	public static int message = 2131362304;
	public static int middle = 2131362305;
	public static int mini = 2131362306;
	public static int month_grid = 2131362307;
	public static int month_navigation_bar = 2131362308;
	public static int month_navigation_fragment_toggle = 2131362309;
	public static int month_navigation_next = 2131362310;
	public static int month_navigation_previous = 2131362311;
	public static int month_title = 2131362312;
	public static int motion_base = 2131362313;
	/**
	 * The mtrl_ fields fill 2131362314 to 2131362336 in name order, followed at once by multiply
	 * at 2131362337.
	 */
	public static int mtrl_anchor_parent = 2131362314;
	public static int mtrl_calendar_day_selector_frame = 2131362315;
	public static int mtrl_calendar_days_of_week = 2131362316;
	public static int mtrl_calendar_frame = 2131362317;
	public static int mtrl_calendar_main_pane = 2131362318;
	public static int mtrl_calendar_months = 2131362319;
	public static int mtrl_calendar_selection_frame = 2131362320;
	public static int mtrl_calendar_text_input_frame = 2131362321;
	public static int mtrl_calendar_year_selector_frame = 2131362322;
	public static int mtrl_card_checked_layer_id = 2131362323;
	public static int mtrl_child_content_container = 2131362324;
	public static int mtrl_internal_children_alpha_tag = 2131362325;
	public static int mtrl_motion_snapshot_view = 2131362326;
	public static int mtrl_picker_fullscreen = 2131362327;
	public static int mtrl_picker_header = 2131362328;
	public static int mtrl_picker_header_selection_text = 2131362329;
	public static int mtrl_picker_header_title_and_selection = 2131362330;
	public static int mtrl_picker_header_toggle = 2131362331;
	public static int mtrl_picker_text_input_date = 2131362332;
	public static int mtrl_picker_text_input_range_end = 2131362333;
	public static int mtrl_picker_text_input_range_start = 2131362334;
	public static int mtrl_picker_title_text = 2131362335;
	public static int mtrl_view_tag_bottom_padding = 2131362336;
	public static int multiply = 2131362337;
	/**
	 * The navigation_bar_item_ fields run from 2131362344 to 2131362349, followed by
	 * navigation_header_container at 2131362350.
	 */
	public static int navigation_bar_item_active_indicator_view = 2131362344;
	public static int navigation_bar_item_icon_container = 2131362345;
	public static int navigation_bar_item_icon_view = 2131362346;
	public static int navigation_bar_item_labels_group = 2131362347;
	public static int navigation_bar_item_large_label_view = 2131362348;
	public static int navigation_bar_item_small_label_view = 2131362349;
	public static int navigation_header_container = 2131362350;
	public static int neverCompleteToEnd = 2131362352;
	public static int neverCompleteToStart = 2131362353;
	public static int noState = 2131362356;
	public static int none = 2131362357;
	public static int normal = 2131362358;
	public static int north = 2131362359;
	public static int notification_background = 2131362363;
	public static int notification_main_column = 2131362364;
	public static int notification_main_column_container = 2131362365;
	/**
	 * off and on are adjacent at 2131362366 and 2131362367. Whichever field code reads decides the
	 * value, since names alone carry the meaning here.
	 */
	public static int off = 2131362366;
	public static int on = 2131362367;
	public static int onAttachStateChangeListener = 2131362368;
	public static int onDateChanged = 2131362369;
	public static int outline = 2131362385;
	public static int outward = 2131362387;
	public static int overshoot = 2131362388;
	public static int packed = 2131362391;
	public static int parallax = 2131362393;
	public static int parent = 2131362394;
	public static int parentPanel = 2131362395;
	public static int parentRelative = 2131362396;
	public static int parent_matrix = 2131362397;
	public static int password_toggle = 2131362399;
	public static int path = 2131362400;
	public static int pathRelative = 2131362401;
	public static int percent = 2131362403;
	public static int pin = 2131362404;
	public static int position = 2131362406;
	public static int postLayout = 2131362407;
	public static int pressed = 2131362411;
	/**
	 * The primary…Button fields (DarkBig, DarkSmall, LightBig, LightSmall) take 2131362412 to
	 * 2131362415. The matching secondary fields later take 2131362489 to 2131362492, so a primary
	 * value plus a fixed offset of 77 only lines up because of the current gap layout, not by any
	 * rule.
	 */
	public static int primaryDarkBigButton = 2131362412;
	public static int primaryDarkSmallButton = 2131362413;
	public static int primaryLightBigButton = 2131362414;
	public static int primaryLightSmallButton = 2131362415;
	public static int profileDivider = 2131362416;
	public static int progress_circular = 2131362417;
	public static int progress_horizontal = 2131362418;
	public static int radio = 2131362419;
	public static int radio_text_content = 2131362420;
	public static int rectangles = 2131362423;
	public static int recycler_pager_viewholder_tag = 2131362426;
	public static int report_drawn = 2131362429;
	/**
	 * resetButton is 2131362432 and saveButton is 2131362461, far apart because the fields are
	 * sorted by name, not grouped by use.
	 */
	public static int resetButton = 2131362432;
	public static int restart = 2131362433;
	public static int reverse = 2131362434;
	public static int reverseSawtooth = 2131362435;
	public static int right = 2131362436;
	public static int rightToLeft = 2131362437;
	public static int right_icon = 2131362438;
	public static int right_side = 2131362439;
	public static int rootView = 2131362440;
	public static int rounded = 2131362441;
	public static int row_index_key = 2131362452;
	public static int saveButton = 2131362461;
	public static int save_non_transition_alpha = 2131362462;
	public static int save_overlay_view = 2131362463;
	public static int sawtooth = 2131362464;
	public static int scale = 2131362465;
	public static int screen = 2131362467;
	public static int scrollIndicatorDown = 2131362470;
	public static int scrollIndicatorUp = 2131362471;
	public static int scrollView = 2131362472;
	public static int scrollable = 2131362473;
	public static int searchEditText = 2131362475;
	/**
	 * The search_ fields take consecutive values 2131362479 to 2131362488. searchEditText, written
	 * in camel case, sorts earlier at 2131362475.
	 */
	public static int search_badge = 2131362479;
	public static int search_bar = 2131362480;
	public static int search_button = 2131362481;
	public static int search_close_btn = 2131362482;
	public static int search_edit_frame = 2131362483;
	public static int search_go_btn = 2131362484;
	public static int search_mag_icon = 2131362485;
	public static int search_plate = 2131362486;
	public static int search_src_text = 2131362487;
	public static int search_voice_btn = 2131362488;
	/**
	 * secondaryDarkBigButton through secondaryLightSmallButton take 2131362489 to 2131362492,
	 * matching the four primary fields in the same name order.
	 */
	public static int secondaryDarkBigButton = 2131362489;
	public static int secondaryDarkSmallButton = 2131362490;
	public static int secondaryLightBigButton = 2131362491;
	public static int secondaryLightSmallButton = 2131362492;
	public static int select_dialog_listview = 2131362495;
	public static int selected = 2131362496;
	public static int selection_type = 2131362497;
	public static int separator = 2131362498;
	public static int sharedValueSet = 2131362502;
	public static int sharedValueUnset = 2131362503;
	public static int shortcut = 2131362505;
	public static int sin = 2131362509;
	public static int skipped = 2131362512;
	public static int slide = 2131362513;
	public static int snackbar_action = 2131362516;
	public static int snackbar_text = 2131362517;
	public static int software = 2131362520;
	public static int south = 2131362524;
	public static int spacer = 2131362525;
	public static int spannableTextTv = 2131362526;
	public static int special_effects_controller_view_tag = 2131362527;
	public static int spinnerButton = 2131362529;
	public static int spline = 2131362530;
	public static int split_action_bar = 2131362531;
	public static int spread = 2131362532;
	public static int spread_inside = 2131362533;
	public static int spring = 2131362534;
	public static int spring_dot = 2131362535;
	public static int square = 2131362536;
	public static int src_atop = 2131362537;
	public static int src_in = 2131362538;
	public static int src_over = 2131362539;
	public static int standard = 2131362540;
	public static int start = 2131362541;
	public static int startHorizontal = 2131362542;
	public static int startToEnd = 2131362543;
	public static int startVertical = 2131362544;
	public static int staticLayout = 2131362545;
	public static int staticPostLayout = 2131362546;
	public static int statusBarBackground = 2131362547;
	public static int statusbar_translucent_view = 2131362548;
	public static int stop = 2131362552;
	public static int stretch = 2131362553;
	public static int submenuarrow = 2131362554;
	public static int submit_area = 2131362555;
	public static int switchView = 2131362566;
	public static int tabMode = 2131362568;
	/**
	 * The tag_ fields run from tag_accessibility_actions at 2131362569 to
	 * tag_window_insets_animation_callback at 2131362581 with no gaps, then text follows at
	 * 2131362582.
	 */
	public static int tag_accessibility_actions = 2131362569;
	public static int tag_accessibility_clickable_spans = 2131362570;
	public static int tag_accessibility_heading = 2131362571;
	public static int tag_accessibility_pane_title = 2131362572;
	public static int tag_on_apply_window_listener = 2131362573;
	public static int tag_on_receive_content_listener = 2131362574;
	public static int tag_on_receive_content_mime_types = 2131362575;
	public static int tag_screen_reader_focusable = 2131362576;
	public static int tag_state_description = 2131362577;
	public static int tag_transition_group = 2131362578;
	public static int tag_unhandled_key_event_manager = 2131362579;
	public static int tag_unhandled_key_listeners = 2131362580;
	public static int tag_window_insets_animation_callback = 2131362581;
	/**
	 * text is 2131362582 and text2 is 2131362583, while text_content sits apart at 2131362592.
	 * Names that look related are not grouped by value.
	 */
	public static int text = 2131362582;
	public static int text2 = 2131362583;
	public static int textContainer = 2131362584;
	public static int textSpacerNoButtons = 2131362586;
	public static int textSpacerNoTitle = 2131362587;
	public static int textWatcher = 2131362591;
	public static int text_content = 2131362592;
	public static int text_input_end_icon = 2131362593;
	public static int text_input_error_icon = 2131362594;
	public static int text_input_layout = 2131362595;
	public static int text_input_start_icon = 2131362596;
	/**
	 * The textinput_ fields (counter, error, helper_text, placeholder, prefix_text, suffix_text)
	 * take 2131362597 to 2131362602 in name order.
	 */
	public static int textinput_counter = 2131362597;
	public static int textinput_error = 2131362598;
	public static int textinput_helper_text = 2131362599;
	public static int textinput_placeholder = 2131362600;
	public static int textinput_prefix_text = 2131362601;
	public static int textinput_suffix_text = 2131362602;
	public static int time = 2131362607;
	public static int title = 2131362609;
	public static int titleDividerNoCustom = 2131362610;
	public static int title_template = 2131362613;
	public static int toolbar = 2131362615;
	public static int toolbarConstraintLayout = 2131362616;
	public static int top = 2131362617;
	public static int topPanel = 2131362618;
	public static int topSeparator = 2131362619;
	public static int topView = 2131362620;
	public static int touch_outside = 2131362621;
	public static int transition_current_scene = 2131362624;
	public static int transition_layout_save = 2131362625;
	public static int transition_position = 2131362626;
	public static int transition_scene_layoutid_cache = 2131362627;
	public static int transition_transform = 2131362628;
	public static int triangle = 2131362629;
	public static int tvBlockHeader = 2131362634;
	public static int tvLabelText = 2131362645;
	public static int tvMainText = 2131362648;
	public static int tvSubText = 2131362657;
	/**
	 * The txt fields run from 2131362662 to 2131362671, each label field right next to its
	 * matching value field in name order, for example txtManifest then txtManifestLabel.
	 */
	public static int txtManifest = 2131362662;
	public static int txtManifestLabel = 2131362663;
	public static int txtPackageLabel = 2131362664;
	public static int txtPackageName = 2131362665;
	public static int txtRedirect = 2131362666;
	public static int txtRedirectLabel = 2131362667;
	public static int txtSignature = 2131362668;
	public static int txtSignatureLabel = 2131362669;
	public static int txtTitle = 2131362670;
	public static int txt_log = 2131362671;
	/**
	 * The ui fields in camel case start at 2131362679 and leave wide gaps, such as
	 * uiAdacButtonRoot at 2131362679 and uiAdditionalContent at 2131362688. Only the names listed
	 * here are defined.
	 */
	public static int uiAdacButtonRoot = 2131362679;
	public static int uiAdditionalContent = 2131362688;
	public static int uiBack = 2131362697;
	public static int uiBarrier = 2131362698;
	public static int uiBottomBar = 2131362711;
	public static int uiBottomSheetSpinner = 2131362713;
	public static int uiBottomSpace = 2131362714;
	public static int uiCardContainer = 2131362735;
	public static int uiCheckBox = 2131362763;
	public static int uiChipButton = 2131362768;
	public static int uiChipLoading = 2131362769;
	public static int uiClose = 2131362771;
	public static int uiCloseButton = 2131362772;
	public static int uiCloseButtonIcon = 2131362773;
	public static int uiCoachMarkConfirm = 2131362775;
	public static int uiCoachMarkMessage = 2131362776;
	public static int uiCoachMarkTitle = 2131362777;
	public static int uiCoachmarkCardView = 2131362778;
	public static int uiCoachmarkOverlay = 2131362779;
	public static int uiCoachmarkPointerBottom = 2131362780;
	public static int uiCoachmarkPointerTop = 2131362781;
	public static int uiCoachmarkTextHolder = 2131362782;
	public static int uiCompanyMemberName = 2131362790;
	public static int uiCountLabel = 2131362805;
	public static int uiCutoutHeaderContainer = 2131362810;
	public static int uiDataBarImage = 2131362811;
	/**
	 * The uiDeleteAccount fields are consecutive from 2131362822 (Body) to 2131362830
	 * (ViewAnimator), sorted so that Icon comes before IconSpaceAbove and IconSpaceBelow.
	 */
	public static int uiDeleteAccountBody = 2131362822;
	public static int uiDeleteAccountCancel = 2131362823;
	public static int uiDeleteAccountClose = 2131362824;
	public static int uiDeleteAccountContinue = 2131362825;
	public static int uiDeleteAccountHeadline = 2131362826;
	public static int uiDeleteAccountIcon = 2131362827;
	public static int uiDeleteAccountIconSpaceAbove = 2131362828;
	public static int uiDeleteAccountIconSpaceBelow = 2131362829;
	public static int uiDeleteAccountViewAnimator = 2131362830;
	public static int uiDivider = 2131362846;
	public static int uiEditText = 2131362852;
	public static int uiEditTextHolder = 2131362853;
	public static int uiEndIcon = 2131362861;
	public static int uiEndIconClickArea = 2131362862;
	public static int uiError = 2131362863;
	public static int uiErrorMessage = 2131362864;
	public static int uiErrorMessageContainer = 2131362865;
	public static int uiErrorTextLabel = 2131362866;
	public static int uiFiaLogo = 2131362891;
	public static int uiFilterDone = 2131362894;
	public static int uiFilterList = 2131362897;
	public static int uiFirstEditText = 2131362901;
	public static int uiFlag = 2131362904;
	public static int uiHeader = 2131362937;
	public static int uiHeaderContainer = 2131362938;
	public static int uiHint = 2131362945;
	public static int uiIcon = 2131362951;
	public static int uiInputBackground = 2131362962;
	public static int uiLabel = 2131362965;
	public static int uiLeftBorder = 2131362967;
	public static int uiLicensesContainer = 2131362971;
	public static int uiListItem = 2131362972;
	public static int uiListPlaceholderIcon = 2131362973;
	public static int uiListPlaceholderText = 2131362974;
	public static int uiLoadingDialogIcon = 2131362976;
	public static int uiLoadingDialogTitle = 2131362977;
	public static int uiLoginAndContact = 2131362983;
	public static int uiLogo = 2131362985;
	public static int uiMainName = 2131362988;
	public static int uiMainText = 2131362990;
	/**
	 * uiMemberId and uiMemberIdLabel are adjacent at 2131362998 and 2131362999, the same
	 * field-then-label pattern as the txt fields.
	 */
	public static int uiMemberId = 2131362998;
	public static int uiMemberIdLabel = 2131362999;
	public static int uiMembershipLogo = 2131363000;
	public static int uiMembershipType = 2131363001;
	public static int uiMembershipTypeBackground = 2131363002;
	public static int uiModelAutocomplete = 2131363007;
	public static int uiMyAdac = 2131363011;
	public static int uiMyBankData = 2131363012;
	public static int uiMyMembership = 2131363013;
	public static int uiMyUserData = 2131363014;
	public static int uiNavButtonsBar = 2131363015;
	public static int uiNavToolbar = 2131363016;
	public static int uiNoMembershipWarning = 2131363023;
	/**
	 * uiProgress is 2131363070 and uiProgressBar is 2131363071, after a jump from
	 * uiNoMembershipWarning at 2131363023.
	 */
	public static int uiProgress = 2131363070;
	public static int uiProgressBar = 2131363071;
	public static int uiRadioButton = 2131363073;
	public static int uiRecycler = 2131363075;
	public static int uiSearchBox = 2131363117;
	public static int uiSearchButtonIcon = 2131363118;
	public static int uiSecondEditText = 2131363121;
	public static int uiSecurityAnimation = 2131363126;
	public static int uiSeparator = 2131363131;
	public static int uiShowYourCardLogo = 2131363143;
	public static int uiStartIcon = 2131363148;
	public static int uiSubtitle = 2131363152;
	/**
	 * uiTextInputLayout and uiTextInputLayout1 hold 2131363165 and 2131363166. The trailing 1 is
	 * only part of the name.
	 */
	public static int uiTextInputLayout = 2131363165;
	public static int uiTextInputLayout1 = 2131363166;
	public static int uiTitle = 2131363174;
	public static int uiToolbar = 2131363178;
	public static int uiTransparentRoot = 2131363190;
	public static int uiValidUntil = 2131363198;
	public static int uiValidUntilLabel = 2131363199;
	public static int uiVerticalDivider = 2131363203;
	public static int uiWebView = 2131363207;
	/**
	 * The ui_ fields with an underscore sort after every uiX camel-case field because '_' comes
	 * after upper-case letters in character order. They begin at 2131363214, above uiWebView at
	 * 2131363207.
	 */
	public static int ui_barcodes_background = 2131363214;
	public static int ui_char_counter = 2131363216;
	/**
	 * The four ui_darkmode_ fields take 2131363218 to 2131363221 in name order: switch_auto,
	 * switch_day, switch_night, then toggle.
	 */
	public static int ui_darkmode_switch_auto_internal = 2131363218;
	public static int ui_darkmode_switch_day_internal = 2131363219;
	public static int ui_darkmode_switch_night_internal = 2131363220;
	public static int ui_darkmode_toggle_internal = 2131363221;
	public static int ui_databar = 2131363222;
	public static int ui_databar_bg = 2131363223;
	public static int ui_datamatrix = 2131363224;
	public static int ui_datamatrix_full = 2131363225;
	public static int ui_expand_collapse_btn = 2131363226;
	public static int ui_hint = 2131363227;
	public static int ui_hint_expanded = 2131363228;
	public static int ui_input = 2131363229;
	public static int ui_input_area = 2131363230;
	public static int ui_label = 2131363231;
	public static int ui_membership_barrier = 2131363234;
	/**
	 * ui_net_debug_clean, ui_net_debug_on and ui_net_debug_send are consecutive at 2131363236 to
	 * 2131363238. Like all the other fields, they can be reassigned by any code that can see this
	 * public class.
	 */
	public static int ui_net_debug_clean = 2131363236;
	public static int ui_net_debug_on = 2131363237;
	public static int ui_net_debug_send = 2131363238;
	public static int ui_textContent = 2131363239;
	public static int ui_title_group = 2131363240;
	public static int unchecked = 2131363242;
	public static int uniform = 2131363243;
	public static int unlabeled = 2131363244;
	public static int up = 2131363245;
	public static int userAgentSpinner = 2131363247;
	public static int user_list = 2131363248;
	public static int vertical_guideline = 2131363251;
	public static int vertical_only = 2131363252;
	public static int view_offset_helper = 2131363254;
	public static int view_transition = 2131363255;
	/**
	 * The view_tree_ fields take 2131363256 to 2131363259 with no gaps, between view_transition at
	 * 2131363255 and visible at 2131363260.
	 */
	public static int view_tree_lifecycle_owner = 2131363256;
	public static int view_tree_on_back_pressed_dispatcher_owner = 2131363257;
	public static int view_tree_saved_state_registry_owner = 2131363258;
	public static int view_tree_view_model_store_owner = 2131363259;
	public static int visible = 2131363260;
	public static int visible_removing_fragment_view_tag = 2131363261;
	public static int webView = 2131363264;
	public static int west = 2131363265;
	public static int with_icon = 2131363269;
	public static int withinBounds = 2131363270;
	/**
	 * worm_dot is 2131363272 and the wrap fields follow at 2131363273 to 2131363276. The top
	 * values stay well below the int maximum of 2147483647, so none of them overflow or turn
	 * negative.
	 */
	public static int worm_dot = 2131363272;
	public static int wrap = 2131363273;
	public static int wrap_content = 2131363274;
	public static int wrap_content_constrained = 2131363275;
	public static int wrapped_composition_tag = 2131363276;
	public static int x_left = 2131363277;
	/**
	 * x_right, at 2131363278, holds the largest value in the table. Any range check that expects
	 * every value between 2131361793 and this one to have a field will fail, because of the gaps
	 * noted above.
	 */
	public static int x_right = 2131363278;

}

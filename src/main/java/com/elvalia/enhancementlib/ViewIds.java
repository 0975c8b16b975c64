/*
 * Holds a fixed table of named int values that other code reads as static fields. Nothing here
 * computes anything, keeps instance state or calls a method. Most fields get a literal in their
 * declaration, which makes them constant variables that the Java compiler copies into every class
 * that refers to them. The remaining fields are blank finals that the static initializer at the
 * end assigns. Readers fetch those from this class at run time, and the first such read triggers
 * that initializer. The two groups differ in how edits reach callers and in where the fields may
 * appear in source.
 */
package com.elvalia.enhancementlib;

/**
 * Declared final, so no subclass can exist. Every member is a static int, so callers never need an
 * instance and read values as ViewIds.name. Names are used exactly as given and mix upper case,
 * lower case and underscores, which Java treats as distinct identifiers, so TOP_START and top are
 * unrelated fields.
 */
public final class ViewIds {
    /**
     * This initializer is a literal, so the field is a constant variable: javac writes 2131361793
     * straight into each class that uses it, and reading it does not initialise ViewIds. Changing
     * the number here has no effect on already compiled callers until they are rebuilt as well. In
     * exchange, constants like this one may serve as switch case labels and as annotation element
     * values.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    /**
     * A switch that lists two of these fields as case labels fails to compile with a duplicate
     * case label if both hold the same number. Any fields used together in one switch must
     * therefore have different values.
     */
    public static final int NO_DEBUG = 2131361798;
    public static final int SHOW_ALL = 2131361800;
    public static final int SHOW_PATH = 2131361801;
    public static final int SHOW_PROGRESS = 2131361802;
    public static final int TOP_END = 2131361804;
    public static final int TOP_START = 2131361805;
    public static final int accelerate = 2131361806;
    public static final int accessibility_action_clickable_span = 2131361807;
    /**
     * The numeric suffixes 0 to 31 do not track the values. The values rise in the string sort
     * order of the names: _0 is 2131361808, _1 is 2131361809 and _10 is 2131361810, while _2 is
     * 2131361820. Code that needs action n must pick the field by name, for example from an array
     * built out of these fields. Computing accessibility_custom_action_0 + n gives, for n = 2,
     * 2131361810, which is the value of _10, not _2.
     */
    public static final int accessibility_custom_action_0 = 2131361808;
    public static final int accessibility_custom_action_1 = 2131361809;
    public static final int accessibility_custom_action_10 = 2131361810;
    public static final int accessibility_custom_action_11 = 2131361811;
    public static final int accessibility_custom_action_12 = 2131361812;
    public static final int accessibility_custom_action_13 = 2131361813;
    public static final int accessibility_custom_action_14 = 2131361814;
    public static final int accessibility_custom_action_15 = 2131361815;
    public static final int accessibility_custom_action_16 = 2131361816;
    public static final int accessibility_custom_action_17 = 2131361817;
    public static final int accessibility_custom_action_18 = 2131361818;
    public static final int accessibility_custom_action_19 = 2131361819;
    public static final int accessibility_custom_action_2 = 2131361820;
    public static final int accessibility_custom_action_20 = 2131361821;
    public static final int accessibility_custom_action_21 = 2131361822;
    public static final int accessibility_custom_action_22 = 2131361823;
    public static final int accessibility_custom_action_23 = 2131361824;
    public static final int accessibility_custom_action_24 = 2131361825;
    public static final int accessibility_custom_action_25 = 2131361826;
    public static final int accessibility_custom_action_26 = 2131361827;
    public static final int accessibility_custom_action_27 = 2131361828;
    public static final int accessibility_custom_action_28 = 2131361829;
    public static final int accessibility_custom_action_29 = 2131361830;
    public static final int accessibility_custom_action_3 = 2131361831;
    public static final int accessibility_custom_action_30 = 2131361832;
    public static final int accessibility_custom_action_31 = 2131361833;
    public static final int accessibility_custom_action_4 = 2131361834;
    public static final int accessibility_custom_action_5 = 2131361835;
    public static final int accessibility_custom_action_6 = 2131361836;
    public static final int accessibility_custom_action_7 = 2131361837;
    public static final int accessibility_custom_action_8 = 2131361838;
    public static final int accessibility_custom_action_9 = 2131361839;
    /**
     * These three are consecutive, from 2131361841 to 2131361843, but the next field, action_bar,
     * jumps to 2131361848. The table has gaps, so adding one to a value can land on a number no
     * field here holds: actionUp + 1 = 2131361844 matches nothing.
     */
    public static final int actionDown = 2131361841;
    public static final int actionDownUp = 2131361842;
    public static final int actionUp = 2131361843;
    public static final int action_bar = 2131361848;
    public static final int action_bar_activity_content = 2131361849;
    public static final int action_bar_container = 2131361850;
    public static final int action_bar_root = 2131361851;
    public static final int action_bar_spinner = 2131361852;
    public static final int action_bar_subtitle = 2131361853;
    public static final int action_bar_title = 2131361854;
    public static final int action_container = 2131361855;
    public static final int action_context_bar = 2131361856;
    public static final int action_divider = 2131361857;
    public static final int action_image = 2131361865;
    public static final int action_menu_divider = 2131361866;
    public static final int action_menu_presenter = 2131361867;
    public static final int action_mode_bar = 2131361868;
    public static final int action_mode_bar_stub = 2131361869;
    public static final int action_mode_close_button = 2131361870;
    public static final int action_text = 2131361886;
    public static final int actions = 2131361889;
    public static final int activity_chooser_view_content = 2131361890;
    public static final int add = 2131361892;
    public static final int adjust_height = 2131361893;
    public static final int adjust_width = 2131361894;
    public static final int alertTitle = 2131361897;
    public static final int aligned = 2131361898;
    public static final int allStates = 2131361900;
    public static final int animateToEnd = 2131361905;
    public static final int animateToStart = 2131361906;
    public static final int antiClockwise = 2131361907;
    public static final int anticipate = 2131361908;
    public static final int arc = 2131361917;
    public static final int asConfigured = 2131361922;
    public static final int async = 2131361924;
    public static final int auto = 2131361925;
    public static final int autoComplete = 2131361926;
    public static final int autoCompleteToEnd = 2131361927;
    public static final int autoCompleteToStart = 2131361928;
    public static final int barrier = 2131361942;
    public static final int baseline = 2131361944;
    public static final int bottom = 2131361959;
    public static final int bounce = 2131361966;
    /**
     * Blank finals have no initializer here, so the compiler requires the static block below to
     * assign each one exactly once and rejects the class if one is missed or assigned twice. They
     * are not constant variables, so they cannot appear as switch case labels or annotation
     * values, and callers compare them with if and ==. Callers read their values when this class
     * loads, so editing a number in the static block only requires recompiling this class.
     */
    public static final int btnDialogPrimary;
    public static final int btnDialogSecondary;
    /**
     * Declaration order is not numeric order. bestChoice (2131361948) comes after
     * btnDialogSecondary and before blocking (2131361951), and both are lower than bottom
     * (2131361959), which is declared earlier. A lookup that needs sorted values must sort them
     * itself rather than rely on the order of this file.
     */
    public static final int bestChoice = 2131361948;
    public static final int blocking = 2131361951;

    public static final int buttonPanel = 2131361984;
    public static final int callMeasure = 2131361990;
    public static final int cancel_button = 2131361997;
    public static final int carryVelocity = 2131362000;
    public static final int center = 2131362002;
    public static final int centerCrop = 2131362003;
    public static final int centerInside = 2131362004;
    public static final int chain = 2131362007;
    public static final int chain2 = 2131362008;
    public static final int checkbox = 2131362011;
    public static final int checked = 2131362012;
    public static final int chronometer = 2131362014;
    public static final int circle_center = 2131362019;
    public static final int clear_text = 2131362023;
    /**
     * clickOverlay receives 2131362024 in the static block, between clear_text (2131362023) and
     * clockwise (2131362027) here, so the two groups of fields share one number range. A value
     * that looks free among the literals may already be taken by an assignment in the static
     * block, and the reverse.
     */
    public static final int clickOverlay;
    public static final int clockwise = 2131362027;
    public static final int closest = 2131362029;
    public static final int compress = 2131362044;
    public static final int confirm_button = 2131362045;
    public static final int constraint = 2131362047;
    public static final int container = 2131362049;
    public static final int content = 2131362050;
    public static final int contentPanel = 2131362051;
    public static final int contiguous = 2131362052;
    public static final int continuousVelocity = 2131362057;
    public static final int coordinator = 2131362058;
    public static final int cos = 2131362063;
    public static final int cradle = 2131362069;
    public static final int currentState = 2131362070;
    public static final int counterclockwise = 2131362068;
    public static final int custom = 2131362071;
    public static final int customPanel = 2131362072;
    public static final int cut = 2131362075;
    public static final int dark = 2131362077;
    public static final int dataBinding = 2131362078;
    public static final int date_picker_actions = 2131362079;
    public static final int decelerate = 2131362080;
    public static final int decelerateAndComplete = 2131362081;
    public static final int decor_content_parent = 2131362082;
    public static final int default_activity_button = 2131362083;
    public static final int deltaRelative = 2131362087;
    public static final int design_bottom_sheet = 2131362091;
    public static final int design_menu_item_action_area = 2131362092;
    public static final int design_menu_item_action_area_stub = 2131362093;
    public static final int design_menu_item_text = 2131362094;
    public static final int design_navigation_view = 2131362095;
    public static final int dialog_button = 2131362097;
    public static final int disjoint = 2131362115;
    public static final int dragAnticlockwise = 2131362122;
    public static final int dragClockwise = 2131362123;
    public static final int dragDown = 2131362124;
    public static final int dragEnd = 2131362125;
    public static final int dragLeft = 2131362126;
    public static final int dragRight = 2131362127;
    public static final int dragStart = 2131362128;
    public static final int dragUp = 2131362129;
    public static final int dropdown_menu = 2131362130;
    public static final int easeIn = 2131362132;
    public static final int easeInOut = 2131362133;
    public static final int easeOut = 2131362134;
    public static final int east = 2131362135;
    public static final int edge = 2131362136;
    public static final int edit_query = 2131362138;
    public static final int elastic = 2131362140;
    public static final int embed = 2131362141;
    public static final int end = 2131362144;
    public static final int endToStart = 2131362145;
    /**
     * The static block assigns enhancementView 2131362147, between endToStart (2131362145) and
     * expand_activities_button (2131362207). Gaps can be wide: those two literal neighbours differ
     * by 62.
     */
    public static final int enhancementView;
    public static final int expand_activities_button = 2131362207;
    public static final int expanded_menu = 2131362208;
    public static final int fade = 2131362212;
    public static final int fill = 2131362213;
    public static final int filled = 2131362216;
    public static final int fitCenter = 2131362227;
    public static final int fitEnd = 2131362228;
    public static final int fitStart = 2131362229;
    public static final int fitXY = 2131362231;
    public static final int fixed = 2131362232;
    public static final int flip = 2131362235;
    public static final int floating = 2131362236;
    public static final int forever = 2131362239;
    public static final int fragment_container_view_tag = 2131362243;
    public static final int frost = 2131362265;
    public static final int fullscreen_header = 2131362266;
    public static final int ghost_view = 2131362269;
    public static final int ghost_view_holder = 2131362270;
    public static final int glide_custom_view_target_tag = 2131362279;
    public static final int gone = 2131362280;
    public static final int group_divider = 2131362294;
    public static final int header_title = 2131362306;
    public static final int home = 2131362317;
    public static final int honorRequest = 2131362319;
    public static final int horizontal_only = 2131362321;
    public static final int icon = 2131362325;
    public static final int icon_group = 2131362327;
    public static final int icon_only = 2131362329;
    public static final int ignore = 2131362331;
    public static final int ignoreRequest = 2131362332;
    public static final int image = 2131362333;
    /**
     * These fourteen blank finals get their values in the static block, so code that branches on
     * them must use if chains, not switch. Their numbers are not evenly spaced: imageViewApply is
     * 2131362351 and imageViewCancel is 2131362354, so neither can be derived from the other.
     */
    public static final int imageViewAdvancedProBadge;
    public static final int imageViewAdvancedTypePreview;
    public static final int imageViewAdvancedTypeSparkle;
    public static final int imageViewAdvancedTypeStroke;
    public static final int imageViewApply;
    public static final int imageViewCancel;
    public static final int imageViewClassicTypePreview;
    public static final int imageViewClassicTypeStroke;
    public static final int imageViewComingSoonProBadge;
    public static final int imageViewComingSoonTypePreview;
    public static final int imageViewComingSoonTypeSparkle;
    public static final int imageViewDiff;
    public static final int imageViewOriginalTypePreview;
    public static final int imageViewOriginalTypeStroke;
    public static final int imgIcon;
    public static final int immediateStop = 2131362399;
    public static final int included = 2131362400;
    public static final int indeterminate = 2131362401;
    public static final int info = 2131362403;
    public static final int invisible = 2131362406;
    public static final int inward = 2131362407;
    public static final int italic = 2131362410;
    public static final int item_touch_helper_previous_elevation = 2131362413;
    public static final int jumpToEnd = 2131362414;
    public static final int jumpToStart = 2131362415;
    public static final int labeled = 2131362416;
    public static final int layout = 2131362418;
    /**
     * These ten fields, like the imageView group, get values only when the static initializer
     * runs. A class that reads layoutBottom triggers that initializer on its first read, whereas
     * reading the literal field layout just above does not.
     */
    public static final int layoutAdvancedType;
    public static final int layoutApplyCancel;
    public static final int layoutBooster;
    public static final int layoutBottom;
    public static final int layoutClassicType;
    public static final int layoutComingSoonType;
    public static final int layoutEnhancementTypes;
    public static final int layoutLoading;
    public static final int layoutNotificationBanner;
    public static final int layoutOriginalType;
    public static final int left = 2131362465;
    public static final int leftToRight = 2131362467;
    public static final int legacy = 2131362469;
    public static final int light = 2131362470;
    /**
     * The suffixes 1 and 3 differ by two, yet line1 is 2131362471 and line3 is 2131362472, one
     * apart. Digits in these names have no arithmetic relation to the values.
     */
    public static final int line1 = 2131362471;
    public static final int line3 = 2131362472;
    public static final int linear = 2131362473;
    public static final int listMode = 2131362474;
    public static final int list_item = 2131362475;
    public static final int m3_side_sheet = 2131362483;
    public static final int marquee = 2131362484;
    public static final int masked = 2131362485;
    public static final int match_constraint = 2131362486;
    public static final int match_parent = 2131362487;
    public static final int material_clock_display = 2131362488;
    public static final int material_clock_display_and_toggle = 2131362489;
    public static final int material_clock_face = 2131362490;
    public static final int material_clock_hand = 2131362491;
    public static final int material_clock_level = 2131362492;
    public static final int material_clock_period_am_button = 2131362493;
    public static final int material_clock_period_pm_button = 2131362494;
    public static final int material_clock_period_toggle = 2131362495;
    public static final int material_hour_text_input = 2131362496;
    public static final int material_hour_tv = 2131362497;
    public static final int material_label = 2131362498;
    public static final int material_minute_text_input = 2131362499;
    public static final int material_minute_tv = 2131362500;
    public static final int material_textinput_timepicker = 2131362501;
    public static final int material_timepicker_cancel_button = 2131362502;
    public static final int material_timepicker_container = 2131362503;
    public static final int material_timepicker_mode_button = 2131362504;
    public static final int material_timepicker_ok_button = 2131362505;
    public static final int material_timepicker_view = 2131362506;
    public static final int material_value_index = 2131362507;
    public static final int matrix = 2131362508;
    public static final int message = 2131362512;
    public static final int middle = 2131362514;
    public static final int mini = 2131362515;
    public static final int month_grid = 2131362516;
    public static final int month_navigation_bar = 2131362517;
    public static final int month_navigation_fragment_toggle = 2131362518;
    public static final int month_navigation_next = 2131362519;
    public static final int month_navigation_previous = 2131362520;
    public static final int month_title = 2131362521;
    public static final int motion_base = 2131362522;
    public static final int mtrl_anchor_parent = 2131362523;
    public static final int mtrl_calendar_day_selector_frame = 2131362524;
    public static final int mtrl_calendar_days_of_week = 2131362525;
    public static final int mtrl_calendar_frame = 2131362526;
    public static final int mtrl_calendar_main_pane = 2131362527;
    public static final int mtrl_calendar_months = 2131362528;
    public static final int mtrl_calendar_selection_frame = 2131362529;
    public static final int mtrl_calendar_text_input_frame = 2131362530;
    public static final int mtrl_calendar_year_selector_frame = 2131362531;
    public static final int mtrl_card_checked_layer_id = 2131362532;
    public static final int mtrl_child_content_container = 2131362533;
    public static final int mtrl_internal_children_alpha_tag = 2131362534;
    public static final int mtrl_motion_snapshot_view = 2131362535;
    public static final int mtrl_picker_fullscreen = 2131362536;
    public static final int mtrl_picker_header = 2131362537;
    public static final int mtrl_picker_header_selection_text = 2131362538;
    public static final int mtrl_picker_header_title_and_selection = 2131362539;
    public static final int mtrl_picker_header_toggle = 2131362540;
    public static final int mtrl_picker_text_input_date = 2131362541;
    public static final int mtrl_picker_text_input_range_end = 2131362542;
    public static final int mtrl_picker_text_input_range_start = 2131362543;
    public static final int mtrl_picker_title_text = 2131362544;
    public static final int mtrl_view_tag_bottom_padding = 2131362545;
    public static final int multiply = 2131362546;
    public static final int navigation_bar_item_active_indicator_view = 2131362550;
    public static final int navigation_bar_item_icon_container = 2131362551;
    public static final int navigation_bar_item_icon_view = 2131362552;
    public static final int navigation_bar_item_labels_group = 2131362553;
    public static final int navigation_bar_item_large_label_view = 2131362554;
    public static final int navigation_bar_item_small_label_view = 2131362555;
    public static final int navigation_header_container = 2131362556;
    public static final int neverCompleteToEnd = 2131362560;
    public static final int neverCompleteToStart = 2131362561;
    public static final int noState = 2131362568;
    public static final int none = 2131362569;
    public static final int normal = 2131362570;
    public static final int north = 2131362571;
    /**
     * notificationBannerIcon is assigned 2131362572 below, one under notification_background
     * (2131362573). Similar names across the two groups still denote separate fields with separate
     * numbers.
     */
    public static final int notificationBannerIcon;
    public static final int notification_background = 2131362573;
    public static final int notification_main_column = 2131362574;
    public static final int notification_main_column_container = 2131362575;
    public static final int off = 2131362580;
    public static final int on = 2131362584;
    public static final int onAttachStateChangeListener = 2131362585;
    public static final int onDateChanged = 2131362586;
    public static final int outline = 2131362593;
    public static final int outward = 2131362594;
    public static final int overshoot = 2131362595;
    public static final int packed = 2131362596;
    public static final int parallax = 2131362599;
    public static final int parent = 2131362600;
    public static final int parentPanel = 2131362601;
    public static final int parentRelative = 2131362602;
    public static final int parent_matrix = 2131362603;
    public static final int password_toggle = 2131362604;
    public static final int path = 2131362605;
    public static final int pathRelative = 2131362606;
    public static final int percent = 2131362611;
    public static final int pin = 2131362615;
    public static final int position = 2131362623;
    public static final int postLayout = 2131362627;
    public static final int pressed = 2131362630;
    /**
     * progressBar, assigned 2131362641 below, and progress_circular (2131362645) differ only in
     * naming style. Using one where the other was meant compiles without complaint and just yields
     * the other number.
     */
    public static final int progressBar;
    public static final int progress_circular = 2131362645;
    public static final int progress_horizontal = 2131362646;
    public static final int radio = 2131362651;
    public static final int rectangles = 2131362654;
    public static final int report_drawn = 2131362661;
    public static final int reverseSawtooth = 2131362667;
    public static final int right = 2131362668;
    public static final int rightToLeft = 2131362670;
    public static final int right_icon = 2131362671;
    public static final int right_side = 2131362672;
    public static final int rootDialogContent;
    public static final int rounded = 2131362677;
    public static final int row_index_key = 2131362678;
    public static final int save_non_transition_alpha = 2131362696;
    public static final int save_overlay_view = 2131362697;
    public static final int sawtooth = 2131362698;
    public static final int scale = 2131362699;
    public static final int screen = 2131362700;
    public static final int scrollIndicatorDown = 2131362703;
    public static final int scrollIndicatorUp = 2131362704;
    public static final int scrollView = 2131362705;
    public static final int scrollable = 2131362706;
    public static final int search_badge = 2131362707;
    public static final int search_bar = 2131362708;
    public static final int search_bar_text_view = 2131362709;
    public static final int search_button = 2131362710;
    public static final int search_close_btn = 2131362711;
    public static final int search_edit_frame = 2131362712;
    public static final int search_go_btn = 2131362713;
    public static final int search_mag_icon = 2131362714;
    public static final int search_plate = 2131362715;
    public static final int search_src_text = 2131362716;
    public static final int search_view_background = 2131362717;
    public static final int search_view_clear_button = 2131362718;
    public static final int search_view_content_container = 2131362719;
    public static final int search_view_divider = 2131362720;
    public static final int search_view_dummy_toolbar = 2131362721;
    public static final int search_view_edit_text = 2131362722;
    public static final int search_view_header_container = 2131362723;
    public static final int search_view_root = 2131362724;
    public static final int search_view_scrim = 2131362725;
    public static final int search_view_search_prefix = 2131362726;
    public static final int search_view_status_bar_spacer = 2131362727;
    public static final int search_view_toolbar = 2131362728;
    public static final int search_view_toolbar_container = 2131362729;
    public static final int search_voice_btn = 2131362730;
    /**
     * seekBarAlphaProgress is assigned 2131362741, between the literals search_voice_btn
     * (2131362730) and select_dialog_listview (2131362747). This again shows the runtime-assigned
     * values filling gaps in the literal sequence.
     */
    public static final int seekBarAlphaProgress;
    public static final int select_dialog_listview = 2131362747;
    public static final int selected = 2131362748;
    public static final int selection_type = 2131362751;
    public static final int sharedValueSet = 2131362760;
    public static final int sharedValueUnset = 2131362761;
    public static final int shortcut = 2131362764;
    public static final int sin = 2131362769;
    public static final int skipped = 2131362772;
    public static final int slide = 2131362773;
    public static final int snackbar_action = 2131362779;
    public static final int snackbar_text = 2131362780;
    public static final int south = 2131362784;
    public static final int spacer = 2131362787;
    public static final int special_effects_controller_view_tag = 2131362788;
    public static final int spline = 2131362790;
    public static final int split_action_bar = 2131362791;
    public static final int spread = 2131362792;
    public static final int spread_inside = 2131362793;
    public static final int spring = 2131362794;
    public static final int square = 2131362795;
    public static final int src_atop = 2131362796;
    public static final int src_in = 2131362797;
    public static final int src_over = 2131362798;
    public static final int standard = 2131362799;
    public static final int start = 2131362800;
    public static final int startHorizontal = 2131362801;
    public static final int startToEnd = 2131362802;
    public static final int startVertical = 2131362803;
    public static final int staticLayout = 2131362804;
    public static final int staticPostLayout = 2131362805;
    public static final int stop = 2131362811;
    public static final int stretch = 2131362812;
    public static final int submenuarrow = 2131362814;
    public static final int submit_area = 2131362815;
    public static final int tabMode = 2131362821;
    public static final int tag_accessibility_actions = 2131362822;
    public static final int tag_accessibility_clickable_spans = 2131362823;
    public static final int tag_accessibility_heading = 2131362824;
    public static final int tag_accessibility_pane_title = 2131362825;
    public static final int tag_on_apply_window_listener = 2131362826;
    public static final int tag_on_receive_content_listener = 2131362827;
    public static final int tag_on_receive_content_mime_types = 2131362828;
    public static final int tag_screen_reader_focusable = 2131362829;
    public static final int tag_state_description = 2131362830;
    public static final int tag_transition_group = 2131362831;
    public static final int tag_unhandled_key_event_manager = 2131362832;
    public static final int tag_unhandled_key_listeners = 2131362833;
    public static final int tag_window_insets_animation_callback = 2131362834;
    /**
     * text and text2 are adjacent (2131362838 and 2131362839), and textSpacerNoButtons then skips
     * to 2131362845.
     */
    public static final int text = 2131362838;
    public static final int text2 = 2131362839;
    public static final int textSpacerNoButtons = 2131362845;
    public static final int textSpacerNoTitle = 2131362846;
    /**
     * The static block gives textViewAdvancedType 2131362853 and textViewTitle 2131362899, so
     * these seven fields span 46 values. They all lie between the literals textSpacerNoTitle
     * (2131362846) and textWatcher (2131362904).
     */
    public static final int textViewAdvancedType;
    public static final int textViewClassicType;
    public static final int textViewComingSoonType;
    public static final int textViewOriginalType;
    public static final int textViewProgressCancel;
    public static final int textViewProgressTitle;
    public static final int textViewTitle;
    public static final int textWatcher = 2131362904;
    public static final int text_input_end_icon = 2131362906;
    public static final int text_input_error_icon = 2131362907;
    public static final int text_input_start_icon = 2131362908;
    public static final int textinput_counter = 2131362910;
    public static final int textinput_error = 2131362911;
    public static final int textinput_helper_text = 2131362912;
    public static final int textinput_placeholder = 2131362913;
    public static final int textinput_prefix_text = 2131362914;
    public static final int textinput_suffix_text = 2131362915;
    public static final int time = 2131362922;
    public static final int title = 2131362923;
    public static final int titleDividerNoCustom = 2131362924;
    public static final int title_template = 2131362927;
    public static final int top = 2131362938;
    public static final int topPanel = 2131362940;
    public static final int touch_outside = 2131362942;
    public static final int transition_current_scene = 2131362947;
    public static final int transition_layout_save = 2131362948;
    public static final int transition_position = 2131362949;
    public static final int transition_scene_layoutid_cache = 2131362950;
    public static final int transition_transform = 2131362951;
    public static final int triangle = 2131362952;
    /**
     * These two are assigned 2131362959 and 2131362960 below, consecutive values. As the line1 and
     * line3 pair shows, similar pairs elsewhere do not follow that pattern.
     */
    public static final int tvDialogBody;
    public static final int tvDialogTitle;
    public static final int unchecked = 2131362992;
    public static final int uniform = 2131362994;
    public static final int unlabeled = 2131362996;
    public static final int up = 2131363002;
    public static final int vertical_only = 2131363006;
    public static final int view_offset_helper = 2131363023;
    public static final int view_transition = 2131363024;
    public static final int view_tree_lifecycle_owner = 2131363025;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131363026;
    public static final int view_tree_saved_state_registry_owner = 2131363027;
    public static final int view_tree_view_model_store_owner = 2131363028;
    public static final int visible = 2131363029;
    public static final int visible_removing_fragment_view_tag = 2131363031;
    public static final int west = 2131363034;
    public static final int wide = 2131363036;
    public static final int with_icon = 2131363038;
    public static final int withinBounds = 2131363039;
    public static final int wrap = 2131363040;
    public static final int wrap_content = 2131363041;
    public static final int wrap_content_constrained = 2131363042;
    /**
     * x_right holds the largest number in the table, 2131363046, only 16120601 below
     * Integer.MAX_VALUE (2147483647). Arithmetic that combines two of these ints overflows:
     * BOTTOM_END + BOTTOM_START is 4262723587 in exact terms but wraps to -32243709 as an int, so
     * sums or averages need long.
     */
    public static final int x_left = 2131363045;
    public static final int x_right = 2131363046;

    // Set at class initialisation so that these ids are not inlined as compile-time constants.
    static {
        // This block runs once, when ViewIds is first initialised, for example on the first read
        // of any field assigned here. JVM class initialisation makes other threads that read a
        // field at the same time wait until the block finishes, so they never see the default 0.
        // The assignments read nothing else, so their order among themselves has no effect on the
        // result.
        btnDialogPrimary = 2131361978;
        btnDialogSecondary = 2131361979;
        clickOverlay = 2131362024;
        enhancementView = 2131362147;
        imageViewAdvancedProBadge = 2131362347;
        imageViewAdvancedTypePreview = 2131362348;
        imageViewAdvancedTypeSparkle = 2131362349;
        imageViewAdvancedTypeStroke = 2131362350;
        imageViewApply = 2131362351;
        imageViewCancel = 2131362354;
        imageViewClassicTypePreview = 2131362355;
        imageViewClassicTypeStroke = 2131362356;
        imageViewComingSoonProBadge = 2131362357;
        imageViewComingSoonTypePreview = 2131362358;
        imageViewComingSoonTypeSparkle = 2131362359;
        imageViewDiff = 2131362360;
        imageViewOriginalTypePreview = 2131362370;
        imageViewOriginalTypeStroke = 2131362371;
        // The statements follow the same order as the blank final declarations above, from
        // btnDialogPrimary through tvDialogTitle. Comparing the two lists shows at once whether a
        // field lacks an assignment.
        imgIcon = 2131362391;
        layoutAdvancedType = 2131362419;
        layoutApplyCancel = 2131362420;
        layoutBooster = 2131362422;
        layoutBottom = 2131362423;
        layoutClassicType = 2131362429;
        layoutComingSoonType = 2131362430;
        layoutEnhancementTypes = 2131362431;
        layoutLoading = 2131362440;
        layoutNotificationBanner = 2131362445;
        layoutOriginalType = 2131362446;
        notificationBannerIcon = 2131362572;
        // Editing this number changes what every caller reads the next time it runs, without
        // recompiling those callers. Editing a literal above, such as progress_circular, does not
        // reach callers until they are recompiled.
        progressBar = 2131362641;
        rootDialogContent = 2131362675;
        seekBarAlphaProgress = 2131362741;
        textViewAdvancedType = 2131362853;
        textViewClassicType = 2131362863;
        textViewComingSoonType = 2131362864;
        textViewOriginalType = 2131362883;
        textViewProgressCancel = 2131362886;
        textViewProgressTitle = 2131362887;
        textViewTitle = 2131362899;
        tvDialogBody = 2131362959;
        // Last assignment. A blank final added to the declarations needs its own line in this
        // block, or javac reports that the variable might not have been initialized.
        tvDialogTitle = 2131362960;
    }
}

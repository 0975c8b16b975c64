/*
 * Holds 920 named int values as public static final fields of a final class with no methods,
 * ranging from 2131361793 (BOTTOM_END) to 2131363048 (zoomable). Most fields get a literal
 * initializer and are constant variables, so javac copies their numbers into every class that
 * reads them, and they can serve as switch case labels or annotation values. The other 281 are
 * blank finals that get their literals in the single static block, which runs once when the class
 * is initialized, for example on the first outside read of one of those fields. Callers share only
 * this read-only static state and need no call order.
 */
package app.res2;

/**
 * View id constants.
 */
public final class ViewIds {
  /**
   * Lowest value in the class. Because it has a literal initializer, a switch statement can use it
   * as a case label, and its number is copied into the reading class at compile time, so editing
   * it here changes nothing in classes that are not recompiled.
   */
  public static final int BOTTOM_END = 2131361793;
  /**
   * Exactly one above BOTTOM_END, yet the next field, NO_DEBUG, jumps to 2131361798, so no field
   * here holds 2131361795 to 2131361797; stepping from one id to the next by adding 1 can land on
   * values this class does not name.
   */
  public static final int BOTTOM_START = 2131361794;
  /**
   * 2131361798; 2131361799 is skipped before SHOW_ALL, another hole of the same kind.
   */
  public static final int NO_DEBUG = 2131361798;
  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take the consecutive values 2131361800 to 2131361802,
   * while 2131361803 is unused before TOP_END, so this run is contiguous only within its three
   * members.
   */
  public static final int SHOW_ALL = 2131361800;
  public static final int SHOW_PATH = 2131361801;
  public static final int SHOW_PROGRESS = 2131361802;
  /**
   * TOP_END sorts before TOP_START and takes the lower value, 2131361804 against 2131361805; in
   * this stretch the value order follows the character-code order of the names, which also puts
   * each upper-case name here ahead of the lower-case ones.
   */
  public static final int TOP_END = 2131361804;
  public static final int TOP_START = 2131361805;
  /**
   * First name beginning with a lower-case letter, at 2131361806, one above TOP_START; from here
   * on, runs of consecutive values are broken both by unused values and by values that belong to
   * blank finals set in the static block.
   */
  public static final int accelerate = 2131361806;
  /**
   * 2131361807, directly below the run of 32 numbered accessibility_custom_action fields that
   * starts at the next value.
   */
  public static final int accessibility_action_clickable_span = 2131361807;
  /**
   * Start of 32 fields with suffixes 0 to 31 holding 2131361808 to 2131361839. Values follow the
   * text order of the names, not the numeric suffix: adding 2 to this field's 2131361808 gives
   * 2131361810, which is accessibility_custom_action_10, while accessibility_custom_action_2 holds
   * 2131361820. Picking one of these by index therefore needs an explicit mapping, such as an
   * array listing the fields in suffix order, rather than arithmetic on this base value.
   */
  public static final int accessibility_custom_action_0 = 2131361808;
  public static final int accessibility_custom_action_1 = 2131361809;
  /**
   * Holds 2131361810 because 10 sorts right after 1 as text; its value equals
   * accessibility_custom_action_0 plus 2, not plus 10.
   */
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
  /**
   * Holds 2131361820, twelve above the _0 field, since eleven names (_1 and _10 to _19) sort ahead
   * of _2 in text order.
   */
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
  /**
   * Holds 2131361831, after _2 and the ten names _20 to _29; the same text ordering accounts for
   * each step in this run, with _30 and _31 next and then _4 to _9.
   */
  public static final int accessibility_custom_action_3 = 2131361831;
  public static final int accessibility_custom_action_30 = 2131361832;
  public static final int accessibility_custom_action_31 = 2131361833;
  public static final int accessibility_custom_action_4 = 2131361834;
  public static final int accessibility_custom_action_5 = 2131361835;
  public static final int accessibility_custom_action_6 = 2131361836;
  public static final int accessibility_custom_action_7 = 2131361837;
  public static final int accessibility_custom_action_8 = 2131361838;
  /**
   * Closes the run at 2131361839, so the 32 fields cover 2131361808 to 2131361839 without skipping
   * a value.
   */
  public static final int accessibility_custom_action_9 = 2131361839;
  /**
   * action0, actionDown, actionDownUp and actionUp take 2131361840 to 2131361843; the digit in
   * action0 sorts before the upper-case D, which matches the value order.
   */
  public static final int action0 = 2131361840;
  public static final int actionDown = 2131361841;
  public static final int actionDownUp = 2131361842;
  /**
   * actionUp ends at 2131361843 and the next literal, action_bar, is 2131361848; the four values
   * between belong to the blank finals declared in between.
   */
  public static final int actionUp = 2131361843;
  /**
   * Blank final: its value, 2131361844, arrives only when the static block runs. Reading it from
   * another class first forces this class to initialize, and because it is not a constant
   * expression it cannot appear as a switch case label or inside an annotation.
   */
  public static final int action_aiavatar_save_all_to_unlock;
  public static final int action_aiavatar_share_to_resub_yearly;
  public static final int action_aiavatar_share_to_unlock;
  /**
   * Last of the four blank finals filling 2131361844 to 2131361847, the gap between actionUp and
   * action_bar; giving one of them another number in the static block would still compile, so the
   * contiguous fill depends only on those assignments.
   */
  public static final int action_aiavatar_share_to_upgrade_hd;
  /**
   * Back to literal initializers: action_bar through action_divider take 2131361848 to 2131361857
   * in sequence.
   */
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
  /**
   * Set to 2131361858 in the static block; together with the next field at 2131361859 it fills the
   * slots below the literal action_edit_person_to_paywall_limit at 2131361860.
   */
  public static final int action_edit_person_to_gallery_nav;
  public static final int action_edit_person_to_paywall;
  /**
   * A literal field between blank finals: this one at 2131361860 and the next at 2131361861 are
   * constants, while their neighbours at 2131361859 and 2131361862 are not, so whether an id works
   * as a case label depends on each declaration, not on its name prefix.
   */
  public static final int action_edit_person_to_paywall_limit = 2131361860;
  public static final int action_edit_person_to_yearly_paywall = 2131361861;
  /**
   * This and the next two blank finals take 2131361862 to 2131361864, the values between
   * action_edit_person_to_yearly_paywall and action_image.
   */
  public static final int action_fragment_result_to_fragment_detail;
  public static final int action_history_to_aiavatarcosplaylib_video_share_nav;
  public static final int action_history_to_results;
  /**
   * action_image through action_mode_close_button hold the consecutive literals 2131361865 to
   * 2131361870.
   */
  public static final int action_image = 2131361865;
  public static final int action_menu_divider = 2131361866;
  public static final int action_menu_presenter = 2131361867;
  public static final int action_mode_bar = 2131361868;
  public static final int action_mode_bar_stub = 2131361869;
  public static final int action_mode_close_button = 2131361870;
  /**
   * A literal, 2131361871, sorting before action_paywall_to_webview; the fourteen blank finals
   * after it run from 2131361872 to 2131361885.
   */
  public static final int action_paywall_to_gallery_nav = 2131361871;
  /**
   * First of fourteen blank finals; the static block assigns them in the same order as declared
   * here, each one above the last, from 2131361872 for this field to 2131361885 for
   * action_steps_to_gallery_nav.
   */
  public static final int action_paywall_to_webview;
  public static final int action_paywall_upgrade_to_webview;
  public static final int action_result_detail_to_paywall_avatar;
  public static final int action_result_detail_to_yearly_paywall_avatar;
  public static final int action_result_to_paywall_avatar;
  public static final int action_result_to_yearly_paywall_avatar;
  public static final int action_selectgender_to_select_skin;
  public static final int action_selectgender_to_step_two;
  public static final int action_selectskin_to_step_two;
  public static final int action_step2_to_paywall;
  public static final int action_step2_to_yearly_paywall;
  public static final int action_steps2_to_edit_person;
  public static final int action_steps2_to_paywall_limit;
  /**
   * Ends the blank-final run at 2131361885; the literal action_text follows at 2131361886, so
   * 2131361871 to 2131361888 is unbroken when both kinds of field are counted.
   */
  public static final int action_steps_to_gallery_nav;
  public static final int action_text = 2131361886;
  public static final int action_upload_to_home_nav = 2131361887;
  public static final int action_yearly_paywall_to_webview = 2131361888;
  /**
   * actions through aligned hold 2131361889 to 2131361898 without a gap.
   */
  public static final int actions = 2131361889;
  public static final int activity_chooser_view_content = 2131361890;
  public static final int ad_badge = 2131361891;
  public static final int add = 2131361892;
  public static final int adjust_height = 2131361893;
  public static final int adjust_width = 2131361894;
  public static final int aiavatarcosplaylib_fragment_ai_avatars_video_share = 2131361895;
  public static final int aiavatarcosplaylib_video_share_nav = 2131361896;
  public static final int alertTitle = 2131361897;
  public static final int aligned = 2131361898;
  /**
   * allStates at 2131361900 skips 2131361899, and animateToEnd later jumps from the 2131361901 of
   * always to 2131361905; such holes are values that no field here holds.
   */
  public static final int allStates = 2131361900;
  public static final int always = 2131361901;
  public static final int animateToEnd = 2131361905;
  public static final int animateToStart = 2131361906;
  public static final int antiClockwise = 2131361907;
  public static final int anticipate = 2131361908;
  /**
   * The appinstall_ fields take 2131361910 to 2131361914; nothing here holds 2131361915 or
   * 2131361916 before arc.
   */
  public static final int appinstall_app_icon = 2131361910;
  public static final int appinstall_body = 2131361911;
  public static final int appinstall_call_to_action = 2131361912;
  public static final int appinstall_headline = 2131361913;
  public static final int appinstall_media = 2131361914;
  public static final int arc = 2131361917;
  /**
   * art1 to art4 are blank finals whose numeric suffixes do line up with value offsets, 2131361918
   * to 2131361921, because single digits sort in numeric order; arc just before them is
   * 2131361917.
   */
  public static final int art1;
  public static final int art2;
  public static final int art3;
  public static final int art4;
  public static final int asConfigured = 2131361922;
  /**
   * Blank final at 2131361923, between the literals asConfigured at 2131361922 and async at
   * 2131361924.
   */
  public static final int aspectRatioLayout;
  public static final int async = 2131361924;
  public static final int auto = 2131361925;
  public static final int autoComplete = 2131361926;
  public static final int autoCompleteToEnd = 2131361927;
  public static final int autoCompleteToStart = 2131361928;
  /**
   * avoidShots, 2131361930, follows autoCompleteToStart at 2131361928, so 2131361929 is unused;
   * this blank final and avoidShotsExp take the next two values.
   */
  public static final int avoidShots;
  public static final int avoidShotsExp;
  public static final int backgroundRv;
  public static final int badResults;
  public static final int badResultsExp;
  /**
   * barrier and barrierBottom, 2131361942 and 2131361943, come after badResultsExp at 2131361934,
   * leaving the seven values 2131361935 to 2131361941 unheld here.
   */
  public static final int barrier;
  public static final int barrierBottom;
  public static final int baseline = 2131361944;
  /**
   * bellIcon at 2131361947 and the literal bestChoice at 2131361948 are adjacent values though
   * declared in different forms.
   */
  public static final int bellIcon;
  public static final int bestChoice = 2131361948;
  public static final int blocking = 2131361951;
  public static final int blurryBg;
  public static final int bottom = 2131361959;
  /**
   * bottomDialog to bottomText are four blank finals at 2131361960 to 2131361963, directly above
   * the literal bottom at 2131361959; bottom_to_top at 2131361965 leaves 2131361964 unused.
   */
  public static final int bottomDialog;
  public static final int bottomSheet;
  public static final int bottomSheetShareView;
  public static final int bottomText;
  public static final int bottom_to_top = 2131361965;
  public static final int bounce = 2131361966;
  public static final int browser_actions_header_text = 2131361971;
  public static final int browser_actions_menu_item_icon = 2131361972;
  public static final int browser_actions_menu_item_text = 2131361973;
  public static final int browser_actions_menu_items = 2131361974;
  public static final int browser_actions_menu_view = 2131361975;
  /**
   * btn1 is 2131361976 and buttonPanel 2131361984, so the seven values between them are unused
   * here.
   */
  public static final int btn1;
  public static final int buttonPanel = 2131361984;
  /**
   * cSwitch at 2131361986 is declared after buttonPanel and before callMeasure, which matches
   * character-code order since upper-case S precedes lower-case a; its two companions take
   * 2131361987 and 2131361988.
   */
  public static final int cSwitch;
  public static final int cSwitch_textView_off;
  public static final int cSwitch_textView_on;
  public static final int callMeasure = 2131361990;
  public static final int canClose;
  /**
   * cancelBtn, cancelButton and cancel_button are separate fields holding 2131361993, 2131361994
   * and 2131361997; similar names here do not imply equal values, so each use has to name the
   * exact field.
   */
  public static final int cancelBtn;
  public static final int cancelButton;
  public static final int cancelImage;
  public static final int cancel_action = 2131361996;
  public static final int cancel_button = 2131361997;
  /**
   * Values 2131361998 to 2131362002 alternate between blank finals (cardViewPlayer, category) and
   * literals (cardViewSelectedMedia, carryVelocity, center), so one contiguous range can mix both
   * kinds.
   */
  public static final int cardViewPlayer;
  public static final int cardViewSelectedMedia = 2131361999;
  public static final int carryVelocity = 2131362000;
  public static final int category;
  public static final int center = 2131362002;
  public static final int centerCrop = 2131362003;
  public static final int centerInside = 2131362004;
  public static final int chain = 2131362007;
  public static final int chain2 = 2131362008;
  /**
   * checkImage, 2131362010, follows chain2 at 2131362008; 2131362009 has no field here.
   */
  public static final int checkImage;
  public static final int checkbox = 2131362011;
  public static final int checked = 2131362012;
  public static final int chronometer = 2131362014;
  /**
   * Four blank finals at 2131362015 to 2131362018; circleProgressBar sorts before its longer-named
   * variants and takes the lowest of the four.
   */
  public static final int circleProgressBar;
  public static final int circleProgressBarInf;
  public static final int circleProgressBarInfCountDown;
  public static final int circleProgressBarInfLoading;
  public static final int circle_center = 2131362019;
  /**
   * cl_loading at 2131362020 sits one above the literal circle_center, while clear_text jumps to
   * 2131362023.
   */
  public static final int cl_loading;
  public static final int clear_text = 2131362023;
  public static final int clockwise = 2131362027;
  public static final int closest = 2131362029;
  public static final int compress = 2131362044;
  public static final int confirm_button = 2131362045;
  public static final int constraint = 2131362047;
  public static final int container;
  public static final int content = 2131362050;
  public static final int contentPanel = 2131362051;
  public static final int contiguous = 2131362052;
  /**
   * continueBtn, continueBtn2, continueBtnExp and continueBtnHolder take 2131362053 to 2131362056
   * in that order, since the digit 2 sorts before upper-case E and H.
   */
  public static final int continueBtn;
  public static final int continueBtn2;
  public static final int continueBtnExp;
  public static final int continueBtnHolder;
  public static final int continuousVelocity = 2131362057;
  public static final int coordinator = 2131362058;
  public static final int copyButton;
  public static final int copyText;
  public static final int copyTextImage;
  public static final int corrIdText;
  public static final int cos = 2131362063;
  /**
   * counter, counterMax and counterTreshold hold 2131362065 to 2131362067; cos at 2131362063
   * leaves 2131362064 without a field.
   */
  public static final int counter;
  public static final int counterMax;
  public static final int counterTreshold;
  public static final int counterclockwise = 2131362068;
  public static final int cradle = 2131362069;
  public static final int currentState = 2131362070;
  public static final int custom = 2131362071;
  public static final int customPanel = 2131362072;
  /**
   * customSwitch and customToolbar, 2131362073 and 2131362074, fill the slots between the literals
   * customPanel and cut.
   */
  public static final int customSwitch;
  public static final int customToolbar;
  public static final int cut = 2131362075;
  /**
   * cvHolderImage at 2131362076 lies between the literals cut at 2131362075 and dark at
   * 2131362077.
   */
  public static final int cvHolderImage;
  public static final int dark = 2131362077;
  public static final int dataBinding = 2131362078;
  public static final int date_picker_actions = 2131362079;
  public static final int decelerate = 2131362080;
  public static final int decelerateAndComplete = 2131362081;
  public static final int decor_content_parent = 2131362082;
  public static final int default_activity_button = 2131362083;
  /**
   * deleteButton at 2131362086 follows default_activity_button at 2131362083, so 2131362084 and
   * 2131362085 are unheld.
   */
  public static final int deleteButton;
  public static final int deltaRelative = 2131362087;
  public static final int design_bottom_sheet = 2131362091;
  public static final int design_menu_item_action_area = 2131362092;
  public static final int design_menu_item_action_area_stub = 2131362093;
  public static final int design_menu_item_text = 2131362094;
  public static final int design_navigation_view = 2131362095;
  /**
   * dialogHolder at 2131362096 is one below the literal dialog_button.
   */
  public static final int dialogHolder;
  public static final int dialog_button = 2131362097;
  /**
   * dialog_paywall through dialog_step_yearly_paywall take ten consecutive literals, 2131362098 to
   * 2131362107; disjoint then jumps to 2131362115.
   */
  public static final int dialog_paywall = 2131362098;
  public static final int dialog_paywall_daily_limit_nav = 2131362099;
  public static final int dialog_paywall_nav = 2131362100;
  public static final int dialog_paywall_resub_yearly_nav = 2131362101;
  public static final int dialog_paywall_unlock_nav = 2131362102;
  public static final int dialog_paywall_upgrade = 2131362103;
  public static final int dialog_paywall_upgrade_hd_nav = 2131362104;
  public static final int dialog_paywall_upgrade_nav = 2131362105;
  public static final int dialog_step_paywall = 2131362106;
  public static final int dialog_step_yearly_paywall = 2131362107;
  public static final int disjoint = 2131362115;
  /**
   * doneIc at 2131362121 leaves 2131362116 to 2131362120 unheld after disjoint.
   */
  public static final int doneIc;
  public static final int dragAnticlockwise = 2131362122;
  public static final int dragClockwise = 2131362123;
  public static final int dragDown = 2131362124;
  public static final int dragEnd = 2131362125;
  public static final int dragLeft = 2131362126;
  public static final int dragRight = 2131362127;
  public static final int dragStart = 2131362128;
  public static final int dragUp = 2131362129;
  public static final int dropdown_menu = 2131362130;
  public static final int dummyView;
  public static final int easeIn = 2131362132;
  public static final int easeInOut = 2131362133;
  public static final int easeOut = 2131362134;
  public static final int east = 2131362135;
  public static final int edge = 2131362136;
  /**
   * editTextDreamAi at 2131362137 sits between edge at 2131362136 and edit_query at 2131362138.
   */
  public static final int editTextDreamAi;
  public static final int edit_query = 2131362138;
  public static final int elastic = 2131362140;
  public static final int embed = 2131362141;
  /**
   * empty_image at 2131362142 lies between embed at 2131362141 and end at 2131362144.
   */
  public static final int empty_image;
  public static final int end = 2131362144;
  public static final int endToStart = 2131362145;
  public static final int end_padder = 2131362146;
  /**
   * errorInvisibleGroup at 2131362151 leaves 2131362147 to 2131362150 unheld after end_padder, and
   * exoPlayerView at 2131362153 skips 2131362152.
   */
  public static final int errorInvisibleGroup;
  public static final int exoPlayerView;
  /**
   * The exo_ fields from exo_ad_overlay to exo_vr run from 2131362154 to 2131362203 with one hole,
   * 2131362174, between exo_icon and exo_main_text, so 49 fields cover 50 values.
   */
  public static final int exo_ad_overlay = 2131362154;
  public static final int exo_artwork = 2131362155;
  public static final int exo_audio_track = 2131362156;
  public static final int exo_basic_controls = 2131362157;
  public static final int exo_bottom_bar = 2131362158;
  public static final int exo_buffering = 2131362159;
  public static final int exo_center_controls = 2131362160;
  public static final int exo_check = 2131362161;
  public static final int exo_content_frame = 2131362162;
  public static final int exo_controller = 2131362163;
  public static final int exo_controller_placeholder = 2131362164;
  public static final int exo_controls_background = 2131362165;
  public static final int exo_duration = 2131362166;
  public static final int exo_error_message = 2131362167;
  public static final int exo_extra_controls = 2131362168;
  public static final int exo_extra_controls_scroll_view = 2131362169;
  public static final int exo_ffwd = 2131362170;
  public static final int exo_ffwd_with_amount = 2131362171;
  public static final int exo_fullscreen = 2131362172;
  public static final int exo_icon = 2131362173;
  public static final int exo_main_text = 2131362175;
  public static final int exo_minimal_controls = 2131362176;
  public static final int exo_minimal_fullscreen = 2131362177;
  public static final int exo_next = 2131362178;
  public static final int exo_overflow_hide = 2131362179;
  public static final int exo_overflow_show = 2131362180;
  public static final int exo_overlay = 2131362181;
  public static final int exo_pause = 2131362182;
  public static final int exo_play = 2131362183;
  public static final int exo_play_pause = 2131362184;
  public static final int exo_playback_speed = 2131362185;
  public static final int exo_position = 2131362186;
  public static final int exo_prev = 2131362187;
  public static final int exo_progress = 2131362188;
  public static final int exo_progress_placeholder = 2131362189;
  public static final int exo_repeat_toggle = 2131362190;
  public static final int exo_rew = 2131362191;
  public static final int exo_rew_with_amount = 2131362192;
  public static final int exo_settings = 2131362193;
  public static final int exo_settings_listview = 2131362194;
  public static final int exo_shuffle = 2131362195;
  public static final int exo_shutter = 2131362196;
  public static final int exo_sub_text = 2131362197;
  public static final int exo_subtitle = 2131362198;
  public static final int exo_subtitles = 2131362199;
  public static final int exo_text = 2131362200;
  public static final int exo_time = 2131362201;
  public static final int exo_track_selection_view = 2131362202;
  public static final int exo_vr = 2131362203;
  /**
   * expStep2 at 2131362204 continues directly after exo_vr; expTryNow and expWE follow at
   * 2131362205 and 2131362206.
   */
  public static final int expStep2;
  public static final int expTryNow;
  public static final int expWE;
  public static final int expand_activities_button = 2131362207;
  public static final int expanded_menu = 2131362208;
  /**
   * explanation, explanationText and extender hold 2131362209 to 2131362211, between expanded_menu
   * and fade.
   */
  public static final int explanation;
  public static final int explanationText;
  public static final int extender;
  public static final int fade = 2131362212;
  public static final int fill = 2131362213;
  public static final int filled = 2131362216;
  /**
   * firstCheck through firstRadio are nine blank finals at 2131362217 to 2131362225. The matching
   * secondCheck to secondRadio sit at 2131362731 to 2131362739, so each first field and its
   * same-named second field differ by 514, for example firstOffer 2131362221 against secondOffer
   * 2131362735.
   */
  public static final int firstCheck;
  public static final int firstCheckExp;
  public static final int firstDash;
  public static final int firstImage;
  public static final int firstOffer;
  public static final int firstOfferDetail;
  public static final int firstOfferExp;
  public static final int firstPriceText;
  public static final int firstRadio;
  public static final int fit = 2131362226;
  public static final int fitCenter = 2131362227;
  public static final int fitEnd = 2131362228;
  public static final int fitStart = 2131362229;
  public static final int fitXY = 2131362231;
  public static final int fixed = 2131362232;
  public static final int fixed_height = 2131362233;
  public static final int fixed_width = 2131362234;
  public static final int flip = 2131362235;
  public static final int floating = 2131362236;
  public static final int foldersListView = 2131362237;
  /**
   * forceUpdateImage at 2131362238 lies between foldersListView and forever.
   */
  public static final int forceUpdateImage;
  public static final int forever = 2131362239;
  public static final int forthDash;
  public static final int forthImage;
  /**
   * fragment_container through fragment_upload are 22 consecutive literals, 2131362242 to
   * 2131362263.
   */
  public static final int fragment_container = 2131362242;
  public static final int fragment_container_view_tag = 2131362243;
  public static final int fragment_edit_person = 2131362244;
  public static final int fragment_gallery_wrapper = 2131362245;
  public static final int fragment_history = 2131362246;
  public static final int fragment_home = 2131362247;
  public static final int fragment_paywall = 2131362248;
  public static final int fragment_paywall_nav = 2131362249;
  public static final int fragment_paywall_resubs_yearly = 2131362250;
  public static final int fragment_paywall_resubscribe = 2131362251;
  public static final int fragment_paywall_tricky_nav = 2131362252;
  public static final int fragment_paywall_upgrade = 2131362253;
  public static final int fragment_paywall_upgrade_dailylimit = 2131362254;
  public static final int fragment_paywall_upgrade_nav = 2131362255;
  public static final int fragment_result = 2131362256;
  public static final int fragment_result_detail = 2131362257;
  public static final int fragment_select_gender = 2131362258;
  public static final int fragment_select_skin = 2131362259;
  public static final int fragment_step_two = 2131362260;
  public static final int fragment_tricky_paywall = 2131362261;
  public static final int fragment_upgrade_quality_dialog = 2131362262;
  public static final int fragment_upload = 2131362263;
  public static final int frost = 2131362265;
  public static final int fullscreen_header = 2131362266;
  public static final int gallery_wrapper_nav = 2131362267;
  /**
   * genderTv at 2131362268 sits between gallery_wrapper_nav at 2131362267 and ghost_view at
   * 2131362269.
   */
  public static final int genderTv;
  public static final int ghost_view = 2131362269;
  public static final int ghost_view_holder = 2131362270;
  /**
   * glBottom, glEnd, glStart and glTop (2131362271 to 2131362274) and gl_bottom, gl_end, gl_start
   * and gl_top (2131362275 to 2131362278) are eight distinct blank finals; the camel-case set
   * comes first because upper-case letters sort before the underscore.
   */
  public static final int glBottom;
  public static final int glEnd;
  public static final int glStart;
  public static final int glTop;
  public static final int gl_bottom;
  public static final int gl_end;
  public static final int gl_start;
  public static final int gl_top;
  public static final int glide_custom_view_target_tag = 2131362279;
  public static final int gone = 2131362280;
  /**
   * Five blank finals at 2131362281 to 2131362285; group_divider then skips to 2131362294, leaving
   * eight values unheld.
   */
  public static final int goodResults;
  public static final int goodResultsExp;
  public static final int googleError;
  public static final int gpEmpty;
  public static final int gpTitle;
  public static final int group_divider = 2131362294;
  /**
   * guideline is a literal at 2131362297 while guidelineEnd, guidelineHalf and guidelineStart are
   * blank finals at 2131362298 to 2131362300.
   */
  public static final int guideline = 2131362297;
  public static final int guidelineEnd;
  public static final int guidelineHalf;
  public static final int guidelineStart;
  /**
   * headerText to headerWEHolder take 2131362302 to 2131362305, skipping 2131362301, and the
   * literal header_title follows at 2131362306.
   */
  public static final int headerText;
  public static final int headerTryNow;
  public static final int headerWE;
  public static final int headerWEHolder;
  public static final int header_title = 2131362306;
  /**
   * hidePage at 2131362307 and historyRv at 2131362314 leave 2131362308 to 2131362313 unheld.
   */
  public static final int hidePage;
  public static final int historyRv;
  public static final int historyRvHolder;
  public static final int history_nav = 2131362316;
  public static final int home = 2131362317;
  public static final int honorRequest = 2131362319;
  public static final int horizontal = 2131362320;
  public static final int horizontal_only = 2131362321;
  /**
   * icDone, icInfo and icTextStart at 2131362322 to 2131362324 come just below the literal icon at
   * 2131362325, and iconTapAnyWhere takes 2131362326.
   */
  public static final int icDone;
  public static final int icInfo;
  public static final int icTextStart;
  public static final int icon = 2131362325;
  public static final int iconTapAnyWhere;
  public static final int icon_group = 2131362327;
  public static final int icon_only = 2131362329;
  public static final int ignore = 2131362331;
  public static final int ignoreRequest = 2131362332;
  /**
   * image through image4 are blank finals at 2131362333 to 2131362337, so imageN equals image plus
   * N for N from 1 to 4; imageHolder starts a separate run at 2131362340, leaving 2131362338 and
   * 2131362339 unused, and imageHolderN likewise equals imageHolder plus N.
   */
  public static final int image;
  public static final int image1;
  public static final int image2;
  public static final int image3;
  public static final int image4;
  public static final int imageHolder;
  public static final int imageHolder1;
  public static final int imageHolder2;
  public static final int imageHolder3;
  public static final int imageHolder4;
  public static final int imageUp;
  public static final int imageViewApplyMultiSelection = 2131362352;
  public static final int imageViewCamera = 2131362353;
  public static final int imageViewCancel = 2131362354;
  public static final int imageViewFolderExpand = 2131362362;
  public static final int imageViewGallery = 2131362363;
  public static final int imageViewGooglePhotos = 2131362364;
  public static final int imageViewMediaItem = 2131362369;
  public static final int imageViewPlayIcon = 2131362372;
  /**
   * imageViewPlayPause, a blank final at 2131362373, sits between the literals imageViewPlayIcon
   * at 2131362372 and imageViewPreview at 2131362374.
   */
  public static final int imageViewPlayPause;
  public static final int imageViewPreview = 2131362374;
  public static final int imageViewRemove = 2131362376;
  public static final int imageViewStorage = 2131362377;
  /**
   * image_view at 2131362381 leaves 2131362378 to 2131362380 unheld after imageViewStorage.
   */
  public static final int image_view;
  public static final int imgEnd;
  /**
   * imgError1 to imgError3 take 2131362387 to 2131362389, just above imgEnd at 2131362386.
   */
  public static final int imgError1;
  public static final int imgError2;
  public static final int imgError3;
  public static final int imgIcon = 2131362391;
  public static final int imgTitle;
  public static final int immediateStop = 2131362399;
  public static final int included = 2131362400;
  public static final int indeterminate = 2131362401;
  public static final int indicator = 2131362402;
  public static final int info = 2131362403;
  public static final int invisible = 2131362406;
  public static final int inward = 2131362407;
  public static final int italic = 2131362410;
  /**
   * itemHolder and item_text, 2131362411 and 2131362412, lie between italic and
   * item_touch_helper_previous_elevation.
   */
  public static final int itemHolder;
  public static final int item_text;
  public static final int item_touch_helper_previous_elevation = 2131362413;
  public static final int jumpToEnd = 2131362414;
  public static final int jumpToStart = 2131362415;
  public static final int labeled = 2131362416;
  public static final int layout = 2131362418;
  /**
   * The layout-prefixed fields spread from 2131362418 to 2131362464 with many unheld values, for
   * example the nine between layout and layoutCamera, 2131362419 to 2131362427.
   */
  public static final int layoutCamera = 2131362428;
  public static final int layoutFolderName = 2131362432;
  public static final int layoutGallery = 2131362433;
  public static final int layoutGooglePhotos = 2131362435;
  public static final int layoutLoading = 2131362440;
  public static final int layoutMainActions = 2131362441;
  public static final int layoutMediaContent = 2131362442;
  public static final int layoutMediaList = 2131362443;
  public static final int layoutMyDevice = 2131362444;
  public static final int layoutPartialAccessMessage = 2131362447;
  public static final int layoutPlayerContainer;
  public static final int layoutRoot = 2131362451;
  public static final int layoutSave;
  public static final int layoutShare;
  public static final int layoutTapAnywhere;
  public static final int layoutTitle = 2131362458;
  public static final int layoutToolBar = 2131362460;
  public static final int layout_inner_card = 2131362464;
  public static final int left = 2131362465;
  /**
   * leftText, leftToRight and left_to_right are three distinct fields at 2131362466, 2131362467
   * and 2131362468.
   */
  public static final int leftText;
  public static final int leftToRight = 2131362467;
  public static final int left_to_right = 2131362468;
  public static final int legacy = 2131362469;
  public static final int light = 2131362470;
  public static final int line1 = 2131362471;
  public static final int line3 = 2131362472;
  public static final int linear = 2131362473;
  public static final int listMode = 2131362474;
  public static final int list_item = 2131362475;
  /**
   * list_view at 2131362476 and loadingLayout at 2131362478 skip 2131362477; loadingProgressBar
   * follows at 2131362479.
   */
  public static final int list_view;
  public static final int loadingLayout;
  public static final int loadingProgressBar;
  public static final int m3_side_sheet = 2131362483;
  public static final int marquee = 2131362484;
  public static final int masked = 2131362485;
  public static final int match_constraint = 2131362486;
  public static final int match_parent = 2131362487;
  /**
   * material_clock_display through material_value_index are 20 consecutive literals, 2131362488 to
   * 2131362507.
   */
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
  public static final int mediaListView = 2131362509;
  public static final int media_actions = 2131362510;
  public static final int media_controller_compat_view_tag = 2131362511;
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
  /**
   * mtrl_anchor_parent through mtrl_view_tag_bottom_padding are 23 consecutive literals,
   * 2131362523 to 2131362545.
   */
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
  public static final int nav_controller_view_tag = 2131362548;
  public static final int nav_host_fragment_container = 2131362549;
  public static final int navigation_bar_item_active_indicator_view = 2131362550;
  public static final int navigation_bar_item_icon_container = 2131362551;
  public static final int navigation_bar_item_icon_view = 2131362552;
  public static final int navigation_bar_item_labels_group = 2131362553;
  public static final int navigation_bar_item_large_label_view = 2131362554;
  public static final int navigation_bar_item_small_label_view = 2131362555;
  public static final int navigation_header_container = 2131362556;
  /**
   * negativebt and networkError, 2131362557 and 2131362558, sit just below the literal never.
   */
  public static final int negativebt;
  public static final int networkError;
  public static final int never = 2131362559;
  public static final int neverCompleteToEnd = 2131362560;
  public static final int neverCompleteToStart = 2131362561;
  /**
   * noPaymentBarrier to noPaymentNowIcon take 2131362563 to 2131362566, and noState at 2131362568
   * leaves 2131362567 unheld.
   */
  public static final int noPaymentBarrier;
  public static final int noPaymentGroup;
  public static final int noPaymentNow;
  public static final int noPaymentNowIcon;
  public static final int noState = 2131362568;
  public static final int none = 2131362569;
  public static final int normal = 2131362570;
  public static final int north = 2131362571;
  public static final int notification_background = 2131362573;
  public static final int notification_main_column = 2131362574;
  public static final int notification_main_column_container = 2131362575;
  /**
   * notified, notifiedHolder, numberVariants and numberVariantsExp take 2131362576 to 2131362579,
   * just before the literal off.
   */
  public static final int notified;
  public static final int notifiedHolder;
  public static final int numberVariants;
  public static final int numberVariantsExp;
  public static final int off = 2131362580;
  public static final int offline_dialog_advertiser_name = 2131362581;
  public static final int offline_dialog_image = 2131362582;
  public static final int offline_dialog_text = 2131362583;
  public static final int on = 2131362584;
  public static final int onAttachStateChangeListener = 2131362585;
  public static final int onDateChanged = 2131362586;
  /**
   * options at 2131362590 leaves 2131362587 to 2131362589 unheld after onDateChanged.
   */
  public static final int options;
  public static final int outline = 2131362593;
  public static final int outward = 2131362594;
  public static final int overshoot = 2131362595;
  public static final int packed = 2131362596;
  /**
   * pageWrapper at 2131362598 sits between packed at 2131362596 and parallax at 2131362599.
   */
  public static final int pageWrapper;
  public static final int parallax = 2131362599;
  public static final int parent = 2131362600;
  public static final int parentPanel = 2131362601;
  public static final int parentRelative = 2131362602;
  public static final int parent_matrix = 2131362603;
  public static final int password_toggle = 2131362604;
  public static final int path = 2131362605;
  public static final int pathRelative = 2131362606;
  /**
   * paywallImage, paywallImageOffer and paywallImagePacket take 2131362607 to 2131362609; percent
   * at 2131362611 leaves 2131362610 unheld.
   */
  public static final int paywallImage;
  public static final int paywallImageOffer;
  public static final int paywallImagePacket;
  public static final int percent = 2131362611;
  public static final int permissionRequiredView = 2131362612;
  public static final int photoHolder;
  public static final int photoTitle;
  public static final int pin = 2131362615;
  public static final int playButton;
  public static final int playImage;
  public static final int pleaseKeepAppOpen;
  public static final int policy;
  public static final int popular;
  public static final int position = 2131362623;
  /**
   * positiveBt, positiveBtText and positiveUnlock hold 2131362624 to 2131362626, between the
   * literals position and postLayout.
   */
  public static final int positiveBt;
  public static final int positiveBtText;
  public static final int positiveUnlock;
  public static final int postLayout = 2131362627;
  /**
   * premiumExp to progressBarShare are blank finals from 2131362628 to 2131362643, interrupted
   * only by the literal pressed at 2131362630 and by the unheld values 2131362636 and 2131362641.
   */
  public static final int premiumExp;
  public static final int premiumExpSecond;
  public static final int pressed = 2131362630;
  public static final int priceText;
  public static final int privacyPolicy;
  public static final int proBanner;
  public static final int proCreate;
  public static final int proImage;
  public static final int processExp;
  public static final int processText;
  public static final int processText2;
  public static final int progress;
  public static final int progressBarSave;
  public static final int progressBarShare;
  public static final int progress_circular = 2131362645;
  public static final int progress_horizontal = 2131362646;
  /**
   * radia_id at 2131362649 sits just below radial at 2131362650.
   */
  public static final int radia_id;
  public static final int radial = 2131362650;
  public static final int radio = 2131362651;
  public static final int ready_switch;
  public static final int rectangles = 2131362654;
  public static final int recyclerViewFolders = 2131362655;
  public static final int recyclerViewMediaList = 2131362656;
  public static final int recyclerViewSelectedMediaList = 2131362658;
  public static final int remainingTime;
  public static final int report_drawn = 2131362661;
  public static final int restart = 2131362662;
  public static final int restore;
  public static final int resultRv;
  public static final int result_nav = 2131362665;
  public static final int reverse = 2131362666;
  public static final int reverseSawtooth = 2131362667;
  public static final int right = 2131362668;
  public static final int rightText;
  public static final int rightToLeft = 2131362670;
  public static final int right_icon = 2131362671;
  public static final int right_side = 2131362672;
  public static final int right_to_left = 2131362673;
  public static final int rootView = 2131362676;
  public static final int rounded = 2131362677;
  public static final int row_index_key = 2131362678;
  /**
   * rvKeeper through rwStepAvoidShots are eight blank finals in one run, 2131362680 to 2131362687;
   * row_index_key at 2131362678 leaves 2131362679 unheld.
   */
  public static final int rvKeeper;
  public static final int rvPurchase;
  public static final int rvSections;
  public static final int rwSelectGenderType;
  public static final int rwSelectSkinType;
  public static final int rwStep21;
  public static final int rwStep22;
  public static final int rwStepAvoidShots;
  /**
   * saveToPhotos through saveToPhotosText4k are seven blank finals at 2131362689 to 2131362695.
   */
  public static final int saveToPhotos;
  public static final int saveToPhotos4k;
  public static final int saveToPhotosImage;
  public static final int saveToPhotosImage4k;
  public static final int saveToPhotosImage4kpro;
  public static final int saveToPhotosText;
  public static final int saveToPhotosText4k;
  public static final int save_non_transition_alpha = 2131362696;
  public static final int save_overlay_view = 2131362697;
  public static final int sawtooth = 2131362698;
  public static final int scale = 2131362699;
  public static final int screen = 2131362700;
  public static final int scrim;
  public static final int scrollIndicatorDown = 2131362703;
  public static final int scrollIndicatorUp = 2131362704;
  public static final int scrollView = 2131362705;
  public static final int scrollable = 2131362706;
  /**
   * search_badge through search_voice_btn are 24 consecutive literals, 2131362707 to 2131362730.
   */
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
   * secondCheck to secondRadio hold 2131362731 to 2131362739, each 514 above its first-prefixed
   * counterpart.
   */
  public static final int secondCheck;
  public static final int secondCheckExp;
  public static final int secondDash;
  public static final int secondImage;
  public static final int secondOffer;
  public static final int secondOfferDetail;
  public static final int secondOfferExp;
  public static final int secondPriceText;
  public static final int secondRadio;
  public static final int sectionProHolder;
  public static final int selectButton;
  public static final int selectPhoto;
  public static final int select_dialog_listview = 2131362747;
  public static final int selected = 2131362748;
  public static final int selectedMediaListView = 2131362749;
  public static final int selection_type = 2131362751;
  /**
   * share at 2131362753 and shareButton at 2131362755 skip 2131362754; the literal shareItemHolder
   * at 2131362757 sits inside this otherwise blank-final run.
   */
  public static final int share;
  public static final int shareButton;
  public static final int shareImage;
  public static final int shareItemHolder = 2131362757;
  public static final int shareSticker;
  public static final int shareText;
  public static final int sharedValueSet = 2131362760;
  public static final int sharedValueUnset = 2131362761;
  public static final int shortcut = 2131362764;
  public static final int sin = 2131362769;
  public static final int skip_zoom_layout = 2131362771;
  public static final int skipped = 2131362772;
  public static final int slide = 2131362773;
  public static final int sliding_pane_detail_container = 2131362774;
  public static final int sliding_pane_layout = 2131362775;
  /**
   * snackbarAction and snackbarText (2131362777, 2131362778) are distinct from snackbar_action and
   * snackbar_text (2131362779, 2131362780); the four names look alike but their values differ.
   */
  public static final int snackbarAction;
  public static final int snackbarText;
  public static final int snackbar_action = 2131362779;
  public static final int snackbar_text = 2131362780;
  public static final int south = 2131362784;
  public static final int spaceBottom = 2131362785;
  public static final int spacer = 2131362787;
  public static final int special_effects_controller_view_tag = 2131362788;
  public static final int spherical_gl_surface_view = 2131362789;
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
  public static final int status_bar_latest_event_content = 2131362806;
  public static final int step_nav = 2131362807;
  public static final int step_nav_paywall = 2131362808;
  public static final int step_nav_paywall_yearly = 2131362809;
  /**
   * step_nav_second_part at 2131362810 fills the slot between step_nav_paywall_yearly and stop.
   */
  public static final int step_nav_second_part;
  public static final int stop = 2131362811;
  public static final int stretch = 2131362812;
  public static final int subTitleTv;
  public static final int submenuarrow = 2131362814;
  public static final int submit_area = 2131362815;
  public static final int surface_view = 2131362818;
  public static final int switchHolder;
  public static final int tabMode = 2131362821;
  /**
   * tag_accessibility_actions through tag_window_insets_animation_callback are 13 consecutive
   * literals, 2131362822 to 2131362834.
   */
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
   * termOfUse at 2131362836 and termsofuse at 2131362837 are different fields with different
   * values.
   */
  public static final int termOfUse;
  public static final int termsofuse;
  public static final int text = 2131362838;
  public static final int text2 = 2131362839;
  /**
   * textGroup through textSavingExp take 2131362841 to 2131362844, and text2 at 2131362839 leaves
   * 2131362840 unheld.
   */
  public static final int textGroup;
  public static final int textPercent;
  public static final int textSaving;
  public static final int textSavingExp;
  public static final int textSpacerNoButtons = 2131362845;
  public static final int textSpacerNoTitle = 2131362846;
  public static final int textTag;
  public static final int textViewAction = 2131362850;
  public static final int textViewAddedCount = 2131362852;
  public static final int textViewCamera = 2131362862;
  public static final int textViewDescription = 2131362865;
  public static final int textViewFolderItemName = 2131362872;
  public static final int textViewFolderName = 2131362873;
  public static final int textViewGallery = 2131362874;
  public static final int textViewGooglePhotos = 2131362875;
  public static final int textViewMyDevice = 2131362881;
  public static final int textViewPartialAccessMessageSubtitle = 2131362884;
  public static final int textViewPartialAccessMessageTitle = 2131362885;
  public static final int textViewRow;
  public static final int textViewSelectedMediaListTitle = 2131362893;
  public static final int textViewTapAnywhere;
  public static final int textViewTitle = 2131362899;
  public static final int textViewVideoDuration = 2131362903;
  public static final int textWatcher = 2131362904;
  /**
   * text_desc at 2131362905 sits between textWatcher and text_input_end_icon, and text_pro at
   * 2131362909 between text_input_start_icon and textinput_counter.
   */
  public static final int text_desc;
  public static final int text_input_end_icon = 2131362906;
  public static final int text_input_error_icon = 2131362907;
  public static final int text_input_start_icon = 2131362908;
  public static final int text_pro;
  public static final int textinput_counter = 2131362910;
  public static final int textinput_error = 2131362911;
  public static final int textinput_helper_text = 2131362912;
  public static final int textinput_placeholder = 2131362913;
  public static final int textinput_prefix_text = 2131362914;
  public static final int textinput_suffix_text = 2131362915;
  public static final int texture_view = 2131362916;
  public static final int textviewGroup;
  /**
   * thirdCheck to thirdImage hold 2131362918 to 2131362921; the third group has four members where
   * the first and second have nine.
   */
  public static final int thirdCheck;
  public static final int thirdCheckExp;
  public static final int thirdDash;
  public static final int thirdImage;
  public static final int time = 2131362922;
  /**
   * title, a blank final at 2131362923, lies between the literals time and titleDividerNoCustom.
   */
  public static final int title;
  public static final int titleDividerNoCustom = 2131362924;
  public static final int titleSelect;
  public static final int title_template = 2131362927;
  /**
   * toolbarDialog through toolbarTitleTV take 2131362930 to 2131362933.
   */
  public static final int toolbarDialog;
  public static final int toolbarLeftIconIV;
  public static final int toolbarRightIconIV;
  public static final int toolbarTitleTV;
  public static final int toonapp_aiavatar_nav = 2131362935;
  public static final int toonapp_history_nav = 2131362936;
  public static final int toonapp_upload_nav = 2131362937;
  public static final int top = 2131362938;
  public static final int topPanel = 2131362940;
  public static final int top_to_bottom = 2131362941;
  public static final int touch_outside = 2131362942;
  public static final int transition_current_scene = 2131362947;
  public static final int transition_layout_save = 2131362948;
  public static final int transition_position = 2131362949;
  public static final int transition_scene_layoutid_cache = 2131362950;
  public static final int transition_transform = 2131362951;
  public static final int triangle = 2131362952;
  public static final int tryLater;
  /**
   * tvBannerExp to tvSectionAiVideo are blank finals from 2131362955 to 2131362981 with gaps, and
   * the literal tvTitle follows at 2131362987.
   */
  public static final int tvBannerExp;
  public static final int tvBannerExpSecond;
  public static final int tvBannerTitle;
  public static final int tvButton;
  public static final int tvEnableTrial;
  public static final int tvEnableTrial2;
  public static final int tvNotSure;
  public static final int tvSection;
  public static final int tvSectionAiAvatar;
  public static final int tvSectionAiVideo;
  public static final int tvTitle = 2131362987;
  public static final int typeText;
  public static final int unchecked = 2131362992;
  public static final int uniform = 2131362994;
  public static final int unlabeled = 2131362996;
  /**
   * unlockHeader to unlockText3 hold 2131362997 to 2131363001, so unlockTextN equals unlockHeader
   * plus N plus 1 here.
   */
  public static final int unlockHeader;
  public static final int unlockHolder;
  public static final int unlockText1;
  public static final int unlockText2;
  public static final int unlockText3;
  public static final int up = 2131363002;
  public static final int upload_nav = 2131363003;
  public static final int vertical = 2131363005;
  public static final int vertical_only = 2131363006;
  public static final int video_decoder_gl_surface_view = 2131363007;
  public static final int video_share_nav = 2131363008;
  public static final int viewDivider = 2131363011;
  /**
   * viewExpander at 2131363012 and viewKeeper at 2131363016 leave 2131363013 to 2131363015 unheld.
   */
  public static final int viewExpander;
  public static final int viewKeeper;
  public static final int view_offset_helper = 2131363023;
  public static final int view_transition = 2131363024;
  /**
   * The four view_tree_ fields are consecutive literals, 2131363025 to 2131363028.
   */
  public static final int view_tree_lifecycle_owner = 2131363025;
  public static final int view_tree_on_back_pressed_dispatcher_owner = 2131363026;
  public static final int view_tree_saved_state_registry_owner = 2131363027;
  public static final int view_tree_view_model_store_owner = 2131363028;
  public static final int visible = 2131363029;
  public static final int visibleGroup;
  public static final int visible_removing_fragment_view_tag = 2131363031;
  /**
   * watermark and web_view, 2131363032 and 2131363033, sit just below the literal west.
   */
  public static final int watermark;
  public static final int web_view;
  public static final int west = 2131363034;
  public static final int when_playing = 2131363035;
  public static final int wide = 2131363036;
  public static final int with_icon = 2131363038;
  public static final int withinBounds = 2131363039;
  public static final int wrap = 2131363040;
  public static final int wrap_content = 2131363041;
  public static final int wrap_content_constrained = 2131363042;
  /**
   * wrapper at 2131363044 is the last blank final in declaration order, one below x_left.
   */
  public static final int wrapper;
  public static final int x_left = 2131363045;
  public static final int x_right = 2131363046;
  public static final int zoom = 2131363047;
  /**
   * Highest value in the class. The span from 2131361793 to 2131363048 holds 1256 numbers but only
   * 920 fields, so at least 336 of them belong to no field here; the maximum is still 16,120,599
   * below Integer.MAX_VALUE.
   */
  public static final int zoomable = 2131363048;

  // These ids are assigned at class initialization, so they are not compile-time constants.
  static {
    // Runs once during class initialization, after the constant variables already hold their
    // literals; each line here is the only write to its field, and the compiler rejects the class
    // if any blank final is left unassigned or assigned twice. The block only stores literals and
    // calls no methods.
    action_aiavatar_save_all_to_unlock = 2131361844;
    action_aiavatar_share_to_resub_yearly = 2131361845;
    action_aiavatar_share_to_unlock = 2131361846;
    action_aiavatar_share_to_upgrade_hd = 2131361847;
    action_edit_person_to_gallery_nav = 2131361858;
    action_edit_person_to_paywall = 2131361859;
    action_fragment_result_to_fragment_detail = 2131361862;
    action_history_to_aiavatarcosplaylib_video_share_nav = 2131361863;
    action_history_to_results = 2131361864;
    action_paywall_to_webview = 2131361872;
    action_paywall_upgrade_to_webview = 2131361873;
    action_result_detail_to_paywall_avatar = 2131361874;
    action_result_detail_to_yearly_paywall_avatar = 2131361875;
    action_result_to_paywall_avatar = 2131361876;
    action_result_to_yearly_paywall_avatar = 2131361877;
    action_selectgender_to_select_skin = 2131361878;
    action_selectgender_to_step_two = 2131361879;
    action_selectskin_to_step_two = 2131361880;
    action_step2_to_paywall = 2131361881;
    action_step2_to_yearly_paywall = 2131361882;
    action_steps2_to_edit_person = 2131361883;
    action_steps2_to_paywall_limit = 2131361884;
    action_steps_to_gallery_nav = 2131361885;
    // art1 to art4 get 2131361918 to 2131361921; no assignment reads another field, so the order
    // of these lines does not change any result.
    art1 = 2131361918;
    art2 = 2131361919;
    art3 = 2131361920;
    art4 = 2131361921;
    aspectRatioLayout = 2131361923;
    avoidShots = 2131361930;
    avoidShotsExp = 2131361931;
    backgroundRv = 2131361932;
    badResults = 2131361933;
    badResultsExp = 2131361934;
    barrier = 2131361942;
    barrierBottom = 2131361943;
    bellIcon = 2131361947;
    blurryBg = 2131361954;
    bottomDialog = 2131361960;
    bottomSheet = 2131361961;
    bottomSheetShareView = 2131361962;
    bottomText = 2131361963;
    btn1 = 2131361976;
    cSwitch = 2131361986;
    cSwitch_textView_off = 2131361987;
    cSwitch_textView_on = 2131361988;
    canClose = 2131361992;
    cancelBtn = 2131361993;
    cancelButton = 2131361994;
    cancelImage = 2131361995;
    cardViewPlayer = 2131361998;
    category = 2131362001;
    checkImage = 2131362010;
    circleProgressBar = 2131362015;
    circleProgressBarInf = 2131362016;
    circleProgressBarInfCountDown = 2131362017;
    circleProgressBarInfLoading = 2131362018;
    cl_loading = 2131362020;
    container = 2131362049;
    continueBtn = 2131362053;
    continueBtn2 = 2131362054;
    continueBtnExp = 2131362055;
    continueBtnHolder = 2131362056;
    copyButton = 2131362059;
    copyText = 2131362060;
    copyTextImage = 2131362061;
    corrIdText = 2131362062;
    counter = 2131362065;
    counterMax = 2131362066;
    counterTreshold = 2131362067;
    customSwitch = 2131362073;
    customToolbar = 2131362074;
    cvHolderImage = 2131362076;
    deleteButton = 2131362086;
    dialogHolder = 2131362096;
    doneIc = 2131362121;
    dummyView = 2131362131;
    editTextDreamAi = 2131362137;
    empty_image = 2131362142;
    errorInvisibleGroup = 2131362151;
    exoPlayerView = 2131362153;
    expStep2 = 2131362204;
    expTryNow = 2131362205;
    expWE = 2131362206;
    explanation = 2131362209;
    explanationText = 2131362210;
    extender = 2131362211;
    // firstCheck through firstRadio get 2131362217 to 2131362225 here, each 514 below the matching
    // second-prefixed assignment further down.
    firstCheck = 2131362217;
    firstCheckExp = 2131362218;
    firstDash = 2131362219;
    firstImage = 2131362220;
    firstOffer = 2131362221;
    firstOfferDetail = 2131362222;
    firstOfferExp = 2131362223;
    firstPriceText = 2131362224;
    firstRadio = 2131362225;
    forceUpdateImage = 2131362238;
    forthDash = 2131362240;
    forthImage = 2131362241;
    genderTv = 2131362268;
    glBottom = 2131362271;
    glEnd = 2131362272;
    glStart = 2131362273;
    glTop = 2131362274;
    gl_bottom = 2131362275;
    gl_end = 2131362276;
    gl_start = 2131362277;
    gl_top = 2131362278;
    goodResults = 2131362281;
    goodResultsExp = 2131362282;
    googleError = 2131362283;
    gpEmpty = 2131362284;
    gpTitle = 2131362285;
    guidelineEnd = 2131362298;
    guidelineHalf = 2131362299;
    guidelineStart = 2131362300;
    headerText = 2131362302;
    headerTryNow = 2131362303;
    headerWE = 2131362304;
    headerWEHolder = 2131362305;
    hidePage = 2131362307;
    historyRv = 2131362314;
    historyRvHolder = 2131362315;
    icDone = 2131362322;
    icInfo = 2131362323;
    icTextStart = 2131362324;
    iconTapAnyWhere = 2131362326;
    // image and image1 to image4 receive 2131362333 to 2131362337; a newly declared blank final
    // needs its own line in this block or the class will not compile.
    image = 2131362333;
    image1 = 2131362334;
    image2 = 2131362335;
    image3 = 2131362336;
    image4 = 2131362337;
    imageHolder = 2131362340;
    imageHolder1 = 2131362341;
    imageHolder2 = 2131362342;
    imageHolder3 = 2131362343;
    imageHolder4 = 2131362344;
    imageUp = 2131362345;
    imageViewPlayPause = 2131362373;
    image_view = 2131362381;
    imgEnd = 2131362386;
    imgError1 = 2131362387;
    imgError2 = 2131362388;
    imgError3 = 2131362389;
    imgTitle = 2131362398;
    itemHolder = 2131362411;
    item_text = 2131362412;
    layoutPlayerContainer = 2131362449;
    layoutSave = 2131362452;
    layoutShare = 2131362453;
    layoutTapAnywhere = 2131362455;
    leftText = 2131362466;
    list_view = 2131362476;
    loadingLayout = 2131362478;
    loadingProgressBar = 2131362479;
    negativebt = 2131362557;
    networkError = 2131362558;
    noPaymentBarrier = 2131362563;
    noPaymentGroup = 2131362564;
    noPaymentNow = 2131362565;
    noPaymentNowIcon = 2131362566;
    notified = 2131362576;
    notifiedHolder = 2131362577;
    numberVariants = 2131362578;
    numberVariantsExp = 2131362579;
    options = 2131362590;
    pageWrapper = 2131362598;
    paywallImage = 2131362607;
    paywallImageOffer = 2131362608;
    paywallImagePacket = 2131362609;
    photoHolder = 2131362613;
    photoTitle = 2131362614;
    playButton = 2131362616;
    playImage = 2131362617;
    pleaseKeepAppOpen = 2131362619;
    policy = 2131362620;
    popular = 2131362622;
    positiveBt = 2131362624;
    positiveBtText = 2131362625;
    positiveUnlock = 2131362626;
    premiumExp = 2131362628;
    premiumExpSecond = 2131362629;
    priceText = 2131362631;
    privacyPolicy = 2131362632;
    proBanner = 2131362633;
    proCreate = 2131362634;
    proImage = 2131362635;
    processExp = 2131362637;
    processText = 2131362638;
    processText2 = 2131362639;
    progress = 2131362640;
    progressBarSave = 2131362642;
    progressBarShare = 2131362643;
    // radia_id receives a plain literal like its neighbours, so the result does not depend on any
    // other class having been initialized.
    radia_id = 2131362649;
    ready_switch = 2131362653;
    remainingTime = 2131362660;
    restore = 2131362663;
    resultRv = 2131362664;
    rightText = 2131362669;
    rvKeeper = 2131362680;
    rvPurchase = 2131362681;
    rvSections = 2131362682;
    rwSelectGenderType = 2131362683;
    rwSelectSkinType = 2131362684;
    rwStep21 = 2131362685;
    rwStep22 = 2131362686;
    rwStepAvoidShots = 2131362687;
    saveToPhotos = 2131362689;
    saveToPhotos4k = 2131362690;
    saveToPhotosImage = 2131362691;
    saveToPhotosImage4k = 2131362692;
    saveToPhotosImage4kpro = 2131362693;
    saveToPhotosText = 2131362694;
    saveToPhotosText4k = 2131362695;
    scrim = 2131362701;
    secondCheck = 2131362731;
    secondCheckExp = 2131362732;
    secondDash = 2131362733;
    secondImage = 2131362734;
    secondOffer = 2131362735;
    secondOfferDetail = 2131362736;
    secondOfferExp = 2131362737;
    secondPriceText = 2131362738;
    secondRadio = 2131362739;
    sectionProHolder = 2131362740;
    selectButton = 2131362745;
    selectPhoto = 2131362746;
    share = 2131362753;
    shareButton = 2131362755;
    shareImage = 2131362756;
    shareSticker = 2131362758;
    shareText = 2131362759;
    snackbarAction = 2131362777;
    snackbarText = 2131362778;
    step_nav_second_part = 2131362810;
    subTitleTv = 2131362813;
    switchHolder = 2131362820;
    termOfUse = 2131362836;
    termsofuse = 2131362837;
    textGroup = 2131362841;
    textPercent = 2131362842;
    textSaving = 2131362843;
    textSavingExp = 2131362844;
    textTag = 2131362848;
    textViewRow = 2131362892;
    textViewTapAnywhere = 2131362898;
    text_desc = 2131362905;
    text_pro = 2131362909;
    textviewGroup = 2131362917;
    thirdCheck = 2131362918;
    thirdCheckExp = 2131362919;
    thirdDash = 2131362920;
    thirdImage = 2131362921;
    title = 2131362923;
    titleSelect = 2131362925;
    toolbarDialog = 2131362930;
    toolbarLeftIconIV = 2131362931;
    toolbarRightIconIV = 2131362932;
    toolbarTitleTV = 2131362933;
    tryLater = 2131362953;
    tvBannerExp = 2131362955;
    tvBannerExpSecond = 2131362956;
    tvBannerTitle = 2131362957;
    tvButton = 2131362958;
    tvEnableTrial = 2131362961;
    tvEnableTrial2 = 2131362962;
    tvNotSure = 2131362971;
    tvSection = 2131362979;
    tvSectionAiAvatar = 2131362980;
    tvSectionAiVideo = 2131362981;
    typeText = 2131362991;
    unlockHeader = 2131362997;
    unlockHolder = 2131362998;
    unlockText1 = 2131362999;
    unlockText2 = 2131363000;
    unlockText3 = 2131363001;
    viewExpander = 2131363012;
    viewKeeper = 2131363016;
    visibleGroup = 2131363030;
    watermark = 2131363032;
    web_view = 2131363033;
    // wrapper at 2131363044 is the highest value assigned in this block; the class's overall
    // maximum, 2131363048, belongs to the literal zoomable.
    wrapper = 2131363044;
  }
}

/*
 * Holds 270 named int constants and nothing else: no methods and no mutable state, so callers need
 * no setup and no call order. Each value is a constant expression, so the Java compiler copies the
 * literal into every class that reads it. A changed value reaches those classes only when they are
 * recompiled as well. Values strictly increase in declaration order, which is also the
 * alphabetical order of the names, and no two constants share a value. They form consecutive runs
 * separated by gaps, as when 2131230855 is followed by 2131230893.
 */
package app.resources3;

/**
 * Final and made only of static fields, so callers read each value as DrawableIds.name. An
 * instance would carry no data of its own, since every member belongs to the class.
 */
public final class DrawableIds {
  /**
   * Starts the largest run: 79 consecutive values from 2131230777 through 2131230855, one per abc_
   * name in alphabetical order. No spare numbers lie between them, so a new name in this run
   * cannot get a value that keeps both the order and the uniqueness unless later values move too.
   * Nothing in the language checks either rule. A duplicate value compiles silently and fails only
   * in code that uses two equal constants as switch case labels.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230777;
  
  public static final int abc_action_bar_item_background_material = 2131230778;
  
  public static final int abc_btn_borderless_material = 2131230779;
  
  public static final int abc_btn_check_material = 2131230780;
  
  public static final int abc_btn_check_material_anim = 2131230781;
  
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230782;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230783;
  
  public static final int abc_btn_colored_material = 2131230784;
  
  public static final int abc_btn_default_mtrl_shape = 2131230785;
  
  public static final int abc_btn_radio_material = 2131230786;
  
  public static final int abc_btn_radio_material_anim = 2131230787;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230788;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230789;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230790;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230791;
  
  public static final int abc_cab_background_internal_bg = 2131230792;
  
  public static final int abc_cab_background_top_material = 2131230793;
  
  public static final int abc_cab_background_top_mtrl_alpha = 2131230794;
  
  public static final int abc_control_background_material = 2131230795;
  
  public static final int abc_dialog_material_background = 2131230796;
  
  public static final int abc_edit_text_material = 2131230797;
  
  public static final int abc_ic_ab_back_material = 2131230798;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230799;
  
  public static final int abc_ic_clear_material = 2131230800;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230801;
  
  public static final int abc_ic_go_search_api_material = 2131230802;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230803;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230804;
  
  public static final int abc_ic_menu_overflow_material = 2131230805;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230806;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230807;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230808;
  
  public static final int abc_ic_search_api_material = 2131230809;
  
  public static final int abc_ic_voice_search_api_material = 2131230810;
  
  public static final int abc_item_background_holo_dark = 2131230811;
  
  public static final int abc_item_background_holo_light = 2131230812;
  
  public static final int abc_list_divider_material = 2131230813;
  
  public static final int abc_list_divider_mtrl_alpha = 2131230814;
  
  public static final int abc_list_focused_holo = 2131230815;
  
  public static final int abc_list_longpressed_holo = 2131230816;
  
  public static final int abc_list_pressed_holo_dark = 2131230817;
  
  public static final int abc_list_pressed_holo_light = 2131230818;
  
  public static final int abc_list_selector_background_transition_holo_dark = 2131230819;
  
  public static final int abc_list_selector_background_transition_holo_light = 2131230820;
  
  public static final int abc_list_selector_disabled_holo_dark = 2131230821;
  
  public static final int abc_list_selector_disabled_holo_light = 2131230822;
  
  public static final int abc_list_selector_holo_dark = 2131230823;
  
  public static final int abc_list_selector_holo_light = 2131230824;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230825;
  
  public static final int abc_popup_background_mtrl_mult = 2131230826;
  
  public static final int abc_ratingbar_indicator_material = 2131230827;
  
  public static final int abc_ratingbar_material = 2131230828;
  
  public static final int abc_ratingbar_small_material = 2131230829;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230830;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230831;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230832;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230833;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2131230834;
  
  public static final int abc_seekbar_thumb_material = 2131230835;
  
  public static final int abc_seekbar_tick_mark_material = 2131230836;
  
  public static final int abc_seekbar_track_material = 2131230837;
  
  public static final int abc_spinner_mtrl_am_alpha = 2131230838;
  
  public static final int abc_spinner_textfield_background_material = 2131230839;
  
  public static final int abc_star_black_48dp = 2131230840;
  
  public static final int abc_star_half_black_48dp = 2131230841;
  
  public static final int abc_switch_thumb_material = 2131230842;
  
  public static final int abc_switch_track_mtrl_alpha = 2131230843;
  
  public static final int abc_tab_indicator_material = 2131230844;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131230845;
  
  public static final int abc_text_cursor_material = 2131230846;
  
  public static final int abc_text_select_handle_left_mtrl = 2131230847;
  
  public static final int abc_text_select_handle_middle_mtrl = 2131230848;
  
  public static final int abc_text_select_handle_right_mtrl = 2131230849;
  
  public static final int abc_textfield_activated_mtrl_alpha = 2131230850;
  
  public static final int abc_textfield_default_mtrl_alpha = 2131230851;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230852;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230853;
  
  public static final int abc_textfield_search_material = 2131230854;
  
  /**
   * Ends the abc_ run at 2131230855. The next constant jumps by 38 to 2131230893, so code that
   * treats these values as a range cannot assume they are contiguous.
   */
  public static final int abc_vector_test = 2131230855;
  
  /**
   * The android_core_ and avd_ names share one run of four values, 2131230893 to 2131230896, and
   * their alphabetical order still matches the numeric order.
   */
  public static final int android_core_ic_premium_item = 2131230893;
  
  public static final int android_core_item_try_icon = 2131230894;
  
  public static final int avd_hide_password = 2131230895;
  
  public static final int avd_show_password = 2131230896;
  
  /**
   * Eight btn_ values, 2131231049 to 2131231056, follow a gap of 153 after 2131230896.
   */
  public static final int btn_checkbox_checked_mtrl = 2131231049;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231050;
  
  public static final int btn_checkbox_unchecked_mtrl = 2131231051;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231052;
  
  public static final int btn_radio_off_mtrl = 2131231053;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 2131231054;
  
  public static final int btn_radio_on_mtrl = 2131231055;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 2131231056;
  
  /**
   * Begins 22 consecutive values from 2131231083 to 2131231104. Eighteen of them are the
   * common_google_signin_btn_ names, bracketed by common_full_open_on_phone below and the three
   * common_libs_ names above.
   */
  public static final int common_full_open_on_phone = 2131231083;
  
  public static final int common_google_signin_btn_icon_dark = 2131231084;
  
  public static final int common_google_signin_btn_icon_dark_focused = 2131231085;
  
  public static final int common_google_signin_btn_icon_dark_normal = 2131231086;
  
  public static final int common_google_signin_btn_icon_dark_normal_background = 2131231087;
  
  public static final int common_google_signin_btn_icon_disabled = 2131231088;
  
  public static final int common_google_signin_btn_icon_light = 2131231089;
  
  public static final int common_google_signin_btn_icon_light_focused = 2131231090;
  
  public static final int common_google_signin_btn_icon_light_normal = 2131231091;
  
  public static final int common_google_signin_btn_icon_light_normal_background = 2131231092;
  
  public static final int common_google_signin_btn_text_dark = 2131231093;
  
  public static final int common_google_signin_btn_text_dark_focused = 2131231094;
  
  public static final int common_google_signin_btn_text_dark_normal = 2131231095;
  
  public static final int common_google_signin_btn_text_dark_normal_background = 2131231096;
  
  public static final int common_google_signin_btn_text_disabled = 2131231097;
  
  public static final int common_google_signin_btn_text_light = 2131231098;
  
  public static final int common_google_signin_btn_text_light_focused = 2131231099;
  
  public static final int common_google_signin_btn_text_light_normal = 2131231100;
  
  public static final int common_google_signin_btn_text_light_normal_background = 2131231101;
  
  /**
   * The three common_libs_ values, 2131231102 to 2131231104, close this run. The design_ run
   * begins 3 higher, at 2131231107.
   */
  public static final int common_libs_ic_back = 2131231102;
  
  public static final int common_libs_ic_redo = 2131231103;
  
  public static final int common_libs_ic_undo = 2131231104;
  
  /**
   * Five design_ values, 2131231107 to 2131231111.
   */
  public static final int design_fab_background = 2131231107;
  
  public static final int design_ic_visibility = 2131231108;
  
  public static final int design_ic_visibility_off = 2131231109;
  
  public static final int design_password_eye = 2131231110;
  
  public static final int design_snackbar_background = 2131231111;
  
  /**
   * The two googleg_ values, 2131231243 and 2131231244, sit 132 above the last design_ value.
   */
  public static final int googleg_disabled_color_18 = 2131231243;
  
  public static final int googleg_standard_color_18 = 2131231244;
  
  /**
   * The 19 ic_ names do not form one run. Their values are 2131231251, then 2131231265 to
   * 2131231270, 2131231277 to 2131231278, 2131231370 to 2131231371, 2131231373 to 2131231375,
   * 2131231400 to 2131231403 and 2131231465. Alphabetical order and ascending order still agree
   * across every gap. For example, ic_arrow_back_black_24 at 2131231251 is 14 below ic_call_answer
   * at 2131231265.
   */
  public static final int ic_arrow_back_black_24 = 2131231251;
  
  public static final int ic_call_answer = 2131231265;
  
  public static final int ic_call_answer_low = 2131231266;
  
  public static final int ic_call_answer_video = 2131231267;
  
  public static final int ic_call_answer_video_low = 2131231268;
  
  public static final int ic_call_decline = 2131231269;
  
  public static final int ic_call_decline_low = 2131231270;
  
  public static final int ic_clear_black_24 = 2131231277;
  
  public static final int ic_clock_black_24dp = 2131231278;
  
  public static final int ic_keyboard_black_24dp = 2131231370;
  
  /**
   * ic_launcher at 2131231371 and ic_m3_chip_check at 2131231373 skip 2131231372, one of several
   * single-value gaps in this class.
   */
  public static final int ic_launcher = 2131231371;
  
  public static final int ic_m3_chip_check = 2131231373;
  
  public static final int ic_m3_chip_checked_circle = 2131231374;
  
  public static final int ic_m3_chip_close = 2131231375;
  
  public static final int ic_mtrl_checked_circle = 2131231400;
  
  public static final int ic_mtrl_chip_checked_black = 2131231401;
  
  public static final int ic_mtrl_chip_checked_circle = 2131231402;
  
  public static final int ic_mtrl_chip_close_circle = 2131231403;
  
  public static final int ic_search_black_24 = 2131231465;
  
  /**
   * Eleven consecutive m3_ values, 2131231515 to 2131231525.
   */
  public static final int m3_appbar_background = 2131231515;
  
  public static final int m3_avd_hide_password = 2131231516;
  
  public static final int m3_avd_show_password = 2131231517;
  
  public static final int m3_password_eye = 2131231518;
  
  public static final int m3_popupmenu_background_overlay = 2131231519;
  
  public static final int m3_radiobutton_ripple = 2131231520;
  
  public static final int m3_selection_control_ripple = 2131231521;
  
  public static final int m3_tabs_background = 2131231522;
  
  public static final int m3_tabs_line_indicator = 2131231523;
  
  public static final int m3_tabs_rounded_line_indicator = 2131231524;
  
  public static final int m3_tabs_transparent_background = 2131231525;
  
  /**
   * Ten consecutive material_ values, 2131231527 to 2131231536. They skip 2131231526 after the
   * last m3_ value.
   */
  public static final int material_cursor_drawable = 2131231527;
  
  public static final int material_ic_calendar_black_24dp = 2131231528;
  
  public static final int material_ic_clear_black_24dp = 2131231529;
  
  public static final int material_ic_edit_black_24dp = 2131231530;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231531;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231532;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231533;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231534;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 2131231535;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 2131231536;
  
  /**
   * Thirty-seven consecutive mtrl_ values, 2131231550 to 2131231586, the third-largest run. The
   * ten mtrl_switch_thumb names inside it take 2131231574 to 2131231583.
   */
  public static final int mtrl_bottomsheet_drag_handle = 2131231550;
  
  public static final int mtrl_checkbox_button = 2131231551;
  
  public static final int mtrl_checkbox_button_checked_unchecked = 2131231552;
  
  public static final int mtrl_checkbox_button_icon = 2131231553;
  
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231554;
  
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231555;
  
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231556;
  
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231557;
  
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231558;
  
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231559;
  
  public static final int mtrl_checkbox_button_unchecked_checked = 2131231560;
  
  public static final int mtrl_dialog_background = 2131231561;
  
  public static final int mtrl_dropdown_arrow = 2131231562;
  
  public static final int mtrl_ic_arrow_drop_down = 2131231563;
  
  public static final int mtrl_ic_arrow_drop_up = 2131231564;
  
  public static final int mtrl_ic_cancel = 2131231565;
  
  public static final int mtrl_ic_check_mark = 2131231566;
  
  public static final int mtrl_ic_checkbox_checked = 2131231567;
  
  public static final int mtrl_ic_checkbox_unchecked = 2131231568;
  
  public static final int mtrl_ic_error = 2131231569;
  
  public static final int mtrl_ic_indeterminate = 2131231570;
  
  public static final int mtrl_navigation_bar_item_background = 2131231571;
  
  public static final int mtrl_popupmenu_background = 2131231572;
  
  public static final int mtrl_popupmenu_background_overlay = 2131231573;
  
  public static final int mtrl_switch_thumb = 2131231574;
  
  public static final int mtrl_switch_thumb_checked = 2131231575;
  
  public static final int mtrl_switch_thumb_checked_pressed = 2131231576;
  
  public static final int mtrl_switch_thumb_checked_unchecked = 2131231577;
  
  public static final int mtrl_switch_thumb_pressed = 2131231578;
  
  public static final int mtrl_switch_thumb_pressed_checked = 2131231579;
  
  public static final int mtrl_switch_thumb_pressed_unchecked = 2131231580;
  
  public static final int mtrl_switch_thumb_unchecked = 2131231581;
  
  public static final int mtrl_switch_thumb_unchecked_checked = 2131231582;
  
  public static final int mtrl_switch_thumb_unchecked_pressed = 2131231583;
  
  public static final int mtrl_switch_track = 2131231584;
  
  public static final int mtrl_switch_track_decoration = 2131231585;
  
  public static final int mtrl_tabs_default_indicator = 2131231586;
  
  /**
   * navigation_empty_icon stands alone at 2131231591, 5 above the mtrl_ run and 2 below the first
   * notification_ value.
   */
  public static final int navigation_empty_icon = 2131231591;
  
  /**
   * Eight notification_ values run from 2131231593 to 2131231600. notification_template_icon_bg
   * follows at 2131231602, skipping 2131231601.
   */
  public static final int notification_action_background = 2131231593;
  
  public static final int notification_bg = 2131231594;
  
  public static final int notification_bg_low = 2131231595;
  
  public static final int notification_bg_low_normal = 2131231596;
  
  public static final int notification_bg_low_pressed = 2131231597;
  
  public static final int notification_bg_normal = 2131231598;
  
  public static final int notification_bg_normal_pressed = 2131231599;
  
  public static final int notification_icon_background = 2131231600;
  
  /**
   * The last four names before paywalllib_ take 2131231602 to 2131231605, and notify_ sorts after
   * notification_ in both name and value.
   */
  public static final int notification_template_icon_bg = 2131231602;
  
  public static final int notification_template_icon_low_bg = 2131231603;
  
  public static final int notification_tile_bg = 2131231604;
  
  public static final int notify_panel_notification_icon_bg = 2131231605;
  
  /**
   * Fifty-seven consecutive paywalllib_ values, 2131231629 to 2131231685, the second-largest run
   * after the 79 abc_ values. The hidden_, ic_, play_store_icon, reminder_, social_proof_ and
   * tricky_ names inside it follow alphabetical order, so their values ascend in that same order.
   */
  public static final int paywalllib_hidden_bg_play_store = 2131231629;
  
  public static final int paywalllib_hidden_bg_play_store_btn = 2131231630;
  
  public static final int paywalllib_hidden_continue_btn_bg = 2131231631;
  
  public static final int paywalllib_hidden_image_gradient = 2131231632;
  
  public static final int paywalllib_hidden_play_store_icon = 2131231633;
  
  public static final int paywalllib_hidden_switch_thumb = 2131231634;
  
  public static final int paywalllib_hidden_track_backgrounds = 2131231635;
  
  public static final int paywalllib_hidden_track_close = 2131231636;
  
  public static final int paywalllib_hidden_track_open = 2131231637;
  
  public static final int paywalllib_hidden_trial_info_bg = 2131231638;
  
  public static final int paywalllib_ic_ad = 2131231639;
  
  public static final int paywalllib_ic_close = 2131231640;
  
  public static final int paywalllib_ic_endless = 2131231641;
  
  public static final int paywalllib_ic_lock = 2131231642;
  
  public static final int paywalllib_ic_no_connection = 2131231643;
  
  public static final int paywalllib_ic_notification = 2131231644;
  
  public static final int paywalllib_ic_play_store_white = 2131231645;
  
  public static final int paywalllib_ic_security = 2131231646;
  
  public static final int paywalllib_ic_social_proof_half_star = 2131231647;
  
  public static final int paywalllib_ic_social_proof_star = 2131231648;
  
  public static final int paywalllib_ic_star = 2131231649;
  
  public static final int paywalllib_ic_watermark = 2131231650;
  
  public static final int paywalllib_play_store_icon = 2131231651;
  
  public static final int paywalllib_reminder_bg_first_step = 2131231652;
  
  public static final int paywalllib_reminder_bg_first_to_second_step = 2131231653;
  
  public static final int paywalllib_reminder_bg_play_store_btn = 2131231654;
  
  public static final int paywalllib_reminder_bg_purchase_btn_ripple = 2131231655;
  
  public static final int paywalllib_reminder_bg_second_step = 2131231656;
  
  public static final int paywalllib_reminder_bg_second_to_third_step = 2131231657;
  
  public static final int paywalllib_reminder_bg_store_error = 2131231658;
  
  public static final int paywalllib_reminder_bg_third_step = 2131231659;
  
  public static final int paywalllib_reminder_bg_third_step_to_bottom = 2131231660;
  
  public static final int paywalllib_reminder_bottom_text_bg = 2131231661;
  
  public static final int paywalllib_reminder_gradient = 2131231662;
  
  public static final int paywalllib_reminder_gradient_bottom = 2131231663;
  
  public static final int paywalllib_reminder_restore_text_bg = 2131231664;
  
  public static final int paywalllib_reminder_shimmer_placeholder = 2131231665;
  
  public static final int paywalllib_social_proof_bottom_text_bg = 2131231666;
  
  public static final int paywalllib_social_proof_continue_btn_bg = 2131231667;
  
  public static final int paywalllib_social_proof_gradient_bg = 2131231668;
  
  public static final int paywalllib_social_proof_restore_text_bg = 2131231669;
  
  public static final int paywalllib_social_proof_review_item_bg = 2131231670;
  
  public static final int paywalllib_social_proof_review_leaf_left = 2131231671;
  
  public static final int paywalllib_social_proof_switch_thumb = 2131231672;
  
  public static final int paywalllib_social_proof_track_backgrounds = 2131231673;
  
  public static final int paywalllib_social_proof_track_close = 2131231674;
  
  public static final int paywalllib_social_proof_track_open = 2131231675;
  
  public static final int paywalllib_social_proof_trial_info_bg = 2131231676;
  
  public static final int paywalllib_tricky_bg_store_btn = 2131231677;
  
  public static final int paywalllib_tricky_continue_btn_bg = 2131231678;
  
  public static final int paywalllib_tricky_ic_bullet = 2131231679;
  
  public static final int paywalllib_tricky_image_gradient = 2131231680;
  
  public static final int paywalllib_tricky_switch_thumb = 2131231681;
  
  public static final int paywalllib_tricky_track_backgrounds = 2131231682;
  
  public static final int paywalllib_tricky_track_close = 2131231683;
  
  public static final int paywalllib_tricky_track_open = 2131231684;
  
  public static final int paywalllib_tricky_trial_info_bg = 2131231685;
  
  /**
   * The last three values, 2131231766 to 2131231768, come after a gap of 81. tooltip_frame_light
   * at 2131231768 is the largest value here, so every constant lies between 2131230777 and
   * 2131231768. All values are positive, and the largest is 16251879 below Integer.MAX_VALUE, so
   * adding small offsets to any of them cannot overflow.
   */
  public static final int test_level_drawable = 2131231766;
  
  public static final int tooltip_frame_dark = 2131231767;
  
  public static final int tooltip_frame_light = 2131231768;
}

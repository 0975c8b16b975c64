/*
 * Maps drawable names to fixed int identifiers for code that needs an int ID. Every value is
 * distinct, and values grow in declaration order. Numbers are skipped in several places, so the
 * set is not one contiguous range. Most fields are initialised inline. Twelve are blank finals set
 * in the static block at class initialisation. Those twelve are not constant expressions, so they
 * can't be switch labels, and reading one makes the class initialise first. An inline field used
 * in another class is instead copied into that class when it is built.
 */
package app.resources;

/**
 * The class only holds static fields, so callers read values like
 * DrawableResources.abc_vector_test and never need an instance.
 */
public final class DrawableResources {
	/**
	 * This run has consecutive values, one per line, from 2131230777 through 2131230855. A new
	 * entry here would have to take a number outside the run so that no two fields collide.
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
	public static final int abc_vector_test = 2131230855;
	/**
	 * Values jump from 2131230855 to 2131230895 here, so looping over a numeric range would hit
	 * numbers that no field holds.
	 */
	public static final int avd_hide_password = 2131230895;
	public static final int avd_show_password = 2131230896;
	/**
	 * These eight entries use consecutive values 2131231049 to 2131231056. Static and transition
	 * names alternate for the checkbox and radio entries.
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
	 * The design_ group holds 2131231107 to 2131231111. One member of it, design_password_eye, is
	 * set in the static block rather than here.
	 */
	public static final int design_fab_background = 2131231107;
	public static final int design_ic_visibility = 2131231108;
	public static final int design_ic_visibility_off = 2131231109;
	/**
	 * This is a blank final, so it has no value until the static block runs. Its value is
	 * 2131231110, between the inline neighbours on either side.
	 */
	public static final int design_password_eye;
	public static final int design_snackbar_background = 2131231111;
	/**
	 * This is a blank final set to 2131231251 in the static block. That keeps it in order before
	 * ic_clear_black_24 at 2131231277.
	 */
	public static final int ic_arrow_back_black_24;
	public static final int ic_clear_black_24 = 2131231277;
	public static final int ic_clock_black_24dp = 2131231278;
	/**
	 * From 2131231278 the values jump to 2131231370, another gap in the sequence.
	 */
	public static final int ic_keyboard_black_24dp = 2131231370;
	public static final int ic_m3_chip_check = 2131231373;
	public static final int ic_m3_chip_checked_circle = 2131231374;
	public static final int ic_m3_chip_close = 2131231375;
	/**
	 * The ic_mtrl_ entries take consecutive values 2131231400 to 2131231403.
	 */
	public static final int ic_mtrl_checked_circle = 2131231400;
	public static final int ic_mtrl_chip_checked_black = 2131231401;
	public static final int ic_mtrl_chip_checked_circle = 2131231402;
	public static final int ic_mtrl_chip_close_circle = 2131231403;
	/**
	 * This is a blank final set to 2131231465 in the static block, between 2131231403 above and
	 * 2131231515 below.
	 */
	public static final int ic_search_black_24;
	/**
	 * The m3_ entries run consecutively from 2131231515 to 2131231525. The next value, 2131231527,
	 * skips 2131231526.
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
	public static final int material_cursor_drawable = 2131231527;
	/**
	 * This is a blank final set to 2131231528 in the static block. Together with the edit entry at
	 * 2131231530, it interleaves with the inline values 2131231527, 2131231529 and 2131231531.
	 */
	public static final int material_ic_calendar_black_24dp;
	public static final int material_ic_clear_black_24dp = 2131231529;
	public static final int material_ic_edit_black_24dp;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231531;
	public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231532;
	public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231533;
	public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231534;
	public static final int material_ic_menu_arrow_down_black_24dp = 2131231535;
	public static final int material_ic_menu_arrow_up_black_24dp = 2131231536;
	public static final int mtrl_bottomsheet_drag_handle = 2131231550;
	/**
	 * These three fields are blank finals set to 2131231551, 2131231552 and 2131231553. They
	 * continue the run after mtrl_bottomsheet_drag_handle at 2131231550.
	 */
	public static final int mtrl_checkbox_button;
	public static final int mtrl_checkbox_button_checked_unchecked;
	public static final int mtrl_checkbox_button_icon;
	/**
	 * The icon transition entries are consecutive values 2131231554 to 2131231559.
	 */
	public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231554;
	public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231555;
	public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231556;
	public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231557;
	public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231558;
	public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231559;
	public static final int mtrl_checkbox_button_unchecked_checked = 2131231560;
	public static final int mtrl_dialog_background = 2131231561;
	/**
	 * The blank finals mtrl_dropdown_arrow (2131231562) and mtrl_ic_cancel (2131231565) fill gaps
	 * in the 2131231561 to 2131231566 run. Changing either means editing the static block, not
	 * this line.
	 */
	public static final int mtrl_dropdown_arrow;
	public static final int mtrl_ic_arrow_drop_down = 2131231563;
	public static final int mtrl_ic_arrow_drop_up = 2131231564;
	public static final int mtrl_ic_cancel;
	public static final int mtrl_ic_check_mark = 2131231566;
	public static final int mtrl_ic_checkbox_checked = 2131231567;
	public static final int mtrl_ic_checkbox_unchecked = 2131231568;
	public static final int mtrl_ic_error = 2131231569;
	public static final int mtrl_ic_indeterminate = 2131231570;
	/**
	 * This is a blank final set to 2131231571 in the static block, between 2131231570 and
	 * 2131231572.
	 */
	public static final int mtrl_navigation_bar_item_background;
	public static final int mtrl_popupmenu_background = 2131231572;
	public static final int mtrl_popupmenu_background_overlay = 2131231573;
	/**
	 * The switch thumb and track entries take consecutive values 2131231574 to 2131231585.
	 */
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
	 * This is a blank final set to 2131231591 in the static block. That lies in the gap after
	 * 2131231586 and before 2131231593.
	 */
	public static final int navigation_empty_icon;
	/**
	 * The notification entries run from 2131231593 to 2131231600 and resume at 2131231602.
	 * 2131231601 is not used by any field.
	 */
	public static final int notification_action_background = 2131231593;
	public static final int notification_bg = 2131231594;
	public static final int notification_bg_low = 2131231595;
	public static final int notification_bg_low_normal = 2131231596;
	public static final int notification_bg_low_pressed = 2131231597;
	public static final int notification_bg_normal = 2131231598;
	public static final int notification_bg_normal_pressed = 2131231599;
	public static final int notification_icon_background = 2131231600;
	public static final int notification_template_icon_bg = 2131231602;
	public static final int notification_template_icon_low_bg = 2131231603;
	public static final int notification_tile_bg = 2131231604;
	public static final int notify_panel_notification_icon_bg = 2131231605;
	/**
	 * The last three entries jump to 2131231766 to 2131231768, the highest values in the class.
	 */
	public static final int test_level_drawable = 2131231766;
	public static final int tooltip_frame_dark = 2131231767;
	public static final int tooltip_frame_light = 2131231768;

	static {
		// Java needs each blank final to be assigned exactly once in this block. Dropping or
		// repeating a line stops the class from compiling. The order of assignments here does not
		// affect any value.
		design_password_eye = 2131231110;
		ic_arrow_back_black_24 = 2131231251;
		ic_search_black_24 = 2131231465;
		material_ic_calendar_black_24dp = 2131231528;
		material_ic_edit_black_24dp = 2131231530;
		mtrl_checkbox_button = 2131231551;
		mtrl_checkbox_button_checked_unchecked = 2131231552;
		mtrl_checkbox_button_icon = 2131231553;
		mtrl_dropdown_arrow = 2131231562;
		mtrl_ic_cancel = 2131231565;
		mtrl_navigation_bar_item_background = 2131231571;
		// This is the final assignment. Once the block finishes, every field in the class holds
		// its value.
		navigation_empty_icon = 2131231591;
	}
}

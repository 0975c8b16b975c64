/*
 * Holds one fixed int identifier per named animation entry, which other code passes on wherever an
 * int ID is expected. Values grow in declaration order and no two fields share a value. Most
 * fields get their value where declared; eight blank finals get theirs in the static block, which
 * runs once on first use of the class.
 */
package app.resources;

public final class AnimatorResources {
	public static final int design_appbar_state_list_animator = 2130837504;
	public static final int design_fab_hide_motion_spec = 2130837505;
	public static final int design_fab_show_motion_spec = 2130837506;
	public static final int fragment_close_enter = 2130837507;
	public static final int fragment_close_exit = 2130837508;
	public static final int fragment_fade_enter = 2130837509;
	public static final int fragment_fade_exit = 2130837510;
	public static final int fragment_open_enter = 2130837511;
	public static final int fragment_open_exit = 2130837512;
	/**
	 * Values jump from 2130837512 to 2130837514, so IDs are not a dense range. Look each one up by
	 * field name rather than adding an offset to a neighbour.
	 */
	public static final int m3_appbar_state_list_animator = 2130837514;
	public static final int m3_btn_elevated_btn_state_list_anim = 2130837515;
	public static final int m3_btn_state_list_anim = 2130837516;
	public static final int m3_card_elevated_state_list_anim = 2130837517;
	public static final int m3_card_state_list_anim = 2130837518;
	public static final int m3_chip_state_list_anim = 2130837519;
	public static final int m3_elevated_chip_state_list_anim = 2130837520;
	public static final int m3_extended_fab_change_size_collapse_motion_spec = 2130837521;
	public static final int m3_extended_fab_change_size_expand_motion_spec = 2130837522;
	public static final int m3_extended_fab_hide_motion_spec = 2130837523;
	public static final int m3_extended_fab_show_motion_spec = 2130837524;
	public static final int m3_extended_fab_state_list_animator = 2130837525;
	public static final int mtrl_btn_state_list_anim = 2130837526;
	public static final int mtrl_btn_unelevated_state_list_anim = 2130837527;
	public static final int mtrl_card_state_list_anim = 2130837528;
	public static final int mtrl_chip_state_list_anim = 2130837529;
	/**
	 * This and the other fields with no initializer are blank finals, so they are not constant
	 * expressions. Their values are read when the class is initialised, and they cannot appear as
	 * switch case labels.
	 */
	public static final int mtrl_extended_fab_change_size_collapse_motion_spec;
	public static final int mtrl_extended_fab_change_size_expand_motion_spec;
	public static final int mtrl_extended_fab_hide_motion_spec;
	public static final int mtrl_extended_fab_show_motion_spec;
	public static final int mtrl_extended_fab_state_list_animator = 2130837534;
	public static final int mtrl_fab_hide_motion_spec;
	public static final int mtrl_fab_show_motion_spec;
	public static final int mtrl_fab_transformation_sheet_collapse_spec;
	public static final int mtrl_fab_transformation_sheet_expand_spec;

	static {
		// Java needs each blank final to be assigned exactly once here. These values fill
		// 2130837530 to 2130837533 and 2130837535 to 2130837538, around the inline 2130837534, so
		// numeric order still follows declaration order.
		mtrl_extended_fab_change_size_collapse_motion_spec = 2130837530;
		mtrl_extended_fab_change_size_expand_motion_spec = 2130837531;
		mtrl_extended_fab_hide_motion_spec = 2130837532;
		mtrl_extended_fab_show_motion_spec = 2130837533;
		mtrl_fab_hide_motion_spec = 2130837535;
		mtrl_fab_show_motion_spec = 2130837536;
		mtrl_fab_transformation_sheet_collapse_spec = 2130837537;
		mtrl_fab_transformation_sheet_expand_spec = 2130837538;
	}
}

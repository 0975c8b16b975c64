/*
 * Collects the app's layout resource ids as static int fields in alphabetical order, each copying
 * the R.layout entry of the same name. StepImageDelegate both inflates row_step_one_image through
 * this class and uses that id as its view type.
 */
package app.res2;

import beauty.makeup.cosmo.app.R;

/**
 * Layout resource ids by name, as the app's resource table assigns them.
 */
public final class LayoutIds {
    /**
     * The private constructor prevents instances, since the class only holds static fields.
     */
    private LayoutIds() {
    }

    /**
     * Each value comes from R.layout, so deleting or renaming a layout file makes its line here
     * fail to compile until the line is updated or removed.
     */
    public static final int activity_ai_avatar = R.layout.activity_ai_avatar;
    public static final int activity_history = R.layout.activity_history;
    public static final int activity_upload = R.layout.activity_upload;
    /**
     * Prefixes such as aiavatarcosplaylib_ are part of the layout file name, and the field has to
     * match that name exactly for R.layout to resolve.
     */
    public static final int aiavatarcosplaylib_fragment_ai_avatars_video_share = R.layout.aiavatarcosplaylib_fragment_ai_avatars_video_share;
    public static final int aiavatarcosplaylib_row_history_giff_horizontal = R.layout.aiavatarcosplaylib_row_history_giff_horizontal;
    public static final int custom_alert_dialog = R.layout.custom_alert_dialog;
    public static final int custom_loading_dialog = R.layout.custom_loading_dialog;
    /**
     * A new layout meant to be reached through this class needs its own line here. Keeping the
     * alphabetical order keeps prefix groups such as dialog_bottom_sheet_ together.
     */
    public static final int dialog_bottom_sheet_generic_dialog = R.layout.dialog_bottom_sheet_generic_dialog;
    public static final int dialog_bottom_sheet_grid_selector = R.layout.dialog_bottom_sheet_grid_selector;
    public static final int dialog_bottom_sheet_profile_selector = R.layout.dialog_bottom_sheet_profile_selector;
    public static final int dialog_bottom_sheet_row = R.layout.dialog_bottom_sheet_row;
    public static final int dialog_bottom_sheet_selector = R.layout.dialog_bottom_sheet_selector;
    public static final int dialog_bottom_sheet_share = R.layout.dialog_bottom_sheet_share;
    public static final int dialog_bottom_sheet_share_view = R.layout.dialog_bottom_sheet_share_view;
    public static final int dialog_daily_limit_exceeded = R.layout.dialog_daily_limit_exceeded;
    public static final int dialog_dream_ai_input = R.layout.dialog_dream_ai_input;
    public static final int dialog_result_detail = R.layout.dialog_result_detail;
    public static final int forceupdate_custom_alert_dialog = R.layout.forceupdate_custom_alert_dialog;
    public static final int fragment_edit_person = R.layout.fragment_edit_person;
    public static final int fragment_gallery_wrapper = R.layout.fragment_gallery_wrapper;
    public static final int fragment_history = R.layout.fragment_history;
    /**
     * The fragment_paywall_ entries are separate layout files with separate ids, even where their
     * names differ only by a suffix.
     */
    public static final int fragment_paywall_dialog = R.layout.fragment_paywall_dialog;
    public static final int fragment_paywall_resubs_yearly = R.layout.fragment_paywall_resubs_yearly;
    public static final int fragment_paywall_resubscribe = R.layout.fragment_paywall_resubscribe;
    public static final int fragment_paywall_steps_dialog = R.layout.fragment_paywall_steps_dialog;
    public static final int fragment_paywall_upgrade_dailylimit = R.layout.fragment_paywall_upgrade_dailylimit;
    public static final int fragment_paywall_upgrade_dialog = R.layout.fragment_paywall_upgrade_dialog;
    public static final int fragment_paywall_yearly_steps_dialog = R.layout.fragment_paywall_yearly_steps_dialog;
    public static final int fragment_result = R.layout.fragment_result;
    public static final int fragment_select_gender = R.layout.fragment_select_gender;
    public static final int fragment_select_skin = R.layout.fragment_select_skin;
    public static final int fragment_step_three = R.layout.fragment_step_three;
    public static final int fragment_step_two = R.layout.fragment_step_two;
    public static final int fragment_tricky_paywall_dialog = R.layout.fragment_tricky_paywall_dialog;
    public static final int fragment_upgrade_quality_dialog = R.layout.fragment_upgrade_quality_dialog;
    public static final int fragment_upload = R.layout.fragment_upload;
    public static final int fragment_webview = R.layout.fragment_webview;
    /**
     * The field holds only the id. Turning it into a view still takes an inflater and a parent, as
     * createViewHolder does in StepImageDelegate.
     */
    public static final int layout_countdown_text = R.layout.layout_countdown_text;
    public static final int layout_dream_ai_edittext = R.layout.layout_dream_ai_edittext;
    public static final int layout_dream_ai_edittext_frame = R.layout.layout_dream_ai_edittext_frame;
    public static final int layout_edit_banner = R.layout.layout_edit_banner;
    public static final int layout_paywall_error = R.layout.layout_paywall_error;
    public static final int layout_progress_banner = R.layout.layout_progress_banner;
    public static final int layout_tag = R.layout.layout_tag;
    public static final int playstore_custom_alert_dialog = R.layout.playstore_custom_alert_dialog;
    /**
     * Resource ids are assigned at build time and can differ between builds, so store a layout's
     * name rather than its id in saved state or a database.
     */
    public static final int row_bottom_sheet_share_item = R.layout.row_bottom_sheet_share_item;
    public static final int row_category = R.layout.row_category;
    public static final int row_download_all_images = R.layout.row_download_all_images;
    public static final int row_edit_user = R.layout.row_edit_user;
    public static final int row_example_exp = R.layout.row_example_exp;
    public static final int row_example_header = R.layout.row_example_header;
    public static final int row_history_list = R.layout.row_history_list;
    public static final int row_item_bottom_sheet_dialog = R.layout.row_item_bottom_sheet_dialog;
    public static final int row_item_bottom_sheet_profile_dialog = R.layout.row_item_bottom_sheet_profile_dialog;
    public static final int row_items = R.layout.row_items;
    public static final int row_paywall_background_image = R.layout.row_paywall_background_image;
    public static final int row_promoted_info = R.layout.row_promoted_info;
    public static final int row_result_bottom_sheet_image = R.layout.row_result_bottom_sheet_image;
    /**
     * Distinct layouts get distinct ids, which lets an adapter delegate use a layout id as a row's
     * view type without clashing with another row kind.
     */
    public static final int row_section_result = R.layout.row_section_result;
    public static final int row_section_result_info = R.layout.row_section_result_info;
    public static final int row_section_result_without_space = R.layout.row_section_result_without_space;
    public static final int row_select_gender_type = R.layout.row_select_gender_type;
    public static final int row_select_price = R.layout.row_select_price;
    public static final int row_select_skin_type = R.layout.row_select_skin_type;
    public static final int row_step_header = R.layout.row_step_header;
    /**
     * StepImageDelegate returns this id as its view type and inflates the same layout, binding it
     * with RowStepOneImageBinding. Changing one use without the other would pair the view type
     * with a different layout.
     */
    public static final int row_step_one_image = R.layout.row_step_one_image;
    public static final int row_sticky_header = R.layout.row_sticky_header;
    public static final int row_style = R.layout.row_style;
    public static final int row_tag = R.layout.row_tag;
    public static final int standard_toolbar = R.layout.standard_toolbar;
    /**
     * The tiled_process_dialog and tiled_process_view entries are separate layouts, and each
     * constant names one file.
     */
    public static final int tiled_process_dialog = R.layout.tiled_process_dialog;
    public static final int tiled_process_view = R.layout.tiled_process_view;
    public static final int view_overlayable_image = R.layout.view_overlayable_image;
    public static final int view_section_switch = R.layout.view_section_switch;
    /**
     * The list ends with the view_ entries, so new names that sort after them go below this line.
     */
    public static final int view_switch_open_close_text = R.layout.view_switch_open_close_text;
}

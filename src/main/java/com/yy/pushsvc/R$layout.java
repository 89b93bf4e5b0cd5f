/*
 * Maps ninety-four layout names to int values given at declaration. Names are listed
 * alphabetically and each value is one above the previous field's, from 2130903040 for
 * activity_alarm_cycle_or_music to 2130903133 for view_title. A field's alphabetical rank, counted
 * from zero and added to 2130903040, therefore gives its value.
 */
package com.yy.pushsvc;

/**
 * Fields are non-final statics: any assignment elsewhere changes what every later reader sees, and
 * none can be a switch case label.
 */
public final class R$layout {
    /**
     * The forty-one activity_* entries take 2130903040 through 2130903080. The first fragment_
     * name, fragment_custom_input, follows at 2130903083, after alarm_layout and crop_image_view.
     */
    public static int activity_alarm_cycle_or_music = 2130903040;
    public static int activity_alarm_detail = 2130903041;
    public static int activity_alarm_setting = 2130903042;
    public static int activity_bbs_user_info = 2130903043;
    public static int activity_choose_city = 2130903044;
    public static int activity_create_user_info = 2130903045;
    public static int activity_create_user_info_more = 2130903046;
    public static int activity_edit_text = 2130903047;
    public static int activity_forget_password = 2130903048;
    public static int activity_guide = 2130903049;
    public static int activity_loading = 2130903050;
    public static int activity_login = 2130903051;
    public static int activity_modify_introduction = 2130903052;
    public static int activity_modify_profile = 2130903053;
    public static int activity_music_test = 2130903054;
    public static int activity_my_message = 2130903055;
    public static int activity_new_main = 2130903056;
    public static int activity_photo_view = 2130903057;
    public static int activity_post = 2130903058;
    public static int activity_register_input = 2130903059;
    public static int activity_register_password = 2130903060;
    public static int activity_register_verify = 2130903061;
    public static int activity_return_card = 2130903062;
    public static int activity_select_photo = 2130903063;
    public static int activity_setting = 2130903064;
    public static int activity_show_permission_web_view = 2130903065;
    public static int activity_sleep = 2130903066;
    public static int activity_sleep_analysis = 2130903067;
    public static int activity_sleep_analysis_null = 2130903068;
    public static int activity_sleep_music = 2130903069;
    public static int activity_sleep_test = 2130903070;
    public static int activity_sleep_testdata = 2130903071;
    public static int activity_sleep_tip = 2130903072;
    public static int activity_slide_move = 2130903073;
    public static int activity_splash = 2130903074;
    public static int activity_start_sleep = 2130903075;
    public static int activity_suggestion = 2130903076;
    public static int activity_webauth = 2130903077;
    public static int activity_webview = 2130903078;
    public static int activity_webview_new = 2130903079;
    public static int activity_whitelisting = 2130903080;
    public static int alarm_layout = 2130903081;
    /**
     * crop_image_view (2130903082) is unrelated to R$styleable.CropImageView, which is an array of
     * R$attr values rather than a single int.
     */
    public static int crop_image_view = 2130903082;
    public static int fragment_custom_input = 2130903083;
    public static int fragment_custom_replay_input = 2130903084;
    public static int fragment_emoticon = 2130903085;
    /**
     * fragment_main (2130903086) and main (2130903124) are separate entries; main sorts after the
     * layout_* names and so holds a higher value.
     */
    public static int fragment_main = 2130903086;
    public static int fragment_main_profile = 2130903087;
    public static int fragment_music = 2130903088;
    public static int fragment_pic_grid = 2130903089;
    public static int fragment_sleep = 2130903090;
    public static int fragment_sleep_graph = 2130903091;
    public static int fragment_sleep_number = 2130903092;
    public static int fragment_webview = 2130903093;
    public static int grid_emoticon = 2130903094;
    public static int item_choose_city = 2130903095;
    public static int item_context_menu = 2130903096;
    public static int item_emoticon = 2130903097;
    public static int item_message = 2130903098;
    public static int item_multi_photo_view = 2130903099;
    public static int item_music = 2130903100;
    public static int item_photo_catalog = 2130903101;
    public static int item_pic = 2130903102;
    public static int item_question = 2130903103;
    public static int item_select_photo = 2130903104;
    public static int item_select_week = 2130903105;
    public static int item_single_choice = 2130903106;
    /**
     * item_text shares its name with R$id.item_text (2131427653); neither value can stand in for
     * the other.
     */
    public static int item_text = 2130903107;
    public static int item_whitelisting = 2130903108;
    /**
     * The fifteen layout_* entries run from layout_account_item (2130903109) to
     * layout_sub_menu_dialog (2130903123).
     */
    public static int layout_account_item = 2130903109;
    public static int layout_confirm_dialog_fragment = 2130903110;
    public static int layout_context_menu_dialog_fragment = 2130903111;
    public static int layout_date_dialog = 2130903112;
    public static int layout_digital_dialog = 2130903113;
    public static int layout_empty = 2130903114;
    public static int layout_loading = 2130903115;
    public static int layout_loading_fail = 2130903116;
    public static int layout_menu = 2130903117;
    public static int layout_photo_list = 2130903118;
    public static int layout_progress_dialog = 2130903119;
    public static int layout_question_dialog_fragment = 2130903120;
    public static int layout_single_choice = 2130903121;
    public static int layout_sleep_music = 2130903122;
    public static int layout_sub_menu_dialog = 2130903123;
    public static int main = 2130903124;
    /**
     * multi_photo_viewer shares its name with R$id.multi_photo_viewer (2131427684).
     * view_multi_photo, at 2130903132, is another separate entry.
     */
    public static int multi_photo_viewer = 2130903125;
    /**
     * number_picker_with_selector_wheel holds 2130903126 and has no numeric tie to
     * R$styleable.NumberPicker or to R$id.number_picker (2131427666).
     */
    public static int number_picker_with_selector_wheel = 2130903126;
    public static int popup_window_share = 2130903127;
    public static int ptr_loading_foot = 2130903128;
    /**
     * pull_to_refresh_header_vertical (2130903129) follows ptr_loading_foot (2130903128) only
     * because of alphabetical order.
     */
    public static int pull_to_refresh_header_vertical = 2130903129;
    public static int toast_view = 2130903130;
    public static int view_float_warn = 2130903131;
    public static int view_multi_photo = 2130903132;
    /**
     * view_title closes the run at 2130903133.
     */
    public static int view_title = 2130903133;
    
    /**
     * The constructor holds no state; values are read as R$layout.name.
     */
    public R$layout() {
        super();
    }
}

/*
 * Maps 381 view names to int values given at declaration, listed in ASCII name order, so the two
 * names starting with capitals come first. Values range from 2131427328 for np__increment to
 * 2131427708 for iv_right, and unlike R$drawable they do not follow the declaration order. Many
 * names repeat names in R$drawable, R$layout, R$string or R$style that hold unrelated numbers, so
 * values from different classes with the same name are not interchangeable.
 */
package com.yy.pushsvc;

/**
 * Fields are public, static and not final, so their values are read from the class at run time.
 * They cannot be used as switch case labels, which need compile-time constants.
 */
public final class R$id {
    /**
     * CropOverlayView (2131427566) and ImageView_image (2131427565) sort first only because of
     * their capital letters. By value, ImageView_image comes one below CropOverlayView.
     */
    public static int CropOverlayView = 2131427566;
    public static int ImageView_image = 2131427565;
    /**
     * account_item_portrait, account_item_username and account_item_remove hold 2131427656,
     * 2131427657 and 2131427658. In name order remove is declared second, but it holds the highest
     * value.
     */
    public static int account_item_portrait = 2131427656;
    public static int account_item_remove = 2131427658;
    public static int account_item_username = 2131427657;
    public static int alarm_cycle_title = 2131427347;
    public static int alarm_detail_title = 2131427349;
    public static int alarm_setting_title = 2131427356;
    /**
     * anchored, collapsed, expanded and hidden hold 2131427343 to 2131427346 in that order,
     * directly after flip and rotate. Together with np__increment, np__decrement, web_view, off,
     * on, onTouch, both, disabled, manualOnly and the four pull names, they fill 2131427328
     * through 2131427346, the lowest values in the class.
     */
    public static int anchored = 2131427343;
    public static int bbs_profile_title = 2131427362;
    public static int bg_photo = 2131427649;
    public static int bg_select_photo = 2131427486;
    public static int both = 2131427334;
    /**
     * btn_back, btn_forward and btn_refresh are not adjacent in declaration order, but they hold
     * 2131427544, 2131427546 and 2131427545, with btn_refresh between the other two.
     */
    public static int btn_back = 2131427544;
    /**
     * btn_complete shares its name with R$string.btn_complete (2131165271); the two numbers
     * differ.
     */
    public static int btn_complete = 2131427471;
    public static int btn_confirm = 2131427675;
    public static int btn_create_more_ignore = 2131427396;
    public static int btn_create_more_submit = 2131427395;
    public static int btn_create_submit = 2131427385;
    public static int btn_cur_data = 2131427520;
    public static int btn_custom_emoticon = 2131427578;
    public static int btn_custom_emoticon_keyboard = 2131427579;
    public static int btn_custom_send = 2131427586;
    public static int btn_custom_take_pic = 2131427581;
    public static int btn_custom_take_pic_press = 2131427582;
    public static int btn_emoticon = 2131427568;
    public static int btn_emoticon_keyboard = 2131427569;
    public static int btn_forum_post = 2131427372;
    public static int btn_forward = 2131427546;
    public static int btn_full_userinfo = 2131427534;
    public static int btn_index = 2131427441;
    public static int btn_list = 2131427442;
    public static int btn_login = 2131427419;
    /**
     * Same name as R$style.btn_logout, which holds 2131230724.
     */
    public static int btn_logout = 2131427533;
    public static int btn_ok = 2131427523;
    public static int btn_photo_confirm = 2131427455;
    /**
     * btn_post, btn_reply and btn_replyone hold 2131427539, 2131427538 and 2131427540, so by value
     * btn_reply precedes btn_post.
     */
    public static int btn_post = 2131427539;
    public static int btn_profile_login_out = 2131427439;
    public static int btn_profile_send_message = 2131427373;
    public static int btn_query_pic = 2131427537;
    public static int btn_query_userinfo = 2131427535;
    public static int btn_refresh = 2131427545;
    public static int btn_register = 2131427420;
    public static int btn_register_next = 2131427465;
    public static int btn_register_verify_next = 2131427477;
    public static int btn_reply = 2131427538;
    public static int btn_replyone = 2131427540;
    public static int btn_select_photo_confirm = 2131427485;
    /**
     * btn_start_sleep (2131427518) and btn_stop_sleep (2131427519) are adjacent.
     * R$string.btn_start_sleep is a separate value, 2131165338.
     */
    public static int btn_start_sleep = 2131427518;
    public static int btn_stop_sleep = 2131427519;
    public static int btn_submit = 2131427407;
    /**
     * btn_take_pic and btn_take_pic_press hold 2131427571 and 2131427572, while the
     * btn_custom_take_pic pair holds 2131427581 and 2131427582. The two pairs share no value.
     */
    public static int btn_take_pic = 2131427571;
    public static int btn_take_pic_press = 2131427572;
    public static int btn_unlock_que = 2131427443;
    public static int btn_update = 2131427492;
    public static int btn_upload_pic = 2131427536;
    /**
     * cb_help_sleep (2131427613) and cb_wake (2131427612) are adjacent, with cb_wake the lower
     * value though declared later.
     */
    public static int cb_help_sleep = 2131427613;
    public static int cb_is_white = 2131427655;
    public static int cb_photo = 2131427650;
    public static int cb_upload_log = 2131427531;
    public static int cb_wake = 2131427612;
    /**
     * Same name as R$drawable.check_box_agreement (2130837541); this one is 2131427466.
     */
    public static int check_box_agreement = 2131427466;
    public static int choose_city_title = 2131427374;
    public static int circle_number_view = 2131427626;
    public static int civ_photo = 2131427454;
    public static int collapsed = 2131427344;
    public static int content_webView = 2131427496;
    public static int create_more_user_info_title = 2131427387;
    /**
     * create_user_info_title shares its name with R$string.create_user_info_title (2131165277).
     * create_more_user_info_title, at 2131427387, has no string of the same name.
     */
    public static int create_user_info_title = 2131427377;
    public static int disabled = 2131427335;
    public static int edit_title = 2131427397;
    public static int emoticon_view = 2131427636;
    public static int emoticons_grid = 2131427632;
    public static int et_create_nickname = 2131427381;
    public static int et_custom_input = 2131427587;
    public static int et_input = 2131427398;
    public static int et_input_introduction = 2131427423;
    public static int et_input_password = 2131427469;
    public static int et_input_phone = 2131427403;
    public static int et_input_verify = 2131427404;
    public static int et_login_account = 2131427414;
    public static int et_login_password = 2131427417;
    public static int et_new_password = 2131427406;
    public static int et_post_content = 2131427461;
    public static int et_post_title = 2131427458;
    public static int et_register_input = 2131427463;
    public static int et_register_input_verify = 2131427473;
    public static int et_return_cart_content = 2131427480;
    public static int et_suggestion = 2131427530;
    public static int et_url = 2131427547;
    public static int expanded = 2131427345;
    public static int fl_custom_view = 2131427660;
    public static int fl_extra = 2131427576;
    /**
     * fl_inner holds 2131427695, just below the pull_to_refresh_* entries at 2131427696 to
     * 2131427699. Within those, pull_to_refresh_sub_text is declared before pull_to_refresh_text
     * but holds the higher value.
     */
    public static int fl_inner = 2131427695;
    public static int flip = 2131427341;
    /**
     * forget_pwd_title shares its name with R$string.forget_pwd_title (2131165279); the id value
     * is 2131427400.
     */
    public static int forget_pwd_title = 2131427400;
    public static int fragment_container = 2131427590;
    public static int fragment_container_music = 2131427499;
    public static int fragment_input = 2131427551;
    public static int fragment_post_input = 2131427460;
    public static int fragment_replay_input = 2131427479;
    public static int fragment_wb_web_layout = 2131427631;
    public static int gv_pic = 2131427608;
    public static int gv_select_photo = 2131427481;
    public static int hidden = 2131427346;
    public static int ime_activity_root = 2131427459;
    public static int introduction_title = 2131427422;
    /**
     * item_text shares its name with R$layout.item_text (2130903107), a separate number.
     */
    public static int item_text = 2131427653;
    /**
     * iv (2131427525) and iv1 (2131427427) are unrelated entries despite the shared stem; iv1 is
     * 98 values lower.
     */
    public static int iv = 2131427525;
    public static int iv1 = 2131427427;
    public static int iv_create_more_birth = 2131427391;
    public static int iv_create_more_city = 2131427394;
    public static int iv_create_more_portrait = 2131427388;
    public static int iv_create_portrait = 2131427379;
    public static int iv_create_sex = 2131427384;
    public static int iv_custom_pic_count_tip = 2131427584;
    public static int iv_forum_portrait = 2131427363;
    /**
     * iv_graph_pre_date and iv_graph_next_date hold 2131427615 and 2131427616, and iv_pre_date and
     * iv_next_date hold 2131427624 and 2131427625. In both pairs the pre entry is one below the
     * next entry, though it is declared after it.
     */
    public static int iv_graph_next_date = 2131427616;
    public static int iv_graph_pre_date = 2131427615;
    public static int iv_icon = 2131427561;
    public static int iv_img = 2131427701;
    /**
     * iv_left, va_right_title, tv_right and iv_right hold the four highest values, 2131427705 to
     * 2131427708, with iv_right at the very top.
     */
    public static int iv_left = 2131427705;
    public static int iv_load_fail = 2131427671;
    public static int iv_login_account_drop = 2131427416;
    public static int iv_login_portrait = 2131427412;
    public static int iv_login_remove_account = 2131427415;
    public static int iv_login_remove_password = 2131427418;
    public static int iv_next_date = 2131427625;
    public static int iv_photo = 2131427644;
    public static int iv_pic = 2131427646;
    public static int iv_pic_count_tip = 2131427574;
    public static int iv_portrait = 2131427402;
    public static int iv_pre_date = 2131427624;
    public static int iv_profile_portrait = 2131427428;
    public static int iv_question_select = 2131427647;
    public static int iv_remove_password = 2131427470;
    public static int iv_remove_phone_number = 2131427464;
    public static int iv_remove_verify = 2131427474;
    public static int iv_right = 2131427708;
    public static int iv_select = 2131427652;
    public static int iv_sleep_tip_icon = 2131427522;
    public static int iv_unread = 2131427637;
    public static int ivt_item_multi_photo = 2131427640;
    public static int ivt_photo = 2131427453;
    public static int line_graph_view = 2131427617;
    public static int list_view = 2131427672;
    public static int ll_account = 2131427413;
    public static int ll_catalog = 2131427483;
    public static int ll_content_music = 2131427676;
    public static int ll_create_root = 2131427376;
    public static int ll_fail_music = 2131427679;
    public static int ll_has_graph = 2131427618;
    public static int ll_has_number = 2131427627;
    public static int ll_loading_music = 2131427681;
    public static int ll_profile = 2131427596;
    public static int ll_profile_bottom = 2131427371;
    public static int ll_root = 2131427386;
    public static int ll_site_container = 2131427633;
    public static int load_fail_layout = 2131427557;
    public static int load_progress = 2131427497;
    public static int loading_more = 2131427690;
    /**
     * loading_more (2131427690), progress_large (2131427691) and loading_msg (2131427692) are
     * consecutive, although their names are not.
     */
    public static int loading_msg = 2131427692;
    public static int login_title = 2131427410;
    public static int lv_alarm_cycle = 2131427348;
    public static int lv_menu = 2131427682;
    public static int lv_menus = 2131427665;
    public static int lv_music = 2131427607;
    public static int lv_my_message = 2131427446;
    public static int lv_provice = 2131427375;
    public static int lv_question_list = 2131427674;
    public static int lv_white_list = 2131427559;
    public static int main_pager = 2131427447;
    public static int main_title = 2131427591;
    public static int manualOnly = 2131427336;
    public static int message_separator = 2131427661;
    public static int multi_photo_title = 2131427702;
    /**
     * multi_photo_viewer shares its name with R$layout.multi_photo_viewer (2130903125); the id
     * holds 2131427684.
     */
    public static int multi_photo_viewer = 2131427684;
    public static int music_sel = 2131427643;
    public static int music_tabs = 2131427677;
    public static int music_title = 2131427440;
    public static int my_message_title = 2131427444;
    /**
     * np__decrement (2131427329) is declared before np__increment (2131427328) but holds the
     * higher value, since declaration follows the names and not the numbers.
     */
    public static int np__decrement = 2131427329;
    public static int np__increment = 2131427328;
    /**
     * np__numberpicker_input, at 2131427685, is far from np__increment and np__decrement at the
     * bottom of the range, though it shares their prefix.
     */
    public static int np__numberpicker_input = 2131427685;
    public static int number_picker = 2131427666;
    public static int off = 2131427331;
    public static int ok_separator = 2131427663;
    public static int on = 2131427332;
    public static int onTouch = 2131427333;
    public static int page_indicator = 2131427589;
    public static int pb_downing = 2131427554;
    public static int pb_item_multi_photo_loading = 2131427641;
    public static int pb_loading = 2131427549;
    public static int pb_photo_loading = 2131427456;
    public static int permission_title = 2131427495;
    public static int pop_layout = 2131427686;
    /**
     * post_title shares its name with R$string.post_title (2131165431), a different value.
     */
    public static int post_title = 2131427457;
    public static int progress_large = 2131427691;
    /**
     * The four pull* names hold 2131427337 to 2131427340 in their alphabetical order.
     */
    public static int pullDownFromTop = 2131427337;
    public static int pullFromEnd = 2131427338;
    public static int pullFromStart = 2131427339;
    public static int pullUpFromBottom = 2131427340;
    public static int pull_to_refresh_image = 2131427696;
    public static int pull_to_refresh_progress = 2131427697;
    public static int pull_to_refresh_sub_text = 2131427699;
    public static int pull_to_refresh_text = 2131427698;
    /**
     * rb_forum, rb_profile and rb_sleep hold 2131427450, 2131427451 and 2131427449, with rg_main
     * one below them at 2131427448, so by value rb_sleep comes first.
     */
    public static int rb_forum = 2131427450;
    public static int rb_profile = 2131427451;
    public static int rb_sleep = 2131427449;
    /**
     * return_card_title shares its name with R$string.return_card_title (2131165391).
     */
    public static int return_card_title = 2131427478;
    public static int rg_main = 2131427448;
    public static int rl_action = 2131427543;
    public static int rl_bar = 2131427542;
    public static int rl_choose_bell = 2131427352;
    public static int rl_choose_length_music_time = 2131427516;
    public static int rl_choose_music = 2131427514;
    public static int rl_choose_wake_time = 2131427354;
    public static int rl_city = 2131427367;
    public static int rl_count = 2131427573;
    public static int rl_create_more_birth = 2131427389;
    public static int rl_create_more_province = 2131427392;
    public static int rl_create_nickname = 2131427380;
    public static int rl_create_portrait = 2131427378;
    public static int rl_create_sex = 2131427382;
    public static int rl_custom_count = 2131427583;
    public static int rl_cycle = 2131427358;
    public static int rl_draw_view = 2131427527;
    public static int rl_item_music = 2131427642;
    public static int rl_login_out = 2131427493;
    public static int rl_login_portrait = 2131427411;
    public static int rl_message = 2131427599;
    public static int rl_music = 2131427360;
    public static int rl_portrait = 2131427401;
    public static int rl_profile = 2131427592;
    public static int rl_profile_birth = 2131427433;
    public static int rl_profile_city = 2131427435;
    public static int rl_profile_explain = 2131427437;
    public static int rl_profile_nickname = 2131427429;
    public static int rl_profile_portrait = 2131427426;
    public static int rl_profile_sex = 2131427431;
    public static int rl_retry = 2131427693;
    public static int rl_root = 2131427560;
    public static int rl_signature = 2131427369;
    public static int rl_sleep_music_on_off = 2131427350;
    public static int rl_task_sleep = 2131427603;
    public static int rl_text = 2131427562;
    public static int rl_tool = 2131427482;
    public static int rl_version = 2131427491;
    public static int root = 2131427399;
    /**
     * root, root_view, rl_root, ll_root and ime_activity_root are five unrelated values:
     * 2131427399, 2131427550, 2131427560, 2131427386 and 2131427459.
     */
    public static int root_view = 2131427550;
    public static int rotate = 2131427342;
    public static int setting_title = 2131427487;
    public static int shadow = 2131427556;
    public static int share_layout = 2131427452;
    /**
     * share_pengyou, share_weixin and share_sina hold 2131427687, 2131427688 and 2131427689 in
     * that order, which differs from their declaration order. The R$string entries with the same
     * names hold 2131165191, 2131165192 and 2131165194.
     */
    public static int share_pengyou = 2131427687;
    public static int share_sina = 2131427689;
    public static int share_weixin = 2131427688;
    public static int sleep_fragment_title = 2131427609;
    public static int sleep_tip_title = 2131427521;
    public static int sleep_title = 2131427498;
    public static int slide_view = 2131427524;
    public static int suggestion_title = 2131427529;
    public static int supl_start_sleep = 2131427526;
    public static int tb_sleep_music_toggle_on_off = 2131427513;
    public static int tb_wake_alarm_on_off = 2131427351;
    public static int time_picker = 2131427357;
    /**
     * title (2131427500) is a single generic name; main_title, post_title and the other *_title
     * entries are separate values.
     */
    public static int title = 2131427500;
    public static int title_forum_fragment = 2131427630;
    public static int title_profile = 2131427425;
    public static int title_register_input = 2131427462;
    public static int title_register_password = 2131427468;
    public static int title_register_verify = 2131427472;
    public static int title_sleep_music = 2131427511;
    public static int title_whitelisting = 2131427558;
    public static int tv = 2131427510;
    /**
     * tv_above_conn_fail (2131427669) is one above tv_conn_fail (2131427668), although it is
     * declared first.
     */
    public static int tv_above_conn_fail = 2131427669;
    public static int tv_agreement = 2131427467;
    public static int tv_bell = 2131427361;
    public static int tv_bell_name = 2131427353;
    public static int tv_cancel = 2131427683;
    public static int tv_catalog = 2131427484;
    public static int tv_clear_cache = 2131427488;
    public static int tv_conn_fail = 2131427668;
    public static int tv_context = 2131427564;
    public static int tv_count_max_size = 2131427424;
    public static int tv_count_num = 2131427575;
    public static int tv_create_more_birth = 2131427390;
    public static int tv_create_more_city = 2131427393;
    public static int tv_custom_count_num = 2131427585;
    public static int tv_cycle = 2131427359;
    public static int tv_date = 2131427623;
    public static int tv_deep_sleep_time_length = 2131427621;
    public static int tv_forgot_pwd = 2131427421;
    /**
     * tv_forum_nickname, tv_forum_sex and tv_forum_age hold 2131427364 to 2131427366.
     * tv_forum_city (2131427368) and tv_forum_signature (2131427370) each follow an rl_ entry,
     * rl_city and rl_signature.
     */
    public static int tv_forum_age = 2131427366;
    public static int tv_forum_city = 2131427368;
    public static int tv_forum_nickname = 2131427364;
    public static int tv_forum_sex = 2131427365;
    public static int tv_forum_signature = 2131427370;
    public static int tv_graph_date = 2131427614;
    public static int tv_item = 2131427635;
    public static int tv_length_time_on_sleep = 2131427628;
    public static int tv_load_fail_retry = 2131427670;
    public static int tv_login_out = 2131427494;
    public static int tv_mental_test = 2131427602;
    public static int tv_message = 2131427659;
    public static int tv_message_alter = 2131427639;
    public static int tv_message_count_tip = 2131427601;
    public static int tv_message_time = 2131427638;
    public static int tv_multi_photo_count = 2131427704;
    public static int tv_music_name = 2131427515;
    public static int tv_music_on_length_time = 2131427517;
    public static int tv_my_collection = 2131427598;
    public static int tv_my_message = 2131427600;
    public static int tv_my_topic = 2131427597;
    public static int tv_name = 2131427654;
    /**
     * tv_message, message_separator, tv_negative, ok_separator and tv_positive run from 2131427659
     * to 2131427664, with only fl_custom_view (2131427660) between the first two.
     */
    public static int tv_negative = 2131427662;
    public static int tv_nickname = 2131427593;
    public static int tv_no_graph_data_tip = 2131427620;
    public static int tv_number = 2131427645;
    public static int tv_on_bed_time = 2131427619;
    public static int tv_positive = 2131427664;
    public static int tv_profile_birth = 2131427434;
    public static int tv_profile_city = 2131427436;
    public static int tv_profile_explain = 2131427438;
    public static int tv_profile_nickname = 2131427430;
    public static int tv_profile_sex = 2131427432;
    public static int tv_proverb = 2131427629;
    public static int tv_question_item = 2131427648;
    public static int tv_question_title = 2131427673;
    public static int tv_register = 2131427594;
    public static int tv_resend_verify = 2131427405;
    public static int tv_retry = 2131427694;
    public static int tv_retry_click = 2131427680;
    public static int tv_right = 2131427707;
    public static int tv_setting = 2131427606;
    public static int tv_sex = 2131427383;
    public static int tv_site = 2131427634;
    /**
     * The nine tv_sleep_analysis_* entries fill 2131427501 to 2131427509, in an order set by value
     * rather than by name: day is lowest and suggestion highest.
     */
    public static int tv_sleep_analysis_begin = 2131427503;
    public static int tv_sleep_analysis_day = 2131427501;
    public static int tv_sleep_analysis_debt = 2131427502;
    public static int tv_sleep_analysis_deep = 2131427506;
    public static int tv_sleep_analysis_evaluation = 2131427508;
    public static int tv_sleep_analysis_last = 2131427504;
    public static int tv_sleep_analysis_score = 2131427507;
    public static int tv_sleep_analysis_suggestion = 2131427509;
    public static int tv_sleep_analysis_to_asleep = 2131427505;
    public static int tv_sleep_score = 2131427622;
    public static int tv_sleep_str = 2131427512;
    public static int tv_sleep_tip = 2131427605;
    public static int tv_state = 2131427595;
    public static int tv_stop = 2131427528;
    public static int tv_suggestion = 2131427489;
    public static int tv_task_sleep = 2131427604;
    public static int tv_text = 2131427667;
    public static int tv_title = 2131427563;
    public static int tv_to_score = 2131427490;
    public static int tv_toast = 2131427700;
    /**
     * tv_verify_phone_number, tv_try_resend and btn_register_verify_next take 2131427475 to
     * 2131427477, just above iv_remove_verify at 2131427474.
     */
    public static int tv_try_resend = 2131427476;
    public static int tv_verify_phone_number = 2131427475;
    public static int tv_wake_time = 2131427355;
    public static int tv_week_name = 2131427651;
    public static int va_custom_emoticon_keyboard = 2131427577;
    public static int va_custom_pic = 2131427580;
    public static int va_emoticon_keyboard = 2131427567;
    public static int va_loading_web_view = 2131427553;
    public static int va_message = 2131427445;
    public static int va_pic = 2131427570;
    public static int va_right_title = 2131427706;
    public static int viewGroup = 2131427409;
    public static int view_dismiss_input = 2131427552;
    /**
     * view_pager (2131427408), vp_pager (2131427610), vp_music_pager (2131427678) and main_pager
     * (2131427447) are four distinct entries.
     */
    public static int view_pager = 2131427408;
    public static int vp_emoticon = 2131427588;
    public static int vp_multi_photo = 2131427703;
    public static int vp_music_pager = 2131427678;
    public static int vp_pager = 2131427610;
    public static int vpi_select_index_views_container = 2131427611;
    public static int wb_web = 2131427548;
    public static int wb_web_layout = 2131427555;
    /**
     * web_view (2131427330), wb_web (2131427548), content_webView (2131427496) and
     * va_loading_web_view (2131427553) are four separate entries; only web_view is among the
     * lowest values.
     */
    public static int web_view = 2131427330;
    public static int webauth_title = 2131427532;
    public static int webview_title = 2131427541;
    
    /**
     * The constructor holds no state; callers read values as R$id.name.
     */
    public R$id() {
        super();
    }
}

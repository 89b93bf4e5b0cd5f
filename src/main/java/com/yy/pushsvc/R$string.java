/*
 * Maps 425 text names to int values given at declaration, in ASCII name order, so wake_TIM sorts
 * before wake_early. Values lie between 2131165184 for app_name and 2131165608 for upload_log and
 * do not follow the declaration order, though several families hold runs of consecutive values.
 * Names shared with R$id, R$drawable or R$raw hold unrelated numbers in those classes.
 */
package com.yy.pushsvc;

/**
 * Fields are public, static and not final, so they are read at run time and cannot serve as switch
 * case labels. Assigning to one changes it for every reader.
 */
public final class R$string {
    /**
     * The adimi_* names share a run with two others: adimi_cancel 2131165446, delete 2131165447,
     * adimi_editor 2131165448, adimi_top 2131165449, adimi_add 2131165450, web_test 2131165451 and
     * adimi_open 2131165452. The adimi_ values are therefore not one unbroken block.
     */
    public static int adimi_add = 2131165450;
    public static int adimi_cancel = 2131165446;
    public static int adimi_editor = 2131165448;
    public static int adimi_open = 2131165452;
    public static int adimi_top = 2131165449;
    public static int agreement_tip = 2131165263;
    public static int alarm_cycle_days = 2131165294;
    public static int alarm_sleep_context = 2131165248;
    public static int alarm_wake = 2131165293;
    public static int alarm_wake_content = 2131165249;
    public static int all_photos = 2131165420;
    public static int all_post = 2131165500;
    public static int answer_question_off_alarm = 2131165343;
    /**
     * app_name holds the lowest value, 2131165184, followed by channelname, warn_text and warn_btn
     * at 2131165185 to 2131165187.
     */
    public static int app_name = 2131165184;
    public static int auto_login = 2131165399;
    public static int back = 2131165322;
    public static int bell = 2131165319;
    public static int bell_cycle = 2131165318;
    public static int birth = 2131165260;
    public static int btn_complete = 2131165271;
    /**
     * btn_send (2131165481) has no R$id field of the same name; R$id.btn_custom_send is a separate
     * value, 2131427586.
     */
    public static int btn_send = 2131165481;
    /**
     * Same name as R$id.btn_start_sleep (2131427518).
     */
    public static int btn_start_sleep = 2131165338;
    public static int cache_none = 2131165436;
    public static int cancel = 2131165295;
    public static int cancel_pic_str = 2131165425;
    public static int catalog_photo_number = 2131165421;
    public static int channelname = 2131165185;
    public static int china_country_code = 2131165494;
    public static int choose_city = 2131165409;
    public static int choose_photo = 2131165303;
    public static int choose_pic = 2131165437;
    public static int choose_province = 2131165408;
    public static int choose_sex = 2131165300;
    public static int city = 2131165262;
    public static int clear_cache = 2131165347;
    public static int clear_cache_str = 2131165435;
    public static int click_login_or_register = 2131165341;
    public static int click_retry = 2131165562;
    public static int click_too_quick = 2131165564;
    public static int confirm = 2131165296;
    public static int content_can_empty = 2131165484;
    public static int content_none_tip = 2131165482;
    public static int continue_create_user_info = 2131165503;
    public static int continue_play = 2131165323;
    public static int country_or_area = 2131165331;
    public static int create_user_info_nickname_save_error = 2131165407;
    public static int create_user_info_title = 2131165277;
    public static int current_minute = 2131165526;
    public static int current_none = 2131165411;
    public static int current_time = 2131165525;
    /**
     * str_deep (2131165582) and deep_str (2131165588) are distinct entries. The same holds for
     * str_sleep and sleep_str, and for str_wake and wake_str.
     */
    public static int deep_str = 2131165588;
    public static int default_alarm = 2131165306;
    /**
     * default_sleep_time and default_wake_time are adjacent at 2131165478 and 2131165479.
     */
    public static int default_sleep_time = 2131165478;
    public static int default_wake_time = 2131165479;
    public static int delete = 2131165447;
    public static int delete_message = 2131165538;
    public static int detail_section = 2131165501;
    public static int down_last_version = 2131165335;
    public static int download = 2131165334;
    public static int download_error = 2131165506;
    /**
     * The eleven email* names occupy 2131165514 to 2131165524, from email_input_error up to email
     * itself.
     */
    public static int email = 2131165524;
    public static int email_find_pwd_by_email = 2131165523;
    public static int email_input_email_tip = 2131165521;
    public static int email_input_error = 2131165514;
    public static int email_input_pwd_tip = 2131165522;
    public static int email_register_use_email = 2131165520;
    public static int email_resend = 2131165517;
    public static int email_set_pwd = 2131165515;
    public static int email_tip = 2131165518;
    public static int email_to_email = 2131165516;
    public static int email_verify_email_tip = 2131165519;
    public static int empty_no_message = 2131165568;
    /**
     * The nine error_* names fill 2131165348 to 2131165356 in an order not tied to the names:
     * error_not_login is lowest and error_return_fail highest.
     */
    public static int error_http_result_error = 2131165351;
    public static int error_lock_json = 2131165354;
    public static int error_login_auth_fail = 2131165352;
    public static int error_nick_same = 2131165355;
    public static int error_not_login = 2131165348;
    public static int error_parse_result_null = 2131165350;
    public static int error_result_fail = 2131165353;
    public static int error_return_fail = 2131165356;
    public static int error_web_auth_null = 2131165349;
    /**
     * every_day (2131165480), weekends (2131165497) and work_day (2131165498) are not adjacent to
     * the day names at 2131165307 to 2131165313.
     */
    public static int every_day = 2131165480;
    public static int female = 2131165298;
    public static int file_downloading = 2131165332;
    public static int forget_get_verify_resend = 2131165377;
    public static int forget_new_pwd_error = 2131165375;
    public static int forget_phone_error = 2131165376;
    /**
     * forget_pwd_title shares its name with R$id.forget_pwd_title (2131427400).
     */
    public static int forget_pwd_title = 2131165279;
    public static int forget_save_new_info = 2131165381;
    public static int forget_verify_error = 2131165378;
    public static int forgot_pwd = 2131165251;
    public static int forum_sleep = 2131165327;
    public static int friday = 2131165311;
    public static int full_introduction_error_warn = 2131165508;
    public static int full_name_error_warn = 2131165507;
    public static int full_profile_fail = 2131165573;
    public static int full_profile_name_char_error = 2131165569;
    public static int full_profile_name_short = 2131165565;
    public static int gender = 2131165258;
    public static int gender_not_empty = 2131165398;
    public static int get_forget_verify_fail = 2131165364;
    public static int get_portrait_fail = 2131165402;
    public static int get_verify = 2131165268;
    public static int get_verify_fail = 2131165363;
    /**
     * help_sleep, forum_sleep and self_profile hold 2131165326 to 2131165328, right after
     * test_myself at 2131165325.
     */
    public static int help_sleep = 2131165326;
    public static int hour_and_minute = 2131165304;
    public static int ignore = 2131165261;
    public static int introduction_not_empty = 2131165415;
    public static int json_load_fail = 2131165570;
    public static int load_fail = 2131165559;
    public static int load_fail_tip = 2131165560;
    public static int loading = 2131165297;
    public static int login = 2131165250;
    public static int login_account_no_exist = 2131165382;
    public static int login_error = 2131165360;
    public static int login_fail = 2131165373;
    public static int login_forum_fail = 2131165414;
    public static int login_get_user_info_fail = 2131165383;
    public static int login_out = 2131165339;
    public static int login_pager_to_pager = 2131165384;
    public static int login_phone_error = 2131165358;
    public static int login_pwd_error = 2131165359;
    public static int login_register_agreement_error = 2131165362;
    public static int login_register_input_phone_error = 2131165361;
    /**
     * login_request_invalid (2131165607) is second highest, after upload_log. The other login_
     * names hold far lower values, such as login at 2131165250.
     */
    public static int login_request_invalid = 2131165607;
    public static int logining_tip = 2131165357;
    public static int logout_login = 2131165504;
    public static int male = 2131165299;
    public static int max_length_character = 2131165413;
    public static int modify_explain = 2131165329;
    public static int modify_fail = 2131165404;
    public static int modify_nickname = 2131165330;
    public static int modify_portrait_fail = 2131165406;
    public static int modify_portrait_success = 2131165405;
    public static int modify_pwd_fail = 2131165380;
    public static int modify_pwd_success = 2131165379;
    public static int modify_success = 2131165403;
    /**
     * monday to sunday hold 2131165307 to 2131165313 in week order, Monday first, so monday plus n
     * for n from 0 to 6 gives the n-th day. For example, monday + 4 is 2131165311, which is
     * friday. The declared order is alphabetical, not weekly.
     */
    public static int monday = 2131165307;
    public static int more_adimi_manager = 2131165445;
    public static int more_already_collection = 2131165442;
    public static int more_collection = 2131165441;
    public static int more_jump_page = 2131165440;
    public static int more_only_builder = 2131165439;
    public static int more_report = 2131165444;
    public static int more_share = 2131165443;
    public static int multi_photo_count = 2131165422;
    public static int music_choose = 2131165579;
    public static int music_downing = 2131165492;
    /**
     * music_name_coffee_shop (2131165584) is separate from R$raw.coffee_shop (2131099648), though
     * both carry the coffee_shop stem.
     */
    public static int music_name_coffee_shop = 2131165584;
    /**
     * music_on_time and music_on_time_long are adjacent at 2131165316 and 2131165317, followed by
     * bell_cycle at 2131165318 and bell at 2131165319.
     */
    public static int music_on_time = 2131165316;
    public static int music_on_time_long = 2131165317;
    public static int music_sleep = 2131165578;
    public static int my_collection_str = 2131165456;
    public static int my_msg_str = 2131165457;
    public static int my_sleep_str = 2131165458;
    public static int my_state = 2131165454;
    public static int my_topic_str = 2131165455;
    public static int net_unavalibel = 2131165563;
    public static int never = 2131165496;
    public static int new_snapshot = 2131165333;
    public static int next = 2131165269;
    public static int nickname = 2131165255;
    public static int nickname_limit = 2131165395;
    public static int no_create_tip_content = 2131165505;
    public static int no_data = 2131165605;
    public static int no_login = 2131165340;
    public static int no_select_music_to_start_sleep = 2131165419;
    public static int no_verify_tip = 2131165275;
    public static int none = 2131165314;
    /**
     * on_bed_time_and_length, on_bed_time, on_bed_deep_length_sleep and on_bed_score_sleep hold
     * 2131165597 to 2131165600 in that order.
     */
    public static int on_bed_deep_length_sleep = 2131165599;
    public static int on_bed_score_sleep = 2131165600;
    public static int on_bed_time = 2131165598;
    public static int on_bed_time_and_length = 2131165597;
    public static int one_time = 2131165342;
    public static int password = 2131165253;
    public static int password_setting_title = 2131165278;
    public static int password_tip = 2131165270;
    public static int phone_tip = 2131165265;
    public static int pic_not_empty = 2131165430;
    public static int please_choose = 2131165257;
    public static int please_write = 2131165256;
    public static int please_write_verify = 2131165274;
    public static int portrait_not_empty = 2131165397;
    public static int post = 2131165393;
    public static int post_content_not_empty = 2131165429;
    public static int post_content_tip = 2131165432;
    public static int post_detail_title = 2131165499;
    public static int post_fail = 2131165571;
    public static int post_gag = 2131165542;
    public static int post_image_big = 2131165543;
    public static int post_over_eight_img = 2131165544;
    public static int post_subject_error_warn = 2131165509;
    public static int post_subtitle_not_empty = 2131165428;
    public static int post_success = 2131165426;
    public static int post_text_error_warn = 2131165510;
    /**
     * Same name as R$id.post_title (2131427457).
     */
    public static int post_title = 2131165431;
    public static int post_too_frequent = 2131165545;
    public static int posting = 2131165424;
    public static int posting_title = 2131165394;
    public static int press_again_to_exit_the_program = 2131165567;
    /**
     * The eleven profile_* names fill 2131165280 to 2131165290. profile_city is lowest and
     * profile_choose_birth highest, with profile_title at 2131165288 inside the run.
     */
    public static int profile_age = 2131165285;
    public static int profile_birth = 2131165289;
    public static int profile_choose_birth = 2131165290;
    public static int profile_city = 2131165280;
    public static int profile_explain = 2131165281;
    public static int profile_his_post = 2131165282;
    /**
     * create_user_info_title shares its name with R$id.create_user_info_title (2131427377).
     */
    public static int profile_my_title = 2131165287;
    public static int profile_portrait = 2131165286;
    public static int profile_private_message = 2131165283;
    public static int profile_sex = 2131165284;
    public static int profile_title = 2131165288;
    public static int psy_test_str = 2131165459;
    /**
     * ptr_refreshing and the three pull_to_refresh_* labels without from_bottom hold 2131165529 to
     * 2131165532. ptr_retry_load takes 2131165533, the three from_bottom labels follow at
     * 2131165534 to 2131165536, and pull_to_refresh_last_update sits at 2131165537.
     */
    public static int ptr_refreshing = 2131165529;
    public static int ptr_retry_load = 2131165533;
    public static int pull_to_refresh_from_bottom_pull_label = 2131165534;
    public static int pull_to_refresh_from_bottom_refreshing_label = 2131165536;
    public static int pull_to_refresh_from_bottom_release_label = 2131165535;
    public static int pull_to_refresh_last_update = 2131165537;
    /**
     * Within each set the order by value is pull, release, refreshing, so
     * pull_to_refresh_pull_label + 1 is the release label and + 2 the refreshing label. Because
     * declaration is alphabetical, refreshing appears before release.
     */
    public static int pull_to_refresh_pull_label = 2131165530;
    public static int pull_to_refresh_refreshing_label = 2131165532;
    public static int pull_to_refresh_release_label = 2131165531;
    public static int pwd_error = 2131165495;
    public static int query_portrait_fail = 2131165576;
    public static int query_profile_fail = 2131165574;
    public static int refresh_fail = 2131165602;
    public static int refreshing = 2131165603;
    public static int register = 2131165252;
    public static int register_fail = 2131165372;
    public static int register_pwd_error = 2131165371;
    public static int register_sending = 2131165370;
    public static int register_time_count_down = 2131165369;
    public static int register_verify_fail = 2131165366;
    /**
     * register_verifying (2131165365) through registing (2131165374) is one run shared with
     * verify_code_time_out, resend_verify_tip and login_fail, so a step of one from a register_
     * value can land on another family. The plain register name sits far lower, at 2131165252.
     */
    public static int register_verifying = 2131165365;
    public static int registing = 2131165374;
    /**
     * Names spelled replay_ and reply_ form separate sets with unrelated values; for example,
     * replay_success is 2131165427 and reply_suc is 2131165486.
     */
    public static int replay_content = 2131165418;
    public static int replay_floor = 2131165604;
    public static int replay_one_gag_warn = 2131165553;
    public static int replay_success = 2131165427;
    public static int replay_too_frequent = 2131165552;
    public static int replaying = 2131165434;
    public static int reply_fail = 2131165485;
    /**
     * The warnings from reply_gag_warn at 2131165547 to reply_one_too_frequent_warn at 2131165558
     * form one run that mixes replay_ and reply_ spellings: replay_too_frequent is 2131165552 and
     * replay_one_gag_warn is 2131165553.
     */
    public static int reply_gag_warn = 2131165547;
    public static int reply_image_big_warn = 2131165548;
    public static int reply_image_over_eight_warn = 2131165551;
    public static int reply_is_close = 2131165550;
    public static int reply_no_exist = 2131165549;
    public static int reply_one_image_big_warn = 2131165554;
    public static int reply_one_image_over_eight_warn = 2131165557;
    public static int reply_one_is_close = 2131165556;
    public static int reply_one_no_exist = 2131165555;
    public static int reply_one_text_error_warn = 2131165512;
    public static int reply_one_too_frequent_warn = 2131165558;
    public static int reply_suc = 2131165486;
    public static int reply_text_error_warn = 2131165511;
    public static int replyone_fail = 2131165572;
    public static int resend_verify_tip = 2131165368;
    public static int reset_task_title = 2131165546;
    public static int retry_load = 2131165561;
    public static int return_card_one = 2131165392;
    /**
     * return_card_title (2131165391) is one below return_card_one and shares its name with
     * R$id.return_card_title (2131427478).
     */
    public static int return_card_title = 2131165391;
    public static int saturday = 2131165312;
    public static int save = 2131165321;
    public static int save_data_tip = 2131165606;
    public static int score_str = 2131165585;
    public static int secret = 2131165410;
    public static int select_must = 2131165417;
    public static int select_photo = 2131165302;
    public static int select_pic_count_tip = 2131165438;
    public static int select_que_fail = 2131165416;
    public static int self_profile = 2131165328;
    public static int sending = 2131165396;
    public static int setting = 2131165292;
    /**
     * The share_* names run from share_no_wechat at 2131165188 through share_null at 2131165196.
     * share_pengyou, share_weixin and share_sina here differ from the R$id fields with the same
     * names.
     */
    public static int share_no_wechat = 2131165188;
    public static int share_null = 2131165196;
    public static int share_pengyou = 2131165191;
    public static int share_qqzone = 2131165193;
    public static int share_sina = 2131165194;
    public static int share_string = 2131165190;
    public static int share_string_default = 2131165189;
    public static int share_suc = 2131165195;
    public static int share_weixin = 2131165192;
    public static int show_login_tip_dialog = 2131165502;
    public static int sleep_alarm_dialog_tip = 2131165386;
    public static int sleep_alarm_early = 2131165291;
    public static int sleep_alarm_ok = 2131165385;
    /**
     * The fifteen sleep_analysis* names, from sleep_analysis at 2131165231 to
     * sleep_analysis_suggestion at 2131165245, sit directly after the evaluation values and are
     * numbered in an order unrelated to the names.
     */
    public static int sleep_analysis = 2131165231;
    public static int sleep_analysis_begin_early = 2131165235;
    public static int sleep_analysis_begin_late = 2131165234;
    public static int sleep_analysis_begin_other = 2131165236;
    public static int sleep_analysis_day = 2131165232;
    public static int sleep_analysis_debt = 2131165233;
    public static int sleep_analysis_deep_good = 2131165241;
    public static int sleep_analysis_deep_short = 2131165242;
    public static int sleep_analysis_evaluation = 2131165244;
    public static int sleep_analysis_last = 2131165237;
    public static int sleep_analysis_no_wake = 2131165240;
    public static int sleep_analysis_score = 2131165243;
    public static int sleep_analysis_suggestion = 2131165245;
    public static int sleep_analysis_to_asleep = 2131165238;
    public static int sleep_analysis_wake = 2131165239;
    public static int sleep_context = 2131165247;
    /**
     * sleep_da_pi_pi, sleep_rong_fu_wen, sleep_fang_yan, sleep_he_xiao_xiong, sleep_jie_lu,
     * sleep_nv_ren and sleep_wen_rou hold 2131165471 to 2131165477 in that order, right after
     * wake_TIM.
     */
    public static int sleep_da_pi_pi = 2131165471;
    /**
     * sleep_date_null and sleep_date_null_tip hold 2131165197 and 2131165198, just below the first
     * proverb.
     */
    public static int sleep_date_null = 2131165197;
    public static int sleep_date_null_tip = 2131165198;
    public static int sleep_days = 2131165264;
    /**
     * The four sleep_evaluation_* values run nice 2131165227, good 2131165228, normal 2131165229,
     * bad 2131165230. By value nice is first and bad last, unlike their alphabetical declaration
     * order.
     */
    public static int sleep_evaluation_bad = 2131165230;
    public static int sleep_evaluation_good = 2131165228;
    public static int sleep_evaluation_nice = 2131165227;
    public static int sleep_evaluation_normal = 2131165229;
    public static int sleep_fang_yan = 2131165473;
    public static int sleep_he_xiao_xiong = 2131165474;
    public static int sleep_jie_lu = 2131165475;
    public static int sleep_nv_ren = 2131165476;
    /**
     * The twenty-two sleep_proverb_ names fill 2131165199 to 2131165220 in group order, but the
     * groups differ in size: five entries in group 1, four in group 2, one in group 5 and two in
     * each other group. No fixed stride therefore steps from one group's first entry to the next;
     * for example, group 3 starts at 2131165208 and group 4 at 2131165210.
     */
    public static int sleep_proverb_1_1 = 2131165199;
    public static int sleep_proverb_1_2 = 2131165200;
    public static int sleep_proverb_1_3 = 2131165201;
    public static int sleep_proverb_1_4 = 2131165202;
    public static int sleep_proverb_1_5 = 2131165203;
    public static int sleep_proverb_2_1 = 2131165204;
    public static int sleep_proverb_2_2 = 2131165205;
    public static int sleep_proverb_2_3 = 2131165206;
    public static int sleep_proverb_2_4 = 2131165207;
    public static int sleep_proverb_3_1 = 2131165208;
    public static int sleep_proverb_3_2 = 2131165209;
    public static int sleep_proverb_4_1 = 2131165210;
    public static int sleep_proverb_4_2 = 2131165211;
    public static int sleep_proverb_5_1 = 2131165212;
    public static int sleep_proverb_6_1 = 2131165213;
    public static int sleep_proverb_6_2 = 2131165214;
    public static int sleep_proverb_7_1 = 2131165215;
    public static int sleep_proverb_7_2 = 2131165216;
    public static int sleep_proverb_8_1 = 2131165217;
    public static int sleep_proverb_8_2 = 2131165218;
    public static int sleep_proverb_9_1 = 2131165219;
    public static int sleep_proverb_9_2 = 2131165220;
    public static int sleep_rong_fu_wen = 2131165472;
    public static int sleep_str = 2131165587;
    /**
     * sleep_suggestion_0 to sleep_suggestion_5 are consecutive at 2131165221 to 2131165226, so
     * sleep_suggestion_0 plus k gives sleep_suggestion_k for k from 0 to 5. For example, adding 3
     * gives 2131165224.
     */
    public static int sleep_suggestion_0 = 2131165221;
    public static int sleep_suggestion_1 = 2131165222;
    public static int sleep_suggestion_2 = 2131165223;
    public static int sleep_suggestion_3 = 2131165224;
    public static int sleep_suggestion_4 = 2131165225;
    public static int sleep_suggestion_5 = 2131165226;
    public static int sleep_task_str = 2131165460;
    public static int sleep_text_title = 2131165246;
    public static int sleep_wen_rou = 2131165477;
    public static int stop = 2131165324;
    public static int str_date = 2131165595;
    /**
     * str_date_format (2131165594) is one below str_date (2131165595), though it is declared after
     * it.
     */
    public static int str_date_format = 2131165594;
    public static int str_date_too_short_no_data = 2131165601;
    public static int str_deep = 2131165582;
    public static int str_exit_app = 2131165453;
    public static int str_input_your_suggestion = 2131165336;
    public static int str_max_select_number = 2131165423;
    public static int str_my_test = 2131165540;
    public static int str_mytest = 2131165483;
    public static int str_no_data_tip = 2131165593;
    public static int str_no_data_use_tip = 2131165592;
    public static int str_no_sel_music = 2131165493;
    public static int str_notification_app_active = 2131165596;
    public static int str_other_note = 2131165513;
    public static int str_restart = 2131165541;
    public static int str_sleep = 2131165581;
    public static int str_sleep_tip = 2131165589;
    public static int str_start_sleep_ok = 2131165591;
    public static int str_start_sleep_tip = 2131165590;
    public static int str_task_list = 2131165539;
    public static int str_unknow_error = 2131165491;
    public static int str_wake = 2131165580;
    public static int subject_max_length_error = 2131165488;
    /**
     * subject_min_length_error, subject_max_length_error, text_min_length_error and
     * text_max_length_error hold 2131165487 to 2131165490 in that order, with min before max in
     * each pair.
     */
    public static int subject_min_length_error = 2131165487;
    public static int submit = 2131165259;
    /**
     * suggestion_success, suggestion_fail, suggestion_min_length and suggestion_max_length run
     * from 2131165387 to 2131165390, with success lowest.
     */
    public static int suggestion_fail = 2131165388;
    public static int suggestion_max_length = 2131165390;
    public static int suggestion_min_length = 2131165389;
    public static int suggestion_str = 2131165337;
    public static int suggestion_success = 2131165387;
    public static int sunday = 2131165313;
    public static int take_photo = 2131165301;
    public static int telephone = 2131165254;
    public static int test_myself = 2131165325;
    public static int text_max_length_error = 2131165490;
    public static int text_min_length_error = 2131165489;
    public static int thursday = 2131165310;
    public static int title_start_tip = 2131165583;
    public static int to_score = 2131165346;
    public static int today_time = 2131165527;
    public static int tuesday = 2131165308;
    public static int update = 2131165345;
    public static int update_portrait_fail = 2131165575;
    public static int update_version = 2131165344;
    public static int upload = 2131165433;
    public static int upload_fail = 2131165400;
    /**
     * upload_log holds the highest value, 2131165608.
     */
    public static int upload_log = 2131165608;
    public static int upload_portrait_fail = 2131165401;
    public static int use_alarm_quick = 2131165320;
    public static int verify_code_time_out = 2131165367;
    public static int verify_phone = 2131165273;
    public static int verify_phone_tip = 2131165272;
    public static int verify_tip = 2131165266;
    public static int verify_title = 2131165276;
    /**
     * wake_TIM is declared first of the wake_ names only because a capital letter sorts before
     * lower case. By value it comes last of the ten wake_ entries from wake_lan_zhu, 2131165461 to
     * 2131165470, after wake_zai_gei_ni.
     */
    public static int wake_TIM = 2131165470;
    public static int wake_early = 2131165577;
    /**
     * These wake_ names share stems with R$raw fields that hold other numbers, 2131099649 to
     * 2131099658, and R$raw spells two of them differently, as wake_tim and wake_yi_er.
     */
    public static int wake_lan_zhu = 2131165461;
    public static int wake_meng_mei_zi = 2131165462;
    public static int wake_qi_chuang = 2131165463;
    public static int wake_qing_chen = 2131165464;
    public static int wake_shang_ban = 2131165465;
    public static int wake_str = 2131165586;
    public static int wake_time_str = 2131165305;
    public static int wake_up_time = 2131165315;
    public static int wake_wu_xia = 2131165466;
    public static int wake_yi_er_san = 2131165467;
    public static int wake_ying_xiong = 2131165468;
    public static int wake_zai_gei_ni = 2131165469;
    public static int warn_btn = 2131165187;
    public static int warn_text = 2131165186;
    public static int web_test = 2131165451;
    public static int webviwe_no_finish_loaded = 2131165566;
    public static int wednesday = 2131165309;
    public static int weekends = 2131165497;
    public static int work_day = 2131165498;
    public static int write_content = 2131165412;
    public static int write_new_password = 2131165267;
    public static int yesterday_time = 2131165528;
    
    /**
     * The constructor holds no state; values are read as R$string.name.
     */
    public R$string() {
        super();
    }
}

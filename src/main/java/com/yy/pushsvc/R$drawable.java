/*
 * Maps 239 drawable names to int values given at declaration. Declarations are alphabetical, and
 * each value is exactly one above the value of the field before it, from 2130837504 for
 * alarm_btn_use_bg to 2130837742 for yy_bear_logo. Within this class, alphabetical rank and
 * numeric order therefore agree. Many names here also appear in R$color, R$id or R$style, where
 * they hold unrelated numbers.
 */
package com.yy.pushsvc;

/**
 * All fields are non-final statics, so any code can reassign one and every later reader sees the
 * new value. Nothing here guards against that.
 */
public final class R$drawable {
    /**
     * alarm_btn_use_bg holds the lowest value, 2130837504. Because each step adds one, the field
     * at position n, counting from zero, holds 2130837504 plus n.
     */
    public static int alarm_btn_use_bg = 2130837504;
    public static int analysis_pic = 2130837505;
    public static int arrow_down = 2130837506;
    public static int back_black = 2130837507;
    /**
     * back_black and back_white (2130837507 and 2130837508) are adjacent. selector_back, at
     * 2130837712, is a separate entry.
     */
    public static int back_white = 2130837508;
    public static int background_tab = 2130837509;
    public static int bg_drawer = 2130837510;
    public static int bg_get_verify = 2130837511;
    public static int bg_head = 2130837512;
    public static int bg_input_edit = 2130837513;
    /**
     * bg_load_fail (2130837514) and icon_load_fail (2130837650) are distinct entries despite the
     * shared suffix.
     */
    public static int bg_load_fail = 2130837514;
    public static int bg_login = 2130837515;
    public static int bg_main = 2130837516;
    public static int bg_message_count = 2130837517;
    public static int bg_page_tab = 2130837518;
    public static int bg_portrait_image = 2130837519;
    public static int bg_question_dialog = 2130837520;
    public static int bg_select_send = 2130837521;
    public static int bg_send_btn_normal = 2130837522;
    /**
     * bg_sleep_function_checked and bg_sleep_function_normal (2130837523 and 2130837524) are
     * separate from sleep_function_check and sleep_function_normal (2130837723 and 2130837724) and
     * from selector_sleep_function (2130837718).
     */
    public static int bg_sleep_function_checked = 2130837523;
    public static int bg_sleep_function_normal = 2130837524;
    public static int bg_splash = 2130837525;
    public static int bg_splash_logo = 2130837526;
    public static int bg_splash_text = 2130837527;
    public static int bg_start_sleep = 2130837528;
    public static int bg_start_sleep_normal = 2130837529;
    public static int bg_text_reload = 2130837530;
    public static int bg_toast = 2130837531;
    public static int bg_update_no_version = 2130837532;
    public static int bg_update_version = 2130837533;
    public static int bottom_bar_select = 2130837534;
    public static int btn_bg_app = 2130837535;
    /**
     * btn_no and btn_yes share their names with R$style.btn_no and R$style.btn_yes, which hold
     * 2131230726 and 2131230725. Using one where the other class's value is expected gives a
     * different number, not an error.
     */
    public static int btn_no = 2130837536;
    public static int btn_red = 2130837537;
    public static int btn_remove_emoticon = 2130837538;
    public static int btn_send_bg_press = 2130837539;
    public static int btn_yes = 2130837540;
    /**
     * Same name as R$id.check_box_agreement (2131427466); this one is 2130837541.
     */
    public static int check_box_agreement = 2130837541;
    public static int cursor = 2130837542;
    public static int default_circle_portrait = 2130837543;
    public static int default_portrait = 2130837544;
    public static int default_ptr_rotate = 2130837545;
    /**
     * emoticon_000 through emoticon_084 are eighty-five consecutive values, 2130837546 to
     * 2130837630, so emoticon_000 plus n equals emoticon_0nn for n from 0 to 84. For example,
     * emoticon_000 + 12 is 2130837558, the value of emoticon_012.
     */
    public static int emoticon_000 = 2130837546;
    public static int emoticon_001 = 2130837547;
    public static int emoticon_002 = 2130837548;
    public static int emoticon_003 = 2130837549;
    public static int emoticon_004 = 2130837550;
    public static int emoticon_005 = 2130837551;
    public static int emoticon_006 = 2130837552;
    public static int emoticon_007 = 2130837553;
    public static int emoticon_008 = 2130837554;
    public static int emoticon_009 = 2130837555;
    public static int emoticon_010 = 2130837556;
    public static int emoticon_011 = 2130837557;
    public static int emoticon_012 = 2130837558;
    public static int emoticon_013 = 2130837559;
    public static int emoticon_014 = 2130837560;
    public static int emoticon_015 = 2130837561;
    public static int emoticon_016 = 2130837562;
    public static int emoticon_017 = 2130837563;
    public static int emoticon_018 = 2130837564;
    public static int emoticon_019 = 2130837565;
    public static int emoticon_020 = 2130837566;
    public static int emoticon_021 = 2130837567;
    public static int emoticon_022 = 2130837568;
    public static int emoticon_023 = 2130837569;
    public static int emoticon_024 = 2130837570;
    public static int emoticon_025 = 2130837571;
    public static int emoticon_026 = 2130837572;
    public static int emoticon_027 = 2130837573;
    public static int emoticon_028 = 2130837574;
    public static int emoticon_029 = 2130837575;
    public static int emoticon_030 = 2130837576;
    public static int emoticon_031 = 2130837577;
    public static int emoticon_032 = 2130837578;
    public static int emoticon_033 = 2130837579;
    public static int emoticon_034 = 2130837580;
    public static int emoticon_035 = 2130837581;
    public static int emoticon_036 = 2130837582;
    public static int emoticon_037 = 2130837583;
    public static int emoticon_038 = 2130837584;
    public static int emoticon_039 = 2130837585;
    public static int emoticon_040 = 2130837586;
    public static int emoticon_041 = 2130837587;
    public static int emoticon_042 = 2130837588;
    public static int emoticon_043 = 2130837589;
    public static int emoticon_044 = 2130837590;
    public static int emoticon_045 = 2130837591;
    public static int emoticon_046 = 2130837592;
    public static int emoticon_047 = 2130837593;
    public static int emoticon_048 = 2130837594;
    public static int emoticon_049 = 2130837595;
    public static int emoticon_050 = 2130837596;
    public static int emoticon_051 = 2130837597;
    public static int emoticon_052 = 2130837598;
    public static int emoticon_053 = 2130837599;
    public static int emoticon_054 = 2130837600;
    public static int emoticon_055 = 2130837601;
    public static int emoticon_056 = 2130837602;
    public static int emoticon_057 = 2130837603;
    public static int emoticon_058 = 2130837604;
    public static int emoticon_059 = 2130837605;
    public static int emoticon_060 = 2130837606;
    public static int emoticon_061 = 2130837607;
    public static int emoticon_062 = 2130837608;
    public static int emoticon_063 = 2130837609;
    public static int emoticon_064 = 2130837610;
    public static int emoticon_065 = 2130837611;
    public static int emoticon_066 = 2130837612;
    public static int emoticon_067 = 2130837613;
    public static int emoticon_068 = 2130837614;
    public static int emoticon_069 = 2130837615;
    public static int emoticon_070 = 2130837616;
    public static int emoticon_071 = 2130837617;
    public static int emoticon_072 = 2130837618;
    public static int emoticon_073 = 2130837619;
    public static int emoticon_074 = 2130837620;
    public static int emoticon_075 = 2130837621;
    public static int emoticon_076 = 2130837622;
    public static int emoticon_077 = 2130837623;
    public static int emoticon_078 = 2130837624;
    public static int emoticon_079 = 2130837625;
    public static int emoticon_080 = 2130837626;
    public static int emoticon_081 = 2130837627;
    public static int emoticon_082 = 2130837628;
    public static int emoticon_083 = 2130837629;
    /**
     * emoticon_084, at 2130837630, is the last of the run. The next value, 2130837631, belongs to
     * forum_checked, so an offset of 85 or more from emoticon_000 leaves the emoticon set.
     */
    public static int emoticon_084 = 2130837630;
    public static int forum_checked = 2130837631;
    public static int forum_normal = 2130837632;
    public static int forum_tab_selector = 2130837633;
    /**
     * guide_1 to guide_4 are consecutive, 2130837634 to 2130837637, so guide_1 plus 3 gives
     * guide_4.
     */
    public static int guide_1 = 2130837634;
    public static int guide_2 = 2130837635;
    public static int guide_3 = 2130837636;
    public static int guide_4 = 2130837637;
    public static int help_sleep_pic = 2130837638;
    public static int ic_add_photo = 2130837639;
    /**
     * ic_emoticon (2130837640) and icon_emoticon (2130837648) differ in prefix and value, as do
     * ic_keyboard and icon_keyboard. Choosing the wrong one yields a different number, not an
     * error.
     */
    public static int ic_emoticon = 2130837640;
    public static int ic_keyboard = 2130837641;
    public static int ic_launcher = 2130837642;
    public static int ic_take_pic = 2130837643;
    public static int icon_add_pic = 2130837644;
    public static int icon_alarm = 2130837645;
    public static int icon_alarm_early = 2130837646;
    public static int icon_alarm_message = 2130837647;
    public static int icon_emoticon = 2130837648;
    public static int icon_keyboard = 2130837649;
    public static int icon_load_fail = 2130837650;
    public static int icon_mental_test = 2130837651;
    public static int icon_more = 2130837652;
    public static int icon_my_collection = 2130837653;
    public static int icon_my_message = 2130837654;
    public static int icon_my_topic = 2130837655;
    public static int icon_pengyou = 2130837656;
    public static int icon_post = 2130837657;
    public static int icon_qqzone = 2130837658;
    public static int icon_remove = 2130837659;
    public static int icon_setting = 2130837660;
    public static int icon_side_menu = 2130837661;
    public static int icon_sina = 2130837662;
    public static int icon_splash = 2130837663;
    public static int icon_take_photo_press = 2130837664;
    public static int icon_task_sleep = 2130837665;
    public static int icon_tip_pic_count = 2130837666;
    public static int icon_upload_portrait = 2130837667;
    public static int icon_weixin = 2130837668;
    public static int indicator_arrow = 2130837669;
    /**
     * The holo_dark and holo_light names pair up in adjacent values, each dark entry one below its
     * light twin. For example, list_pressed_holo_dark is 2130837674 and list_pressed_holo_light is
     * 2130837675.
     */
    public static int item_background_holo_dark = 2130837670;
    public static int item_background_holo_light = 2130837671;
    public static int list_focused_holo = 2130837672;
    public static int list_longpressed_holo = 2130837673;
    public static int list_pressed_holo_dark = 2130837674;
    public static int list_pressed_holo_light = 2130837675;
    public static int list_selector_background_transition_holo_dark = 2130837676;
    public static int list_selector_background_transition_holo_light = 2130837677;
    public static int list_selector_disabled_holo_dark = 2130837678;
    public static int list_selector_disabled_holo_light = 2130837679;
    /**
     * loading_1 to loading_8 run consecutively from 2130837680 to 2130837687, so loading_1 plus k
     * gives loading_(k+1) for k from 0 to 7. They are separate from R$anim.animation_loading,
     * which is 2130968576.
     */
    public static int loading_1 = 2130837680;
    public static int loading_2 = 2130837681;
    public static int loading_3 = 2130837682;
    public static int loading_4 = 2130837683;
    public static int loading_5 = 2130837684;
    public static int loading_6 = 2130837685;
    public static int loading_7 = 2130837686;
    public static int loading_8 = 2130837687;
    /**
     * logo (2130837688) follows loading_8 directly and is distinct from yy_bear_logo and
     * bg_splash_logo.
     */
    public static int logo = 2130837688;
    public static int main_tab_bg = 2130837689;
    public static int message_notify = 2130837690;
    public static int more = 2130837691;
    public static int next_date = 2130837692;
    public static int no_select_agreement = 2130837693;
    /**
     * np_numberpicker_selection_divider holds 2130837694. It is separate from
     * R$attr.selectionDivider (2130772010), which is one of the R$styleable.NumberPicker entries.
     */
    public static int np_numberpicker_selection_divider = 2130837694;
    public static int on_off = 2130837695;
    /**
     * photo_selected (2130837696) and photo_unselect (2130837697) are adjacent, but selected, at
     * 2130837711, is a separate entry with no link to either.
     */
    public static int photo_selected = 2130837696;
    public static int photo_unselect = 2130837697;
    public static int pre_date = 2130837698;
    /**
     * profile_checked, profile_normal and profile_tab_selector are consecutive, as are the forum_
     * group and the sleep_ group further on. sleep_checked and sleep_normal, however, are split by
     * the two sleep_function_ entries.
     */
    public static int profile_checked = 2130837699;
    public static int profile_normal = 2130837700;
    public static int profile_tab_selector = 2130837701;
    public static int progress_horizontal = 2130837702;
    public static int question_dialog_btn_confirm = 2130837703;
    public static int question_no_selected = 2130837704;
    public static int question_selected = 2130837705;
    public static int radio_top_bar_bg = 2130837706;
    public static int resend_bg_forget_pwd = 2130837707;
    public static int select_agreement = 2130837708;
    public static int selectable_item = 2130837709;
    public static int selectable_item_white_bg = 2130837710;
    public static int selected = 2130837711;
    public static int selector_back = 2130837712;
    public static int selector_check_mark = 2130837713;
    public static int selector_get_verify_bg = 2130837714;
    public static int selector_main_title_bg = 2130837715;
    public static int selector_multi_photo_select = 2130837716;
    public static int selector_on_off = 2130837717;
    public static int selector_sleep_function = 2130837718;
    public static int send_photos_able = 2130837719;
    public static int send_photos_unable = 2130837720;
    public static int share_pic = 2130837721;
    public static int sleep_checked = 2130837722;
    public static int sleep_function_check = 2130837723;
    public static int sleep_function_normal = 2130837724;
    public static int sleep_normal = 2130837725;
    public static int sleep_tab_selector = 2130837726;
    public static int start_sleep_icon = 2130837727;
    public static int stop_sleep_music = 2130837728;
    public static int take_photo_normal = 2130837729;
    /**
     * text_toggle_off and text_toggle_on, at 2130837730 and 2130837731, sit just before tips and
     * tips_on. toggle_off and toggle_on, at 2130837734 and 2130837735, are a separate pair.
     */
    public static int text_toggle_off = 2130837730;
    public static int text_toggle_on = 2130837731;
    public static int tips = 2130837732;
    public static int tips_on = 2130837733;
    public static int toggle_off = 2130837734;
    public static int toggle_on = 2130837735;
    public static int top_bg = 2130837736;
    /**
     * Same name as R$color.transparent (2131296281); this one is 2130837737 and belongs only to
     * the drawable names.
     */
    public static int transparent = 2130837737;
    public static int wake_alarm_pic = 2130837738;
    public static int warn_icon = 2130837739;
    public static int wheel_bg = 2130837740;
    public static int wheel_val = 2130837741;
    /**
     * yy_bear_logo closes the run at 2130837742, so the class spans 239 values with no gaps.
     */
    public static int yy_bear_logo = 2130837742;
    
    /**
     * The constructor holds no state; every value is reached as R$drawable.name.
     */
    public R$drawable() {
        super();
    }
}

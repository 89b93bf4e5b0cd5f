/*
 * Maps fifty-five color names to int values given at declaration, in alphabetical order of name.
 * The values cover 2131296256 to 2131296310 with each number used once, so the declaration order
 * says nothing about numeric order.
 */
package com.yy.pushsvc;

public final class R$color {
    public static int apptheme_btn_text_holo_light = 2131296306;
    public static int background_tab_pressed = 2131296283;
    public static int bg_button = 2131296277;
    public static int bg_gray = 2131296268;
    public static int bg_pop_window = 2131296260;
    public static int bg_question_dialog_btn_confirm = 2131296286;
    public static int bg_update_button = 2131296270;
    public static int black = 2131296273;
    public static int black_bg = 2131296258;
    public static int black_font = 2131296263;
    public static int blur_grey = 2131296265;
    /**
     * clear_color holds the lowest value, 2131296256, and default_bg the next.
     */
    public static int clear_color = 2131296256;
    public static int default_bg = 2131296257;
    /**
     * The three default_circle_indicator_* values, 2131296303 to 2131296305, share their prefix
     * with constants in R$bool, R$dimen and R$integer. Each class numbers its own entries
     * separately.
     */
    public static int default_circle_indicator_fill_color = 2131296303;
    public static int default_circle_indicator_page_color = 2131296304;
    public static int default_circle_indicator_stroke_color = 2131296305;
    public static int default_font = 2131296261;
    public static int digital_choose_dialog_center = 2131296284;
    public static int edit_text = 2131296266;
    public static int gray = 2131296269;
    public static int large_transparent = 2131296282;
    public static int light_transparent = 2131296280;
    public static int line_grey = 2131296275;
    public static int line_tran_grey = 2131296276;
    public static int list_select_indicator = 2131296259;
    public static int listview_bg = 2131296287;
    public static int little_blue = 2131296279;
    public static int little_red = 2131296285;
    public static int msg_bg_color = 2131296288;
    public static int no_verify = 2131296278;
    public static int red = 2131296293;
    /**
     * select_main_tab_text and the three selector_* colors take the top values, 2131296307 to
     * 2131296310, after apptheme_btn_text_holo_light at 2131296306.
     */
    public static int select_main_tab_text = 2131296307;
    public static int select_tab = 2131296291;
    public static int selector_main_title_text = 2131296308;
    public static int selector_music_text = 2131296309;
    public static int selector_single_choice_text = 2131296310;
    public static int tab_color = 2131296294;
    public static int tab_color_sel = 2131296290;
    public static int tab_color_unsel = 2131296289;
    public static int text_grey = 2131296267;
    public static int text_str = 2131296292;
    public static int top_bar_bg = 2131296264;
    /**
     * Same name as R$drawable.transparent, which holds 2130837737. The two are different numbers
     * and cannot be swapped for each other.
     */
    public static int transparent = 2131296281;
    /**
     * The eight vpi__ values run from 2131296295 to 2131296302, but not in declaration order. The
     * disabled pair sits at 2131296299 and 2131296300, above the plain bright_foreground pair at
     * 2131296297 and 2131296298.
     */
    public static int vpi__background_holo_dark = 2131296295;
    public static int vpi__background_holo_light = 2131296296;
    public static int vpi__bright_foreground_disabled_holo_dark = 2131296299;
    public static int vpi__bright_foreground_disabled_holo_light = 2131296300;
    public static int vpi__bright_foreground_holo_dark = 2131296297;
    public static int vpi__bright_foreground_holo_light = 2131296298;
    public static int vpi__bright_foreground_inverse_holo_dark = 2131296301;
    public static int vpi__bright_foreground_inverse_holo_light = 2131296302;
    public static int white = 2131296272;
    public static int white_font = 2131296262;
    public static int window_bg = 2131296271;
    public static int yellow = 2131296274;
    
    public R$color() {
        super();
    }
}

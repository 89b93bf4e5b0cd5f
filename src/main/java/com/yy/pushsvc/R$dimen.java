/*
 * Maps fourteen size names to int values from 2131361792 to 2131361805, each used once.
 * Declaration is alphabetical, so huge_bigger_font, declared seventh, holds the lowest value.
 */
package com.yy.pushsvc;

public final class R$dimen {
    public static int big_font = 2131361795;
    public static int bottom_bar_height = 2131361802;
    /**
     * The two default_circle_indicator_* sizes take the top values, 2131361804 and 2131361805.
     */
    public static int default_circle_indicator_radius = 2131361804;
    public static int default_circle_indicator_stroke_width = 2131361805;
    public static int header_footer_left_right_padding = 2131361800;
    public static int header_footer_top_bottom_padding = 2131361801;
    public static int huge_bigger_font = 2131361792;
    public static int huge_font = 2131361793;
    public static int indicator_internal_padding = 2131361799;
    public static int indicator_right_padding = 2131361798;
    public static int med_font = 2131361794;
    public static int message_bitmap_row_height = 2131361797;
    public static int tab_text_margin_top = 2131361803;
    public static int tiny_font = 2131361796;
    
    public R$dimen() {
        super();
    }
}

/*
 * Maps sixteen animation names to fixed int values through mutable static fields that a static
 * initializer fills when the class is first used. The values run without gaps from 2130968576 to
 * 2130968591. The class holds no instance state, so callers read every value through the class
 * name.
 */
package com.yy.pushsvc;

public final class R$anim {
    public static int animation_loading;
    public static int push_bottom_in;
    public static int push_bottom_out;
    public static int push_left_in;
    public static int push_left_out;
    public static int push_right_in;
    public static int push_right_out;
    public static int slide_in_from_bottom;
    public static int slide_in_from_top;
    public static int slide_left_in;
    public static int slide_left_out;
    public static int slide_out_to_bottom;
    public static int slide_out_to_top;
    public static int slide_right_in;
    public static int slide_right_out;
    public static int translate;
    
    static {
        R$anim.push_bottom_in = 2130968577;
        R$anim.push_bottom_out = 2130968578;
        R$anim.push_left_in = 2130968579;
        R$anim.push_left_out = 2130968580;
        R$anim.push_right_in = 2130968581;
        R$anim.push_right_out = 2130968582;
        R$anim.slide_in_from_bottom = 2130968583;
        R$anim.slide_in_from_top = 2130968584;
        R$anim.slide_left_in = 2130968585;
        R$anim.slide_left_out = 2130968586;
        R$anim.slide_out_to_bottom = 2130968587;
        R$anim.slide_out_to_top = 2130968588;
        R$anim.slide_right_in = 2130968589;
        R$anim.slide_right_out = 2130968590;
        // animation_loading is assigned after the others yet holds the lowest value, 2130968576,
        // one below push_bottom_in. The order of assignment in this block has no effect on the
        // numbers.
        R$anim.animation_loading = 2130968576;
        R$anim.translate = 2130968591;
    }
    
    public R$anim() {
        super();
    }
}

/*
 * Holds two int constants, 2131492864 and 2131492865, set at declaration.
 */
package com.yy.pushsvc;

public final class R$integer {
    public static int act_slide_anim_duration = 2131492864;
    public static int default_circle_indicator_orientation = 2131492865;
    
    public R$integer() {
        super();
    }
}

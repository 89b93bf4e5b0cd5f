/*
 * Holds two int constants sharing the default_circle_indicator prefix, set at declaration.
 */
package com.yy.pushsvc;

public final class R$bool {
    public static int default_circle_indicator_centered = 2131558400;
    public static int default_circle_indicator_snap = 2131558401;
    
    public R$bool() {
        super();
    }
}

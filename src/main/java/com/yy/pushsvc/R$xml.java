/*
 * Holds one int constant, provinces_citys, set to 2131034112 at declaration.
 */
package com.yy.pushsvc;

public final class R$xml {
    public static int provinces_citys = 2131034112;
    
    public R$xml() {
        super();
    }
}

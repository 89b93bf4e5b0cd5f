/*
 * Holds eleven int constants, 2131099648 to 2131099658, each one above the previous in declared
 * order.
 */
package com.yy.pushsvc;

public final class R$raw {
    public static int coffee_shop = 2131099648;
    public static int wake_lan_zhu = 2131099649;
    public static int wake_meng_mei_zi = 2131099650;
    public static int wake_qi_chuang = 2131099651;
    public static int wake_qing_chen = 2131099652;
    public static int wake_shang_ban = 2131099653;
    public static int wake_tim = 2131099654;
    public static int wake_wu_xia = 2131099655;
    /**
     * wake_yi_er and wake_tim have no exact match in R$string, whose similar entries are
     * wake_yi_er_san and wake_TIM.
     */
    public static int wake_yi_er = 2131099656;
    public static int wake_ying_xiong = 2131099657;
    public static int wake_zai_gei_ni = 2131099658;
    
    public R$raw() {
        super();
    }
}

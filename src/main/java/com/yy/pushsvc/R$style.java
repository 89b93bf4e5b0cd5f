/*
 * Maps twenty-two style names to int values from 2131230720 to 2131230741, each used once, given
 * at declaration in alphabetical rather than numeric order.
 */
package com.yy.pushsvc;

public final class R$style {
    public static int AnimationActivity = 2131230728;
    /**
     * AppBaseTheme holds the lowest value; AppTheme follows at 2131230721.
     */
    public static int AppBaseTheme = 2131230720;
    public static int AppTheme = 2131230721;
    public static int ButtonAppTheme = 2131230739;
    public static int DialogFragmentStyleOver11 = 2131230730;
    public static int EditTextAppTheme = 2131230740;
    public static int ListViewAppTheme = 2131230738;
    public static int NumberPicker_Light = 2131230741;
    public static int PopupAnimation = 2131230722;
    public static int ProgressBar_Horizontal = 2131230736;
    public static int SPWidget = 2131230732;
    public static int SPWidget_Holo_Light_NumberPicker = 2131230735;
    public static int SPWidget_Holo_NumberPicker = 2131230734;
    public static int SPWidget_NumberPicker = 2131230733;
    public static int ThemeActivity = 2131230737;
    public static int Translucent_NoTitle = 2131230729;
    /**
     * btn_logout, btn_no and btn_yes share names with R$id.btn_logout, R$drawable.btn_no and
     * R$drawable.btn_yes, whose values differ.
     */
    public static int btn_logout = 2131230724;
    public static int btn_no = 2131230726;
    public static int btn_yes = 2131230725;
    public static int edit_single = 2131230723;
    public static int ptr_text = 2131230731;
    public static int tv_profile = 2131230727;
    
    public R$style() {
        super();
    }
}

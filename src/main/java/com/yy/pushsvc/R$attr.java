/*
 * Maps seventy attribute names to int values held in non-final static fields, all set by one
 * static initializer on the class's first use. Because the fields are not final, their values are
 * read at run time rather than folded into callers, and none can serve as a switch case label. The
 * values climb by one in the order they are assigned, from 2130771968 for guidelines to 2130772037
 * for strokeColor. R$styleable's arrays repeat these same numbers as literals, so a change here
 * does not reach them.
 */
package com.yy.pushsvc;

/**
 * Fields are declared in alphabetical order but numbered in assignment order, so neighbouring
 * declarations are often far apart in value. For example, alAdapterViewBackground at 2130772005
 * sits next to alAnimationStyle at 2130771001 + 1000, that is 2130772001.
 */
public final class R$attr {
    public static int alAdapterViewBackground;
    public static int alAnimationStyle;
    public static int alDividerColor;
    public static int alDividerPadding;
    public static int alDrawable;
    public static int alDrawableBottom;
    public static int alDrawableEnd;
    public static int alDrawableStart;
    public static int alDrawableTop;
    public static int alHeaderBackground;
    public static int alHeaderSubTextColor;
    public static int alHeaderTextAppearance;
    public static int alHeaderTextColor;
    public static int alIndicatorColor;
    public static int alIndicatorHeight;
    public static int alListViewExtrasEnabled;
    public static int alMode;
    public static int alOverScroll;
    public static int alRefreshableViewBackground;
    public static int alRotateDrawableWhilePulling;
    public static int alScrollOffset;
    public static int alScrollingWhileRefreshingEnabled;
    public static int alShouldExpand;
    public static int alShowIndicator;
    public static int alShowLastTimeRefreshTime;
    public static int alSubHeaderTextAppearance;
    public static int alTabBackground;
    public static int alTabPaddingLeftRight;
    public static int alTextAllCaps;
    public static int alTextBold;
    public static int alTextCheckedColor;
    public static int alTextColor;
    public static int alTextSize;
    public static int alUnderlineColor;
    public static int alUnderlineHeight;
    public static int aspectRatioX;
    public static int aspectRatioY;
    public static int centered;
    public static int fillColor;
    public static int fixAspectRatio;
    public static int guidelines;
    public static int imageResource;
    public static int internalLayout;
    public static int internalMaxHeight;
    public static int internalMaxWidth;
    public static int internalMinHeight;
    public static int internalMinWidth;
    public static int numberPickerStyle;
    public static int pageColor;
    public static int radius;
    public static int selectedColor;
    public static int selectionDivider;
    public static int selectionDividerHeight;
    public static int selectionDividersDistance;
    public static int sleepAnchorPoint;
    public static int sleepDragView;
    public static int sleepFadeColor;
    public static int sleepFlingVelocity;
    public static int sleepInitialState;
    public static int sleepOverlay;
    public static int sleepPanelHeight;
    public static int sleepParalaxOffset;
    public static int sleepShadowHeight;
    public static int snap;
    public static int solidColor;
    public static int strokeColor;
    public static int strokeWidth;
    public static int unselectedColor;
    public static int virtualButtonPressedDrawable;
    public static int vpiCirclePageIndicatorStyle;
    
    static {
        // The first five values, 2130771968 to 2130771972, are exactly the entries of
        // R$styleable.CropImageView in the same order, so guidelines sits at index 0 there and
        // imageResource at index 4.
        R$attr.guidelines = 2130771968;
        R$attr.fixAspectRatio = 2130771969;
        R$attr.aspectRatioX = 2130771970;
        R$attr.aspectRatioY = 2130771971;
        R$attr.imageResource = 2130771972;
        // From here through alTextBold, the fifteen values 2130771973 to 2130771987 make up
        // R$styleable.PagerSlidingTab. Changing one of them without the matching array literal
        // would leave an index constant there selecting a different number.
        R$attr.alIndicatorColor = 2130771973;
        R$attr.alUnderlineColor = 2130771974;
        R$attr.alDividerColor = 2130771975;
        R$attr.alIndicatorHeight = 2130771976;
        R$attr.alUnderlineHeight = 2130771977;
        R$attr.alDividerPadding = 2130771978;
        R$attr.alTabPaddingLeftRight = 2130771979;
        R$attr.alScrollOffset = 2130771980;
        R$attr.alTabBackground = 2130771981;
        R$attr.alShouldExpand = 2130771982;
        R$attr.alTextAllCaps = 2130771983;
        R$attr.alTextSize = 2130771984;
        R$attr.alTextColor = 2130771985;
        R$attr.alTextCheckedColor = 2130771986;
        R$attr.alTextBold = 2130771987;
        // The next twenty values, up to alDrawableBottom at 2130772007, match
        // R$styleable.PullToRefreshList entry for entry.
        R$attr.alRefreshableViewBackground = 2130771988;
        R$attr.alHeaderBackground = 2130771989;
        R$attr.alHeaderTextColor = 2130771990;
        R$attr.alHeaderSubTextColor = 2130771991;
        R$attr.alMode = 2130771992;
        R$attr.alShowIndicator = 2130771993;
        R$attr.alShowLastTimeRefreshTime = 2130771994;
        R$attr.alDrawable = 2130771995;
        R$attr.alDrawableStart = 2130771996;
        R$attr.alDrawableEnd = 2130771997;
        R$attr.alOverScroll = 2130771998;
        R$attr.alHeaderTextAppearance = 2130771999;
        R$attr.alSubHeaderTextAppearance = 2130772000;
        R$attr.alAnimationStyle = 2130772001;
        R$attr.alScrollingWhileRefreshingEnabled = 2130772002;
        R$attr.alListViewExtrasEnabled = 2130772003;
        R$attr.alRotateDrawableWhilePulling = 2130772004;
        R$attr.alAdapterViewBackground = 2130772005;
        R$attr.alDrawableTop = 2130772006;
        R$attr.alDrawableBottom = 2130772007;
        // numberPickerStyle, at 2130772008, appears in none of the R$styleable arrays.
        // R$styleable.NumberPicker starts one value later with solidColor.
        R$attr.numberPickerStyle = 2130772008;
        R$attr.solidColor = 2130772009;
        R$attr.selectionDivider = 2130772010;
        R$attr.selectionDividerHeight = 2130772011;
        R$attr.selectionDividersDistance = 2130772012;
        R$attr.internalMinHeight = 2130772013;
        R$attr.internalMaxHeight = 2130772014;
        R$attr.internalMinWidth = 2130772015;
        R$attr.internalMaxWidth = 2130772016;
        R$attr.internalLayout = 2130772017;
        R$attr.virtualButtonPressedDrawable = 2130772018;
        // The nine sleep* values, 2130772019 to 2130772027, form R$styleable.SlidingUpPanelLayout
        // in this order.
        R$attr.sleepPanelHeight = 2130772019;
        R$attr.sleepShadowHeight = 2130772020;
        R$attr.sleepParalaxOffset = 2130772021;
        R$attr.sleepFadeColor = 2130772022;
        R$attr.sleepFlingVelocity = 2130772023;
        R$attr.sleepDragView = 2130772024;
        R$attr.sleepOverlay = 2130772025;
        R$attr.sleepAnchorPoint = 2130772026;
        R$attr.sleepInitialState = 2130772027;
        // vpiCirclePageIndicatorStyle is the sole entry of R$styleable.ViewPagerIndicator.
        R$attr.vpiCirclePageIndicatorStyle = 2130772028;
        R$attr.centered = 2130772029;
        // selectedColor (2130772030) and unselectedColor (2130772032) fall between values that
        // R$styleable.CirclePageIndicator lists, but neither is in that array, so no index there
        // reaches them.
        R$attr.selectedColor = 2130772030;
        R$attr.strokeWidth = 2130772031;
        R$attr.unselectedColor = 2130772032;
        R$attr.fillColor = 2130772033;
        R$attr.pageColor = 2130772034;
        R$attr.radius = 2130772035;
        R$attr.snap = 2130772036;
        R$attr.strokeColor = 2130772037;
    }
    
    /**
     * Instances carry nothing; every member is static.
     */
    public R$attr() {
        super();
    }
}

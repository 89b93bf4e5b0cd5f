/*
 * Groups attribute values, mostly those of R$attr, into seven int arrays and gives each array
 * named int indexes into it. A static initializer fills every array and index when the class is
 * first used. Each array lists its values in ascending order, and index k names the k-th entry, so
 * reading Array[Array_name] yields the value of that name. Reordering an array without renumbering
 * its indexes, or the reverse, makes names select the wrong value.
 */
package com.yy.pushsvc;

public final class R$styleable {
    /**
     * The seven arrays are final references, but their elements can still be written; a write to
     * one element changes what every index lookup against that array sees.
     */
    public static final int[] CirclePageIndicator;
    /**
     * Index fields are declared alphabetically but numbered by position in the array, so here
     * android_background is 1 while android_orientation is 0.
     */
    public static int CirclePageIndicator_android_background;
    public static int CirclePageIndicator_android_orientation;
    public static int CirclePageIndicator_centered;
    public static int CirclePageIndicator_fillColor;
    public static int CirclePageIndicator_pageColor;
    public static int CirclePageIndicator_radius;
    public static int CirclePageIndicator_snap;
    public static int CirclePageIndicator_strokeColor;
    public static int CirclePageIndicator_strokeWidth;
    public static final int[] CropImageView;
    public static int CropImageView_aspectRatioX;
    public static int CropImageView_aspectRatioY;
    public static int CropImageView_fixAspectRatio;
    public static int CropImageView_guidelines;
    public static int CropImageView_imageResource;
    public static final int[] NumberPicker;
    public static int NumberPicker_internalLayout;
    public static int NumberPicker_internalMaxHeight;
    public static int NumberPicker_internalMaxWidth;
    public static int NumberPicker_internalMinHeight;
    public static int NumberPicker_internalMinWidth;
    public static int NumberPicker_selectionDivider;
    public static int NumberPicker_selectionDividerHeight;
    public static int NumberPicker_selectionDividersDistance;
    public static int NumberPicker_solidColor;
    public static int NumberPicker_virtualButtonPressedDrawable;
    public static final int[] PagerSlidingTab;
    public static int PagerSlidingTab_alDividerColor;
    public static int PagerSlidingTab_alDividerPadding;
    public static int PagerSlidingTab_alIndicatorColor;
    public static int PagerSlidingTab_alIndicatorHeight;
    public static int PagerSlidingTab_alScrollOffset;
    public static int PagerSlidingTab_alShouldExpand;
    public static int PagerSlidingTab_alTabBackground;
    public static int PagerSlidingTab_alTabPaddingLeftRight;
    public static int PagerSlidingTab_alTextAllCaps;
    public static int PagerSlidingTab_alTextBold;
    public static int PagerSlidingTab_alTextCheckedColor;
    public static int PagerSlidingTab_alTextColor;
    public static int PagerSlidingTab_alTextSize;
    public static int PagerSlidingTab_alUnderlineColor;
    public static int PagerSlidingTab_alUnderlineHeight;
    public static final int[] PullToRefreshList;
    public static int PullToRefreshList_alAdapterViewBackground;
    public static int PullToRefreshList_alAnimationStyle;
    public static int PullToRefreshList_alDrawable;
    public static int PullToRefreshList_alDrawableBottom;
    public static int PullToRefreshList_alDrawableEnd;
    public static int PullToRefreshList_alDrawableStart;
    public static int PullToRefreshList_alDrawableTop;
    public static int PullToRefreshList_alHeaderBackground;
    public static int PullToRefreshList_alHeaderSubTextColor;
    public static int PullToRefreshList_alHeaderTextAppearance;
    public static int PullToRefreshList_alHeaderTextColor;
    public static int PullToRefreshList_alListViewExtrasEnabled;
    public static int PullToRefreshList_alMode;
    public static int PullToRefreshList_alOverScroll;
    public static int PullToRefreshList_alRefreshableViewBackground;
    public static int PullToRefreshList_alRotateDrawableWhilePulling;
    public static int PullToRefreshList_alScrollingWhileRefreshingEnabled;
    public static int PullToRefreshList_alShowIndicator;
    public static int PullToRefreshList_alShowLastTimeRefreshTime;
    public static int PullToRefreshList_alSubHeaderTextAppearance;
    public static final int[] SlidingUpPanelLayout;
    public static int SlidingUpPanelLayout_sleepAnchorPoint;
    public static int SlidingUpPanelLayout_sleepDragView;
    public static int SlidingUpPanelLayout_sleepFadeColor;
    public static int SlidingUpPanelLayout_sleepFlingVelocity;
    public static int SlidingUpPanelLayout_sleepInitialState;
    public static int SlidingUpPanelLayout_sleepOverlay;
    public static int SlidingUpPanelLayout_sleepPanelHeight;
    public static int SlidingUpPanelLayout_sleepParalaxOffset;
    public static int SlidingUpPanelLayout_sleepShadowHeight;
    public static final int[] ViewPagerIndicator;
    public static int ViewPagerIndicator_vpiCirclePageIndicatorStyle;
    
    static {
        // Holds R$attr.guidelines through R$attr.imageResource in value order. For example,
        // CropImageView[CropImageView_aspectRatioX] is CropImageView[2], which is 2130771970, the
        // value of R$attr.aspectRatioX.
        CropImageView = new int[] { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972 };
        CropImageView_aspectRatioX = 2;
        CropImageView_aspectRatioY = 3;
        // fixAspectRatio is index 1 because its R$attr value, 2130771969, is the second entry.
        CropImageView_fixAspectRatio = 1;
        CropImageView_guidelines = 0;
        CropImageView_imageResource = 4;
        // Fifteen entries, from R$attr.alIndicatorColor at 2130771973 through R$attr.alTextBold at
        // 2130771987. Index n holds 2130771973 plus n, so PagerSlidingTab_alTextSize, 11, selects
        // 2130771984, which is R$attr.alTextSize.
        PagerSlidingTab = new int[] { 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987 };
        PagerSlidingTab_alIndicatorColor = 0;
        PagerSlidingTab_alUnderlineColor = 1;
        PagerSlidingTab_alDividerColor = 2;
        PagerSlidingTab_alIndicatorHeight = 3;
        PagerSlidingTab_alUnderlineHeight = 4;
        PagerSlidingTab_alDividerPadding = 5;
        PagerSlidingTab_alTabPaddingLeftRight = 6;
        PagerSlidingTab_alScrollOffset = 7;
        PagerSlidingTab_alTabBackground = 8;
        PagerSlidingTab_alShouldExpand = 9;
        PagerSlidingTab_alTextAllCaps = 10;
        PagerSlidingTab_alTextSize = 11;
        PagerSlidingTab_alTextColor = 12;
        PagerSlidingTab_alTextCheckedColor = 13;
        PagerSlidingTab_alTextBold = 14;
        // Twenty entries from 2130771988 to 2130772007, again one apart. PullToRefreshList_alMode,
        // 4, selects 2130771992, which is R$attr.alMode, and the last index, 19, selects
        // R$attr.alDrawableBottom.
        PullToRefreshList = new int[] { 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007 };
        PullToRefreshList_alRefreshableViewBackground = 0;
        PullToRefreshList_alHeaderBackground = 1;
        PullToRefreshList_alHeaderTextColor = 2;
        PullToRefreshList_alHeaderSubTextColor = 3;
        PullToRefreshList_alMode = 4;
        PullToRefreshList_alShowIndicator = 5;
        PullToRefreshList_alShowLastTimeRefreshTime = 6;
        PullToRefreshList_alDrawable = 7;
        PullToRefreshList_alDrawableStart = 8;
        PullToRefreshList_alDrawableEnd = 9;
        PullToRefreshList_alOverScroll = 10;
        PullToRefreshList_alHeaderTextAppearance = 11;
        PullToRefreshList_alSubHeaderTextAppearance = 12;
        PullToRefreshList_alAnimationStyle = 13;
        PullToRefreshList_alScrollingWhileRefreshingEnabled = 14;
        PullToRefreshList_alListViewExtrasEnabled = 15;
        PullToRefreshList_alRotateDrawableWhilePulling = 16;
        PullToRefreshList_alAdapterViewBackground = 17;
        PullToRefreshList_alDrawableTop = 18;
        PullToRefreshList_alDrawableBottom = 19;
        // Ten entries from R$attr.solidColor (2130772009) to R$attr.virtualButtonPressedDrawable
        // (2130772018). R$attr.numberPickerStyle, one lower, is left out, so no index here reaches
        // it.
        NumberPicker = new int[] { 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018 };
        NumberPicker_solidColor = 0;
        NumberPicker_selectionDivider = 1;
        NumberPicker_selectionDividerHeight = 2;
        NumberPicker_selectionDividersDistance = 3;
        // internalMinHeight is index 4 and so selects 2130772013, the value of
        // R$attr.internalMinHeight.
        NumberPicker_internalMinHeight = 4;
        NumberPicker_internalMaxHeight = 5;
        NumberPicker_internalMinWidth = 6;
        NumberPicker_internalMaxWidth = 7;
        NumberPicker_internalLayout = 8;
        NumberPicker_virtualButtonPressedDrawable = 9;
        // Nine entries, from R$attr.sleepPanelHeight (2130772019) through R$attr.sleepInitialState
        // (2130772027), one apart; SlidingUpPanelLayout_sleepAnchorPoint, 7, selects 2130772026.
        SlidingUpPanelLayout = new int[] { 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027 };
        SlidingUpPanelLayout_sleepPanelHeight = 0;
        SlidingUpPanelLayout_sleepShadowHeight = 1;
        SlidingUpPanelLayout_sleepParalaxOffset = 2;
        SlidingUpPanelLayout_sleepFadeColor = 3;
        SlidingUpPanelLayout_sleepFlingVelocity = 4;
        SlidingUpPanelLayout_sleepDragView = 5;
        SlidingUpPanelLayout_sleepOverlay = 6;
        SlidingUpPanelLayout_sleepAnchorPoint = 7;
        SlidingUpPanelLayout_sleepInitialState = 8;
        // A single entry, so the only valid index is 0; any other index raises
        // ArrayIndexOutOfBoundsException.
        ViewPagerIndicator = new int[] { 2130772028 };
        ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        // Nine entries in ascending order: two values outside the R$attr range, 16842948 and
        // 16842964, then seven R$attr values with gaps, because R$attr.selectedColor (2130772030)
        // and R$attr.unselectedColor (2130772032) are skipped. The gaps are why the indexes here
        // cannot be found by subtracting a base value: CirclePageIndicator_strokeWidth is 3 and
        // selects 2130772031, while CirclePageIndicator_fillColor is 4 and selects 2130772033.
        CirclePageIndicator = new int[] { 16842948, 16842964, 2130772029, 2130772031, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037 };
        // Indexes 0 and 1 select the two values that have no R$attr field in this package,
        // 16842948 and 16842964.
        CirclePageIndicator_android_orientation = 0;
        CirclePageIndicator_android_background = 1;
        CirclePageIndicator_centered = 2;
        CirclePageIndicator_strokeWidth = 3;
        CirclePageIndicator_fillColor = 4;
        CirclePageIndicator_pageColor = 5;
        CirclePageIndicator_radius = 6;
        CirclePageIndicator_snap = 7;
        // strokeColor is index 8, the last entry, 2130772037; an index of 9 or more is out of
        // bounds for this array.
        CirclePageIndicator_strokeColor = 8;
    }
    
    /**
     * The constructor holds no state; arrays and indexes are read as R$styleable.name.
     */
    public R$styleable() {
        super();
    }
}

package com.yy.android.sleep.widget.drawer.layout;

/**
 * 测量上下文中view的大小变化通知.
 * 
 */
public interface ViewSizeListener {
    
    /**
     * 由上下文负责通知测量view.
     * 
     * @param parentWidth parent width
     * @param parentHeight parent height
     * @param parentRotation parent rotation
     * @param outSize size
     */
    void getViewSize(int parentWidth, int parentHeight, int parentRotation, int[] outSize);
    
    /**
     * Called without any size arguments, separately from the getViewSize measuring request.
     */
    void onGlobalLayout();
}

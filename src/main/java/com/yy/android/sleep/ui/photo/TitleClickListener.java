package com.yy.android.sleep.ui.photo;

/**
 * Taps on MultiPhotoView's title buttons: back on the left, delete on the right.
 */
public interface TitleClickListener {

    void onLeftClick();

    void onRightClick();
}

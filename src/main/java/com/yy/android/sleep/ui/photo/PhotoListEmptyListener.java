/*
 * A single argument-free callback, for when the photo list becomes empty.
 */
package com.yy.android.sleep.ui.photo;

public interface PhotoListEmptyListener {

    void onPhotoListEmpty();
}

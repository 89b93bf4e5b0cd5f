/*
 * Called by PhotoPagerAdapter after it hides a page's spinner, whenever that page's image fails to
 * load.
 */
package com.yy.android.sleep.ui.photo;

public interface PhotoLoadingFailedListener {

    void onPhotoLoadingFailed();
}

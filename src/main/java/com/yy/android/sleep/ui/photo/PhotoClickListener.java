/*
 * Called by PhotoPagerAdapter when any page's image is tapped. The callback does not say which
 * page.
 */
package com.yy.android.sleep.ui.photo;

public interface PhotoClickListener {

    void onClick();
}

/*
 * Holds one picked photo's file path and name plus its owning activity.
 */
package com.yy.android.sleep.ui.photo;

final class PhotoItem {

    String path;
    String name;
    final BaseSelectPhotoActivity activity;

    PhotoItem(BaseSelectPhotoActivity activity) {
        this.activity = activity;
    }

}

package com.yy.android.sleep.ui.photo;

/**
 * Turns a photo entry of MultiPhotoView into the url its image is loaded from.
 */
public interface UrlFormatter {

    String format(String url);
}

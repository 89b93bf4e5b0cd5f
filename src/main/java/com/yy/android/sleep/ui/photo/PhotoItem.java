package com.yy.android.sleep.ui.photo;

final class PhotoItem {

    String path;
    String name;
    final BaseSelectPhotoActivity activity;

    private PhotoItem(BaseSelectPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored. It only gives this constructor a signature distinct from the
     * private one.
     */
    PhotoItem(BaseSelectPhotoActivity activity, byte b) {
        this(activity);
    }

}

/*
 * Entry point for choosing several photos: start launches it for a result with a confirm label and
 * a limit, and createPickIntent forwards both to SelectMultiPhotoImplementActivity. The chosen
 * paths come back in the "selectPhoto" string-list extra, which parseResult returns.
 */
package com.yy.android.sleep.ui.photo;

import android.app.Activity;
import android.content.Intent;

import com.yy.android.sleep.util.PhotoRequestType;

import java.util.ArrayList;

/**
 * 选取多个照片
 * 
 */
public class SelectMultiPhotoActivity extends BasePhotoActivity {
    /**
     * The request code is GALLERY's position in PhotoRequestType, so reordering that enum changes
     * it.
     */
    public static final int REQUEST_CODE = PhotoRequestType.GALLERY.ordinal();

    public static void start(Activity context, String confirmText, int maxCount) {
        Intent intent = new Intent(context, SelectMultiPhotoActivity.class);
        intent.putExtra("confirmAction", confirmText);
        intent.putExtra("count", maxCount);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected final ArrayList<String> parseResult(Intent intent) {
        return intent.getStringArrayListExtra("selectPhoto");
    }

    @Override
    protected final void setupViews() {
        setSingleMode(false);
    }

    @Override
    protected final int getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    protected final Intent createPickIntent() {
        Intent intent = new Intent(this, SelectMultiPhotoImplementActivity.class);
        intent.putExtra("confirmAction", getIntent().getStringExtra("confirmAction"));
        // A caller that never set "count" gets a limit of 9.
        intent.putExtra("count", getIntent().getIntExtra("count", 9));

        return intent;
    }
}

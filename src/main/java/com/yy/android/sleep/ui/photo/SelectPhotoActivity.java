/*
 * Single-photo picker that hands the choice to the system gallery via ACTION_PICK on external
 * images and turns the returned content URI into a file path. start passes the "crop" flag and
 * uses the PORTRAIT_GALLERY ordinal as request code.
 */
package com.yy.android.sleep.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.yy.android.sleep.util.ImageFile;
import com.yy.android.sleep.util.PhotoRequestType;

import java.util.ArrayList;

/**
 * 选取单个照片Activity
 * 
 */
public class SelectPhotoActivity extends BasePhotoActivity {
    public static final int REQUEST_CODE = PhotoRequestType.PORTRAIT_GALLERY.ordinal();

    public static void start(Activity context, boolean needCrop) {
        Intent intent=new Intent(context, SelectPhotoActivity.class);
        intent.putExtra("crop", needCrop);
        context.startActivityForResult(intent,REQUEST_CODE);
    }

    @Override
    protected final ArrayList<String> parseResult(Intent intent) {
        ArrayList<String> result =new ArrayList<String>();
        // The result always has one element; a null intent gives a list holding null rather than
        // an empty list.
        result.add(intent != null ? ImageFile.getPathFromUri(this, intent.getData()) : null);
        return result;
    }

    @Override
    protected final void setupViews() {
        setSingleMode(true);
    }

    @Override
    protected final int getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    protected final Intent createPickIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }
}

/*
 * Takes a photo with the system camera and returns the picture's file path. createPickIntent
 * creates an empty temp file in the public Pictures directory, remembers its absolute path and
 * passes its URI as EXTRA_OUTPUT so the camera writes there; parseResult then returns that
 * remembered path and ignores the result intent. photoPath is saved and restored with the instance
 * state so the path survives the activity being recreated while the camera runs.
 */
package com.yy.android.sleep.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.yy.android.sleep.util.PhotoRequestType;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 拍照Activity
 * 
 */
public class TakePhotoActivity extends BasePhotoActivity {
    public static final int REQUEST_CODE = PhotoRequestType.TAKE_PHOTO.ordinal();

    /**
     * A relative placeholder until createPickIntent stores the temp file's absolute path, which
     * the saved instance state keeps while the camera is in front. If file creation fails,
     * parseResult returns whatever value is here.
     */
    private String photoPath = "picture_taker_temp.jpg";

    public static void start(Activity context, boolean needCrop) {
        Intent intent=new Intent(context, TakePhotoActivity.class);
        intent.putExtra("crop", needCrop);
        context.startActivityForResult(intent,REQUEST_CODE);
    }

    @Override
    protected final ArrayList<String> parseResult(Intent intent) {
        ArrayList<String> result =new ArrayList<String>();
        result.add(photoPath);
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
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The name prefix is "JPEG_", the local time as yyyyMMdd_HHmmss, then "_";
            // createTempFile appends generated characters and ".jpg", so each call gets a new
            // file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String pictureName = "JPEG_" + timeStamp + "_";

            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Creates the directory if absent, since createTempFile needs an existing directory.
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }

            File imageFile = File.createTempFile(pictureName, // prefix
                    ".jpg", // suffix
                    storageDir // directory
                    );

            photoPath = imageFile.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        } catch (IOException e) {
            Log.e("TakePhoto", "e = %s", e);
        }

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A saved bundle without the key sets photoPath to null.
            photoPath = savedInstanceState.getString("photoPath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }
}

/*
 * Drives photo picking for subclasses: on first creation it launches the subclass's pick intent,
 * then decodes every returned path on its own MainThreadAsyncTask. Each decode reads the EXIF
 * rotation, may copy the image to a JPEG in the cache turned by that amount, and records the
 * resulting path in selectedPaths. In single mode the picture is shown in a zoom view or a 1:1
 * crop view and returned on confirm; in multi mode the activity finishes once every pending path
 * has been recorded. Results go back under "selectedImages", and the cached files listed in
 * tempFiles are deleted whenever a result or a cancel is set.
 */
package com.yy.android.sleep.ui.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.util.BitmapUtils;
import com.yy.android.sleep.util.ScreenUtils;
import com.yy.android.sleep.util.ImageFile;
import com.yy.android.sleep.util.MainThreadAsyncTask;
import com.yy.android.sleep.widget.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePhotoActivity extends BaseActivity {

    /**
     * Read from the crop extra in onCreate; in single mode it selects the square crop view over
     * the zoom view.
     */
    boolean cropEnabled;

    /**
     * Must be set by setupViews, because onCreate picks the layout from it right after that call.
     */
    boolean singleMode;

    /**
     * Shared by the decode tasks, which add to it from the background, so both additions and the
     * readiness check lock on it.
     */
    ArrayList<String> selectedPaths = new ArrayList<String>();

    /**
     * Cached source files that were rewritten; deleted when the activity finishes with a result or
     * cancels.
     */
    List<File> tempFiles = new ArrayList<File>();

    int rotation = 0;

    CropImageView cropView;

    ProgressBar loadingBar;

    ZoomImageView zoomView;

    Bitmap croppedBitmap;

    /**
     * Paths from parseResult; in multi mode their count is the number of recorded paths needed
     * before finishing.
     */
    private List<String> pendingPaths;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        default:
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Once any path has been recorded, leaving the screen discards the whole selection and its
        // temp files.
        if (selectedPaths.size() > 0) {
            cancelAndFinish();
        }
    }

    protected abstract Intent createPickIntent();

    protected abstract ArrayList<String> parseResult(Intent data);

    protected abstract int getRequestCode();

    protected abstract void setupViews();

    protected final void setSingleMode(boolean singleMode) {
        this.singleMode = singleMode;
    }

    /**
     * Runs from doInBackground. The EXIF rotation must be stored before resizeIfNeeded, which
     * reads the field. Each path stores its own value, 0 when it needs no turn. A non-image path
     * returns null, and the caller then cancels.
     */
    private Bitmap decodeBitmap(String... params) {
        final String srcPath = params[0];
        Bitmap bitmap = null;
        if (BitmapUtils.isImageFile(srcPath)) {
            rotation = readExifOrientation(srcPath);

            final String path = resizeIfNeeded(srcPath);

            synchronized (selectedPaths) {
                selectedPaths.add(path);
            }

            int screenWidth = ScreenUtils.getScreenWidth(BasePhotoActivity.this);
            Rect rect = BitmapUtils.getBitmapBounds(path);
            if (rect.width() > rect.height()) {
                bitmap = BitmapUtils.decodeScaled(path, screenWidth);

            } else {
                bitmap = BitmapUtils.decodeScaledPortrait(path, screenWidth);
            }
        }
        return bitmap;
    }

    private String resizeIfNeeded(final String srcPath) {
        Rect rect = BitmapUtils.getBitmapBounds(srcPath);
        // Images within 800 on both sides that already end in .jpg are used in place, with no copy
        // and no rotation.
        if (rect.width() <= 800
                && rect.height() <= 800
                && ".jpg".equals(ImageFile.getExtension(srcPath))) {
            return srcPath;
        }

        String filename;
        // A source already in the cache is recorded for deletion and its copy takes a resize_
        // prefix, keeping the output name distinct from it.
        if (ImageFile.isCachedFile(this, srcPath)) {
            tempFiles.add(new File(srcPath));
            filename = "resize_" + ImageFile.getFileName(srcPath);
        } else {
            filename = ImageFile.getFileName(srcPath);
        }

        filename = ImageFile.toJpgName(filename);
        File dstFile = ImageFile.getCacheFile(this, filename);
        // Clears any stale file of that name before copying.
        dstFile.delete();

        boolean success;
        // Rotation holds the value decodeBitmap just read for this path, so the copy is turned by
        // those EXIF degrees.
        if (rotation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            success = BitmapUtils.copyImage(srcPath, dstFile.getPath(), matrix);
        } else {
            success = BitmapUtils.copyImage(srcPath, dstFile.getPath(), null);
        }

        // A failed copy falls back to the unmodified source path.
        return success ? dstFile.getPath() : srcPath;
    }

    /**
     * Maps the three EXIF rotation tags to 90, 180 or 270 degrees; normal, flipped or unreadable
     * orientations, and any failure opening the file, give 0.
     */
    private static int readExifOrientation(String filename) {
        int rotate = 0;
        try {
            File imageFile = new File(filename);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
            default:
                rotate = 0;
                break;
            }
        } catch (Exception e) {
            Log.e("", "getCameraPhotoOrientation", e);
        }
        return rotate;
    }

    /**
     * Single mode hides the loading bar once the bitmap is placed; multi mode never displays it
     * and only checks whether all paths are done.
     */
    private void showBitmap(Bitmap bitmap) {
        if (singleMode) {
            if (cropEnabled) {
                zoomView.setVisibility(View.GONE);
                cropView.setVisibility(View.VISIBLE);
                cropView.setAspectRatio(1, 1);
                cropView.setFixedAspectRatio(true);
                cropView.setImageBitmap(bitmap);
            } else {
                zoomView.setVisibility(View.VISIBLE);
                cropView.setVisibility(View.GONE);
                zoomView.setImageBitmap(bitmap);
            }
            loadingBar.setVisibility(View.GONE);
        } else {
            finishIfReady();
        }
    }

    /**
     * Shrinks bitmaps wider or taller than 800 through BitmapUtils.resizeBitmap before writing;
     * returns false for a null bitmap or when creating or writing the file throws.
     */
    private static boolean saveBitmap(Bitmap bitmap, String filename) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > 800
                    || height > 800) {
                Log.v("", "resizeBitmap %d 800");
                bitmap = BitmapUtils.resizeBitmap(bitmap);
            }

            try {
                ImageFile file = ImageFile.create(filename);
                file.writeBitmap(bitmap);
                file.closeStreams();
                return true;
            } catch (Exception e) {
                Log.e("", "", e);
            }
        }
        return false;
    }

    /**
     * With two pending paths in multi mode, the first finished decode sees size 1 and returns; the
     * second sees 2 and finishes with both.
     */
    final void finishIfReady() {
        synchronized (selectedPaths) {
            // 单选模式至少有一项; 不然则所有Intent数目得跟selectedPaths大小一样.
            if ((singleMode && selectedPaths.size() > 0)
                    || (!singleMode && selectedPaths.size() == pendingPaths.size())) {
                deleteTempFiles();
                Intent intent = new Intent();
                intent.putStringArrayListExtra("selectedImages", selectedPaths);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private void deleteTempFiles() {
        for (File file : tempFiles) {
            file.delete();
        }
    }

    /**
     * Replaces the first selected path with the crop saved under a seconds-based cache name; a
     * null crop leaves the selection unchanged and nothing further happens.
     */
    private void cropAndSave() {
        Bitmap bitmap = cropView.getCroppedImage();
        if (null != bitmap) {
            croppedBitmap = bitmap;
            int time = (int) (System.currentTimeMillis() / 1000);
            String filename = "photo_clip_temp" + time + ".jpg";
            File dstFile = ImageFile.getCacheFile(this, filename);
            saveBitmap(bitmap, dstFile.getPath());
            selectedPaths.set(0, dstFile.getPath());
            finishIfReady();
        }
    }

    public final void cancelAndFinish() {
        deleteTempFiles();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        cropEnabled = getIntent().getBooleanExtra("crop", false);
        if (singleMode) {
            setContentView(R.layout.activity_photo_view);
        } else {
            setContentView(R.layout.activity_loading);
        }

        // A recreated instance does not launch the picker again.
        if (savedInstanceState == null) {
            try {
                Intent selectPhotoIntent = createPickIntent();
                startActivityForResult(selectPhotoIntent, getRequestCode());
            } catch (Exception e) {
                Log.e("", "selectPhoto fail", e);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getRequestCode() == requestCode) {
            // Any result other than RESULT_OK, such as a cancelled pick, cancels this activity
            // too.
            if (resultCode != RESULT_OK) {
                cancelAndFinish();
                return;
            }

            if (singleMode) {
                // Single-mode views are bound here, after the layout set in onCreate and before
                // the tasks whose onPreUi uses them.
                zoomView = (ZoomImageView) findViewById(R.id.ivt_photo);
                loadingBar = (ProgressBar) findViewById(R.id.pb_photo_loading);
                cropView = (CropImageView) findViewById(R.id.civ_photo);

                findViewById(R.id.btn_photo_confirm).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // When cropping, cropAndSave swaps in the cropped file first; without crop
                        // the recorded path is returned as is.
                        if (cropEnabled) {
                            cropAndSave();
                        }
                        finishIfReady();
                    }

                });
            }

            pendingPaths = parseResult(data);
            // An empty or missing selection returns early, leaving the activity open with no task
            // started.
            if (pendingPaths == null || pendingPaths.size() == 0) {
                return;
            }

            for (final String path : pendingPaths) {
                new MainThreadAsyncTask() {
                    @Override
                    protected void onPreUi() {
                        if (singleMode) {
                            zoomView.setVisibility(View.GONE);
                            cropView.setVisibility(View.GONE);
                            loadingBar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onPostUi(Object r) {
                        Bitmap bitmap = (Bitmap) r;

                        // A null bitmap means the path was not an image, and one such path cancels
                        // the whole pick.
                        if (bitmap != null) {
                            showBitmap(bitmap);
                        } else {
                            cancelAndFinish();
                        }
                    }

                    @Override
                    protected Object doInBackground(Object... params) {
                        return decodeBitmap((String[]) params);
                    }
                }.execute(new String[] { path });
            }
        }
    }

}

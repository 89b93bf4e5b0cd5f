/*
 * Gallery grid activity for multi-selection: it supplies the thumbnail loading and the limit
 * warning used by the grid, and closes with a cancelled result when the confirm dialog with index
 * 1 is accepted.
 */
package com.yy.android.sleep.ui.photo;

import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.util.ImageDisplayHelper;
import com.yy.android.sleep.util.ThumbnailDecoder;
import com.yy.android.sleep.util.ToastUtil;
import com.yy.android.sleep.widget.dialog.ConfirmListener;

/**
 * select photo from gallery.
 * 
 */
public class SelectMultiPhotoImplementActivity extends BaseSelectPhotoActivity
        implements ConfirmListener {

    @Override
    protected final void loadImage(String file, ImageView thumbnail) {
        // The file path is prefixed with ThumbnailDecoder.thumbPrefix before loading and shown
        // with warnIconOptions.
        ImageLoader.getInstance().displayImage(ThumbnailDecoder.thumbPrefix + file, thumbnail,
                ImageDisplayHelper.warnIconOptions);
    }

    @Override
    protected final void onImageChecked(int maxCount) {
        // Called by the grid when a tick would exceed the limit; the toast reports the maximum,
        // e.g. 9.
        ToastUtil.showToast(this,
                getString(R.string.str_max_select_number, maxCount));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNegativeButtonClicked(int dialogIndex) {

    }

    @Override
    public void onPositiveButtonClicked(int dialogIndex) {
        // Other dialog indexes are ignored; the dialog is dismissed after finish is requested.
        if (dialogIndex == 1) {
            setResult(RESULT_CANCELED);
            finish();
            AppContext.INSTANCE.getDialogManager().dismissDialog();
        }
    }

}

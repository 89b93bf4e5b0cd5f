/*
 * Shows the photo paths passed in the "images" extra in a MultiPhotoView, starting at the "item"
 * index. Back, a photo tap or an emptied list close the activity. The delete button asks for
 * confirmation, removes the current photo and writes the remaining list into the web auth model,
 * picking the target list from the "type" extra.
 */
package com.yy.android.sleep.ui.photo;

import android.os.Bundle;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.widget.dialog.ConfirmConfig;
import com.yy.android.sleep.widget.dialog.ConfirmListener;

import java.util.List;

/**
 * Show multi photo. 多图预览Activity
 * 
 */
public class MultiPhotoViewerActivity extends BaseActivity {

    int type;

    MultiPhotoView photoView;
    
    List<String> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_photo_viewer);
        // Defaults to 3, which saves deletions through setReplyBarPictures below.
        type = getIntent().getIntExtra("type", 3);
        photoView = (MultiPhotoView) findViewById(R.id.multi_photo_viewer);
        photos = getIntent().getStringArrayListExtra("images");
        // finish does not return from onCreate, so the lines below still run; setImages and
        // setCurrentItem log and ignore a null or empty list.
        if(photos==null || photos.size() == 0){
            finish();
        }

        photoView.setImages(photos);
        // An index at or past the list size is logged and ignored by setCurrentItem, leaving the
        // first photo shown.
        photoView.setCurrentItem(getIntent().getIntExtra("item", 0));

        photoView.setOnPhotoListEmptyListener(new PhotoListEmptyListener() {
            @Override
            public void onPhotoListEmpty() {
                finish();
            }
        });

        photoView.setOnPhotoLoadingFailedListener(new PhotoLoadingFailedListener() {
            @Override
            public void onPhotoLoadingFailed() {
            }
        });

        photoView.setOnPhotoClickListener(new PhotoClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        photoView.setOnLeftAndRightTitleClickListener(new TitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

                // The dialog is built anew on each tap; its positive button does the deletion and
                // its negative button does nothing.
                ConfirmConfig config = new ConfirmConfig();
                config.setNegativeRes(R.string.cancel);
                config.setMessageRes(R.string.cancel_pic_str).setPositiveRes(R.string.confirm).setListener(
                        new ConfirmListener() {

                            @Override
                            public void onPositiveButtonClicked(int dialogIndex) {
                                if (photoView != null) {

                                    // If this removes the last photo, the empty-list listener has
                                    // already requested finish, but the now-empty list is still
                                    // written to the model below.
                                    photoView.removeCurrentPhoto();
                                    // getList returns the list the view holds, the same object
                                    // passed to setImages, so photos already reflects the removal.
                                    photos = photoView.getList();
                                    // type chooses which picture list is overwritten: 1 for
                                    // the post's, 3 for the reply bar's, anything else for the
                                    // reply's.
                                    if (type == 1) {
                                        AppContext.INSTANCE.getWebAuthModel()
                                                .setPostPictures(photos);
                                    } else if (type == 3) {
                                        AppContext.INSTANCE.getWebAuthModel()
                                                .setReplyBarPictures(photos);
                                    } else {
                                        AppContext.INSTANCE.getWebAuthModel()
                                                .setReplyPictures(photos);
                                    }
                                }

                            }

                            @Override
                            public void onNegativeButtonClicked(int dialogIndex) {

                            }
                        });
                // Shown through the app's dialog manager with this activity as host.
                AppContext.INSTANCE.getDialogManager().showDialog(
                        MultiPhotoViewerActivity.this, config.createDialog());

            }
        });
    }
}

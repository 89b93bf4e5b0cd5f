/*
 * Shows a focusable, full-width panel with three share targets and a cancel entry. A tap closes
 * the panel and, unless it was cancel, builds a ShareRequest for platform SINA or WEIXIN, with
 * timeline set only for share_pengyou, attaches the bitmap saved as a cache file, and hands the
 * request to ShareSdk. Failures and successes are posted through the EventBus, while a cancelled
 * share posts nothing. setShareText and setShareBitmap must be called before the tap, because
 * onClick reads them at that moment.
 */
package com.yy.android.sleep.widget.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.yy.android.sharesdk.ShareErrorMessages;
import com.yy.android.sharesdk.ShareSdk;
import com.yy.android.sharesdk.api.AccessToken;
import com.yy.android.sharesdk.api.AuthCallback;
import com.yy.android.sharesdk.api.UserInfo;
import com.yy.android.sharesdk.entity.ShareRequest;
import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.OnShareCallbackAck;
import com.yy.android.sleep.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The share panel of the sleep page: WeChat friends, WeChat Moments or Sina Weibo through the
 * share SDK, with a text and a picture. The result goes out on the EventBus as
 * OnShareCallbackAck.
 */
public final class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    /** Share SDK platforms. */
    private static final int WEIXIN = 5, SINA = 7;
    /** The SDK's code for "WeChat is not installed". */
    private static final int NO_WEIXIN = 12;

    /**
     * Context for the SDK call, the toast and the cache folder.
     */
    private final Activity activity;
    private String shareText;
    private Bitmap shareBitmap;

    public SharePopupWindow(Activity activity) {
        // Inflated without a parent; the final true makes the window focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_window_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        // A background lets a touch outside the panel close it.
        setBackgroundDrawable(new ColorDrawable(0));
        View view = getContentView();
        view.findViewById(R.id.share_weixin).setOnClickListener(this);
        view.findViewById(R.id.share_pengyou).setOnClickListener(this);
        view.findViewById(R.id.share_sina).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public final void setShareText(String text) {
        this.shareText = text;
    }

    /** The picture; null shares the text alone. */
    public final void setShareBitmap(Bitmap bitmap) {
        this.shareBitmap = bitmap;
    }

    @Override
    public void onClick(View v) {
        // The panel closes on every tap, cancel included.
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            return;
        }
        // share_weixin and share_pengyou both use WEIXIN and differ only in timeline.
        ShareRequest request = new ShareRequest(id == R.id.share_sina ? SINA : WEIXIN, shareText);
        request.timeline = id == R.id.share_pengyou;
        // Null when there is no bitmap or writing the file failed.
        request.imageUrl = savePicture();
        ShareSdk.INSTANCE.share(activity, request, new AuthCallback() {
            @Override
            public void onFail(int errCode) {
                // Only this one code shows a toast, but every failure is posted.
                if (errCode == NO_WEIXIN) {
                    Toast.makeText(activity, R.string.share_no_wechat, Toast.LENGTH_SHORT).show();
                }
                EventBus.INSTANCE.getProxy(OnShareCallbackAck.class).onShareFail(errCode,
                        ShareErrorMessages.getMessage(errCode));
            }

            @Override
            public void onCompleteSuc(AccessToken accessToken, UserInfo userInfo, String extra) {
                EventBus.INSTANCE.getProxy(OnShareCallbackAck.class).onShareSuc();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public boolean isGetCode() {
                return false;
            }
        });
    }

    /** The picture as a JPEG in the cache folder, for the SDK's imageUrl; null if none. */
    private String savePicture() {
        if (shareBitmap == null) {
            return null;
        }
        // One fixed file name, so each share overwrites the previous picture.
        File file = new File(activity.getCacheDir(), "share.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; try-with-resources closes the stream before the path is
            // returned.
            shareBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            // A write error gives null, and the share goes ahead without a picture path.
            return null;
        }
    }
}

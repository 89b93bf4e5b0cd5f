/*
 * Drives a ViewPager from MultiPhotoView's photoUrls. The list, formatter, options and listeners
 * are read from that view on every call, so current values are always used. instantiateItem
 * inflates a page, wires the tap handler, starts an asynchronous ImageLoader load and attaches the
 * page. The page's root view serves as the key object that isViewFromObject and destroyItem rely
 * on.
 */
package com.yy.android.sleep.ui.photo;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yy.android.sleep.R;

/**
 * One page per entry of MultiPhotoView's photo list, its image loaded with the view's options
 * while a spinner shows. A tap on a page, and a failed load, go to the view's listeners, which must
 * be set.
 */
final class PhotoPagerAdapter extends PagerAdapter {

    private final MultiPhotoView photoView;

    PhotoPagerAdapter(MultiPhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public int getCount() {
        // The list is read live, so any change to it must be followed by notifyDataSetChanged.
        // Otherwise ViewPager works with a stale count.
        return photoView.photoUrls.size();
    }

    /**
     * Every page is rebuilt after notifyDataSetChanged, so a removed photo's page goes.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, the same object instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_multi_photo_view, container, false);
        // Declared final so the anonymous loading listener can hide it when the load ends.
        final View loading = page.findViewById(R.id.pb_item_multi_photo_loading);
        ZoomImageView image = (ZoomImageView) page.findViewById(R.id.ivt_item_multi_photo);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at tap time, not when the page is built.
                photoView.photoClickListener.onClick();
            }
        });
        String url = photoView.photoUrls.get(position);
        // Example: with no formatter, the raw entry is loaded; with one, its output replaces the
        // entry before wrapFileUri is applied.
        if (photoView.urlFormatter != null) {
            url = photoView.urlFormatter.format(url);
        }
        // The load runs asynchronously. The spinner is hidden both on completion and on failure.
        ImageLoader.getInstance().displayImage(MultiPhotoView.wrapFileUri(url), image,
                MultiPhotoView.DISPLAY_IMAGE_OPTIONS, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        loading.setVisibility(View.GONE);
                        // Fires once per failed page, so several broken entries produce several
                        // calls.
                        photoView.loadingFailedListener.onPhotoLoadingFailed();
                    }
                });
        // ViewPager expects instantiateItem to attach the page to the container itself.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}

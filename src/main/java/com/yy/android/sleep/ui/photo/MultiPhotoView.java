/*
 * Full-screen pager for browsing and deleting a list of photo URLs, with a title bar showing back,
 * delete and a "current of total" counter. setImages must come first: it stores the list and
 * attaches a new PhotoPagerAdapter, and the other methods read photoUrls afterwards. Page
 * selection, setCurrentItem and removeCurrentPhoto each refresh both counters through updateTitle.
 * Title taps go to the TitleClickListener, and removing the last photo notifies the
 * PhotoListEmptyListener; the photo-click and loading-failed listeners and the URL formatter are
 * held in package-private fields and not read in this class.
 */
package com.yy.android.sleep.ui.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.yy.android.sleep.R;
import com.yy.android.sleep.log.LogUtil;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.widget.viewpagerindicator.SwipeControllableViewPager;

import java.util.List;

/**
 * 多图预览
 */
public class MultiPhotoView extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Shared image options: memory caching on, disk caching off, RGB_565 decoding (two bytes per
     * pixel, no alpha), and EXACTLY scaling so each bitmap is scaled down to the target size.
     */
    public static final DisplayImageOptions DISPLAY_IMAGE_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .cacheOnDisk(false)
            .build();

    private Title title; 

    private TextView countText; 

    private SwipeControllableViewPager viewPager;

    /**
     * Held by reference, not copied, so removeCurrentPhoto edits the caller's list given to
     * setImages.
     */
    List<String> photoUrls;

    private PhotoListEmptyListener listEmptyListener;

    TitleClickListener titleClickListener;

    PhotoClickListener photoClickListener;
    PhotoLoadingFailedListener loadingFailedListener;

    UrlFormatter urlFormatter;

    public MultiPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public MultiPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MultiPhotoView(Context context) {
        super(context);
        initViews();
    }

    // Paths without a known scheme are treated as local files.
    static String wrapFileUri(String url) {
        return !TextUtils.isEmpty(url) && Scheme.ofUri(url) == Scheme.UNKNOWN
                ? Scheme.FILE.wrap(url) : url;
    }

    private void initViews() {
        // Inflates with attachToRoot true, so the layout becomes this FrameLayout's child and
        // rootView is this view itself.
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_multi_photo, this, true);

        title = (Title) rootView.findViewById(R.id.multi_photo_title);
        title.setLeftIcon(R.drawable.back_black, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titleClickListener.onLeftClick();
                    }
                });
        title.setRightText(R.string.delete, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titleClickListener.onRightClick();
                    }
                });

        viewPager = (SwipeControllableViewPager) rootView
                .findViewById(R.id.vp_multi_photo);
        // Registering this view makes every page selection refresh the counters through
        // onPageSelected.
        viewPager.setOnPageChangeListener(this);

        countText = (TextView) rootView.findViewById(R.id.tv_multi_photo_count);
    }

    private void updateTitle() {
        // The pager index is zero-based, so page 0 of five photos formats with arguments 1 and 5;
        // the same text goes to the title and to the separate count label.
        title.setTitle(getContext().getString(R.string.multi_photo_count,
                viewPager.getCurrentItem() + 1, photoUrls.size()));
        countText.setText(getContext().getString(R.string.multi_photo_count,
                viewPager.getCurrentItem() + 1, photoUrls.size()));
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public String getCurrentPhotoUrl() {
        // Returns null when the current index is past the end, e.g. index 0 after the last photo
        // was removed and the size is 0.
        return viewPager.getCurrentItem() >= photoUrls.size() ? null : photoUrls.get(viewPager.getCurrentItem());
    }

    /**
     * 读取list
     */
    public List<String> getList() {
        return photoUrls;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTitle();
    }

    /**
     * Remove current photo from the list.
     */
    public void removeCurrentPhoto() {
        // Removes by the pager's current index, then notifies the pager's adapter so the page
        // disappears before the counters are recomputed.
        photoUrls.remove(viewPager.getCurrentItem());
        viewPager.getAdapter().notifyDataSetChanged();

        // The empty-list callback runs before updateTitle; with no listener set, nothing else
        // reacts to an empty list.
        if (photoUrls.size() == 0 && listEmptyListener != null) {
            listEmptyListener.onPhotoListEmpty();
        }
        updateTitle();
    }

    public void setCurrentItem(int index) {
        // Rejects a missing list or an index at or past the size, e.g. 5 with five photos, leaving
        // the page unchanged.
        if (photoUrls == null || index >= photoUrls.size()) {
            LogUtil.error("", "Set current item fail.");
            return;
        }
        viewPager.setCurrentItem(index);
        updateTitle();
    }

    public void setImages(List<String> urls) {
        // Null or empty input is logged and ignored, so any previous list and adapter stay in
        // place.
        if (urls == null || urls.size() <= 0) {
            LogUtil.error("", "Urls can not be empty.");
            return;
        }

        photoUrls = urls;
        // A fresh adapter is built on every call rather than refreshing the old one.
        viewPager.setAdapter(new PhotoPagerAdapter(this));
        updateTitle();
    }

    /**
     * 设置标题点击事件
     */

    public void setOnLeftAndRightTitleClickListener(TitleClickListener listener) {

        titleClickListener = listener;

    }

    /**
     * 设置图片点击事件
     */

    public void setOnPhotoClickListener(PhotoClickListener listener) {

        photoClickListener = listener;

    }

    /**
     * 设置图片列表为空监听
     */

    public void setOnPhotoListEmptyListener(PhotoListEmptyListener listener) {

        listEmptyListener = listener;

    }

    /**
     * 设置加载图片失败监听
     */

    public void setOnPhotoLoadingFailedListener(PhotoLoadingFailedListener listener) {

        loadingFailedListener = listener;

    }

    /**
     * 图片转换为url
     */

    public void setUrlFormatter(UrlFormatter formatter) {
        urlFormatter = formatter;
    }
}

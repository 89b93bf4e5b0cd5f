/*
 * Wraps the Universal Image Loader singleton for the app. A static block builds option sets that
 * need no Context, each pairing placeholder drawables, cache flags and a bitmap preprocessor, and
 * init builds the loader configuration plus two more sets that do need a Context. The load methods
 * turn bare paths into file uris with normalizeUri and hand them to ImageLoader.displayImage with
 * one option set. init has to run before any load or cache call, since ImageLoader refuses to work
 * before it is configured.
 */
package com.yy.android.sleep.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.yy.android.sleep.R;

import java.io.File;

/**
 * Holds the shared display option sets and routes every load through ImageLoader.getInstance() with one of them.
 */
public final class ImageDisplayHelper {

    private static DisplayImageOptions portraitCircleOptions;
    private static DisplayImageOptions plainCircleOptions;
    private static DisplayImageOptions portraitOptions;
    private static DisplayImageOptions defaultOptions;
    private static DisplayImageOptions warnCircleOptions;
    public static DisplayImageOptions warnIconOptions;
    private static DisplayImageOptions grayOptions;

    /**
     * Each processor instance is shared by every load that uses its option set; as preprocessors,
     * their output is what ends up in the memory cache.
     */
    private static BitmapProcessor roundedProcessor = new RoundedBitmapProcessor();
    private static BitmapProcessor circleProcessor = new CircleBitmapProcessor();
    private static BitmapProcessor grayProcessor = new BlurProcessor();

    static {
        // The default_circle_portrait drawable covers loading, an empty uri and failure, and the
        // rounded result is kept in memory and on disk.
        portraitCircleOptions = new DisplayImageOptions.Builder()//
                .showImageOnLoading(R.drawable.default_circle_portrait)//
                .showImageForEmptyUri(R.drawable.default_circle_portrait)//
                .showImageOnFail(R.drawable.default_circle_portrait)//
                .cacheInMemory(true)//
                .cacheOnDisk(true)//
                .preProcessor(roundedProcessor)//
                .build();

        // Same look as portraitCircleOptions but with both caches off, so every display fetches
        // and processes the image again.
        plainCircleOptions = new DisplayImageOptions.Builder()//
                .showImageOnLoading(R.drawable.default_circle_portrait)//
                .showImageForEmptyUri(R.drawable.default_circle_portrait)//
                .showImageOnFail(R.drawable.default_circle_portrait)//
                .cacheInMemory(false)//
                .cacheOnDisk(false)//
                .preProcessor(roundedProcessor).build();

        // Square crops from CircleBitmapProcessor, with default_portrait as the placeholder in
        // every state.
        portraitOptions = new DisplayImageOptions.Builder()//
                .showImageOnLoading(R.drawable.default_portrait)//
                .showImageForEmptyUri(R.drawable.default_portrait)//
                .showImageOnFail(R.drawable.default_portrait)//
                .cacheInMemory(true)//
                .cacheOnDisk(true)//
                .preProcessor(circleProcessor)//
                .build();

        // No placeholders or processing; resetViewBeforeLoading blanks the view first so a reused
        // ImageView does not keep its previous picture while loading.
        defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).build();

        warnCircleOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.warn_icon)//
                .showImageForEmptyUri(R.drawable.warn_icon)//
                .showImageOnFail(R.drawable.warn_icon)//
                .resetViewBeforeLoading(true)//
                .cacheInMemory(true)//
                .cacheOnDisk(true)//
                .preProcessor(circleProcessor).build();

        // Public so callers can pass it to ImageLoader themselves; images are kept in memory only,
        // not on disk.
        warnIconOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.warn_icon).showImageForEmptyUri(R.drawable.warn_icon)
                .showImageOnFail(R.drawable.warn_icon).cacheInMemory(true).cacheOnDisk(false).build();

        // grayProcessor runs before memory caching, so the memory cache holds the processed
        // bitmap.
        grayOptions = new DisplayImageOptions.Builder()//
                .cacheInMemory(true)//
                .cacheOnDisk(true)//
                .preProcessor(grayProcessor)//
                .build();
    }

    /**
     * A non-empty uri for which Scheme.ofUri reports Scheme.UNKNOWN is rewritten with Scheme.FILE.wrap; null and empty
     * uris pass through unchanged.
     */
    private static String normalizeUri(final String uri) {
        if (!TextUtils.isEmpty(uri) && Scheme.ofUri(uri) == Scheme.UNKNOWN)
            return Scheme.FILE.wrap(uri);

        return uri;
    }

    /**
     * Empties the memory cache and deletes the files in the disk cache directory chosen in init.
     */
    public static void clearCache() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    /**
     * Configures ImageLoader.getInstance() with a FIFO queue, a cache directory from StorageUtils and a
     * ThumbnailDecoder.
     */
    public static void init(final Context context) {

        final File cache = StorageUtils.getCacheDirectory(context);
        // denyCacheImageMultipleSizesInMemory keeps one decoded size per uri in memory, the disk
        // cache has no size cap, and createSimple becomes the option set for calls that pass none,
        // such as loadPlaceholder.
        final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
            .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .diskCache(new UnlimitedDiskCache(cache)) 
                .imageDownloader(new BaseImageDownloader(context))
                .imageDecoder(new ThumbnailDecoder(context))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();

        // ImageLoader ignores repeat init calls after the first, so the configuration set here
        // stays for the life of the process.
        ImageLoader.getInstance().init(config);

        final BitmapScaler bitmapProcessor = new BitmapScaler(context);
        launcherOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher)//
                .cacheInMemory(true)//
                .cacheOnDisk(true)//
                .preProcessor(bitmapProcessor)//
                .build();

        final CircleBitmapProcessor largeCircleBitmapProcessor = new CircleBitmapProcessor(context);
        warnOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.warn_icon)//
                .showImageForEmptyUri(R.drawable.warn_icon)//
                .showImageOnFail(R.drawable.warn_icon)//
                .cacheInMemory(true)//
                .cacheOnDisk(true)//
                .preProcessor(largeCircleBitmapProcessor)//
                .build();
    }

    /**
     * Assigned only in init, so both stay null until it has run.
     */
    private static DisplayImageOptions launcherOptions;
    private static DisplayImageOptions warnOptions;

    public static void loadPlaceholder(final ImageView img) {
        final ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage("drawable://" + R.drawable.icon_add_pic, img);
    }

    public static void loadImage(final ImageView imageView, final String uri) {
        final ImageLoader imageLoader = ImageLoader.getInstance();
        String imageUrl = normalizeUri(uri);
		// A null or empty uri shows default_circle_portrait through showImageForEmptyUri.
		imageLoader.displayImage(imageUrl, imageView, portraitCircleOptions);
    }

    public static void loadPlainImage(final ImageView imageView, final String uri) {
        final ImageLoader imageLoader = ImageLoader.getInstance();
        String imageUri = normalizeUri(uri);

        // defaultOptions sets no empty-uri image, so a null or empty uri leaves the reset view
        // blank.
        imageLoader.displayImage(imageUri, imageView, defaultOptions);
    }
}

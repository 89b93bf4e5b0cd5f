package com.yy.android.sleep.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.b.a.b.d.c;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.b.a.b.g.a_2;
import com.b.a.b.g_2;
import com.yy.android.sleep.R;

import java.io.File;

/**
 * Holds the shared display option sets and routes every load through f_2.a() with one of them.
 */
public final class ImageDisplayHelper {

    private static d_2 portraitCircleOptions;
    private static d_2 plainCircleOptions;
    private static d_2 portraitOptions;
    private static d_2 defaultOptions;
    private static d_2 warnCircleOptions;
    public static d_2 warnIconOptions;
    private static d_2 grayOptions;

    private static a_2 roundedProcessor = new RoundedBitmapProcessor();
    private static a_2 circleProcessor = new CircleBitmapProcessor();
    private static a_2 grayProcessor = new BlurProcessor();

    static {
        // Option sets that need no Context are built once at class load and share the processor
        // instances above.
        portraitCircleOptions = new e_2()//
                .a(R.drawable.default_circle_portrait)//
                .b(R.drawable.default_circle_portrait)//
                .c(R.drawable.default_circle_portrait)//
                .a(true)//
                .b(true)//
                .a(roundedProcessor)//
                .b();

        plainCircleOptions = new e_2()//
                .a(R.drawable.default_circle_portrait)//
                .b(R.drawable.default_circle_portrait)//
                .c(R.drawable.default_circle_portrait)//
                .a(false)//
                .b(false)//
                .a(roundedProcessor).b();

        portraitOptions = new e_2()//
                .a(R.drawable.default_portrait)//
                .b(R.drawable.default_portrait)//
                .c(R.drawable.default_portrait)//
                .a(true)//
                .b(true)//
                .a(circleProcessor)//
                .b();

        defaultOptions = new e_2().a(true).b(true).a().b();

        warnCircleOptions = new e_2()
                .a(R.drawable.warn_icon)//
                .b(R.drawable.warn_icon)//
                .c(R.drawable.warn_icon)//
                .a()//
                .a(true)//
                .b(true)//
                .a(circleProcessor).b();

        warnIconOptions = new e_2().a(R.drawable.warn_icon).b(R.drawable.warn_icon)
                .c(R.drawable.warn_icon).a(true).b(false).b();

        grayOptions = new e_2()//
                .a(true)//
                .b(true)//
                .a(grayProcessor)//
                .b();
    }

    /**
     * A non-empty uri for which c.a reports c.UNKNOWN is rewritten with c.FILE.b; null and empty
     * uris pass through unchanged.
     */
    private static String normalizeUri(final String uri) {
        if (!TextUtils.isEmpty(uri) && c.a(uri) == c.UNKNOWN)
            return c.FILE.b(uri);

        return uri;
    }

    public static void clearCache() {
        f_2.a().c();
        f_2.a().d();
    }

    /**
     * Configures f_2.a() with a FIFO queue, a cache directory from com.b.a.c.f.a and a
     * ThumbnailDecoder.
     */
    public static void init(final Context context) {

        final File cache = com.b.a.c.f.a(context);
        final g_2 config = new com.b.a.b.h(context)
            .a().b()
                .a(com.b.a.b.a.h.FIFO).c()
                .a(new com.b.a.a.a.a.b(cache)) 
                .a(new com.b.a.b.d.a_2(context))
                .a(new ThumbnailDecoder(context))
                .a(d_2.t())
                .d().e();

        f_2.a().a(config);

        // These two option sets are built here rather than in the static block because their
        // processors need a Context.
        final BitmapScaler bitmapProcessor = new BitmapScaler(context);
        launcherOptions = new e_2()
                .a(R.drawable.ic_launcher)//
                .a(true)//
                .b(true)//
                .a(bitmapProcessor)//
                .b();

        final CircleBitmapProcessor largeCircleBitmapProcessor = new CircleBitmapProcessor(context);
        warnOptions = new e_2()
                .a(R.drawable.warn_icon)//
                .b(R.drawable.warn_icon)//
                .c(R.drawable.warn_icon)//
                .a(true)//
                .b(true)//
                .a(largeCircleBitmapProcessor)//
                .b();
    }

    private static d_2 launcherOptions;
    private static d_2 warnOptions;

    public static void loadPlaceholder(final ImageView img) {
        final f_2 imageLoader = f_2.a();
        img.getContext();
        imageLoader.a("drawable://2130837644", img);
    }

    /**
     * A null or empty uri is still handed to the loader; the image is always shown with
     * portraitCircleOptions.
     */
    public static void loadImage(final ImageView imageView, final String uri) {
        final f_2 imageLoader = f_2.a();
        String imageUrl = normalizeUri(uri);
		if (imageUrl != null && imageUrl.length() != 0) {
			imageUrl.startsWith("file://");
			if (!imageUrl.equals(imageUrl)) {
				imageUrl = new StringBuilder(imageUrl)
						.append("?imageview/1/w/400/h/400/exif/1").toString();
			}
		}
		imageLoader.a(imageUrl, imageView, portraitCircleOptions);
    }

    /**
     * Same normalization as loadImage, but shown with defaultOptions, which set no processor.
     */
    public static void loadPlainImage(final ImageView imageView, final String uri) {
        final f_2 imageLoader = f_2.a();
        String imageUri = normalizeUri(uri);

		final d_2 options = defaultOptions;
        imageLoader.a(imageUri, imageView, options);
    }
}

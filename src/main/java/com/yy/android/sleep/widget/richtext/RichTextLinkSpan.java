/*
 * Clickable span that, when tapped, starts an ACTION_VIEW intent for its url string using the
 * context given at construction.
 */
package com.yy.android.sleep.widget.richtext;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A tappable stretch of text that opens its url in the browser.
 */
public final class RichTextLinkSpan extends ClickableSpan {

    private final Context context;
    private final String url;

    public RichTextLinkSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // The url is parsed only here, on click, and the system chooses the app that handles the
        // resulting uri.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

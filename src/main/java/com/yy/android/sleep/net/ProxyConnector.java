/*
 * Opens a plain HttpURLConnection for the URL with no proxy or settings applied. The caller must
 * pass an http or https URL, since the result is cast.
 */
package com.yy.android.sleep.net;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the HTTP connections of the download engine.
 */
public final class ProxyConnector {
    private ProxyConnector() {
    }

    public static HttpURLConnection openConnection(final URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }
}

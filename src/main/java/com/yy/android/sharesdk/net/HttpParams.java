/*
 * Builds one URL query string in insertion order, encoding values but not keys.
 */
package com.yy.android.sharesdk.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Request parameters as a query string: toString gives "k1=v1&k2=v2&", values URL-encoded as
 * UTF-8, with the trailing "&" that HttpRequestTask drops.
 */
public final class HttpParams {
    private final StringBuilder query = new StringBuilder();

    public void add(String key, String value) {
        try {
            // A null value is sent as empty; for example add("q", "a b") appends "q=a+b&".
            query.append(key).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, "UTF-8")).append('&');
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this is not reached.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return query.toString();
    }
}

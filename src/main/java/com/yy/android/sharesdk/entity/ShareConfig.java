/*
 * Mutable holder for a platform's scope, set by the constructor and readable as a public field.
 */
package com.yy.android.sharesdk.entity;

/**
 * Extra settings of a platform, beside its key, secret and redirect URL.
 */
public final class ShareConfig {
    /** OAuth scope asked for (Sina Weibo needs one). */
    public String scope;

    public ShareConfig(String scope) {
        this.scope = scope;
    }
}

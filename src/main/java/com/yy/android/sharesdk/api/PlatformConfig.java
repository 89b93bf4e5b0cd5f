/*
 * Services a platform controller calls: error reporting, the app context, and token loading,
 * saving and clearing keyed by platform type.
 */
package com.yy.android.sharesdk.api;

import android.content.Context;

import com.yy.android.sharesdk.entity.ErrorEntry;

/**
 * What a controller needs from the SDK: the context and the per-platform token store.
 */
public interface PlatformConfig {
    void addErrorEntry(ErrorEntry entry);

    boolean clearToken(int type);

    Context getContext();

    AccessToken obtainToken(int type);

    void saveToken(AccessToken token, int type);
}

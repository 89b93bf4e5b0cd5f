package com.yy.update.callback;

import com.yy.update.callback.result.UpdateInfo;

/** Stand-in (see UpdateSdk): code 200 a newer version (info), 204 none, 101 the query failed. */
public interface QueryCallback {
    void onQueryResult(int code, UpdateInfo info);
}

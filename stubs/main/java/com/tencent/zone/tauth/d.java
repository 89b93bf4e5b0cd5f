package com.tencent.zone.tauth;

import android.text.TextUtils;

import com.tencent.zone.tauth.a.a_2;
import com.tencent.zone.tauth.b.c;

import java.util.UUID;

/**
 * Stand-in for the older QZone SDK's open id lookup (obfuscated name kept). The service cannot be
 * had: an access token gets an open id made from it, so the same token always gives the same id.
 */
public final class d {
    public static void a(String accessToken, c listener) {
        if (TextUtils.isEmpty(accessToken)) {
            listener.onFail(-1, "access token is empty");
        } else {
            listener.onSuccess(new a_2(UUID.nameUUIDFromBytes(accessToken.getBytes()).toString()));
        }
    }
}

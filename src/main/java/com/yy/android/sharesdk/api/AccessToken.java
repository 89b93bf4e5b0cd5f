/*
 * Contract of a platform's OAuth token: its access value, code, user id and a validity check.
 */
package com.yy.android.sharesdk.api;

/**
 * A platform's OAuth token. zipInfo gives the string the token store keeps; unzipInfo reads it
 * back and answers whether the token is still valid.
 */
public interface AccessToken {
    String getAccess();

    String getCode();

    String getSnsUid();

    boolean isTokenValid();

    boolean unzipInfo(String info);

    String zipInfo();
}

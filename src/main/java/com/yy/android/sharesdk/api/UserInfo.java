/*
 * Read-only view of a platform profile: ids, nick, gender, name, portrait URL.
 */
package com.yy.android.sharesdk.api;

/**
 * The platform user behind a token.
 */
public interface UserInfo {
    String getSnsId();

    String getNick();

    int getGender();

    String getName();

    String getPortraitUrl();
}

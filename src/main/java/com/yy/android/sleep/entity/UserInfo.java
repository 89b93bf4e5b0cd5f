/*
 * Serializable user profile; the bitmap is transient, so it is dropped on serialization and comes
 * back null.
 */
package com.yy.android.sleep.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String nickName;
    public String gender;
    public String location;
    public String birth;
    public transient Bitmap bitmap;
}

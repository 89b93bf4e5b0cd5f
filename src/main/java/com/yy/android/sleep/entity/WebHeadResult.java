/*
 * Upload response that carries the image URL along with the inherited session and result fields.
 */
package com.yy.android.sleep.entity;

/**
 * 图像上传返回信息
 */
public class WebHeadResult extends WebSAuthResult {
    public String imageUrl;
}

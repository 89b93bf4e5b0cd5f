/*
 * Plain mutable holder of one error, passed to PlatformConfig.addErrorEntry.
 */
package com.yy.android.sharesdk.entity;

/**
 * An error a platform reported: its code and message.
 */
public final class ErrorEntry {
    public int code;
    public String message;
}

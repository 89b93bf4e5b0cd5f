package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's error (obfuscated name kept): b the message, c the detail.
 */
public final class d {
    public final String b;
    public final String c;

    public d(String message, String detail) {
        this.b = message;
        this.c = detail;
    }
}

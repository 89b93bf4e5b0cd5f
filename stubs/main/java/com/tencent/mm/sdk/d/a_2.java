package com.tencent.mm.sdk.d;

/**
 * Stand-in for the WeChat SDK's request (obfuscated name kept), here the one request the app
 * sends: a message to a chat or to Moments, with a text and an optional picture file.
 */
public class a_2 {
    public String transaction;
    public String text;
    public String imagePath;
    /** true posts to Moments, false to a chat. */
    public boolean timeline;
}

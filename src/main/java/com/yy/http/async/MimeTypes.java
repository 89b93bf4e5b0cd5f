package com.yy.http.async;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件扩展名到MIME类型的映射
 *
 */
public final class MimeTypes {

    private static final Map<String, String> mimeTypes = new HashMap<String, String>();
    static {
        mimeTypes.put(".zip", "application/zip");

        mimeTypes.put(".bmp", "image/bmp");
        mimeTypes.put(".gif", "image/gif");
        mimeTypes.put(".jpe", "image/jpeg");
        mimeTypes.put(".jpeg", "image/jpeg");
        mimeTypes.put(".jpg", "image/jpeg");
        mimeTypes.put(".png", "image/png");

        mimeTypes.put(".speex", "audio/speex");
        mimeTypes.put(".spx", "audio/speex");
        mimeTypes.put(".aud", "audio/speex");

    }

    public static String getFileName(String urlOfFile) {
        if (urlOfFile != null) {
            // The +1 turns a missing slash (-1) into 0, so a path without / returns null. For
            // "a/b.png", index is 2 and the result is "b.png".
            int index = urlOfFile.lastIndexOf("/") + 1;
            if(index > 0){
                return urlOfFile.substring(index);
            }
        }
        return null;
    }

    public static String getMimeType(final String uri) {
        String ext = "";
        final int extensionStartIndex = uri.lastIndexOf('.');
        if (extensionStartIndex != -1) {
            // The extension keeps its leading dot and is lowercased to match the keys, so "X.PNG"
            // yields ".png" and maps to image/png.
            ext = uri.toLowerCase().substring(extensionStartIndex);
        }
        String mimeType = mimeTypes.get(ext);
        if (mimeType == null) {
            mimeType = "*/*";
        }
        return mimeType;
    }

}

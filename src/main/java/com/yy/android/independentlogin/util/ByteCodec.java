/*
 * Base64-encodes bytes with Android's Base64 and returns the ASCII text as bytes.
 */
package com.yy.android.independentlogin.util;

import android.util.Base64;

public final class ByteCodec {

    /** Base64 without line breaks, so that the text can go into JSON as it is. */
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}

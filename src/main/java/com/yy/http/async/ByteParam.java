/*
 * Parameter whose payload is the raw bytes in data, which post sends as a stream under name.
 */
package com.yy.http.async;

/**
 * 二进制请求参数
 * 
 *
 */
public final class ByteParam extends RequestParam {

    public byte[] data;
    
    protected ByteParam() {
        super(null, null, null);
    }

}

/*
 * Single-method target that receives len bytes of b, starting at off.
 */
package com.yy.http.async;

/**
 * 写字节的回调接口
 * 
 *
 */
interface ByteSink {

    void write(byte[] b, int off, int len);

}

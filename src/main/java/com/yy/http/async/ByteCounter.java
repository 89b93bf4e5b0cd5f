/*
 * Discards every byte it is given and keeps only a running total of len, read through getCount.
 */
package com.yy.http.async;

/**
 * 写字节计数器
 * 
 *
 */
final class ByteCounter implements ByteSink {
    
    private int count = 0;

    public final int getCount() {
        return this.count;
    }

    @Override
    public void write(byte[] buff, int offset, int len) {
        this.count += len;
    }

}

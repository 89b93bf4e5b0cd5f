/*
 * Adapts ByteSink to an OutputStream, forwarding each write unchanged. An IOException escapes
 * without being declared or wrapped.
 */
package com.yy.http.async;

import java.io.OutputStream;

/**
 * 写字节到 {@link OutputStream} 中
 * 
 *
 */
final class OutputStreamSink implements ByteSink {

    private OutputStream out;

    public OutputStreamSink(OutputStream out) {
        this.out = out;
    }

    @Override
    public final void write(byte[] buff, int offset, int len) {
        try {
            this.out.write(buff, offset, len);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The cast to T is unchecked at runtime, so the original Throwable is thrown as is. The
     * RuntimeException return type only lets callers write throw rethrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;  //原始异常往上级抛

    }

}

/*
 * Writing and reading use separate buffers: pushes append to out, and unmarshall replaces in.
 * Every pop must therefore come after unmarshall, and one packet can be built and another read
 * independently.
 */
package com.yy.pushsvc;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A packet of the push protocol: values are pushed in order and marshall() returns them as
 * little-endian bytes (int32, int64, and byte strings as an int32 length followed by the bytes);
 * unmarshall() loads bytes that the pop methods then read in the same order. The type is the
 * request's uri.
 */
public class Marshallable {
	private int type = 0;
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private ByteBuffer in = null;

	public void setType(int type) {
		this.type = type;
	}

	public void pushInt(int value) {
		// Each int becomes 4 little-endian bytes, so 1 is written as 01 00 00 00.
		out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array(), 0, 4);
	}

	public void pushInt64(long value) {
		out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array(), 0, 8);
	}

	public void pushBytes(byte[] bytes) {
		// A null array is written as length 0, so popBytes later returns an empty array, never
		// null.
		if (bytes == null)
			bytes = new byte[0];
		pushInt(bytes.length);
		out.write(bytes, 0, bytes.length);
	}

	public int popInt() {
		// Reading past the loaded bytes throws ByteBuffer's BufferUnderflowException.
		return in.getInt();
	}

	public long popInt64() {
		return in.getLong();
	}

	public byte[] popBytes() {
		byte[] bytes = new byte[in.getInt()];
		in.get(bytes);
		return bytes;
	}

	public byte[] marshall() {
		// Returns everything pushed so far; later pushes keep appending to the same stream.
		return out.toByteArray();
	}

	public void unmarshall(byte[] bytes) {
		in = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
	}
}

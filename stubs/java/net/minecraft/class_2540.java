// Stand-in for Minecraft 1.20.1's PacketByteBuf (class_2540): values written, then read back in order.
package net.minecraft;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class class_2540 {
	private byte[] data = new byte[32];
	private int writerIndex;
	private int readerIndex;

	private ByteBuffer write(int size) {
		if (writerIndex + size > data.length) {
			data = Arrays.copyOf(data, 2 * (writerIndex + size));
		}
		ByteBuffer buffer = ByteBuffer.wrap(data, writerIndex, size);
		writerIndex += size;
		return buffer;
	}

	private ByteBuffer read(int size) {
		if (readerIndex + size > writerIndex) {
			throw new IndexOutOfBoundsException("Reading " + size + " bytes past the " + readableBytes() + " left");
		}
		ByteBuffer buffer = ByteBuffer.wrap(data, readerIndex, size);
		readerIndex += size;
		return buffer;
	}

	public int readableBytes() {
		return writerIndex - readerIndex;
	}

	public class_2540 writeBoolean(boolean value) {
		write(1).put((byte) (value ? 1 : 0));
		return this;
	}

	public class_2540 writeLong(long value) {
		write(8).putLong(value);
		return this;
	}

	public class_2540 writeInt(int value) {
		write(4).putInt(value);
		return this;
	}

	public class_2540 writeDouble(double value) {
		write(8).putDouble(value);
		return this;
	}

	public boolean readBoolean() {
		return read(1).get() != 0;
	}

	public long readLong() {
		return read(8).getLong();
	}

	public int readInt() {
		return read(4).getInt();
	}

	public double readDouble() {
		return read(8).getDouble();
	}
}

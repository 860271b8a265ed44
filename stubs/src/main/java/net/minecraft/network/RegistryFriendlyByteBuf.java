/* Stand-in for Minecraft's RegistryFriendlyByteBuf: a netty buffer with var-int and string helpers. */
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

import java.nio.charset.StandardCharsets;

@SuppressWarnings("deprecation")
public class RegistryFriendlyByteBuf extends DuplicatedByteBuf {
	public RegistryFriendlyByteBuf(ByteBuf source) { super(source); }

	public static int readVarInt(ByteBuf buf) {
		int value = 0, shift = 0;
		byte b;
		do {
			b = buf.readByte();
			value |= (b & 0x7F) << shift;
			shift += 7;
			if (shift > 35) throw new IllegalStateException("VarInt too big");
		} while ((b & 0x80) != 0);
		return value;
	}

	public static void writeVarInt(ByteBuf buf, int value) {
		while ((value & ~0x7F) != 0) {
			buf.writeByte((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		buf.writeByte(value);
	}

	public int readVarInt() { return readVarInt(this); }

	public void writeVarInt(int value) { writeVarInt(this, value); }

	/**
	 * No length cap here, unlike Minecraft's readUtf, which rejects strings longer than 32767
	 * characters.
	 */
	public String readUtf() {
		byte[] b = new byte[readVarInt()];
		readBytes(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	public void writeUtf(String s) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		writeVarInt(b.length);
		writeBytes(b);
	}
}

/* Stand-in for Minecraft's ByteBufCodecs: var-ints and size-capped collections. */
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.function.IntFunction;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
	public static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
		@Override public Integer decode(ByteBuf buf) { return RegistryFriendlyByteBuf.readVarInt(buf); }

		@Override public void encode(ByteBuf buf, Integer v) { RegistryFriendlyByteBuf.writeVarInt(buf, v); }
	};

	private ByteBufCodecs() {}

	/** A list written as its size and elements; a size over max fails both ways. */
	public static <V> StreamCodec.CodecOperation<RegistryFriendlyByteBuf, V, List<V>> collection(
			IntFunction<? extends List<V>> factory, int max) {
		return element -> new StreamCodec<>() {
			@Override
			public List<V> decode(RegistryFriendlyByteBuf buf) {
				int n = buf.readVarInt();
				// Both checks throw IllegalStateException here, while Minecraft's codec throws
				// DecoderException on read and EncoderException on write.
				if (n > max) throw new IllegalStateException(n + " elements exceed the limit of " + max);
				List<V> out = factory.apply(n);
				for (int i = 0; i < n; i++) out.add(element.decode(buf));
				return out;
			}

			@Override
			public void encode(RegistryFriendlyByteBuf buf, List<V> list) {
				if (list.size() > max) throw new IllegalStateException(list.size() + " elements exceed the limit of " + max);
				buf.writeVarInt(list.size());
				for (V v : list) element.encode(buf, v);
			}
		};
	}
}

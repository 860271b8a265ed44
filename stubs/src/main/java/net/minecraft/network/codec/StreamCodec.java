/* Stand-in for Minecraft's StreamCodec: writes a value to a buffer and reads it back. */
package net.minecraft.network.codec;

import java.util.function.Function;

public interface StreamCodec<B, V> {
	V decode(B buf);

	void encode(B buf, V value);

	interface CodecOperation<B, S, T> {
		StreamCodec<B, T> apply(StreamCodec<B, S> codec);
	}

	interface Function3<A, B, C, R> {
		R apply(A a, B b, C c);
	}

	default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> op) { return op.apply(this); }

	/**
	 * Only the three-field form exists here, while Minecraft's StreamCodec has composite overloads
	 * for many more fields.
	 */
	static <B, C, T1, T2, T3> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
			StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
			Function3<T1, T2, T3, C> make) {
		return new StreamCodec<>() {
			@Override
			public C decode(B buf) {
				T1 a = c1.decode(buf);
				T2 b = c2.decode(buf);
				return make.apply(a, b, c3.decode(buf));
			}

			@Override
			public void encode(B buf, C value) {
				c1.encode(buf, g1.apply(value));
				c2.encode(buf, g2.apply(value));
				c3.encode(buf, g3.apply(value));
			}
		};
	}
}

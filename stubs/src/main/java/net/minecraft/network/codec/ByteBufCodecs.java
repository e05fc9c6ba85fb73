// Stand-in for Minecraft's basic codecs: a boolean as one byte and an int as a VarInt.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

public final class ByteBufCodecs {
	public static final StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
		@Override
		public void encode(ByteBuf buffer, Boolean value) {
			buffer.writeBoolean(value);
		}

		@Override
		public Boolean decode(ByteBuf buffer) {
			return buffer.readBoolean();
		}
	};

	/** Seven bits a byte, low bits first; the high bit says that another byte follows. */
	public static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
		@Override
		public void encode(ByteBuf buffer, Integer value) {
			int rest = value;
			while ((rest & ~0x7F) != 0) {
				buffer.writeByte(rest & 0x7F | 0x80);
				rest >>>= 7;
			}
			buffer.writeByte(rest);
		}

		@Override
		public Integer decode(ByteBuf buffer) {
			int value = 0;
			for (int shift = 0; ; shift += 7) {
				if (shift >= 35) {
					throw new IllegalArgumentException("VarInt too big");
				}
				byte next = buffer.readByte();
				value |= (next & 0x7F) << shift;
				if ((next & 0x80) == 0) {
					return value;
				}
			}
		}
	};

	private ByteBufCodecs() {
	}
}

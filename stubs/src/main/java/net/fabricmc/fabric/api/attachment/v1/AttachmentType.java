// Stand-in for Fabric API's attachment type: a key for per-target values, with an optional sync codec.
package net.fabricmc.fabric.api.attachment.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.network.codec.StreamCodec;

public final class AttachmentType<A> {
	private final StreamCodec<? super ByteBuf, A> syncCodec;

	AttachmentType(StreamCodec<? super ByteBuf, A> syncCodec) {
		this.syncCodec = syncCodec;
	}

	/** Encodes and decodes the value as the sync packet would; unsynced values pass unchanged. */
	A sync(A value) {
		if (syncCodec == null) {
			return value;
		}
		ByteBuf buffer = Unpooled.buffer();
		syncCodec.encode(buffer, value);
		return syncCodec.decode(buffer);
	}
}

// Stand-in for Fabric API's attachment type: an identifier, an initializer and an optional sync codec.
package net.fabricmc.fabric.api.attachment.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.function.Supplier;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public final class AttachmentType<A> {
	private final Identifier identifier;
	private final Supplier<A> initializer;
	private final StreamCodec<? super ByteBuf, A> syncCodec;

	AttachmentType(Identifier identifier, Supplier<A> initializer, StreamCodec<? super ByteBuf, A> syncCodec) {
		this.identifier = identifier;
		this.initializer = initializer;
		this.syncCodec = syncCodec;
	}

	public Identifier identifier() {
		return identifier;
	}

	public Supplier<A> initializer() {
		return initializer;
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

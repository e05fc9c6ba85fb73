// Stand-in for Fabric API's attachment registry.
package net.fabricmc.fabric.api.attachment.v1;

import io.netty.buffer.ByteBuf;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
	public static <A> AttachmentType<A> create(Identifier id, Consumer<Builder<A>> configure) {
		Builder<A> builder = new Builder<>();
		configure.accept(builder);
		return new AttachmentType<>(builder.syncCodec);
	}

	private AttachmentRegistry() {
	}

	public static final class Builder<A> {
		private StreamCodec<? super ByteBuf, A> syncCodec;

		/** Only getAttachedOrCreate applies the initializer, and the mod never calls it. */
		public Builder<A> initializer(Supplier<A> initializer) {
			return this;
		}

		/** The stand-in has one client, which sees every target, so the predicate is not needed. */
		public Builder<A> syncWith(StreamCodec<? super ByteBuf, A> codec, AttachmentSyncPredicate predicate) {
			this.syncCodec = codec;
			return this;
		}
	}
}

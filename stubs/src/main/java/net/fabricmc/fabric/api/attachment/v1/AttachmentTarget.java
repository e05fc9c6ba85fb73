// Stand-in for Fabric API's attachment target, which Fabric injects into every entity.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Map;

public interface AttachmentTarget {
	/** The per-target storage that the implementing class keeps. */
	Map<AttachmentType<?>, Object> standin$attachments();

	@SuppressWarnings("unchecked")
	default <A> A getAttached(AttachmentType<A> type) {
		return (A) standin$attachments().get(type);
	}

	default <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
		A value = getAttached(type);
		return value == null ? defaultValue : value;
	}

	/** A synced type's value reaches clients through its codec, as the sync packet carries it. */
	@SuppressWarnings("unchecked")
	default <A> A setAttached(AttachmentType<A> type, A value) {
		A synced = value == null ? null : type.sync(value);
		return (A) (synced == null ? standin$attachments().remove(type) : standin$attachments().put(type, synced));
	}
}

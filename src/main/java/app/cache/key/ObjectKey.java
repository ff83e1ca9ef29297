/*
 * Wraps a non-null object as a cache key: equality and hash come from the wrapped object, and the
 * digest bytes come from its string form.
 */
package app.cache.key;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

import image.transform.Key;

public final class ObjectKey implements Key {
	public final Object object;

	public ObjectKey(Object object) {
		Preconditions.checkNotNull(object, "Argument must not be null");
		this.object = object;
	}

	@Override
	public final boolean equals(Object object) {
		if (object instanceof ObjectKey) {
			ObjectKey objectKey = (ObjectKey) object;
			return this.object.equals(objectKey.object);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return object.hashCode();
	}

	@Override
	public final String toString() {
		return "ObjectKey{object=" + object + "}";
	}

	@Override
	public final void updateDiskCacheKey(MessageDigest messageDigest) {
		// The digest uses toString(), encoded with Key.CHARSET, so two unequal objects that print
		// the same produce the same disk-cache bytes.
		messageDigest.update(object.toString().getBytes(Key.CHARSET));
	}
}

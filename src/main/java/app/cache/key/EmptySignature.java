/*
 * A single shared key that adds no bytes to a disk-cache digest, so mixing it into a digest leaves
 * that digest unchanged.
 */
package app.cache.key;

import java.security.MessageDigest;

import image.transform.Key;

public final class EmptySignature implements Key {
	public static final EmptySignature INSTANCE = new EmptySignature();

	@Override
	public final String toString() {
		return "EmptySignature";
	}

	@Override
	public final void updateDiskCacheKey(MessageDigest messageDigest) {
	}
}

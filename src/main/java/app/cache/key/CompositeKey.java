/*
 * Combines a signature key with an integer version, so that two keys match, hash alike and feed a
 * disk-cache digest only when both parts agree.
 */
package app.cache.key;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import image.transform.Key;

public final class CompositeKey implements Key {
	public final Key signature;
	public final int version;

	public CompositeKey(int version, Key signature) {
		this.version = version;
		this.signature = signature;
	}

	@Override
	public final boolean equals(Object object) {
		boolean result = false;
		if (object instanceof CompositeKey) {
			CompositeKey compositeKey = (CompositeKey) object;
			// Both parts must match. A null signature makes this call throw, because equals is
			// invoked on it.
			if (version == compositeKey.version && signature.equals(compositeKey.signature)) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public final int hashCode() {
		return Util.hashCode(signature, version);
	}

	@Override
	public final void updateDiskCacheKey(MessageDigest messageDigest) {
		signature.updateDiskCacheKey(messageDigest);
		// The version is appended as four big-endian bytes after the signature's bytes; for
		// example, version 1 adds 00 00 00 01.
		messageDigest.update(ByteBuffer.allocate(4).putInt(version).array());
	}
}

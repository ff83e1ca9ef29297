package image.transform;

import java.security.MessageDigest;

/**
 * Writes an option's key bytes and value into a digest; equal inputs must write equal bytes.
 */
public interface CacheKeyUpdater {
  /**
   * Updates the given {@link MessageDigest} with the key bytes of an {@link Option} and its
   * current value.
   *
   * @param keyBytes  A collection of bytes for identifying the {@link Option}.
   * @param value     The current value to be included in the cache key.
   * @param messageDigest The {@link MessageDigest} to be updated.
   */
  void update(byte[] keyBytes, Object value,
      MessageDigest messageDigest);
}

package image.transform;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
    // Charset used to turn keys into bytes.
    Charset CHARSET = Charset.forName("UTF-8");

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();

    /**
     * Adds this key's identity to a disk-cache digest; equal keys must add equal bytes.
     */
    void updateDiskCacheKey(MessageDigest messageDigest);
}

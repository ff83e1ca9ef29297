/*
 * Holds values set for options and reads them back, falling back to each option's default when
 * none was set; equality and hash code follow the stored map, and the disk cache key passes every
 * stored entry, in map index order, through its option's updater.
 */
package image.transform;

import java.security.MessageDigest;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
    public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap();

    public final Object get(Option option) {
        // containsKey is used rather than a null check, so an explicitly stored null is returned
        // instead of the default.
        return values.containsKey(option) ? values.get(option) : option.value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option option = (Option) values.keyAt(i);
            Object value = values.valueAt(i);
            CacheKeyUpdater updater = option.updater;

            // The key bytes are computed once and cached on the option.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(CHARSET);
            }
            updater.update(option.keyBytes, value, messageDigest);
        }
    }

    @Override
    public String toString() {
        return "Options{"
                + "values="
                + values
                + '}';
    }
}

package image.transform;

import android.text.TextUtils;

import executors.ExecutorProvider;

/**
 * A named option with a default value, identified by its key.
 */
public final class Option {
    public static final ExecutorProvider EMPTY_UPDATER =
            new ExecutorProvider(14);

    public final String key;

    public final Object value;

    public final CacheKeyUpdater updater;

    /**
     * Lazily filled UTF-8 bytes of the key. Volatile so a filled value is visible to other
     * threads; a race only recomputes identical bytes.
     */
    public volatile byte[] keyBytes;

    /**
     * Returns a new {@link Option} that uses the default {@link CacheKeyUpdater}.
     *
     * @param key   The identifier for the {@link Option} object.
     * @param value The default value of the option.
     */
    public static Option of(Object value, String key) {
        return new Option(key, value, EMPTY_UPDATER);
    }

    public Option(
            String key, Object value, CacheKeyUpdater updater) {
        // Null and empty keys are rejected because the key alone defines equality and hashing.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option other = (Option) o;
            // Only the key is compared; the default value and updater play no part.
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{"
                + "key='"
                + key
                + '\''
                + '}';
    }
}

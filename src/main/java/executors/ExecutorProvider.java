/*
 * Tags a module instance with a kind. As a cache key updater it adds nothing to the digest for any
 * kind, so keyBytes and value never change the key.
 */
package executors;

// A module the injector hands to its providers; kind tells the instances apart.
public final class ExecutorProvider implements image.transform.CacheKeyUpdater {

    public final int kind;

    public ExecutorProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public void update(byte[] keyBytes, Object value, java.security.MessageDigest messageDigest) {
        switch (this.kind) {
            case 14:
                // Option's default updater: the option adds nothing to the disk cache key.
                break;
        }
    }
}

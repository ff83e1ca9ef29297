/*
 * Memoizes a provider. The first get runs it under a lock, stores the result in a volatile field
 * and drops the provider; later calls read the field without locking.
 */
package inject;

// Wraps a provider so that its value is made once and shared.
public final class DoubleCheck implements Provider {

    /**
     * A private sentinel, so a provider that returns null is still cached.
     */
    private static final Object UNSET = new Object();

    public Provider provider;

    public volatile Object instance = UNSET;

    public DoubleCheck(Provider provider) {
        this.provider = provider;
    }

    public static Provider provider(Provider provider) {
        return provider instanceof DoubleCheck ? provider : new DoubleCheck(provider);
    }

    @Override
    public final Object get() {
        Object result = this.instance;
        if (result == UNSET) {
            synchronized (this) {
                result = this.instance;
                if (result == UNSET) {
                    result = this.provider.get();
                    this.instance = result;
                    this.provider = null;
                }
            }
        }
        return result;
    }
}

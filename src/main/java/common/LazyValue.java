package common;

// A value that is initialized on first access.
public interface LazyValue {

    Object getValue();

    /**
     * True once the first access has already produced the value.
     */
    boolean isInitialized();
}

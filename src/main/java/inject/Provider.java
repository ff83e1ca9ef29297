/*
 * Declares one method, get, which supplies a value of type T.
 */
package inject;

public interface Provider<T> {

    T get();
}

/*
 * Abstract handler taking a context object and a callback, with no behaviour of its own.
 */
package sequences;

import callbacks.Callback;

public abstract class ElementHandler {
    public abstract void handle(Object context, Callback callback);
}

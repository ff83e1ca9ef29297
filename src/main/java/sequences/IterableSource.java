/*
 * Minimal source of elements that exposes only an iterator method.
 */
package sequences;

import java.util.Iterator;

public interface IterableSource {
    Iterator iterator();
}

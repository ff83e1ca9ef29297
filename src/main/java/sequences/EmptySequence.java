/*
 * Shared empty sequence: iterating it yields nothing, and dropping any count returns the same
 * instance.
 */
package sequences;

import kotlin.collections.EmptyIterator;

import java.util.Iterator;

public final class EmptySequence implements IterableSource, DroppableSequence {
    public static final EmptySequence EMPTY;
    static {
        EMPTY = new EmptySequence();
    }

    @Override
    public IterableSource drop(int count) {
        return EMPTY;
    }

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

}

/*
 * Sequence view that skips the first count elements of another IterableSource. Iteration is
 * delegated to DropIterator, and further drops fold into a single wrapper instead of nesting.
 */
package sequences;

import util.DropIterator;

import java.util.Iterator;

public final class DropSequence implements IterableSource, DroppableSequence {
    public final IterableSource sequence;
    public final int count;
    
    public DropSequence(IterableSource iterableSource, int i) {
        sequence = iterableSource;
        count = i;
        // Negative counts are rejected; zero is allowed.
        if (i < 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("count must be non-negative, but was ");
            sb.append(i);
            sb.append('.');
            throw new IllegalArgumentException(sb.toString().toString());
        }
    }

    @Override
    public IterableSource drop(int i) {
        // Counts add up: dropping 3 from a drop of 5 gives one drop of 8 over the same source. If
        // the sum passes Integer.MAX_VALUE and turns negative, this wrapper is nested instead.
        int i2 = count + i;
        return i2 < 0 ? new DropSequence(this, i) : new DropSequence(sequence, i2);
    }

    @Override
    public Iterator iterator() {
        return new DropIterator(this);
    }

}

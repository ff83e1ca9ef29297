/*
 * Lazy iterator over a SourceIterable that yields only the elements for which the shared predicate
 * in BaseResource returns false. hasNext and next both call advance when no look-ahead has been
 * done. next hands over the buffered element and resets state, so the following call looks ahead
 * again.
 */
package sequences;

import app.util.IterableWrapper;

import markers.KotlinMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the elements of the source that do not match the predicate.
 */
public final class FilteringIterator implements Iterator, KotlinMarker {
    public Object pending;
    public final Iterator iterator;
    public final IterableWrapper source;
    // -1: not computed yet, 0: no more elements, 1: pending element ready
    public int state = -1;
    public FilteringIterator(IterableWrapper iterableWrapper) {
        this.source = iterableWrapper;
        final SourceIterable sequence = (SourceIterable)iterableWrapper.source;
        iterator = new SourceIterator(sequence);
    }
    /**
     * Pulls elements until one fails the predicate. An exhausted source sets state to 0, after
     * which hasNext stays false and next throws.
     */
    public void advance() {
        while (iterator.hasNext()) {
            Object element = iterator.next();
            boolean match = (Boolean) BaseResource.predicate.invoke(element);
            if (!match) {
                pending = element;
                state = 1;
                return;
            }
        }
        state = 0;
    }

    @Override
    public boolean hasNext() {
        if (state == -1) {
            advance();
        }

        return (state == 1);
    }

    @Override
    public Object next() {
        if (state == -1) {
            advance();
        }

        if (state == 0) {
            throw new NoSuchElementException();
        } else {
            // Clearing pending drops this iterator's reference to the element it returns.
            Object result = pending;
            pending = null;
            state = -1;
            return result;
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

/*
 * Iterable wrapper over an ElementSource; each call to iterator returns a new ElementIterator over
 * the same source.
 */
package sequences;

import elements.ElementIterator;
import elements.ElementSource;

import markers.KotlinMarker;

import java.util.Iterator;

public final class IterableSequence implements Iterable, KotlinMarker {
    public final ElementSource source;
    public IterableSequence(ElementSource elementSource) {
        this.source = elementSource;
    }
    @Override
    public Iterator iterator() {
        return new ElementIterator(source);
    }

}

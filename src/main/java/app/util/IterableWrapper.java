/*
 * Wraps a source object as an IterableSource and decides, on each iterator() call, how to get an
 * iterator from it according to kind.
 */
package app.util;

import java.util.Iterator;

import builders.SequenceBuilders;
import functions.SequenceSource;
import sequences.FilteringIterator;
import sequences.IterableSource;

public final class IterableWrapper implements IterableSource {
   // Selects how the source is turned into an iterator.
   public final int kind;
   public final Object source;

   public IterableWrapper(Object source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Iterator iterator() {
      Iterator result;
      // Kind 0 casts source to an Iterable, 1 hands this wrapper to a FilteringIterator, and 2
      // builds from a SequenceSource. Any other value returns source itself, so every such call
      // gets the same Iterator object.
      switch (this.kind) {
         case 0:
            result = ((Iterable)this.source).iterator();
            break;
         case 1:
            result = new FilteringIterator(this);
            break;
         case 2:
            result = SequenceBuilders.iterator((SequenceSource)this.source);
            break;
         default:
            result = (Iterator)this.source;
      }

      return result;
   }
}

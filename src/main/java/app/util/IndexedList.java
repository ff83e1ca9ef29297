/*
 * Adapts a list so that subclasses implement count() and removeAt(int), which the final size() and
 * remove(int) forward to.
 */
package app.util;

import java.util.AbstractList;
import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class IndexedList extends AbstractList implements List, KMappedMarker {
   @Override
   public final int size() {
      return this.count();
   }

   public abstract int count();

   @Override
   public final Object remove(int index) {
      return this.removeAt(index);
   }

   public abstract Object removeAt(int index);
}

/*
 * A set base class whose final size() reports whatever the subclass's count() returns.
 */
package app.util;

import java.util.AbstractSet;
import java.util.Set;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class IndexedSet extends AbstractSet implements Set, KMappedMarker {
   @Override
   public final int size() {
      return this.count();
   }

   public abstract int count();
}

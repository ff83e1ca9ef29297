/*
 * A map type that also exposes a single key() value.
 */
package app.util;

import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface KeyedMap extends Map, KMappedMarker {
   Object key();
}

package app.util;

import java.util.Map;

import markers.KotlinMarker;

public interface KeyedMap extends Map, KotlinMarker {
   /**
    * Extra accessor beyond Map; implementers decide which key it returns.
    */
   Object key();
}

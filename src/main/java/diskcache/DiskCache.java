/*
 * Keeps JSON values on disk as text, one cache slot per key. The constructor opens the cache; put
 * writes value.toString() and commits it; get reads that string back and parses it. A failed open
 * is only logged.
 */
package diskcache;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * JSON values kept on disk under a key, one file each, in a DiskLruCache. lruCache stays null when
 * the cache cannot be opened.
 */
public final class DiskCache {

    public DiskLruCache lruCache;

    public DiskCache(File directory, int appVersion, long maxSize) {
        try {
            this.lruCache = DiskLruCache.open(directory, appVersion, 1, maxSize);
        } catch (IOException e) {
            Log.e("DiskCache", "open " + directory, e);
        }
    }

    /**
     * Returns the value stored under key, or null when there is none.
     */
    public final JsonElement get(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = this.lruCache.get(key);
        if (snapshot == null) {
            return null;
        }
        try {
            // Closing in finally releases the snapshot even when the stored text is not valid JSON
            // and parsing throws.
            return JsonParser.parseString(snapshot.getString(0));
        } finally {
            snapshot.close();
        }
    }

    public final void put(String key, JsonElement value) throws IOException {
        DiskLruCache.Editor editor = this.lruCache.edit(key);
        // A null editor means the entry is already being edited elsewhere, and the value is then
        // dropped.
        if (editor == null) {
            return;
        }
        editor.set(0, value.toString());
        editor.commit();
    }
}

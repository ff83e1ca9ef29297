/*
 * Pairs a DiskCache with one shared Gson: writes store a value as a JSON tree under its key, and
 * reads convert that JSON back into the requested Type. load, saveWithType, put and store only
 * forward to get and the two save methods.
 */
package storage;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import diskcache.DiskCache;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

/**
 * The managers' local store: each value is kept as JSON under its key in a disk cache in the app's
 * cache dir, so it outlives the process. A missing key reads as null.
 */
public final class ConfigHolder {

    public final DiskCache diskCache;

    public final Gson gson;

    public ConfigHolder(Context context) {
        this.gson = new Gson();
        // Lives under getCacheDir, which Android may clear when storage runs low.
        this.diskCache = new DiskCache(new File(context.getCacheDir(), "api_store"), 1, 10L * 1024 * 1024);
    }

    public final <T> T get(String key, Type type) {
        try {
            return this.gson.fromJson(this.diskCache.get(key), type);
        } catch (IOException e) {
            Log.e("ConfigHolder", "get " + key, e);
            return null;
        }
    }

    public final Object load(String key, Type type) {
        return get(key, type);
    }

    public final void save(String key, Object value, Type type) {
        try {
            // The given Type, not the value's class, drives the conversion, so read the entry back
            // with that same Type.
            this.diskCache.put(key, this.gson.toJsonTree(value, type));
        } catch (IOException e) {
            Log.e("ConfigHolder", "save " + key, e);
        }
    }

    public final void saveWithType(String key, Object value, Type type) {
        save(key, value, type);
    }

    public final void put(String key, Object value, Type type) {
        save(key, value, type);
    }

    /**
     * Saves value under key with its own class as the type.
     */
    public final void save(Object value, String key) {
        // The argument order is value then key, the reverse of the three-argument save.
        try {
            this.diskCache.put(key, this.gson.toJsonTree(value));
        } catch (IOException e) {
            Log.e("ConfigHolder", "save " + key, e);
        }
    }

    public final void store(Object value, String key) {
        save(value, key);
    }
}

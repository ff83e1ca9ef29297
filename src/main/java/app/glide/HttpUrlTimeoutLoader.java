/*
 * Turns a GlideUrl model into load data whose fetcher is an HttpUrlFetcher using the TIMEOUT
 * option. Before that, it deduplicates equal URLs through an optional shared model cache.
 */
package app.glide;

import app.cache.ModelCache;

import app.lru.LruCache;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.util.ArrayDeque;

import image.transform.Option;
import image.transform.Options;

import app.model.GlideUrl;
import app.model.LoadData;
import app.model.ModelKey;
import app.model.ModelLoader;
import app.model.ModelLruCache;

public final class HttpUrlTimeoutLoader implements ModelLoader {

    /**
     * Timeout option with a default of 2500, read in buildLoadData and passed to the fetcher.
     */
    public static final Option TIMEOUT =
            Option.of(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final ModelCache modelCache;

    public HttpUrlTimeoutLoader(ModelCache modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        // Reuse an equal URL that is already cached, otherwise cache this one
        GlideUrl url = (GlideUrl) model;
        // With no cache the incoming URL is used unchanged; otherwise a cache hit replaces it, so
        // equal models share one GlideUrl instance.
        if (modelCache != null) {
            ModelKey cacheKey = ModelKey.of(url);
            LruCache cache = (ModelLruCache) modelCache.cache;
            Object cached = cache.get(cacheKey);
            ArrayDeque keyQueue = ModelKey.KEY_QUEUE;
            // The key queue is a static shared deque, so offers to it are synchronized on the
            // deque itself.
            synchronized (keyQueue) {
                keyQueue.offer(cacheKey);
            }
            GlideUrl cachedUrl = (GlideUrl) cached;
            if (cachedUrl == null) {
                cache.put(ModelKey.of(url), url);
            } else {
                url = cachedUrl;
            }
        }

        int timeout = (Integer) options.get(TIMEOUT);
        return new LoadData(
                url,
                new HttpUrlFetcher(
                     url,
                     timeout));
    }

    @Override
    public boolean handles(Object model) {
        // Accepts every model, so buildLoadData's cast relies on only GlideUrl models being routed
        // here.
        return true;
    }


}

/*
 * Loads, caches and republishes home-screen content. The getters read stored values from the cache
 * by fixed keys. loadHome fetches the live list and lets HomeResponseMapper parse it and store it
 * under the live key. The result then goes to consumers that post an event or report the error.
 * saveFeatured writes under the same key that getFeaturedItems reads, and the request subscription
 * is added to the shared CompositeDisposable, so disposing it cancels pending work.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import services.SearchApi;

import storage.ConfigHolder;

import errors.ErrorConsumer;

import pt.talranix.app.core.api.model.home.HomeItem;

public final class HomeManager {
    public final SearchApi api;
    public final ConfigHolder cache;
    public final ErrorConsumer errorHandler;
    public final EventBus eventBus;
    public final Gson gson;

    public final CompositeDisposable disposables;

    public HomeManager(SearchApi api, ConfigHolder cache, EventBus eventBus, Gson gson, ErrorConsumer errorHandler, CompositeDisposable disposables) {
        this.api = api;
        this.cache = cache;
        this.errorHandler = errorHandler;
        this.eventBus = eventBus;
        this.gson = gson;
        this.disposables = disposables;
    }

    /**
     * Returns the cached featured items in stored insertion order, or an empty list when nothing
     * is cached yet; the id keys are dropped.
     */
    public final ArrayList getFeaturedItems() {
        Type type = new FeaturedMapToken().getType();
        LinkedHashMap map = (LinkedHashMap) cache.load("st_home_featured", type);
        if (map == null) {
            map = new LinkedHashMap();
        }
        return new ArrayList(map.values());
    }

    /**
     * Same pattern as getFeaturedItems, applied to the live list that HomeResponseMapper writes in
     * its live branch.
     */
    public final ArrayList getLiveItems() {
        Type type = new LiveMapTypeToken().getType();
        LinkedHashMap map = (LinkedHashMap) cache.load("st_home_lives", type);
        if (map == null) {
            map = new LinkedHashMap();
        }
        return new ArrayList(map.values());
    }

    /**
     * Unlike the getters above there is no fallback here, so a null from the cache reaches the
     * caller unchanged.
     */
    public final List getVideoSections() {
        Type type = new HomeCategoryListTypeToken().getType();
        return (List) cache.load("st_videos_sections", type);
    }

    public final void loadHome(boolean fromCache, boolean silent) {
        // The map step sits after observeOn, so parsing and the cache write happen on the main
        // thread; the request itself runs on the io scheduler.
        Disposable disposable = api.getLives().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new HomeResponseMapper(this, 1))
                .subscribe(
                        new FeaturedListConsumer(this, silent, fromCache),
                        new ErrorHandlerConsumer(this, silent)
                );

        disposables.add(disposable);
    }

    /**
     * Skips null entries and keys the rest by id, so a later item with a repeated id replaces the
     * earlier value but keeps its first position: [A(1), B(2), A2(1)] is stored as 1 to A2, then 2
     * to B. A null list throws.
     */
    public final void saveFeatured(ArrayList arrayList) {
        LinkedHashMap map = new LinkedHashMap();
        Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            HomeItem homeItem = (HomeItem) it.next();
            if (homeItem == null) {
                continue;
            }
            map.put(homeItem.getId(), homeItem);
        }
        Type type = new FeaturedMapEditToken().getType();
        cache.save("st_home_featured", map, type);
    }
}

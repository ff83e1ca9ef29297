/*
 * Parses raw API responses for the home screen, with typeId choosing the content type, and for
 * most types also writes the parsed result to the cache before passing it down the Rx chain. Ids 0
 * and 1 build id-keyed maps of featured and live items, 2 stores the video section list, 3 and 4
 * parse a single category without caching, and any other id parses sports data.
 */
package pt.talranix.app.core.api.manager;

import http.ApiResponse;

import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import pt.talranix.app.core.api.model.home.EPGItem;
import pt.talranix.app.core.api.model.home.HomeCategory;
import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.core.api.model.home.HomeSports;

public final class HomeResponseMapper implements Function {
    /**
     * Fixed at construction; HomeManager.loadHome passes 1. Any value outside 0 to 4, negatives
     * included, falls through to the sports branch.
     */
    public final int typeId;
    public final HomeManager manager;

    public HomeResponseMapper(HomeManager manager, int typeId) {
        this.typeId = typeId;
        this.manager = manager;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (this.typeId) {
            case 0: {
                ApiResponse response = (ApiResponse) obj;
                Type type = new FeaturedListToken().getType();
                HomeManager manager = this.manager;
                List list = manager.gson.fromJson(response.body, type);
                // Gson returns null for an empty body, so an empty list is used instead; an empty
                // map is then cached and an empty list is emitted.
                List items = list == null ? new ArrayList<>() : list;
                // keyed by id, so duplicates collapse while order is kept
                LinkedHashMap map = new LinkedHashMap<>();
                for (HomeItem item : (List<HomeItem>) items) {
                    map.put(item.getId(), item);
                }
                Type mapType = new FeaturedStoreMapToken().getType();
                manager.cache.save("st_home_featured", map, mapType);
                // Returns a fresh list of the map's values, so items with ids [5, 7, 5] come out
                // as two items in the order 5, 7, with the second id-5 item in the first slot.
                return new ArrayList<>(map.values());
            }
            case 1: {
                ApiResponse response = (ApiResponse) obj;
                Type type = new LiveListToken().getType();
                HomeManager manager = this.manager;
                List list = manager.gson.fromJson(response.body, type);
                List items = list == null ? new ArrayList<>() : list;
                LinkedHashMap map = new LinkedHashMap<>();
                for (HomeItem item : (List<HomeItem>) items) {
                    map.put(item.getId(), item);
                    List<EPGItem> epg = item.getEpg();
                    if (epg != null && !epg.isEmpty()) {
                        EPGItem firstEpg = epg.get(0);
                    }
                }
                Type mapType = new LiveStoreMapToken().getType();
                // Stored under the same key that HomeManager.getLiveItems reads.
                manager.cache.save("st_home_lives", map, mapType);
                return new ArrayList<>(map.values());
            }
            case 2: {
                ApiResponse response = (ApiResponse) obj;
                Type type = new HomeCategoryListToken().getType();
                HomeManager manager = this.manager;
                List list = manager.gson.fromJson(response.body, type);
                // No null fallback here: the parsed list is stored and returned as Gson produced
                // it, using the same type for both.
                manager.cache.save("st_videos_sections", list, type);
                return list;
            }
            case 3: {
                ApiResponse response = (ApiResponse) obj;
                // Branches 3 and 4 are identical, and neither of them touches the cache.
                return this.manager.gson.fromJson(response.body, HomeCategory.class);
            }
            case 4: {
                ApiResponse response = (ApiResponse) obj;
                return this.manager.gson.fromJson(response.body, HomeCategory.class);
            }
            default: {
                ApiResponse response = (ApiResponse) obj;
                HomeManager manager = this.manager;
                HomeSports sports = manager.gson.fromJson(response.body, HomeSports.class);
                // Cached under its own key, with the concrete class serving as the type.
                manager.cache.save("st_home_sports", sports, HomeSports.class);
                return sports;
            }
        }
    }
}

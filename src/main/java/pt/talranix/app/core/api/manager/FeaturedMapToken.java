/*
 * Carries the LinkedHashMap<String, HomeItem> type that Gson needs to read the featured map back
 * from the cache.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

import pt.talranix.app.core.api.model.home.HomeItem;

class FeaturedMapToken extends TypeToken<LinkedHashMap<String, HomeItem>> {
    public FeaturedMapToken() {
    }
}

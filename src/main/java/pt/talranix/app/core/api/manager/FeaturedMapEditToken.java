/*
 * Captures the generic type LinkedHashMap<String, HomeItem> so Gson can save the featured map
 * keyed by id.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

import pt.talranix.app.core.api.model.home.HomeItem;

class FeaturedMapEditToken extends TypeToken<LinkedHashMap<String, HomeItem>> {
    public FeaturedMapEditToken() {
    }
}

package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

import pt.talranix.app.core.api.model.home.HomeItem;

/**
 * Type used to read the st_home_lives map back from the cache.
 */
class LiveMapTypeToken extends TypeToken<LinkedHashMap<String, HomeItem>> {
}

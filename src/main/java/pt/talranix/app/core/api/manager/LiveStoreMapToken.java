package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

import pt.talranix.app.core.api.model.home.HomeItem;

/**
 * Type of the st_home_lives map, keyed by item id, as it is saved.
 */
class LiveStoreMapToken extends TypeToken<LinkedHashMap<String, HomeItem>> {
}

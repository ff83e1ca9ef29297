/*
 * Captures List<HomeItem> as a runtime Type for Gson deserialization.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pt.talranix.app.core.api.model.home.HomeItem;

class HomeItemListToken extends TypeToken<List<HomeItem>> {
}

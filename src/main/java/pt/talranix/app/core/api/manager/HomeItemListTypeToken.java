/*
 * Gives Gson the generic type List<HomeItem>, which erasure would otherwise hide.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pt.talranix.app.core.api.model.home.HomeItem;

class HomeItemListTypeToken extends TypeToken<List<HomeItem>> {
}

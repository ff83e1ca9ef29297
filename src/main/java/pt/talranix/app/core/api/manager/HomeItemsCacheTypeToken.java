/*
 * Captures List<HomeItem> as a runtime type for Gson deserialization.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pt.talranix.app.core.api.model.home.HomeItem;

class HomeItemsCacheTypeToken extends TypeToken<List<HomeItem>>
{
}

/*
 * Captures List<HomeItem> as a runtime type for Gson to read lists with.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pt.talranix.app.core.api.model.home.HomeItem;

class HomeItemsListTypeToken extends TypeToken<List<HomeItem>>
{
}

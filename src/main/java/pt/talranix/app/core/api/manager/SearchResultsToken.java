/*
 * Gives Gson the type List<HashMap<String, List<SearchItem>>>, a list of maps from a key to search
 * items.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import pt.talranix.app.core.api.model.search.SearchItem;

class SearchResultsToken extends TypeToken<List<HashMap<String, List<SearchItem>>>> {
}

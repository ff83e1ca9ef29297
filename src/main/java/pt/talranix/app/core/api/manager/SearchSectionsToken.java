/*
 * Declares the same generic type as SearchResultsToken: a list of maps from a key to lists of
 * search items.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import pt.talranix.app.core.api.model.search.SearchItem;

class SearchSectionsToken extends TypeToken<List<HashMap<String, List<SearchItem>>>> {
}

/*
 * Captures a list of maps from string keys to SearchItem lists as a Gson runtime type.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import pt.talranix.app.core.api.model.search.SearchItem;

class SearchGroupsTypeToken extends TypeToken<List<HashMap<String, List<SearchItem>>>>
{
  public SearchGroupsTypeToken() {}
}

/*
 * Captures List<SearchSection> so SearchManager can read the cached searched sections from
 * storage.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pt.talranix.app.core.api.model.search.SearchSection;

class SearchSectionsTypeToken extends TypeToken<List<SearchSection>>
{
  public SearchSectionsTypeToken() {}
}

/*
 * Captures List<SearchSection> as a runtime type for Gson to deserialize search sections.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pt.talranix.app.core.api.model.search.SearchSection;

class SearchSectionsCacheTypeToken extends TypeToken<List<SearchSection>>
{
  public SearchSectionsCacheTypeToken() {}
}

package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pt.talranix.app.core.api.model.search.SearchSection;

/**
 * Type of the st_searched_sections list as it is saved.
 */
class SearchedSectionsToken extends TypeToken<List<SearchSection>> {
}

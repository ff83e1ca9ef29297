/*
 * Pairs a query string with its result sections in two public fields.
 */
package searchevents;

import java.util.List;

import pt.talranix.app.core.api.model.search.SearchSection;

public final class SearchQueryEvent {
    public String query;
    public List<SearchSection> sections;
}

/*
 * Built locally from a title and a result list; the list is kept by reference, so later changes to
 * it show through getItems.
 */
package pt.talranix.app.core.api.model.search;

import java.util.List;

/**
 * One group of search results under its title.
 */
public class SearchSection {

    private String title;

    private List<SearchItem> items;

    public SearchSection(String title, List<SearchItem> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<SearchItem> getItems() {
        return items;
    }
}

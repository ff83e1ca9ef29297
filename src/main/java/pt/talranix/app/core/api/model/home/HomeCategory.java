/*
 * A named section whose getHighlights returns the stored list itself, not a copy, so edits to that
 * list change the category; it is null when unset.
 */
package pt.talranix.app.core.api.model.home;

import java.util.List;

/**
 * A section of videos: its id, its name and the videos it holds.
 */
public class HomeCategory {

    private String id;

    private String name;

    private List<HomeItem> highlights;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<HomeItem> getHighlights() {
        return highlights;
    }
}

/*
 * Carries a single HomeCategory in a public field, which is null until set.
 */
package homeevents;

import pt.talranix.app.core.api.model.home.HomeCategory;

public final class HomeSectionVideosItemsEvent {
    public HomeCategory category;
}

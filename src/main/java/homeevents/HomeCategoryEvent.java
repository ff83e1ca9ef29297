/*
 * Carries a HomeCategory plus an updateTrending flag, which is false unless set.
 */
package homeevents;

import pt.talranix.app.core.api.model.home.HomeCategory;

public final class HomeCategoryEvent {
    public boolean updateTrending;
    public HomeCategory category;
}

/*
 * Carries a HomeItem list and a loadSchedules flag, both publicly mutable.
 */
package homeevents;

import java.util.List;

import pt.talranix.app.core.api.model.home.HomeItem;

public final class HomeLivesEvent {
    public List<HomeItem> items;
    public boolean loadSchedules;
}

/*
 * Wraps one list; getSports returns that same list, or null when it is unset.
 */
package pt.talranix.app.core.api.model.home;

import java.util.List;

/**
 * The leagues row of the home screen.
 */
public class HomeSports {

    private List<HomeItem> sports;

    public List<HomeItem> getSports() {
        return sports;
    }
}

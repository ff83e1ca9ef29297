/*
 * Carries one HomeSports value in a mutable field, which is null until assigned.
 */
package homeevents;

import pt.talranix.app.core.api.model.home.HomeSports;

public final class HomeSportsEvent {
    public HomeSports sports;
}

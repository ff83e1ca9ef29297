/*
 * Carries a final list of ReminderAlert items, kept as given and not copied.
 */
package guideevents;

import java.util.List;

import pt.talranix.app.core.api.model.home.ReminderAlert;

public final class SearchResultsEvent {
    public final List<ReminderAlert> reminders;

    public SearchResultsEvent(List<ReminderAlert> reminders) {
        this.reminders = reminders;
    }
}

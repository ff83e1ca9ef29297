/*
 * Pairs a HomeItem with its ReminderAlert. Both are final and fixed in the constructor, so
 * subscribers always get item and alert together.
 */
package homeevents;

import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.core.api.model.home.ReminderAlert;

public final class ReminderAlertEvent {
    public final HomeItem item;
    public final ReminderAlert alert;

    public ReminderAlertEvent(HomeItem item, ReminderAlert alert) {
        this.item = item;
        this.alert = alert;
    }
}

/*
 * Gives Gson the List<ReminderAlert> type that ReminderMapper uses to parse an array of alerts.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pt.talranix.app.core.api.model.home.ReminderAlert;

class ReminderAlertListToken extends TypeToken<List<ReminderAlert>> {
    public ReminderAlertListToken() {
    }
}

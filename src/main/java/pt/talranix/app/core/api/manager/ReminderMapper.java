/*
 * Converts reminder JSON into model objects with the manager's Gson: id 0 expects a JsonArray and
 * yields a list of ReminderAlert, and any other id expects a JsonObject and yields a single
 * ReminderAlert.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

import java.lang.reflect.Type;

import pt.talranix.app.core.api.model.home.ReminderAlert;

public final class ReminderMapper implements Function {
    public final int typeId;
    public final ReminderManager manager;

    public ReminderMapper(ReminderManager manager, int typeId) {
        this.typeId = typeId;
        this.manager = manager;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object t) {
        switch (this.typeId) {
            case 0:
                JsonArray alerts = (JsonArray) t;
                Type type = new ReminderAlertListToken().getType();
                return this.manager.gson.fromJson(alerts, type);
            default:
                // Handles every id except 0, so the id 1 used by ReminderManager.setReminder lands
                // here; an input that is not a JsonObject fails the cast.
                JsonObject alert = (JsonObject) t;
                return this.manager.gson.fromJson(alert, ReminderAlert.class);
        }
    }
}

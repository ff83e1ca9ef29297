/*
 * Read-only pair of ints; both read 0 when never set, since int fields default to zero.
 */
package pt.talranix.app.core.api.model.home;

/**
 * A reminder set on a guide event: eventId is the event's EPG id, minutes how long before its start
 * the alert fires.
 */
public class ReminderAlert {

    private int eventId;

    private int minutes;

    public int getEventId() {
        return eventId;
    }

    public int getMinutes() {
        return minutes;
    }
}

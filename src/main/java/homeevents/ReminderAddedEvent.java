/*
 * An empty event whose type alone is what subscribers react to.
 */
package homeevents;

public final class ReminderAddedEvent {
}

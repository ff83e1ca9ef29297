/*
 * Has no fields; subscribers match the class, and nothing else is delivered.
 */
package homeevents;

public final class ReminderRemovedEvent {
}

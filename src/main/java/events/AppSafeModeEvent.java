/*
 * Carries no data; subscribers react to the event's type alone.
 */
package events;

public final class AppSafeModeEvent {
}

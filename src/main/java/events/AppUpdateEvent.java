/*
 * A field-less event whose class is the whole message delivered.
 */
package events;

public final class AppUpdateEvent {
}

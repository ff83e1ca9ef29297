/*
 * An empty event type, told apart by its class rather than its contents.
 */
package events;

public final class FastForwardEvent {
}

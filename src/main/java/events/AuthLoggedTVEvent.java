/*
 * An empty event type that receivers match on class, since it has no contents.
 */
package events;

public final class AuthLoggedTVEvent {
}

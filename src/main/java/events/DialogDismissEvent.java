/*
 * An empty event class that subscribers match on its type.
 */
package events;

public final class DialogDismissEvent {
}

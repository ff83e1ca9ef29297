/*
 * Posted by ApiRegistry.handleError, after ErrorEvent, only for IOException failures.
 */
package events;

public final class NetworkErrorEvent {
}

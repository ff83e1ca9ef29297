/*
 * Posted by ApiRegistry.handleError on every failed code request; it carries no details.
 */
package events;

public final class ErrorEvent {
}

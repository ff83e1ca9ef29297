/*
 * An empty marker event, matched by type with no payload attached.
 */
package events;

public final class LoginSuccessEvent {
}

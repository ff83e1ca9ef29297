/*
 * A field-less event whose class itself is the message subscribers receive.
 */
package events;

public final class LoginCodeValidEvent {
}

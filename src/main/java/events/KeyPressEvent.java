/*
 * An empty event that subscribers distinguish purely by its class.
 */
package events;

public final class KeyPressEvent {
}

/*
 * Has no fields, so it tells receivers nothing beyond its type.
 */
package events;

public final class KickUserStreamEvent {
}

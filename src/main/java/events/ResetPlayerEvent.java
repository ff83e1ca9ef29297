/*
 * Has no payload; subscribers act on receiving this class at all.
 */
package events;

public final class ResetPlayerEvent {
}

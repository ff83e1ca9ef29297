/*
 * Holds one immutable enabled flag, fixed when the event is constructed.
 */
package events;

public final class ThumbEvent {
    public final boolean enabled;

    public ThumbEvent(boolean enabled) {
        this.enabled = enabled;
    }
}

/*
 * Holds two immutable flags, icon and state, both fixed at construction with no defaults.
 */
package events;

public final class OverlayIconEvent {
    public final boolean icon;
    public final boolean state;

    public OverlayIconEvent(boolean icon, boolean state) {
        this.icon = icon;
        this.state = state;
    }
}

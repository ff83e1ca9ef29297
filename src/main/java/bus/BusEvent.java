/*
 * Immutable event holding one integer type, fixed at construction.
 */
package bus;

public final class BusEvent {
    public final int type;

    public BusEvent(int type) {
        this.type = type;
    }
}

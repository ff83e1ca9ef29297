/*
 * A data-free event whose type is the only thing subscribers see.
 */
package events;

public final class DialogConfirmEvent {
}

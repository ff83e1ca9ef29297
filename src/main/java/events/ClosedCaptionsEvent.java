/*
 * Holds nothing, and posting an instance signals by its class alone.
 */
package events;

public final class ClosedCaptionsEvent {
}

/*
 * Mutable event holder whose only data is the public Throwable error.
 */
package streamevents;

public final class MatchPlayerStreamErrorEvent {
    public Throwable error;
}

/*
 * An empty event whose type alone signals whoever subscribes.
 */
package events;

public final class RecognitionCheckStartedEvent {
}

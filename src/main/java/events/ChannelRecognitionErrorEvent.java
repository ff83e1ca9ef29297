/*
 * Has no fields, so it is told apart from other events only by its type.
 */
package events;

public final class ChannelRecognitionErrorEvent {
}

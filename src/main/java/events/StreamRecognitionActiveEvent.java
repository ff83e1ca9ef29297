/*
 * Carries a channelId string in a mutable field, which is null until assigned.
 */
package events;

public final class StreamRecognitionActiveEvent {
    public String channelId;
}

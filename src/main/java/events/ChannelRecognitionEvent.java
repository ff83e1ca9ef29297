package events;

public final class ChannelRecognitionEvent {
    public String channelRecognitionActive;
}

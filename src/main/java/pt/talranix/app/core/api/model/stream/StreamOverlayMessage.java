/*
 * One message's texts, image addresses, team, channel and provider ids, and timing. Every field is
 * read-only except type, which setType can overwrite after the object exists. With delay 30, a
 * channel switch for this moment starts 30 seconds behind that channel's live edge.
 */
package pt.talranix.app.core.api.model.stream;

/**
 * One message shown over a live stream. duration is in seconds; delay is how many seconds behind
 * its channel's live edge the moment is, where the channel switch starts.
 */
public class StreamOverlayMessage {

    private String type;

    private String title;

    private String description;

    private String message;

    private String photo;

    private String teamPhoto;

    private String thumbnailUrl;

    /**
     * A long, while delay below is an int; both count seconds, so 15 here means a 15-second
     * message.
     */
    private long duration;

    private int delay;

    private String channelId;

    private String localTeamId;

    private String visitorTeamId;

    private String videoProviderId;

    private StreamOverlayText text;

    public String getType() {
        return type;
    }

    /**
     * The only mutator; the object is shared by reference, so every holder of it sees the new
     * type.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public String getPhoto() {
        return photo;
    }

    public String getTeamPhoto() {
        return teamPhoto;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public long getDuration() {
        return duration;
    }

    public int getDelay() {
        return delay;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getLocalTeamId() {
        return localTeamId;
    }

    public String getVisitorTeamId() {
        return visitorTeamId;
    }

    public String getVideoProviderId() {
        return videoProviderId;
    }

    public StreamOverlayText getText() {
        return text;
    }
}

/*
 * Read-only answer of two strings; channelRecognitionActive is text, not a boolean, so it has to
 * be compared as a string.
 */
package pt.talranix.app.core.api.model.stream;

/**
 * Answer of the channel recognition check: status "ok" when it succeeded.
 */
public class VideoAT {

    private String status;

    private String channelRecognitionActive;

    public String getStatus() {
        return status;
    }

    public String getChannelRecognitionActive() {
        return channelRecognitionActive;
    }
}

/*
 * Three read-only playback addresses; any one that is not set stays null, so each must be checked
 * before it is used.
 */
package pt.talranix.app.core.api.model.stream;

/**
 * Playback addresses of a stream: url (HLS), dashUrl and dash2Url (DASH).
 */
public class StreamObj {

    private String url;

    private String dashUrl;

    private String dash2Url;

    public String getUrl() {
        return url;
    }

    public String getDashUrl() {
        return dashUrl;
    }

    public String getDash2Url() {
        return dash2Url;
    }
}

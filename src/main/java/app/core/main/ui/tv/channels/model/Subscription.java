/*
 * Plain mutable holder that Gson writes to and reads from preferences; channelLogo is a drawable
 * resource id, and the constructor leaves channelId at 0 so it can be filled in once the provider
 * row exists.
 */
package app.core.main.ui.tv.channels.model;

/**
 * One preview channel of the app on the TV home screen. channelId is the TV provider's row id, or
 * 0 until the channel is created.
 */
public class Subscription {
    public String name;
    public String description;
    public String appLinkIntentUri;
    public int channelLogo;
    public long channelId;

    public Subscription(String name, String description, String appLinkIntentUri, int channelLogo) {
        this.name = name;
        this.description = description;
        this.appLinkIntentUri = appLinkIntentUri;
        this.channelLogo = channelLogo;
    }
}

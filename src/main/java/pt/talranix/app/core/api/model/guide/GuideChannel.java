/*
 * Filter state for one channel: every value comes from the constructor, and only active can change
 * afterwards, through setActive.
 */
package pt.talranix.app.core.api.model.guide;

/**
 * A channel filter of the guide, built locally: image is a drawable resource id, or -1 when the
 * title is shown instead.
 */
public class GuideChannel {

    private String id;

    private String title;

    private int image;

    private boolean active;

    public GuideChannel(String id, String title, int image, boolean active) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.active = active;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Changes this object alone; nothing here clears active on the other GuideChannel instances.
     */
    public void setActive(boolean active) {
        this.active = active;
    }
}

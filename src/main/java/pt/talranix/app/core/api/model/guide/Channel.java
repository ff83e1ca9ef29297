/*
 * Read-only channel id and name, nested inside each EPGItem.
 */
package pt.talranix.app.core.api.model.guide;

public class Channel {

    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * Read-only id, name and media address, with no setter or constructor that fills them in code.
 */
package pt.talranix.app.core.api.model.smart_moments;

public class SmartMomentCategory {

    private String id;

    private String name;

    private String mediaUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }
}

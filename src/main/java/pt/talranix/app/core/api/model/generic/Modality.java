/*
 * Read-only sport name and logo address; with no setters, only reflection fills them.
 */
package pt.talranix.app.core.api.model.generic;

/**
 * A sport (modality) with the logo shown beside its events.
 */
public class Modality {

    private String name;

    private String logoMediaUrl;

    public String getName() {
        return name;
    }

    public String getLogoMediaUrl() {
        return logoMediaUrl;
    }
}

/*
 * Holds only a logo address, which stays null until reflection sets it.
 */
package pt.talranix.app.core.api.model.team;

public class TeamData {

    private String logoImageUrl;

    public String getLogoImageUrl() {
        return logoImageUrl;
    }
}

/*
 * Has no setters or constructor, so both teams are filled only by reflection and stay null when
 * absent.
 */
package pt.talranix.app.core.api.model.competition;

import pt.talranix.app.core.api.model.team.TeamData;

/**
 * A fixture between the local (home) team and the visitor team.
 */
public class CompetitionGame {

    private TeamData localTeam;

    private TeamData visitorTeam;

    public TeamData getLocalTeam() {
        return localTeam;
    }

    public TeamData getVisitorTeam() {
        return visitorTeam;
    }
}

/*
 * An empty class with nothing to store or return.
 */
package pt.talranix.app.core.api.model.team;

public class TeamHome {
}

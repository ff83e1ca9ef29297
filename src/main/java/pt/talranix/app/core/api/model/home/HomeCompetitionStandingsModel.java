/*
 * An empty public class that declares no fields, constructors or methods.
 */
package pt.talranix.app.core.api.model.home;

public class HomeCompetitionStandingsModel {
}

/*
 * An empty type whose instances carry no data beyond their class.
 */
package pt.talranix.app.core.api.model.game;

public class GameLineupPlayer {
}

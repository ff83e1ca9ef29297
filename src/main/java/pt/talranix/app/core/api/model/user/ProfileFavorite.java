/*
 * Holds one favourite of a user profile as Gson maps it: a type, a team-or-competition id, a game
 * id, a list position and its notification settings. The no-argument constructor leaves every
 * field at null or 0, and the other constructor sets only the notification. Only gameId and
 * notification have setters.
 */
package pt.talranix.app.core.api.model.user;

import com.google.gson.annotations.SerializedName;

public class ProfileFavorite {

	@SerializedName("GameId")
	private String gameId;

	@SerializedName("Notification")
	private ProfileFavoriteNotification notification;

	@SerializedName("position")
	private int position;

	@SerializedName("TeamOrCompetitionId")
	private String teamOrCompetitionId;

	@SerializedName("Type")
	private String type;

	public ProfileFavorite() {

	}

	public String getGameId() {
		return gameId;
	}

	public ProfileFavoriteNotification getNotification() {
		return notification;
	}

	public int getPosition() {
		return position;
	}

	public String getTeamOrCompetitionId() {
		return teamOrCompetitionId;
	}

	public String getType() {
		return type;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setNotification(ProfileFavoriteNotification notification) {
		this.notification = notification;
	}

	public ProfileFavorite(
		ProfileFavoriteNotification notification
	) {
		this.notification = notification;
	}
}

/*
 * Carries a set of match statistics for the stream overlay, as Gson maps them from JSON by their
 * @SerializedName keys. Counts and combined figures stay as the strings the server sends. Callers
 * show them as text and must parse them to do arithmetic. Only the three card flags are booleans.
 * With no setters, values come in only through deserialization.
 */
package pt.talranix.app.core.api.model.stream;

import com.google.gson.annotations.SerializedName;

public class StreamOverlayStatistics {

	@SerializedName("assists")
	private String assists;

	@SerializedName("crosses")
	private String crosses;

	@SerializedName("dribbles")
	private String dribbles;

	@SerializedName("fouls")
	private String fouls;

	@SerializedName("games")
	private String games;

	@SerializedName("games_lineups")
	private String gamesLineups;

	@SerializedName("goals")
	private String goals;

	/**
	 * Combined figures such as this one and shots_shots_target arrive under one key as a single
	 * string, and the class does not split them.
	 */
	@SerializedName("goals_assists")
	private String goalsAssists;

	@SerializedName("interceptions_clearances")
	private String interceptionsClearances;

	/**
	 * The card flags default to false when their key is missing, so an absent key reads the same
	 * as no card.
	 */
	@SerializedName("red_card")
	private boolean redCard;

	@SerializedName("minutes_played")
	private String minutesPlayed;

	@SerializedName("offsides")
	private String offsides;

	@SerializedName("passes")
	private String passes;

	@SerializedName("saves")
	private String saves;

	@SerializedName("saves_penalty")
	private String savesPenalty;

	@SerializedName("second_yellow_card")
	private boolean secondYellowCard;

	@SerializedName("shots_shots_target")
	private String shotsShotsTarget;

	@SerializedName("shots_woodwork")
	private String shotsWoodwork;

	@SerializedName("tackles")
	private String tackles;

	@SerializedName("yellow_card")
	private boolean yellowCard;

	@SerializedName("yellow_cards_red_cards")
	private String yellowCardsRedCards;

	public String getAssists() {
		return assists;
	}

	public String getCrosses() {
		return crosses;
	}

	public String getDribbles() {
		return dribbles;
	}

	public String getFouls() {
		return fouls;
	}

	public String getGames() {
		return games;
	}

	public String getGamesLineups() {
		return gamesLineups;
	}

	public String getGoals() {
		return goals;
	}

	public String getGoalsAssists() {
		return goalsAssists;
	}

	public String getInterceptionsClearances() {
		return interceptionsClearances;
	}

	public boolean isRedCard() {
		return redCard;
	}

	public String getMinutesPlayed() {
		return minutesPlayed;
	}

	public String getOffsides() {
		return offsides;
	}

	public String getPasses() {
		return passes;
	}

	public String getSaves() {
		return saves;
	}

	public String getSavesPenalty() {
		return savesPenalty;
	}

	public boolean isSecondYellowCard() {
		return secondYellowCard;
	}

	public String getShotsShotsTarget() {
		return shotsShotsTarget;
	}

	public String getShotsWoodwork() {
		return shotsWoodwork;
	}

	public String getTackles() {
		return tackles;
	}

	public boolean isYellowCard() {
		return yellowCard;
	}

	public String getYellowCardsRedCards() {
		return yellowCardsRedCards;
	}
}

/*
 * Holds one match event that Gson reads from JSON, binding each field to its snake_case key
 * through @SerializedName; the class has getters and no setters, so nothing in it changes the
 * values after parsing.
 */
package pt.talranix.app.core.api.model.game;

import com.google.gson.annotations.SerializedName;

public class GameEvent {

    @SerializedName("player_name")
    private String playerName;

    @SerializedName("related_player_name")
    private String relatedPlayerName;

    @SerializedName("type")
    private String type;

    @SerializedName("team_id")
    private int teamId;

    /**
     * minute and extra_minute are separate ints, and a missing key leaves 0, which cannot be told
     * apart from a real zero.
     */
    @SerializedName("minute")
    private int minute;

    @SerializedName("extra_minute")
    private int extraMinute;

    public int getTeamId() {
        return teamId;
    }

    public int getMinute() {
        return minute;
    }

    public int getExtraMinute() {
        return extraMinute;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getRelatedPlayerName() {
        return relatedPlayerName;
    }

    public String getType() {
        return type;
    }

}

/*
 * Holds one team's lineup as Gson reads it: id, name, coach and tactic as plain values, plus two
 * lists of GameLineupPlayer for the starters and the bench. Only the two lists have setters, so
 * callers can replace them after parsing while the other fields keep their parsed values.
 */
package pt.talranix.app.core.api.model.game;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameLineup {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("coach")
    private String coach;

    @SerializedName("tactic")
    private String tactic;

    @SerializedName("starters")
    private List<GameLineupPlayer> starters;

    @SerializedName("bench")
    private List<GameLineupPlayer> bench;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoach() {
        return coach;
    }

    public String getTactic() {
        return tactic;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it change this
     * lineup; it is null when the key was absent.
     */
    public List<GameLineupPlayer> getStarters() {
        return starters;
    }

    public List<GameLineupPlayer> getBench() {
        return bench;
    }

    public void setStarters(List<GameLineupPlayer> starters) {
        this.starters = starters;
    }

    public void setBench(List<GameLineupPlayer> bench) {
        this.bench = bench;
    }

}

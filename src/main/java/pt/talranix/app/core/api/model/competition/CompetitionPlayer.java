/*
 * Holds one player record that Gson fills from the snake_case JSON keys named in each
 * @SerializedName. Only getters are exposed, with no setters, so values come from deserialization
 * alone. Keys missing from the JSON leave String fields null and int fields 0.
 */
package pt.talranix.app.core.api.model.competition;

import com.google.gson.annotations.SerializedName;

public class CompetitionPlayer {

    @SerializedName("birthcountry")
    private String birthcountry;

    @SerializedName("birthdate")
    private String birthdate;

    @SerializedName("birthplace")
    private String birthplace;

    @SerializedName("common_name")
    private String commonName;

    @SerializedName("country_id")
    private String countryID;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("firstname")
    private String firstname;

    @SerializedName("fullname")
    private String fullname;

    /**
     * Height and weight stay raw strings, and this class does no unit parsing or conversion.
     */
    @SerializedName("height")
    private String height;

    @SerializedName("image_path")
    private String imagePath;

    @SerializedName("lastname")
    private String lastname;

    @SerializedName("nationality")
    private String nationality;

    /**
     * For these int IDs, Gson accepts a JSON number or a numeric string such as "42", but a
     * non-numeric string makes parsing fail with an exception.
     */
    @SerializedName("player_id")
    private int playerID;

    @SerializedName("position_id")
    private int positionID;

    @SerializedName("team_id")
    private int teamID;

    @SerializedName("weight")
    private String weight;

    public String getBirthdate() {
        return birthdate;
    }

    public String getBirthplace() {
        return birthplace;
    }

    public String getCommonName() {
        return commonName;
    }

    public String getCountryID() {
        return countryID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getFullname() {
        return fullname;
    }

    public String getHeight() {
        return height;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getLastname() {
        return lastname;
    }

    public int getPlayerID() {
        return playerID;
    }

    public int getPositionID() {
        return positionID;
    }

    public int getTeamID() {
        return teamID;
    }

    public String getWeight() {
        return weight;
    }
}

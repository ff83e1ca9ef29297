/*
 * Represents either a competition team entry parsed by Gson or a section header built from a
 * title. Header rows come only from the String constructor, which sets isSection, and every other
 * field of a header stays null, 0 or its initializer value. Setters let callers adjust parsed
 * values afterwards. homePosition, awayPosition and isLive hold extra state that starts at 0 or
 * false.
 */
package pt.talranix.app.core.api.model.competition;

import com.google.gson.annotations.SerializedName;

import pt.talranix.app.core.api.model.team.TeamAway;
import pt.talranix.app.core.api.model.team.TeamData;
import pt.talranix.app.core.api.model.team.TeamHome;
import pt.talranix.app.core.api.model.team.TeamOverall;

public class CompetitionTeam {

    @SerializedName("away")
    private TeamAway away;

    @SerializedName("group_id")
    private int groupId;

    @SerializedName("group_name")
    private String groupName;

    @SerializedName("home")
    private TeamHome home;

    @SerializedName("overall")
    private TeamOverall overall;

    @SerializedName("points")
    private int points;

    @SerializedName("position")
    private int position;

    @SerializedName("recent_form")
    private String recentForm;

    @SerializedName("result")
    private String result;

    @SerializedName("team")
    private TeamData team;

    @SerializedName("team_id")
    private int teamId;

    @SerializedName("team_name")
    private String teamName;

    private int homePosition = 0;
    private int awayPosition = 0;
    private boolean isLive = false;

    /**
     * Set only by the String constructor; Gson-built objects leave sectionName null and isSection
     * false unless the JSON has matching keys.
     */
    private String sectionName;
    private boolean isSection;

    /**
     * The no-argument constructor lets Gson instantiate normally, so the field initializers above
     * run during deserialization.
     */
    public CompetitionTeam() {
    }

    public TeamAway getAway() {
        return away;
    }

    public int getAwayPosition() {
        return awayPosition;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public TeamHome getHome() {
        return home;
    }

    public int getHomePosition() {
        return homePosition;
    }

    public TeamOverall getOverall() {
        return overall;
    }

    public int getPoints() {
        return points;
    }

    public int getPosition() {
        return position;
    }

    public String getRecentForm() {
        return recentForm;
    }

    public String getResult() {
        return result;
    }

    public String getSectionName() {
        return sectionName;
    }

    public TeamData getTeam() {
        return team;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isSection() {
        return isSection;
    }

    public void setAway(TeamAway away) {
        this.away = away;
    }

    public void setAwayPosition(int awayPosition) {
        this.awayPosition = awayPosition;
    }

    public void setHome(TeamHome home) {
        this.home = home;
    }

    public void setHomePosition(int homePosition) {
        this.homePosition = homePosition;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRecentForm(String recentForm) {
        this.recentForm = recentForm;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTeam(TeamData team) {
        this.team = team;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * Named setTeamOverall rather than setOverall; it writes the field that getOverall() reads.
     */
    public void setTeamOverall(TeamOverall overall) {
        this.overall = overall;
    }

    /**
     * Builds a header row: only the title and the isSection flag are set, so getTeam() and the
     * other data getters return null or 0.
     */
    public CompetitionTeam(String sectionName) {
        this.sectionName = sectionName;
        this.isSection = true;
    }

}

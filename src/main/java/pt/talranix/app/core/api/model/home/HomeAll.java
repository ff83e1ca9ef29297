/*
 * Holds the home screen response as Gson builds it from JSON. Each list is filled from the key
 * named in its SerializedName annotation and is returned unchanged by its getter. A key missing
 * from the JSON leaves its list null, so callers must handle null as well as empty lists.
 */
package pt.talranix.app.core.api.model.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pt.talranix.app.core.api.model.fanzone.FanzoneItem;

public class HomeAll {

    @SerializedName("sports")
    public List<HomeItem> sports;
    @SerializedName("videos")
    public List<HomeCategory> videos;
    /**
     * The JSON key differs from the field name, so renaming the field keeps parsing working, but
     * changing the string does not.
     */
    @SerializedName("news_feed")
    public List<HomeNewsItem> newsFeed;
    @SerializedName("polls")
    public List<FanzoneItem> polls;
    @SerializedName("favorite_competitions_and_standings")
    public List<HomeCompetitionStandingsModel> favoriteCompetitionsAndStandings;
    @SerializedName("favorite_teams_and_games")
    public List<HomeTeamsGamesModel> favoriteTeamsAndGames;

    public List<HomeItem> getSports() {
        return sports;
    }

    public List<HomeCategory> getVideos() {
        return videos;
    }

    public List<HomeNewsItem> getNewsFeed() {
        return newsFeed;
    }

    public List<HomeCompetitionStandingsModel> getFavoriteCompetitionsAndStandings() {
        return favoriteCompetitionsAndStandings;
    }

    public List<FanzoneItem> getPolls() {
        return polls;
    }

    public List<HomeTeamsGamesModel> getFavoriteTeamsAndGames() {
        return favoriteTeamsAndGames;
    }
}

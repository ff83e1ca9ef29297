/*
 * Models one list entry as a single wide Gson type: the same class has fields for videos, posts
 * with likes and comments, smart moments, EPG guide rows, fixtures, sports and timed entries, and
 * a given JSON object fills only the keys it contains. Nested objects and lists are read into
 * other model types, and the content key recurses into a list of HomeItem. A group of fields has
 * no @SerializedName key; the constructors and setters write them, giving callers per-item state
 * such as selection, reminder, section labels and a program id on top of the parsed data.
 */
package pt.talranix.app.core.api.model.home;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import pt.talranix.app.core.api.model.competition.CompetitionGame;
import pt.talranix.app.core.api.model.fanzone.CheerPostComment;
import pt.talranix.app.core.api.model.guide.Channel;
import pt.talranix.app.core.api.model.smart_moments.SmartMomentCategory;
import pt.talranix.app.core.api.model.stream.PremiumCamera;
import pt.talranix.app.core.api.model.user.Profile;

public class HomeItem {

    @SerializedName("id")
    private String id;

    @SerializedName("link")
    private String link;

    @SerializedName("image")
    private String image;

    /**
     * Key spellings must match the server exactly, including the camel case of tipoEmissao; Gson
     * ignores unknown keys, so a misspelt annotation leaves the field at its default without any
     * error.
     */
    @SerializedName("tipoEmissao")
    private String tipoEmissao;

    @SerializedName("title")
    private String title;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("video_url")
    private String videoUrl;

    @SerializedName("video_desktop")
    private String videoDesktop;

    @SerializedName("channel_id")
    private String channelId;

    @SerializedName("type")
    private String type;

    /**
     * date is a long read from key date, while the separate key data fills guideDate further down,
     * so the two values come from different JSON names.
     */
    @SerializedName("date")
    private long date;

    /**
     * Key content is read into highlights as a nested list of HomeItem, so one item can hold
     * others parsed by the same rules; an absent key gives null, not an empty list.
     */
    @SerializedName("content")
    private List<HomeItem> highlights;

    @SerializedName("category")
    private String category;

    @SerializedName("content_type")
    private String contentType;

    @SerializedName("premium")
    private boolean premium;

    /**
     * Key descricao fills description, which getDescription returns.
     */
    @SerializedName("descricao")
    private String description;

    /**
     * Not bound to a named key: setProgramId writes it, and it stays 0 otherwise.
     */
    private long programId;

    @SerializedName("media")
    private List<HomeMedia> media;

    @SerializedName("channel")
    private String channel;

    @SerializedName("headline")
    private String headline;

    @SerializedName("mobile_image")
    private String mobileImage;

    @SerializedName("slug")
    private String slug;

    @SerializedName("text")
    private String text;

    /**
     * Counters are renamed on the way in: likes fills likesCount and plays_count fills views, and
     * a missing key gives 0.
     */
    @SerializedName("likes")
    private int likesCount;

    @SerializedName("plays_count")
    private int views;

    /**
     * Read through userLikes(), which has no is or get prefix.
     */
    @SerializedName("user_likes")
    private boolean userLikes;

    @SerializedName("comment_count")
    private int commentCount;

    @SerializedName("comments")
    private List<CheerPostComment> comments;

    /**
     * smart_moment_category, main_author and co_authors are read into SmartMomentCategory and
     * Profile objects, and their getters add a SmartMoment prefix.
     */
    @SerializedName("smart_moment_category")
    private SmartMomentCategory smartMomentCategory;

    @SerializedName("main_author")
    private Profile smartMomentMainAuthor;

    @SerializedName("co_authors")
    private List<Profile> smartMomentOtherAuthors;

    @SerializedName("summary")
    private String summary;

    @SerializedName("agregador1")
    private HomeItemAgregador agregador1;

    @SerializedName("evento")
    private HomeItemEvent evento;

    @SerializedName("fixture")
    private CompetitionGame fixture;

    /**
     * epg has both a getter and setEpg, so callers may replace the parsed list.
     */
    @SerializedName("epg")
    private List<EPGItem> epg;

    /* CUSTOM DATA */

    private boolean isSelected;
    private boolean emptyMatchPlayer;
    private boolean liveLigaPro;
    private boolean isReminderActive;

    /**
     * The one-String constructor fills guideSection, and the two-String constructor fills
     * dateSection as well, leaving every JSON-bound field at its default.
     */
    private String guideSection;
    private String dateSection;
    private String tag;

    /**
     * Key data fills guideDate; it is distinct from key date, which fills date.
     */
    @SerializedName("data")
    private long guideDate;

    /**
     * Key canal is read as a nested Channel object.
     */
    @SerializedName("canal")
    private Channel guideChannel;

    @SerializedName("search")
    private String search;

    @SerializedName("id_epg")
    private int idEPG;

    /**
     * Key nome fills name, which getName returns; key name fills sportName instead, so confusing
     * the two swaps the values.
     */
    @SerializedName("nome")
    private String name;

    @SerializedName("order")
    private int order;

    /**
     * The two duration keys cross over: duration fills duration2 and duracao fills duration, so
     * getDuration returns the duracao value and getDuration2 returns the duration value.
     */
    @SerializedName("duration")
    private long duration2;

    @SerializedName("duracao")
    private long duration;

    @SerializedName("video_mobile")
    private String videoMobile;

    @SerializedName("sport_id")
    private int sportID;

    /**
     * Key name is bound here, not to the name field; Gson rejects a class that declares two fields
     * with the same serialized name, so name cannot also go on that field.
     */
    @SerializedName("name")
    private String sportName;

    @SerializedName("imagem")
    private String guideImage;

    @SerializedName("display_in")
    private String displayIn;

    @SerializedName("recognition")
    private boolean recognition;

    @SerializedName("action_text")
    private String actionText;

    @SerializedName("action_value")
    private String actionValue;

    @SerializedName("body")
    private String body;

    /**
     * Key camera, in the singular, fills a list of PremiumCamera.
     */
    @SerializedName("camera")
    private ArrayList<PremiumCamera> cameras;

    @SerializedName("entry_duration")
    private int entryDuration;

    @SerializedName("entry_status")
    private String entryStatus;

    @SerializedName("entry_timestamp")
    private long entryStartTimestamp;

    @SerializedName("entry_type")
    private String entryType;

    @SerializedName("event")
    private String event;

    /**
     * The field is declared as an ArrayList, so Gson builds an ArrayList here, and getTags returns
     * that same list.
     */
    @SerializedName("tags")
    private ArrayList<String> tags;

    /**
     * Leaves every field at its default; Gson can use this no-argument constructor when it creates
     * instances.
     */
    public HomeItem() {
    }

    public HomeItem(String guideSection) {
        this.guideSection = guideSection;
    }

    public HomeItem(String guideSection, String dateSection) {
        this.guideSection = guideSection;
        this.dateSection = dateSection;
    }

    /**
     * Builds an item that carries only the Liga Pro flag, with every other field at its default.
     */
    public HomeItem(boolean liveLigaPro) {
        this.liveLigaPro = liveLigaPro;
    }

    public boolean isLiveLigaPro() {
        return liveLigaPro;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public String getTipoEmissao() {
        return tipoEmissao;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoDesktop() {
        return videoDesktop;
    }

    public void setVideoMobile(String videoMobile) {
        this.videoMobile = videoMobile;
    }

    public String getVideoMobile() {
        return videoMobile;
    }

    public String getDescription() {
        return description;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getType() {
        return type;
    }

    public long getDate() {
        return date;
    }

    public String getCategory() {
        return category;
    }

    public String getContentType() {
        return contentType;
    }

    public boolean isPremium() {
        return premium;
    }

    /**
     * Returns the value from key duracao, or 0 when that key was absent.
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Returns the value from key duration, not from duracao.
     */
    public long getDuration2() {
        return duration2;
    }

    public String getSummary() {
        return summary;
    }

    public HomeItemEvent getEvento() {
        return evento;
    }

    public CompetitionGame getFixture() {
        return fixture;
    }

    public List<EPGItem> getEpg() {
        return epg;
    }

    public String getHeadline() {
        return headline;
    }

    public List<HomeMedia> getMedia() {
        return media;
    }

    public String getMobileImage() {
        return mobileImage;
    }

    public boolean isRecognition() {
        return recognition;
    }

    public String getSlug() {
        return slug;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Selection is mutable state kept on the parsed item, so the same instance carries it between
     * uses.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public ArrayList<PremiumCamera> getCameras() {
        return cameras;
    }

    public String getActionText() {
        return actionText;
    }

    public String getChannel() {
        return channel;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public int getViews() {
        return views;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<CheerPostComment> getComments() {
        return comments;
    }

    public HomeItemAgregador getAgregador1() {
        return agregador1;
    }

    public boolean userLikes() {
        return userLikes;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public int getIdEPG() {
        return idEPG;
    }

    public Channel getGuideChannel() {
        return guideChannel;
    }

    public long getGuideDate() {
        return guideDate;
    }

    public String getGuideImage() {
        return guideImage;
    }

    public String getActionValue() {
        return actionValue;
    }

    public String getGuideSection() {
        return guideSection;
    }

    public String getEvent() {
        return event;
    }

    public SmartMomentCategory getSmartMomentCategory() {
        return smartMomentCategory;
    }

    public Profile getSmartMomentMainAuthor() {
        return smartMomentMainAuthor;
    }

    public List<Profile> getSmartMomentOtherAuthors() {
        return smartMomentOtherAuthors;
    }

    public String getDisplayIn() {
        return displayIn;
    }

    /**
     * Returns the list parsed from key content, or null when that key was absent.
     */
    public List<HomeItem> getHighlights() {
        return highlights;
    }

    public boolean isEmptyMatchPlayer() {
        return emptyMatchPlayer;
    }

    public void setEmptyMatchPlayer(boolean emptyMatchPlayer) {
        this.emptyMatchPlayer = emptyMatchPlayer;
    }

    public int getSportID() {
        return sportID;
    }

    public String getSportName() {
        return sportName;
    }

    public String getDateSection() {
        return dateSection;
    }

    public void setDateSection(String dateSection) {
        this.dateSection = dateSection;
    }

    public String getBody() {
        return body;
    }

    public String getEntryType() {
        return entryType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSearch() {
        return search;
    }

    /**
     * The reminder flag is never filled from JSON by a named key; it is false until
     * setReminderActive changes it.
     */
    public boolean isReminderActive() {
        return isReminderActive;
    }

    public void setReminderActive(boolean reminderActive) {
        isReminderActive = reminderActive;
    }

    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    /**
     * Replaces the list read from key epg with the one passed in, keeping that reference.
     */
    public void setEpg(List<EPGItem> epg) {
        this.epg = epg;
    }

    public void setGuideSection(String guideSection) {
        this.guideSection = guideSection;
    }

    /**
     * setId and setName overwrite the values Gson read from keys id and nome; sportName, bound to
     * key name, is untouched.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}

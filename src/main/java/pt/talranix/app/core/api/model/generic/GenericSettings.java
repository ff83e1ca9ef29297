/*
 * Holds app-wide settings that Gson deserializes from one flat JSON object whose keys mix hyphens,
 * underscores and dots, each matched literally by @SerializedName. Every value except
 * schedule_days is kept as a String, including versions, flag-named keys, limits, timers and
 * dates, so any conversion to numbers or booleans is left to the caller. The class has getters and
 * no setters, so a parsed instance is read as it is. A key missing from the JSON leaves its field
 * null, or 0 for scheduleDays.
 */
package pt.talranix.app.core.api.model.generic;

import com.google.gson.annotations.SerializedName;

public class GenericSettings {

    /**
     * The minimum and current version values for phone and TV builds are stored as text, and
     * nothing here compares them, so their format is whatever the server sends.
     */
    @SerializedName("android-min-version")
    private String androidMinVersion;

    @SerializedName("android-version")
    private String androidVersion;

    @SerializedName("android-tv-min-version")
    private String androidTVMinVersion;

    @SerializedName("android-tv-version")
    private String androidTVVersion;

    /**
     * The dot is part of the key: Gson matches about_app.link as one literal name, not as a nested
     * about_app object with a link field.
     */
    @SerializedName("about_app.link")
    private String aboutAppLink;

    @SerializedName("ad_image")
    private String adImage;

    @SerializedName("ad_link")
    private String adLink;

    /**
     * ad_show is a String, not a boolean, so a check against it is a text comparison that must
     * also handle null when the key is missing.
     */
    @SerializedName("ad_show")
    private String adShow;

    /**
     * The four alert_notification keys (low, mid, max, xtreme) each fill their own String; the
     * getters below are declared in a different order but map one to one.
     */
    @SerializedName("alert_notification_low")
    private String alertNotificationLow;

    @SerializedName("alert_notification_mid")
    private String alertNotificationMid;

    @SerializedName("alert_notification_max")
    private String alertNotificationMax;

    @SerializedName("alert_notification_xtreme")
    private String alertNotificationXtreme;

    /**
     * The key is matched with its dots as one name, and the field and getter spell it
     * appsTokensVersion.
     */
    @SerializedName("app.tokens.version")
    private String appsTokensVersion;

    @SerializedName("active_friend_code")
    private String activeFriendCode;

    @SerializedName("active_friends")
    private String activeFriends;

    @SerializedName("code_generate_tv")
    private String codeGenerateTV;

    @SerializedName("code_validate_tv")
    private String codeValidateTV;

    /**
     * drm_enabled and drm_test_enabled are two independent values; neither is derived from the
     * other here.
     */
    @SerializedName("drm_enabled")
    private String drmEnabled;

    @SerializedName("drm_test_enabled")
    private String drmTestEnabled;

    /**
     * featured_competition and featured_competitions are distinct keys with distinct fields; Gson
     * ignores unknown keys, so a misspelt annotation leaves the field null rather than failing.
     */
    @SerializedName("featured_competition")
    private String featuredCompetition;

    @SerializedName("featured_competitions")
    private String featuredCompetitions;

    @SerializedName("global_stadium_banner")
    private String globalStadiumBanner;

    @SerializedName("global_stadium_competition")
    private String globalStadiumCompetition;

    @SerializedName("global_stadium_link")
    private String globalStadiumLink;

    @SerializedName("home_matchplayer_image_sponsor")
    private String homeMatchplayerImageSponsor;

    @SerializedName("license_widevine")
    private String licenseWidevine;

    @SerializedName("liga_pro_matchplayer")
    private String ligaProMatchplayer;

    /**
     * limit_friend_code is a String even though it reads as a limit; parsing it, including null or
     * non-numeric text, falls to the caller.
     */
    @SerializedName("limit_friend_code")
    private String limitFriendCode;

    @SerializedName("link_friend_code")
    private String linkFriendCode;

    @SerializedName("link_help")
    private String linkHelp;

    @SerializedName("link_photo")
    private String linkPhoto;

    @SerializedName("link_story")
    private String linkStory;

    @SerializedName("link_video")
    private String linkVideo;

    /**
     * The key limit_message_chat fills a field named messageCharLimit, so searching for the key
     * name will not find getMessageCharLimit.
     */
    @SerializedName("limit_message_chat")
    private String messageCharLimit;

    @SerializedName("login_tv_players")
    private String loginTvPlayers;

    /**
     * This key uses hyphens like the version keys, unlike its underscore neighbours; the
     * annotation must match the server spelling exactly.
     */
    @SerializedName("matchplayer-enabled")
    private String matchplayerEnabled;

    /**
     * policy_link and privacy_policy.link are two different keys with separate fields, and the
     * second is read with its dot as part of the name.
     */
    @SerializedName("policy_link")
    private String policyLink;

    @SerializedName("privacy_policy.link")
    private String policyPrivacyLink;

    /**
     * The only int field. Gson reads a JSON number here and also accepts a quoted integer, but a
     * non-integer value makes it throw, which fails the whole settings object.
     */
    @SerializedName("schedule_days")
    private int scheduleDays;

    @SerializedName("search_sort")
    private String searchSort;

    @SerializedName("show_global_stadium")
    private String showGlobalStadium;

    @SerializedName("show_liga_pro_channel")
    private String showLigaProChannel;

    /**
     * Despite the seconds wording, this value is kept as a String, as is stream_idle_timer;
     * converting either to a number, and handling null or bad text, is left to the caller.
     */
    @SerializedName("smart_info_rewind_seconds_android")
    private String smartInfoRewindSeconds;

    @SerializedName("stream_idle_timer")
    private String streamIdleTimer;

    /**
     * The four subscribe_*_website keys are separate String fields, and no logic here links them.
     */
    @SerializedName("subscribe_meo_website")
    private String subscribeMeoWebsite;

    @SerializedName("subscribe_nos_website")
    private String subscribeNosWebsite;

    @SerializedName("subscribe_vodafone_website")
    private String subscribeVodafoneWebsite;

    @SerializedName("subscribe_voucher_website")
    private String subscribeVoucherWebsite;

    /**
     * The calendar end and start dates arrive as unparsed Strings, and nothing here checks that
     * the start comes before the end.
     */
    @SerializedName("team_calendar_end_date")
    private String teamCalendarEndDate;

    @SerializedName("team_calendar_start_date")
    private String teamCalendarStartDate;

    /**
     * terms_link and terms_of_use.link are separate keys, and the second is matched with its dot
     * as part of the name.
     */
    @SerializedName("terms_link")
    private String termsLink;
    @SerializedName("terms_of_use.link")
    private String termsOfUseLink;

    @SerializedName("trivia_countdown_android")
    private String triviaCountdownAndroid;

    @SerializedName("tutorial")
    private String tutorial;

    /**
     * The field names drop "request" from these two keys; both hold plain Strings for the Origin
     * and Referer header values.
     */
    @SerializedName("video_player_request_header_origin")
    private String videoPlayerHeaderOrigin;

    @SerializedName("video_player_request_header_referer")
    private String videoPlayerHeaderReferer;

    @SerializedName("vod_allow_click")
    private String vodAllowClick;

    /**
     * Dotted key, matched literally as web.link.
     */
    @SerializedName("web.link")
    private String webLink;

    /**
     * Each getter returns the stored String as it is, with no default, so any of them may return
     * null.
     */
    public String getAboutAppLink() {
        return aboutAppLink;
    }

    public String getActiveFriendCode() {
        return activeFriendCode;
    }

    public String getActiveFriends() {
        return activeFriends;
    }

    public String getAdImage() {
        return adImage;
    }

    public String getAdLink() {
        return adLink;
    }

    public String getAdShow() {
        return adShow;
    }

    public String getAlertNotificationLow() {
        return alertNotificationLow;
    }

    public String getAlertNotificationMax() {
        return alertNotificationMax;
    }

    public String getAlertNotificationMid() {
        return alertNotificationMid;
    }

    public String getAlertNotificationXtreme() {
        return alertNotificationXtreme;
    }

    public String getAndroidMinVersion() {
        return androidMinVersion;
    }

    public String getAndroidTVMinVersion() {
        return androidTVMinVersion;
    }

    public String getAndroidTVVersion() {
        return androidTVVersion;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getAppsTokensVersion() {
        return appsTokensVersion;
    }

    public String getCodeGenerateTV() {
        return codeGenerateTV;
    }

    public String getCodeValidateTV() {
        return codeValidateTV;
    }

    public String getDrmEnabled() {
        return drmEnabled;
    }

    public String getDrmTestEnabled() {
        return drmTestEnabled;
    }

    public String getFeaturedCompetition() {
        return featuredCompetition;
    }

    public String getFeaturedCompetitions() {
        return featuredCompetitions;
    }

    public String getGlobalStadiumBanner() {
        return globalStadiumBanner;
    }

    public String getGlobalStadiumCompetition() {
        return globalStadiumCompetition;
    }

    public String getGlobalStadiumLink() {
        return globalStadiumLink;
    }

    public String getHomeMatchplayerImageSponsor() {
        return homeMatchplayerImageSponsor;
    }

    public String getLicenseWidevine() {
        return licenseWidevine;
    }

    public String getLigaProMatchplayer() {
        return ligaProMatchplayer;
    }

    public String getLimitFriendCode() {
        return limitFriendCode;
    }

    public String getLinkFriendCode() {
        return linkFriendCode;
    }

    public String getLinkHelp() {
        return linkHelp;
    }

    public String getLinkPhoto() {
        return linkPhoto;
    }

    public String getLinkStory() {
        return linkStory;
    }

    public String getLinkVideo() {
        return linkVideo;
    }

    public String getLoginTvPlayers() {
        return loginTvPlayers;
    }

    public String getMatchplayerEnabled() {
        return matchplayerEnabled;
    }

    public String getMessageCharLimit() {
        return messageCharLimit;
    }

    public String getPolicyLink() {
        return policyLink;
    }

    public String getPolicyPrivacyLink() {
        return policyPrivacyLink;
    }

    /**
     * Returns 0 both when schedule_days is absent and when the server sends 0; a caller cannot
     * tell the two apart.
     */
    public int getScheduleDays() {
        return scheduleDays;
    }

    public String getSearchSort() {
        return searchSort;
    }

    public String getShowGlobalStadium() {
        return showGlobalStadium;
    }

    public String getShowLigaProChannel() {
        return showLigaProChannel;
    }

    public String getSmartInfoRewindSeconds() {
        return smartInfoRewindSeconds;
    }

    public String getStreamIdleTimer() {
        return streamIdleTimer;
    }

    public String getSubscribeMeoWebsite() {
        return subscribeMeoWebsite;
    }

    public String getSubscribeNosWebsite() {
        return subscribeNosWebsite;
    }

    public String getSubscribeVodafoneWebsite() {
        return subscribeVodafoneWebsite;
    }

    public String getSubscribeVoucherWebsite() {
        return subscribeVoucherWebsite;
    }

    public String getTeamCalendarEndDate() {
        return teamCalendarEndDate;
    }

    public String getTeamCalendarStartDate() {
        return teamCalendarStartDate;
    }

    public String getTermsLink() {
        return termsLink;
    }

    public String getTermsOfUseLink() {
        return termsOfUseLink;
    }

    /**
     * The getter drops the Android suffix that both the key trivia_countdown_android and its field
     * carry.
     */
    public String getTriviaCountdown() {
        return triviaCountdownAndroid;
    }

    public String getTutorial() {
        return tutorial;
    }

    public String getVideoPlayerHeaderOrigin() {
        return videoPlayerHeaderOrigin;
    }

    public String getVideoPlayerHeaderReferer() {
        return videoPlayerHeaderReferer;
    }

    public String getVodAllowClick() {
        return vodAllowClick;
    }

    public String getWebLink() {
        return webLink;
    }
}

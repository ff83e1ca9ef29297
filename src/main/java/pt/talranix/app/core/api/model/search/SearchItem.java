/*
 * Holds one search result as Gson maps it from JSON. Each field is filled by reflection from the
 * key in its @SerializedName, so the Java name can differ from the key. A key missing from the
 * payload leaves its field at null, 0 or 0L. A result carries event details (name, sport, channel,
 * summary, thumbnail, link, slug and play count) plus smart-moment data: a category, a main author
 * and a list of co-authors as Profile objects. Java code can only read the fields, since the class
 * has getters and no setters.
 */
package pt.talranix.app.core.api.model.search;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import pt.talranix.app.core.api.model.smart_moments.SmartMomentCategory;
import pt.talranix.app.core.api.model.user.Profile;

public class SearchItem {

	@SerializedName("duration")
	private long duration;

	@SerializedName("entry_duration")
	private int entryDuration;

	@SerializedName("entry_timestamp")
	private long entryStartTimestamp;

	@SerializedName("entry_status")
	private String entryStatus;

	@SerializedName("entry_type")
	private String entryType;

	@SerializedName("event")
	private String event;

	@SerializedName("event_channel")
	private String eventChannel;

	@SerializedName("event_channel_id")
	private String eventChannelID;

	@SerializedName("event_date")
	private long eventDate;

	@SerializedName("event_name")
	private String eventName;

	@SerializedName("event_sport")
	private String eventSport;

	@SerializedName("event_sport_id")
	private String eventSportID;

	@SerializedName("event_summary")
	private String eventSummary;

	@SerializedName("event_thumbnail_url")
	private String eventThumbnailUrl;

	@SerializedName("event_type")
	private String eventType;

	@SerializedName("id")
	private String id;

	@SerializedName("id_epg")
	private int idEPG;

	@SerializedName("link")
	private String link;

	/**
	 * Bound to the "event_slug" key, not to "slug", so a payload that only has "slug" leaves this
	 * null.
	 */
	@SerializedName("event_slug")
	private String slug;

	/**
	 * Filled from "plays_count"; getViews returns this count under a different name.
	 */
	@SerializedName("plays_count")
	private int views;

	@SerializedName("smart_moment_category")
	private SmartMomentCategory smartMomentCategory;

	@SerializedName("main_author")
	private Profile smartMomentMainAuthor;

	/**
	 * Null when the key is absent; an empty JSON array gives an empty list instead.
	 */
	@SerializedName("co_authors")
	private List<Profile> smartMomentOtherAuthors;

	public long getDuration() {
		return duration;
	}

	public String getEntryType() {
		return entryType;
	}

	public String getEvent() {
		return event;
	}

	public String getEventChannel() {
		return eventChannel;
	}

	public String getEventChannelID() {
		return eventChannelID;
	}

	public long getEventDate() {
		return eventDate;
	}

	public String getEventName() {
		return eventName;
	}

	public String getEventSport() {
		return eventSport;
	}

	public String getEventSportID() {
		return eventSportID;
	}

	public String getEventSummary() {
		return eventSummary;
	}

	public String getEventThumbnailUrl() {
		return eventThumbnailUrl;
	}

	public String getEventType() {
		return eventType;
	}

	public String getId() {
		return id;
	}

	public int getIdEPG() {
		return idEPG;
	}

	public String getLink() {
		return link;
	}

	public String getSlug() {
		return slug;
	}

	public int getViews() {
		return views;
	}

	/**
	 * Declared as ArrayList, so Gson builds an ArrayList here. getTags hands back this same list,
	 * so a caller that changes it changes this item.
	 */
	@SerializedName("tags")
	private ArrayList<String> tags;

	public ArrayList<String> getTags() {
		return tags;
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
}

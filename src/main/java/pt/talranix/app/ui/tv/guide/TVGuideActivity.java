/*
 * Shows the TV programme guide screen: a channel list, a column of day filters and the list of
 * guide items for the chosen day and channel. onCreate builds the channel entries (from the home
 * manager's live items, or a fixed set when there are none), the day filters around today and
 * empty adapters. The first onResume then shows a progress dialog and requests the guide for the
 * selected channel and today's bounds. Everything else runs through EventBus handlers, which
 * receive events only between onResume and onPause: received guide items are filtered and shown,
 * upcoming items are checked for reminders, and stream results open the player or an error dialog.
 * openLiveStream writes liveId, guideItemId and the rewind settings into fields that the stream
 * handlers read later, so a stream request must pass through it for the player to get the right
 * extras.
 */
package pt.talranix.app.ui.tv.guide;

import okhttp3.ResponseBody;

import app.util.DateFormatter;

import i18n.LocalizationHelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tv.search.AnalyticsHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import di.ActivityInjector;

import retrofit2.Response;

import events.ErrorEvent;
import events.GuideScrollRunnable;
import events.IOErrorEvent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import listeners.TvClickDispatcher;

import events.DialogConfirmEvent;
import events.DialogDismissEvent;
import resultevents.ListResultEvent;
import guideevents.SearchResultsEvent;

import homeevents.ReminderAlertEvent;
import homeevents.ReminderAddedEvent;
import homeevents.ReminderRemovedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.AppApplication;
import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.manager.HomeManager;
import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.core.api.manager.ReminderManager;
import pt.talranix.app.core.api.manager.StreamManager;
import pt.talranix.app.core.api.manager.ThumbnailLoader;
import pt.talranix.app.core.api.model.generic.GenericSettings;
import pt.talranix.app.core.api.model.guide.GuideChannel;
import pt.talranix.app.core.api.model.guide.GuideDate;
import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.core.api.model.home.ReminderAlert;
import pt.talranix.app.core.api.model.stream.StreamObj;
import pt.talranix.app.core.api.model.user.Profile;
import pt.talranix.app.ui.tv.base.GenericDialogActivity;
import pt.talranix.app.ui.tv.guide.adapters.GuideChannelsAdapter;
import pt.talranix.app.ui.tv.guide.adapters.GuideDateAdapter;
import pt.talranix.app.ui.tv.home.NotifyDialogActivity;
import pt.talranix.app.ui.tv.live.LiveTVExoActivity;

import retrofit2.HttpException;

import streamevents.LiveStreamErrorEvent;
import events.LiveStreamReceivedEvent;
import streamevents.LiveVodReceivedEvent;

import pt.talranix.app.ui.tv.guide.adapters.GuideAdapter;

/**
 * Holds all guide state in public fields shared by its event handlers; the date and guide adapters
 * also receive a reference to this activity.
 */
public class TVGuideActivity extends Activity {
	/**
	 * Used both to receive results and to post events back to this same activity, e.g.
	 * GuideScrollRunnable shows the progress dialog and ErrorEvent hides it.
	 */
	public EventBus eventBus;

	public Gson gson;

	/**
	 * Comma-joined ids of every live channel taken in onCreate, e.g. "727,728"; it is also the
	 * initial selected channel, meaning all channels.
	 */
	public String allChannelIds = "";
	/**
	 * Holds either one channel id or a comma-joined list; onTVGuideItemsReceivedEvent treats any
	 * value containing a comma as all channels and any other value as a single channel.
	 */
	public String selectedChannelId = "";
	public Typeface mediumTypeface;
	public Typeface boldTypeface;
	public FirebaseAnalytics analytics;

	/**
	 * liveId, guideItemId, liveTitle, liveSubtitle, rewindLiveToStart and liveStartDate are set
	 * together in openLiveStream and copied into the player intent by the stream handlers.
	 */
	public String liveId;

	public StreamManager streamManager;
	public ThumbnailLoader guideManager;
	public ReminderManager reminderManager;
	public CacheManager settingsManager;
	public HomeManager homeManager;
	public ProfileManager profileManager;
	public SharedPreferences preferences;

	@BindView(R.id.tvguide_title)
	TextView tvguideTitle;

	@BindView(R.id.channels_list)
	RecyclerView channelsList;

	@BindView(R.id.guide_date_filter)
	RecyclerView guideDateFilter;

	@BindView(R.id.guide_list)
	RecyclerView guideList;

	public GuideChannelsAdapter channelsAdapter;
	public GuideDateAdapter dateAdapter;
	public GuideAdapter guideAdapter;

	/**
	 * One entry per day filter, built once in onCreate and shared by reference with the date
	 * adapter.
	 */
	public final ArrayList<GuideDate> guideDates = new ArrayList<>();

	/**
	 * Formatted as yyyy-MM-dd HH:mm:ss; onCreate sets them to the whole filter range, then the
	 * first onResume overwrites them with the selected day's bounds before requesting the guide.
	 */
	public String startDay = "";
	public String endDay = "";

	/**
	 * Limits the guide request in onResume to the first resume, so returning from the player or a
	 * dialog does not request again.
	 */
	public boolean firstResume = true;

	/**
	 * At most one dialog is kept here; null means none is showing.
	 */
	public ProgressDialog progressDialog;

	/**
	 * The day used to filter received items; onCreate sets it to today's entry.
	 */
	public GuideDate selectedDate;

	public String liveTitle;
	public String liveSubtitle;
	public String guideItemId;
	public boolean rewindLiveToStart = false;
	/**
	 * liveStartDate is the value openLiveStream received and passes to the player, while
	 * liveStartTime is only read by onGuideLiveStartEvent as the argument it hands to
	 * openLiveStream.
	 */
	public long liveStartDate = 0;
	public long liveStartTime;

	public String pendingLiveId;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_tv);

		// Managers come from the application component and must be in place before any translation
		// below reads settingsManager.
		ActivityInjector component = ((AppApplication) getApplication()).appComponent;
		homeManager = component.homeManagerProvider.get();
		profileManager = component.profileManagerProvider.get();
		guideManager = component.thumbnailLoaderProvider.get();
		streamManager = component.streamManagerProvider.get();
		reminderManager = component.reminderManagerProvider.get();
		settingsManager = component.cacheManagerProvider.get();
		preferences = component.sharedPreferences();
		eventBus = component.eventBusProvider.get();
		gson = component.gsonProvider.get();

		// Binds the @BindView fields; every view access after this line depends on it.
		ButterKnife.bind(this);

		analytics = FirebaseAnalytics.getInstance(TVGuideActivity.this);

		Typeface blackTypeface = Typeface.createFromAsset(TVGuideActivity.this.getAssets(), "font/poppins_black.ttf");
		boldTypeface = Typeface.createFromAsset(TVGuideActivity.this.getAssets(), "font/poppins_bold.ttf");
		mediumTypeface = Typeface.createFromAsset(TVGuideActivity.this.getAssets(), "font/poppins_medium.ttf");

		// setup fonts
		tvguideTitle.setTypeface(boldTypeface);
		// The text is looked up by key through settingsManager, with the bundled string resource
		// passed as the default.
		tvguideTitle.setText(LocalizationHelper.translate(settingsManager, "TV_HOME_GUIDE", getResources().getString(R.string.tv_home_guide)));

		ArrayList<HomeItem> liveItems = homeManager.getLiveItems();
		ArrayList<GuideChannel> channels = new ArrayList<>();

		allChannelIds = "";

		// With no live items from the home manager, a fixed set of channels and a fixed
		// comma-joined id string are used instead.
		if (liveItems.isEmpty()) {
			allChannelIds = "7133,727,728,729,5406,5422,7577,7600,7386";
			channels.add(new GuideChannel("7133", "SPORT.TV +", R.drawable.logo_sport_tv_1, false));
			channels.add(new GuideChannel("727", "SPORT.TV1", R.drawable.logo_sport_tv_2, false));
			channels.add(new GuideChannel("728", "SPORT.TV2", R.drawable.logo_sport_tv_3, false));
			channels.add(new GuideChannel("729", "SPORT.TV3", R.drawable.logo_sport_tv_4, false));
			channels.add(new GuideChannel("5406", "SPORT.TV4", R.drawable.logo_sport_tv_5, false));
			channels.add(new GuideChannel("5422", "SPORT.TV5", R.drawable.logo_sport_tv_6, false));
			channels.add(new GuideChannel("7577", "SPORT.TV6", R.drawable.logo_sport_tv_7, false));
			channels.add(new GuideChannel("7600", "SPORT.TV7", R.drawable.logo_sport_tv_8, false));
			channels.add(new GuideChannel("7386", "NBA TV", R.drawable.logo_nba_tv, false));
			channels.add(new GuideChannel("88", "MOTO GP", R.drawable.logo_motogp, false));
		} else {
			for (int i = 0; i < liveItems.size(); i++) {
				HomeItem liveItem = liveItems.get(i);

				// Only items whose category is "live" in any letter case become channels; null
				// items and null categories are skipped.
				if (liveItem != null && liveItem.getCategory() != null && "live".equals(liveItem.getCategory().toLowerCase())) {
					// Ids are joined with commas, with none after the last one taken.
					if (!allChannelIds.isEmpty()) {
						allChannelIds += ",";
					}
					allChannelIds += liveItem.getId();

					// Known ids get a bundled logo; any other id keeps -1.
					int resource = -1;
					switch (liveItem.getId()) {
						case "7133":
							resource = R.drawable.logo_sport_tv_1;
							break;
						case "727":
							resource = R.drawable.logo_sport_tv_2;
							break;
						case "728":
							resource = R.drawable.logo_sport_tv_3;
							break;
						case "729":
							resource = R.drawable.logo_sport_tv_4;
							break;
						case "5406":
							resource = R.drawable.logo_sport_tv_5;
							break;
						case "5422":
							resource = R.drawable.logo_sport_tv_6;
							break;
						case "7577":
							resource = R.drawable.logo_sport_tv_7;
							break;
						case "7600":
							resource = R.drawable.logo_sport_tv_8;
							break;
						case "7386":
							resource = R.drawable.logo_nba_tv;
							break;
						case "88":
							resource = R.drawable.logo_motogp;
							break;
					}

					String id = liveItem.getId();

					if ("SPORT.TV +".equals(liveItem.getName())) {
						id = liveItem.getId();
					}

					channels.add(new GuideChannel(id, liveItem.getName(), resource, false));
				}
			}
		}

		String msgAll = LocalizationHelper.translate(settingsManager, "SCHEDULES_ALL_CHANNELS", getResources().getString(R.string.schedules_all_channels));
		// The all-channels entry is inserted first and starts active; its id holds commas, so
		// choosing it makes the item filter keep every channel.
		channels.add(0, new GuideChannel("7133,727,728,729,5406,5422,7577,7600,7386", msgAll, -1, true));

		// Default selection is every live channel, e.g. live ids 727 and 728 give "727,728". With
		// a single live item there is no comma, so the item filter treats it as one channel.
		selectedChannelId = allChannelIds;

		channelsAdapter = new GuideChannelsAdapter(TVGuideActivity.this, channels);
		channelsList.setLayoutManager(new LinearLayoutManager(TVGuideActivity.this));
		channelsList.setAdapter(channelsAdapter);
		channelsList.setFocusable(false);

		Intent intent = TVGuideActivity.this.getIntent();
		String guideChannel = "";
		// A caller can preselect a channel through the "guideChannel" extra.
		if (intent != null && intent.getExtras() != null) {
			guideChannel = intent.getExtras().getString("guideChannel", "");
		}

		if (guideChannel != null && !guideChannel.isEmpty()) {
			// Only an exact id match changes the selection; the matched entry becomes the only
			// active one in the adapter. An unknown id leaves the default selection.
			for (GuideChannel channel : channels) {
				if (guideChannel.equals(channel.getId())) {
					selectedChannelId = channel.getId();

					for (GuideChannel item : channelsAdapter.channels) {
						item.setActive(item.getId().equals(selectedChannelId));
					}

					channelsAdapter.notifyDataSetChanged();
					break;
				}
			}
		}

		// Weekday names are formatted in Portuguese (Portugal), the same language as the fixed
		// labels for yesterday, today and tomorrow.
		Locale locale = new Locale("pt", "PT");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", locale);

		int dayNumber;
		int start;

		GenericSettings settings = settingsManager.getSettings();
		// Days to show back come from settings; a missing settings object or a negative value
		// falls back to 7. Because start is never negative, the loop below always reaches
		// dayNumber 0 and so always sets selectedDate.
		if (settings != null && settings.getScheduleDays() >= 0) {
			start = settings.getScheduleDays();
		} else {
			start = 7; // default days to show back
		}

		dayNumber = -start;

		// filters
		for (; dayNumber < 8; dayNumber++) {
			// dayStart is 00:00:00.000 and dayEnd is 23:59:59.000 of the same day, dayNumber days away from
			// now. Together they bound the day filter inclusively.
			Calendar dayStart = Calendar.getInstance();
			dayStart.add(Calendar.DAY_OF_MONTH, dayNumber);
			dayStart.set(Calendar.MILLISECOND, 0);
			dayStart.set(Calendar.SECOND, 0);
			dayStart.set(Calendar.MINUTE, 0);
			dayStart.set(Calendar.HOUR_OF_DAY, 0);


			Calendar dayEnd = Calendar.getInstance();
			dayEnd.add(Calendar.DAY_OF_MONTH, dayNumber);
			dayEnd.set(Calendar.MILLISECOND, 0);
			dayEnd.set(Calendar.SECOND, 59);
			dayEnd.set(Calendar.MINUTE, 59);
			dayEnd.set(Calendar.HOUR_OF_DAY, 23);

			String day = simpleDateFormat.format(dayStart.getTime());
			String[] parts = day.split("-");

			// Days -1, 0 and 1 get fixed labels; today is the only entry created active and
			// becomes selectedDate, and every other day is labelled with its weekday name.
			if (dayNumber == -1) {
				guideDates.add(new GuideDate(dayNumber, "Ontem", dayStart.getTime(), dayEnd.getTime(), false));
			} else if (dayNumber == 0) {
				selectedDate = new GuideDate(dayNumber, "Hoje", dayStart.getTime(), dayEnd.getTime(), true);
				guideDates.add(selectedDate);
			} else if (dayNumber == 1) {
				guideDates.add(new GuideDate(dayNumber, "Amanhã", dayStart.getTime(), dayEnd.getTime(), false));
			} else {
				guideDates.add(new GuideDate(dayNumber, parts[0], dayStart.getTime(), dayEnd.getTime(), false));
			}

			// startDay is midnight of the first filter day and endDay is 23:59:59 of the last, so
			// with start 7 they span fifteen days.
			if (dayNumber == -start) {
				startDay = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(dayStart.getTime());
			}

			if (dayNumber == 7) {
				endDay = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(dayEnd.getTime());
			}
		}

		guideDateFilter.setLayoutManager(new LinearLayoutManager(TVGuideActivity.this));
		// The date adapter shares guideDates and this activity, and its clicks are routed through
		// a TvClickDispatcher.
		dateAdapter = new GuideDateAdapter();
		dateAdapter.activity = TVGuideActivity.this;
		dateAdapter.dates = guideDates;
		guideDateFilter.setAdapter(dateAdapter);
		guideDateFilter.setFocusable(false);
		dateAdapter.itemClickListener = new TvClickDispatcher(TVGuideActivity.this, 0);
		dateAdapter.notifyDataSetChanged();

		// The guide adapter starts with empty lists and a zero oldItemCount, so it shows nothing
		// until items arrive in onTVGuideItemsReceivedEvent.
		ArrayList<HomeItem> items = new ArrayList<>();
		guideAdapter = new GuideAdapter(TVGuideActivity.this, items);
		guideAdapter.items = new ArrayList<>();
		guideAdapter.sourceItems = new ArrayList<>();
		guideAdapter.oldItemCount = 0;
		guideAdapter.activity = TVGuideActivity.this;
		guideAdapter.buildSections(items, true);

		guideList.setLayoutManager(new LinearLayoutManager(TVGuideActivity.this));
		guideList.setAdapter(guideAdapter);
		guideList.setFocusable(false);
	}

	@Subscribe
	public void onShowProgressDialog(GuideScrollRunnable event) {
		// Any current dialog is dismissed first, so repeated events never stack dialogs; the new
		// one is indeterminate and cannot be cancelled by the user.
		onHideProgressDialog(new ErrorEvent());
		progressDialog = ProgressDialog.show(TVGuideActivity.this, "", getResources().getString(R.string.dialog_loading_message), true, false, null);
	}

	@Subscribe
	public void onHideProgressDialog(ErrorEvent event) {
		// Does nothing when no dialog is showing, so ErrorEvent can be posted after any request
		// whatever its outcome.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Subscribe
	public void onTVGuideItemsReceivedEvent(ListResultEvent event) {
		// Rebuilds the adapter from the full result, keeps only the selected day and channel,
		// scrolls, then starts the reminder lookup.
		List<HomeItem> guideItems = event.results;

		// items is reset first, so a null or empty result skips the full rebuild and leaves no
		// stale rows in items.
		guideAdapter.items = new ArrayList<>();

		if (guideItems != null && !guideItems.isEmpty()) {
			guideAdapter.buildSections(guideItems, true);
		}

		// keep only the items of the selected day and channel
		ArrayList<HomeItem> filteredItems = new ArrayList<>();
		// A comma marks the all-channels selection, which keeps every item of the day; a value
		// such as "727" keeps only items whose guide channel id is 727.
		boolean allChannels = selectedChannelId.contains(",");
		if (selectedDate != null) {
			for (HomeItem item : guideAdapter.sourceItems) {
				// An item belongs to the day when its guide time in milliseconds lies between the
				// day's start and end, both ends included.
				if (selectedDate.getStartDay().getTime() <= item.getGuideDate() && item.getGuideDate() <= selectedDate.getEndDay().getTime()) {
					if (allChannels) {
						filteredItems.add(item);
						continue;
					}
					if (selectedChannelId.equals(item.getGuideChannel().getId())) {
						filteredItems.add(item);
					}
				}
			}
		}
		guideAdapter.buildSections(filteredItems, false);
		guideAdapter.notifyDataSetChanged();

		// Puts the row two before oldItemCount at the top; the cast relies on the
		// LinearLayoutManager set in onCreate.
		if (guideList.getLayoutManager() != null) {
			((LinearLayoutManager) guideList.getLayoutManager()).scrollToPositionWithOffset(guideAdapter.oldItemCount - 2, 0);
		}

		guideAdapter.notifyDataSetChanged();
		// The reminder lookup runs on the newly built items, so their reminder flags follow the
		// current list.
		loadSelectedDayEvents();
	}

	/**
	 * Collects the EPG ids of upcoming items on the active day and passes them as one comma-joined
	 * string to reminderManager.searchReminders.
	 */
	public final void loadSelectedDayEvents() {

		// Nothing happens when the date adapter has no active date.
		if (dateAdapter.getActiveDate() != null) {
			Date activeDay = dateAdapter.getActiveDate().getStartDay();
			ArrayList<HomeItem> events = guideAdapter.items;

			String items = "";

			if (events != null) {
				for (HomeItem item : events) {
					Date now = new Date();

					long startTime = item.getGuideDate();

					Date start = new Date();
					start.setTime(startTime);

					long endTime = item.getGuideDate() + item.getDuration();

					Date end = new Date();

					end.setTime(endTime);

					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

					// An item qualifies only when it has not started yet and starts on the same
					// calendar day as the active date, both formatted as yyyyMMdd in the default
					// time zone; at 10:00, a programme at 12:00 that day qualifies and one at
					// 09:00 does not.
					if (!end.before(now) && start.after(now) && dateFormat.format(start).equals(dateFormat.format(activeDay))) {
						if (!items.isEmpty())
							items = items.concat(",");

						items = items.concat(String.valueOf(item.getIdEPG()));
					}
				}
			}

			// No request is made when no item qualifies.
			if (!TextUtils.isEmpty(items)) {
				reminderManager.searchReminders(items);
			}
		}
	}

	@Subscribe
	public void onUpdateTVGuideRemindersEvent(SearchResultsEvent event) {
		List<ReminderAlert> reminders = event.reminders;

		if (reminders != null) {

			// Uses the same upcoming, same-day test as loadSelectedDayEvents, so only items of the
			// kind that were searched can be marked.
			Date activeDay = dateAdapter.getActiveDate().getStartDay();
			ArrayList<HomeItem> events = guideAdapter.items;

			if (events != null) {
				for (HomeItem item : events) {
					// Every item is cleared first, so a removed reminder stops showing and items
					// outside the test never keep a flag.
					item.setReminderActive(false);

					Date now = new Date();

					long startTime = item.getGuideDate();

					Date start = new Date();
					start.setTime(startTime);

					long endTime = item.getGuideDate() + item.getDuration();

					Date end = new Date();

					end.setTime(endTime);

					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

					if (!end.before(now) && start.after(now) && dateFormat.format(start).equals(dateFormat.format(activeDay))) {
						for (ReminderAlert reminder : reminders) {
							// An item is marked when any returned reminder has its EPG id as event
							// id; the first match ends the inner search.
							if (item.getIdEPG() == reminder.getEventId()) {
								item.setReminderActive(true);
								break;
							}
						}
					}
				}
			}

			// Redraws once after all flags are set; a null reminder list changes nothing.
			guideAdapter.notifyDataSetChanged();
		}
	}

	@Subscribe
	public void onMaintenanceErrorEvent(IOErrorEvent event) {
		// A non-empty message from the event is shown briefly; otherwise the translated service
		// error is shown for longer.
		if (event.message != null && !event.message.isEmpty()) {
			Toast.makeText(TVGuideActivity.this, event.message, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(TVGuideActivity.this, LocalizationHelper.translate(settingsManager, "SERVICE_ERROR", TVGuideActivity.this.getResources().getString(R.string.service_error)), Toast.LENGTH_LONG).show();
		}
	}

	@Subscribe(sticky = true)
	public void onReminderAddedEvent(ReminderAddedEvent event) {

		// Sticky events stay on the bus and are delivered again on each register, which happens on
		// every onResume; removing it here makes the refresh run once per reminder change.
		ReminderAddedEvent stickyEvent = eventBus.getStickyEvent(ReminderAddedEvent.class);
		if (stickyEvent != null) {
			eventBus.removeStickyEvent(stickyEvent);
		}

		loadSelectedDayEvents();
	}

	@Subscribe(sticky = true)
	public void onReminderRemovedEvent(ReminderRemovedEvent event) {

		// Same one-time handling as for added reminders, for removals.
		ReminderRemovedEvent stickyEvent = eventBus.getStickyEvent(ReminderRemovedEvent.class);
		if (stickyEvent != null) {
			eventBus.removeStickyEvent(stickyEvent);
		}

		loadSelectedDayEvents();
	}

	@Subscribe
	public void onReminderAlertReceivedEvent(ReminderAlertEvent event) {
		// Opens the reminder dialog for the alerted item; a null item does nothing.
		HomeItem item = event.item;

		if (item != null) {
			// The item id must be numeric, otherwise Integer.parseInt throws
			// NumberFormatException.
			int id = Integer.parseInt(item.getId());
			String image = item.getGuideImage();
			String text = item.getDescription();
			String channelName = item.getGuideChannel().getName();
			// Guide dates are milliseconds elsewhere in this class; dividing by 1000 gives
			// seconds, e.g. 1700000000000 becomes 1700000000.
			long date = item.getGuideDate() / 1000;
			String summary = item.getSummary();

			Intent intent = new Intent(TVGuideActivity.this, NotifyDialogActivity.class);

			ReminderAlert reminder = event.alert;

			// -1 marks that no alert came with the event.
			if (reminder != null) {
				intent.putExtra("minutes", reminder.getMinutes());
			} else {
				intent.putExtra("minutes", -1);
			}

			intent.putExtra("itemId", id);
			intent.putExtra("itemImage", image);
			intent.putExtra("itemText", text);
			intent.putExtra("itemChannel", channelName);

			// Without a summary, the seconds value is formatted through DateFormatter and shown in
			// its place.
			if (summary == null || summary.isEmpty()) {
				intent.putExtra("itemSummary", DateFormatter.formatDate(date, true));
			} else {
				intent.putExtra("itemSummary", summary);
			}

			intent.putExtra("itemDate", date);
			intent.putExtra("screen", "Home");

			startActivity(intent);
		}

	}

	@Subscribe
	public void onLiveStreamReceivedEvent(LiveStreamReceivedEvent event) {
		// The progress dialog shown when the request started is hidden first, whatever the result.
		eventBus.post(new ErrorEvent());

		StreamObj stream = event.stream;

		if (stream != null) {
			// A non-empty guideItemId means a specific programme was asked for, so that item is
			// loaded through loadStreamWithToast with the translated SCHEDULES_VOD_MISSING text,
			// and the progress dialog is shown again for this second request.
			if (guideItemId != null && !guideItemId.isEmpty()) {
				eventBus.post(new GuideScrollRunnable());

				String msg = LocalizationHelper.translate(settingsManager, "SCHEDULES_VOD_MISSING", TVGuideActivity.this.getResources().getString(R.string.schedules_vod_missing));

				streamManager.loadStreamWithToast(TVGuideActivity.this, guideItemId, msg);
			} else {

				// Otherwise the player starts at once with the fields stored by openLiveStream and
				// isLive true; NO_HISTORY keeps it out of the back stack, and 1111 is the request
				// code onActivityResult checks.
				Intent intent = new Intent(TVGuideActivity.this, LiveTVExoActivity.class);
				intent.putExtra("liveId", liveId);
				intent.putExtra("liveUrl", stream.getUrl());
				intent.putExtra("liveDash1Url", stream.getDashUrl());
				intent.putExtra("liveDash2Url", stream.getDash2Url());
				intent.putExtra("rewindLiveToStart", rewindLiveToStart);
				intent.putExtra("liveStartDate", liveStartDate);
				intent.putExtra("guideItemId", guideItemId);
				intent.putExtra("liveTitle", liveTitle);
				intent.putExtra("liveSubtitle", liveSubtitle);
				intent.putExtra("isLive", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivityForResult(intent, 1111);

			}
		}
	}

	@Subscribe
	public void onLiveVodReceivedEvent(LiveVodReceivedEvent event) {

		// Opens the player with isLive false and every other extra taken from the same fields as
		// the live case; a null stream does nothing.
		StreamObj stream = event.stream;

		if (stream != null) {

			Intent intent = new Intent(TVGuideActivity.this, LiveTVExoActivity.class);
			intent.putExtra("liveId", liveId);
			intent.putExtra("liveUrl", stream.getUrl());
			intent.putExtra("liveDash1Url", stream.getDashUrl());
			intent.putExtra("liveDash2Url", stream.getDash2Url());
			intent.putExtra("rewindLiveToStart", rewindLiveToStart);
			intent.putExtra("liveStartDate", liveStartDate);
			intent.putExtra("guideItemId", guideItemId);
			intent.putExtra("liveTitle", liveTitle);
			intent.putExtra("liveSubtitle", liveSubtitle);
			intent.putExtra("isLive", false);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivityForResult(intent, 1111);
		}
	}

	@Subscribe
	public void onLiveStreamErrorEvent(LiveStreamErrorEvent event) {
		// Hides the progress dialog, then reacts only to HTTP errors with status 423 or 404; other
		// errors show nothing more.
		eventBus.post(new ErrorEvent());

		Throwable error = event.error;

		if (error != null) {
			if (error instanceof HttpException) {
				HttpException httpEx = (HttpException) error;

				// On HTTP 423 (Locked) a dialog is shown whose text depends on the error body and
				// the profile.
				if (httpEx.code() == 423) {
					Intent intent = new Intent(TVGuideActivity.this, GenericDialogActivity.class);
					intent.putExtra("dialogTitle", LocalizationHelper.translate(settingsManager, "CHANNEL_STREAM_ERROR_TITLE", getResources().getString(R.string.channel_stream_error_title)));

					Response response = httpEx.response();

					String text = "";

					// The error body is parsed as JSON and an "error" value of limited-access
					// selects the limited-access text; any failure while reading or parsing is
					// caught and leaves text empty, so the fallback below applies.
					if (response != null && response.errorBody() != null) {
						try {
							JsonElement responseBody = gson.fromJson(response.errorBody().string(), JsonElement.class);

							if (responseBody != null && responseBody.getAsJsonObject() != null) {
								JsonObject jsonObject = responseBody.getAsJsonObject();

								if (jsonObject != null) {
									String errorType = jsonObject.get("error").getAsString();

									if ("limited-access".equals(errorType)) {
										text = LocalizationHelper.translate(settingsManager, "HOME_SUBSCRIBE_LIMITED_ACCESS", TVGuideActivity.this.getResources().getString(R.string.home_subscribe_limited_access));
									}
								}
							}

						} catch (Exception ex) {
							// ignore exception
						}
					}

					// The fallback depends on whether the stored profile is subscribed; a null
					// profile counts as not subscribed.
					if (text.isEmpty()) {
						Profile profile = profileManager.getProfile();

						if (profile != null && profile.isSubscribed()) {
							text = LocalizationHelper.translate(settingsManager, "HOME_SUBSCRIBE_DESC_3_TV", TVGuideActivity.this.getResources().getString(R.string.home_subscribe_desc_3_tv));
						} else {
							text = LocalizationHelper.translate(settingsManager, "HOME_SUBSCRIBE_DESC_1_TV", TVGuideActivity.this.getResources().getString(R.string.home_subscribe_desc_1_tv));
						}
					}

					intent.putExtra("dialogText", text);
					intent.putExtra("dialogPositiveText", LocalizationHelper.translate(settingsManager, "OK", TVGuideActivity.this.getResources().getString(R.string.ok)));
					startActivity(intent);
				} else if (httpEx.code() == 404) {

					// On HTTP 404 the JSON body's "message" is posted as an IOErrorEvent, which
					// onMaintenanceErrorEvent shows as a toast. The inner catch logs read
					// failures, the outer one anything else, such as a missing body or field.
					try {
						try {
							JsonElement responseBody = gson.fromJson(httpEx.response().errorBody().string(), JsonElement.class);

							if (responseBody != null && responseBody.getAsJsonObject() != null) {
								JsonObject jsonObject = responseBody.getAsJsonObject();

								if (jsonObject.get("message").getAsString() != null) {
									eventBus.post(new IOErrorEvent(jsonObject.get("message").getAsString()));
								}
							}

						} catch (IOException ex) {
							Log.e("SPORT TV", "ErrorAction accept error instanceof IOException", ex);

						}
					} catch (Exception ex) {
						Log.e("SPORT TV", "ErrorAction accept error instanceof HttpException", ex);

					}
				}
			}
		}
	}

	public final void openLiveStream(String liveId, String guideItemId, boolean rewindToStart, long liveStartTime, String liveTitle, String liveSubtitle) {

		// Every argument is stored before any check, because the stream handlers read these fields
		// later, when the result arrives.
		rewindLiveToStart = rewindToStart;
		liveStartDate = liveStartTime;
		this.liveId = liveId;
		this.guideItemId = guideItemId;
		this.liveTitle = liveTitle;
		this.liveSubtitle = liveSubtitle;

		// A null or empty liveId does nothing beyond storing the fields.
		if (liveId != null && !liveId.isEmpty()) {

			Profile profile = profileManager.getProfile();

			// Subscribed profiles get the progress dialog and a stream request; others, including
			// a null profile, get a dialog titled with the OPTIONS_ADD_OPERATOR text.
			if (profile != null && profile.isSubscribed()) {
				if (this.liveId != null && !this.liveId.isEmpty()) {
					eventBus.post(new GuideScrollRunnable());
					streamManager.loadStream(this.liveId);
				}
			} else {
				Intent intent = new Intent(TVGuideActivity.this, GenericDialogActivity.class);
				intent.putExtra("dialogTitle", LocalizationHelper.translate(settingsManager, "OPTIONS_ADD_OPERATOR", TVGuideActivity.this.getResources().getString(R.string.options_add_operator)));
				intent.putExtra("dialogText", LocalizationHelper.translate(settingsManager, "HOME_SUBSCRIBE_DESC_1_TV", TVGuideActivity.this.getResources().getString(R.string.home_subscribe_desc_1_tv)));
				intent.putExtra("dialogPositiveText", LocalizationHelper.translate(settingsManager, "OK", TVGuideActivity.this.getResources().getString(R.string.ok)));
				startActivity(intent);
			}
		}

	}

	/**
	 * The dialog's first option (watch live) plays pendingLiveId from the live position. Its second
	 * option (from the start), handled below, rewinds to liveStartTime instead. Both use those
	 * fields as they stand.
	 */
	@Subscribe(sticky = true)
	public void onGuideLiveEvent(DialogConfirmEvent event) {
		// remove sticky event
		DialogConfirmEvent stickyEvent = eventBus.getStickyEvent(DialogConfirmEvent.class);
		// Removing the sticky event keeps it from opening the stream again on the next resume.
		if (stickyEvent != null) {
			eventBus.removeStickyEvent(stickyEvent);
		}

		// An empty guideItemId sends the result straight to the player branch of
		// onLiveStreamReceivedEvent.
		openLiveStream(pendingLiveId, "", false, 0, "", "");
	}

	@Subscribe(sticky = true)
	public void onGuideLiveStartEvent(DialogDismissEvent event) {
		// remove sticky event
		DialogDismissEvent stickyEvent = eventBus.getStickyEvent(DialogDismissEvent.class);
		if (stickyEvent != null) {
			eventBus.removeStickyEvent(stickyEvent);
		}

		// Rewind set to true with liveStartTime asks the player to start from that time instead of
		// the live position.
		openLiveStream(pendingLiveId, "", true, liveStartTime, "", "");
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only results from the player started with code 1111 and RESULT_OK are checked; a data
		// URI equal to "locked" shows a generic error dialog with the HOME_PING_STREAM text.
		if (requestCode == 1111 && resultCode == RESULT_OK) {
			if (data.getData() != null && "locked".equals(data.getData().toString())) {
				Intent intent = new Intent(TVGuideActivity.this, GenericDialogActivity.class);
				intent.putExtra("dialogTitle", LocalizationHelper.translate(settingsManager, "GENERIC_ERROR_TITLE", TVGuideActivity.this.getResources().getString(R.string.generic_error_title)));
				intent.putExtra("dialogText", LocalizationHelper.translate(settingsManager, "HOME_PING_STREAM", TVGuideActivity.this.getResources().getString(R.string.home_ping_stream)));
				intent.putExtra("dialogPositiveText", LocalizationHelper.translate(settingsManager, "OK", TVGuideActivity.this.getResources().getString(R.string.ok)));
				startActivity(intent);
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Registering here and unregistering in onPause keeps handlers from running while the
		// activity is hidden; the isRegistered check avoids the exception EventBus throws on
		// double registration.
		if (!eventBus.isRegistered(this)) {
			eventBus.register(this);
		}

		if (firstResume) {
			firstResume = false;

			// Shows the progress dialog through this activity's own handler, registered just
			// above.
			eventBus.post(new GuideScrollRunnable());

			// The request covers only the selected day, not the whole filter range set in
			// onCreate; selectedDate is always set there, so these calls have a value.
			startDay = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(selectedDate.getStartDay());
			endDay = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(selectedDate.getEndDay());

			guideManager.requestGuide(selectedChannelId, startDay, endDay);
		}

		// A screen view is logged on every resume.
		AnalyticsHelper.logScreenView(analytics, TVGuideActivity.this, profileManager, "EPG", null);

		// Reminder flags are refreshed on every resume, not only the first.
		loadSelectedDayEvents();
	}

	@Override
	public final void onPause() {

		// Unregistering before super.onPause stops events from reaching the activity while it is
		// paused; sticky events posted meanwhile are delivered on the next register.
		if (eventBus.isRegistered(this)) {
			eventBus.unregister(this);
		}

		super.onPause();
	}

}

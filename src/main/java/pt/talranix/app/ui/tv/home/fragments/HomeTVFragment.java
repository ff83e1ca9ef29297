/*
 * Builds the leanback TV home screen as a stack of rows: featured items, live channels, match
 * player streams, trending items, videos, leagues, guide shortcuts and settings. The rows are
 * filled first from the home repository's cached data and then from EventBus events that arrive
 * once the repository's requests complete. onResume registers for events and starts the requests,
 * and onPause unregisters, so the handlers below run only while the fragment is resumed. A click
 * checks the stored tokens and profile, records the chosen item in fields and asks a manager for a
 * stream. The matching stream-received event reads those fields back to start a player activity,
 * and error events show a subscription dialog or the message from the response body.
 */
package pt.talranix.app.ui.tv.home.fragments;

import ui.tv.presenters.HomePresenter;

import app.util.DateFormatter;

import i18n.LocalizationHelper;

import app.tvchannel.EpgChannelPublisher;

import app.tv.search.AnalyticsHelper;

import formatting.CountFormatter;

import di.ActivityInjector;

import errors.ErrorConsumer;

import storage.ConfigHolder;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowPresenter;
import androidx.tvprovider.media.tv.PreviewChannel;
import androidx.tvprovider.media.tv.PreviewChannelHelper;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.aminography.redirectglide.RedirectGlideUrl;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import homeevents.HomeCategoryEvent;
import homeevents.FeaturedItemsEvent;
import homeevents.HomeLivesEvent;
import homeevents.HomeSectionVideosItemsEvent;
import homeevents.HomeSportsEvent;
import events.FocusRequestRunnable;
import homeevents.HomeVideosItemsEvent;
import homeevents.ReminderAlertEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.AppApplication;
import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.HomeResultConsumer;
import pt.talranix.app.core.api.manager.HomeResponseMapper;
import pt.talranix.app.core.api.manager.HomeManager;
import pt.talranix.app.core.api.manager.ReminderManager;
import pt.talranix.app.core.api.manager.SearchManager;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.manager.StreamManager;
import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.core.api.model.generic.GenericSettings;
import pt.talranix.app.core.api.model.home.HomeCategory;
import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.core.api.model.home.HomeSports;
import pt.talranix.app.core.api.model.home.ReminderAlert;
import pt.talranix.app.core.api.model.stream.PremiumCamera;
import pt.talranix.app.core.api.model.stream.StreamObj;
import pt.talranix.app.core.api.model.user.Profile;
import pt.talranix.app.ui.tv.auth.LoginTVActivity;
import pt.talranix.app.ui.tv.base.GenericDialogActivity;
import pt.talranix.app.ui.tv.guide.TVGuideActivity;
import pt.talranix.app.ui.tv.home.NotifyDialogActivity;
import pt.talranix.app.ui.tv.live.LiveTVExoActivity;
import pt.talranix.app.ui.tv.live.MatchPlayerTVExoActivity;
import pt.talranix.app.ui.tv.live.PremiumTVExoActivity;
import pt.talranix.app.ui.tv.profile.ProfileActivity;
import pt.talranix.app.ui.tv.search.SearchTVActivity;
import pt.talranix.app.ui.tv.settings.SettingActivity;
import pt.talranix.app.ui.tv.videos.VideoTVExoActivity;
import pt.talranix.app.ui.tv.videos.VideosTVActivity;
import pt.talranix.app.ui.tv.workers.AppChannelsWorker;

import talrelia.FeaturedPresenter;
import talrelia.GuidePresenter;
import talrelia.HomeRowPresenter;
import talrelia.LeaguePresenter;
import talrelia.PlainPresenter;
import talrelia.MatchPlayerPresenter;
import talrelia.SettingsPresenter;
import talrelia.VideoPresenter;

import retrofit2.HttpException;

import streamevents.MatchPlayerStreamErrorEvent;
import streamevents.PremiumStreamReceivedEvent;
import streamevents.LiveStreamErrorEvent;
import events.LiveStreamReceivedEvent;
import streamevents.LiveVodReceivedEvent;
import streamevents.MatchPlayerStreamReceivedEvent;
import streamevents.PremiumStreamErrorEvent;

import events.GuideScrollRunnable;
import events.ErrorEvent;
import events.IOErrorEvent;
import events.UpdateSettingsEvent;

import listeners.TvClickDispatcher;

import guideevents.SearchResultsEvent;

import events.LoginSuccessEvent;

import searchevents.SearchQueryEvent;

import videoevents.VideoItemReceivedEvent;

import targets.HomeBackgroundTarget;

/**
 * Receives both clicks and selections from the browse rows itself. Its public fields hold the
 * state shared between a request and the event that answers it, so they must be written before the
 * request is sent.
 */
public class HomeTVFragment extends BrowseSupportFragment implements OnItemViewClickedListener, OnItemViewSelectedListener  {
    // Created on class load and not kept
    static {
        new Handler(Looper.getMainLooper());
    }

    public static final String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Filled in onCreate from the application component. They stay null when onCreate runs without
     * an attached activity, and the later methods use them directly.
     */
    public EventBus eventBus;
    public SharedPreferences preferences;
    public StreamManager streamManager;
    public SearchManager searchManager;
    public ReminderManager reminderManager;
    /**
     * Supplies GenericSettings for the match player switch and is passed to each
     * LocalizationHelper call, together with a bundled string resource for the same key.
     */
    public CacheManager settingsManager;
    public ProfileManager profileManager;
    public HomeManager homeRepository;
    public Gson gson;

    /**
     * Raw list from the last FeaturedItemsEvent, kept so that a later SearchResultsEvent can
     * rebuild the featured row from it with the reminders attached.
     */
    public List featuredItems;
    public FirebaseAnalytics analytics;
    public BackgroundManager backgroundManager;
    /**
     * Created in onActivityCreated before loadRows uses it. onItemSelected writes the last
     * selected index of the featured, live and match player rows into its position fields.
     */
    public HomeRowPresenter rowPresenter;
    /**
     * Outer adapter holding one ListRow per section. The featured row is index 0 and the lives row
     * is index 1, and the notifyArrayItemRangeChanged calls below rely on those two positions.
     */
    public ArrayObjectAdapter rowsAdapter;
    public ArrayObjectAdapter featuredAdapter;
    public ArrayObjectAdapter livesAdapter;
    public ArrayObjectAdapter matchPlayerAdapter;
    public ArrayObjectAdapter trendingAdapter;
    public ArrayObjectAdapter videosAdapter;
    public ArrayObjectAdapter leaguesAdapter;
    public ArrayObjectAdapter guideAdapter;
    public ArrayObjectAdapter settingsAdapter;
    /**
     * Image of the focused or first featured item. It keeps its previous value when an item has
     * neither an image nor a mobile image.
     */
    public String featuredImage;
    /**
     * Set to false by a click and back to true at the end of onResume. Returning from an activity
     * opened by a click therefore skips the videos and sports reloads and does not rebuild the
     * guide row.
     */
    public boolean shouldRefresh = true;
    /**
     * Last clicked item. onTVLoginSuccessEvent replays it through handleItemClick, so a click that
     * led to the login screen resumes once login succeeds.
     */
    public Object pendingItem;

    /**
     * Rebuilds every row adapter, attaches them to the fragment and fills them from the repository
     * cache. It runs from onActivityCreated and again on an UpdateSettingsEvent that asks for
     * reloadRows, so the new adapters replace the ones the event handlers used before.
     */
    public final void loadRows() {
        // rowPresenter must already be set, so this cannot run before the presenter setup in
        // onActivityCreated.
        rowsAdapter = new ArrayObjectAdapter(rowPresenter);
        HeaderItem header = new HeaderItem(1, LocalizationHelper.localize(settingsManager, "TV_HOME_HIGHLIGHTS", getResources().getString(R.string.TV_HOME_HIGHLIGHTS)));
        FeaturedPresenter featuredPresenter = new FeaturedPresenter();
        featuredPresenter.eventBus = eventBus;
        featuredAdapter = new ArrayObjectAdapter(featuredPresenter);
        // Added first, which puts the featured row at index 0 for updateFeaturedItems.
        rowsAdapter.add(new ListRow(header, featuredAdapter));

        header = new HeaderItem(2, LocalizationHelper.localize(settingsManager, "TV_HOME_LIVES", getResources().getString(R.string.TV_HOME_LIVES)));
        PlainPresenter livesPresenter = new PlainPresenter();
        livesPresenter.eventBus = eventBus;
        livesAdapter = new ArrayObjectAdapter(livesPresenter);
        // Second row at index 1, the range that updateHomeRows refreshes after it refills the live
        // and match player adapters.
        rowsAdapter.add(new ListRow(header, livesAdapter));

        header = new HeaderItem(9, LocalizationHelper.localize(settingsManager, "TV_HOME_MATCHPLAYER", getResources().getString(R.string.TV_HOME_MATCHPLAYER)));
        MatchPlayerPresenter matchPlayerPresenter = new MatchPlayerPresenter();
        matchPlayerPresenter.eventBus = eventBus;
        matchPlayerPresenter.preferences = preferences;
        matchPlayerAdapter = new ArrayObjectAdapter(matchPlayerPresenter);
        GenericSettings settings = settingsManager.getSettings();
        // The row is shown only when the setting is exactly "1". A null settings object, a null
        // value or any other string leaves the row out, although matchPlayerAdapter is still
        // created and updateHomeRows still fills it.
        boolean mpEnabled = false;

        if (settings != null && settings.getMatchplayerEnabled() != null) {
            if ("1".equals(settings.getMatchplayerEnabled())) {
                mpEnabled = true;
            }
        }

        if (mpEnabled) {
            rowsAdapter.add(new ListRow(header, matchPlayerAdapter));
        }

        header = new HeaderItem(4, LocalizationHelper.localize(settingsManager, "TV_HOME_TRENDING", getResources().getString(R.string.TV_HOME_TRENDING)));
        // Unlike the other rows, this presenter gets the bus through its constructor.
        trendingAdapter = new ArrayObjectAdapter(new HomePresenter(eventBus));
        rowsAdapter.add(new ListRow(header, trendingAdapter));

        header = new HeaderItem(3, LocalizationHelper.localize(settingsManager, "TV_HOME_VIDEOS", getResources().getString(R.string.TV_HOME_VIDEOS)));
        VideoPresenter videoPresenter = new VideoPresenter();
        videoPresenter.eventBus = eventBus;
        videosAdapter = new ArrayObjectAdapter(videoPresenter);
        rowsAdapter.add(new ListRow(header, videosAdapter));

        header = new HeaderItem(6, LocalizationHelper.localize(settingsManager, "TV_HOME_LEAGUES", getResources().getString(R.string.TV_HOME_LEAGUES)));
        LeaguePresenter leaguePresenter = new LeaguePresenter();
        leaguePresenter.eventBus = eventBus;
        leaguesAdapter = new ArrayObjectAdapter(leaguePresenter);
        rowsAdapter.add(new ListRow(header, leaguesAdapter));

        header = new HeaderItem(7, LocalizationHelper.localize(settingsManager, "TV_HOME_GUIDE", getResources().getString(R.string.TV_HOME_GUIDE)));
        GuidePresenter guidePresenter = new GuidePresenter();
        guidePresenter.eventBus = eventBus;
        guideAdapter = new ArrayObjectAdapter(guidePresenter);
        rowsAdapter.add(new ListRow(header, guideAdapter));

        header = new HeaderItem(8, LocalizationHelper.localize(settingsManager, "TV_HOME_SETTINGS", getResources().getString(R.string.TV_HOME_SETTINGS)));
        SettingsPresenter settingsPresenter = new SettingsPresenter();
        settingsPresenter.eventBus = eventBus;
        settingsAdapter = new ArrayObjectAdapter(settingsPresenter);
        rowsAdapter.add(new ListRow(header, settingsAdapter));
        // Attached before the cached data is added, so the fills below reach adapters that are
        // already on screen.
        setAdapter(rowsAdapter);

        // Passing null reminders means no featured item is marked as having an active reminder
        // until a SearchResultsEvent supplies them.
        updateFeaturedItems(homeRepository.getFeaturedItems(), null);
        // shouldRefresh is true here unless a click came just before, so the first build also
        // fills the guide row.
        updateHomeRows(homeRepository.getLiveItems(), shouldRefresh);
        updateVideoCategories(homeRepository.getVideoSections());
        // Sports are read straight from the repository cache by key and type, and updateSports
        // leaves the leagues row empty when nothing is cached.
        HomeSports cachedSports = (HomeSports) homeRepository.cache.get("st_home_sports", HomeSports.class);
        updateSports(cachedSports);

        // Cleared first so that a reload does not duplicate the labels. handleItemClick finds the
        // clicked option by comparing against these same localized strings, so the two lists must
        // use the same keys.
        settingsAdapter.clear();
        settingsAdapter.add(LocalizationHelper.localize(settingsManager, "OPTIONS_PROFILE", getResources().getString(R.string.OPTIONS_PROFILE)));
        settingsAdapter.add(LocalizationHelper.localize(settingsManager, "OPTIONS_PRIVACY_POLICY", getResources().getString(R.string.OPTIONS_PRIVACY_POLICY)));
        settingsAdapter.add(LocalizationHelper.localize(settingsManager, "OPTIONS_TERMS", getResources().getString(R.string.OPTIONS_TERMS)));
        settingsAdapter.add(LocalizationHelper.localize(settingsManager, "OPTIONS_FAQ", getResources().getString(R.string.OPTIONS_FAQ)));
    }

    /**
     * A non-empty URL is loaded through Glide as a center-cropped bitmap and handed to
     * HomeBackgroundTarget with the URL. A null or empty URL, or a detached fragment, falls back
     * to the plain background color.
     */
    public final void updateBackground(String imageUrl) {
        if (getActivity() != null &&
                !TextUtils.isEmpty(imageUrl)) {
            Glide.with(getActivity()).asBitmap().load(new RedirectGlideUrl(imageUrl, 5)).centerCrop().into(new HomeBackgroundTarget(this, imageUrl));
        } else {
            backgroundManager.setColor(getResources().getColor(R.color.tv_background_background));
        }
    }

    /**
     * Sets up the background, the row presenter, the periodic channels worker and the header
     * styling, then builds the rows and listeners. At the end it opens a live channel when the
     * launching intent carries a "liveId" extra.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        backgroundManager = BackgroundManager.getInstance(this.getActivity());
        backgroundManager.attach(this.getActivity().getWindow());
        // Selection dimming, shadows and the default header presenter are configured before the
        // presenter is stored for loadRows.
        HomeRowPresenter presenter = new HomeRowPresenter();
        presenter.setSelectEffectEnabled(false);
        presenter.setShadowEnabled(false);
        presenter.setHeaderPresenter(new RowHeaderPresenter());
        rowPresenter = presenter;

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // schedule trending worker
        PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(
                        AppChannelsWorker.class,
                        15, TimeUnit.MINUTES)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .addTag("CHANNELS_WORKER_TRENDING").build();
        // Unique work under a fixed name with REPLACE, so each creation of the fragment replaces
        // the scheduled request instead of adding a second one. Fifteen minutes is the shortest
        // period WorkManager accepts for periodic work.
        WorkManager workManager = WorkManager.getInstance(getContext());
        workManager.enqueueUniquePeriodicWork(
                "CHANNELS_WORKER_TRENDING",
                ExistingPeriodicWorkPolicy.REPLACE,
                periodicWorkRequest);

        if (getActivity() != null) {
            if (getActivity().getResources() != null) {
                setBadgeDrawable(getActivity().getResources().getDrawable(R.drawable.ic_app_logo));
            }
            backgroundManager.setColor(getResources().getColor(R.color.tv_background_background));
        }
        setTitle(getString(R.string.app_name));
        // Headers are shown, and Back from the row list returns focus to the headers.
        setHeadersState(HEADERS_ENABLED);
        setHeadersTransitionOnBackEnabled(true);
        setBrandColor(ContextCompat.getColor(getActivity(), R.color.tv_main_color));
        setSearchAffordanceColor(ContextCompat.getColor(getActivity(), R.color.tv_search_color));
        // Called only after rowPresenter exists and the brand settings are applied.
        loadRows();

        // Search clicks go to a TvClickDispatcher built with this fragment and the value 1. Item
        // clicks and selections come back to this class.
        setOnSearchClickedListener(new TvClickDispatcher(this, 1));
        setOnItemViewClickedListener(this);
        setOnItemViewSelectedListener(this);

        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            // Same login and subscription checks as clicking a live channel; see openLiveChannel.
            if (intent != null && intent.hasExtra("liveId")) {
                openLiveChannel(intent.getStringExtra("liveId"));
            }
        }
    }

    /**
     * Pulls the managers, bus, preferences and Gson from the application component and gets the
     * analytics instance. Several providers are fetched into locals that are not kept.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // Dependencies from the application component
            ActivityInjector appComponent = ((AppApplication) getActivity().getApplication()).appComponent;
            CompositeDisposable compositeDisposable = appComponent.compositeDisposableProvider.get();
            preferences = appComponent.sharedPreferences();
            eventBus = appComponent.eventBusProvider.get();
            ErrorConsumer errorConsumer = appComponent.errorConsumerProvider.get();
            profileManager = appComponent.profileManagerProvider.get();
            streamManager = appComponent.streamManagerProvider.get();
            searchManager = appComponent.searchManagerProvider.get();
            settingsManager = appComponent.cacheManagerProvider.get();
            reminderManager = appComponent.reminderManagerProvider.get();
            homeRepository = appComponent.homeManagerProvider.get();
            gson = appComponent.gsonProvider.get();
            ConfigHolder configHolder = appComponent.configHolderProvider.get();
            analytics = FirebaseAnalytics.getInstance(getActivity());
        }
        // Forces a full refresh on the first onResume after creation.
        shouldRefresh = true;
    }

    /**
     * Stores the featured list and, when any featured item starts in the future, asks
     * reminderManager for reminders on those EPG ids. The featured adapter itself is rebuilt later
     * in onUpdateTVGuideRemindersEvent.
     */
    @Subscribe
    public void onHomeFeaturedItemsReceivedEvent(FeaturedItemsEvent event) {
        featuredItems = event.items;

        if (featuredItems != null) {
            String featuredIds = "";
            for (Object item : featuredItems) {
                if (item != null) {
                    HomeItem homeItem = (HomeItem) item;
                    // getDate is taken as seconds and multiplied to milliseconds for Date; for
                    // example 60 becomes 60000 ms. Only items whose start is after now are
                    // collected.
                    Date currentDate = new Date();
                    Date itemDate = new Date();
                    itemDate.setTime(homeItem.getDate() * 1000);
                    if (itemDate.after(currentDate)) {
                        // Builds a comma list without a leading comma; EPG ids 12, 34 and 56 give
                        // "12,34,56".
                        featuredIds += (featuredIds.isEmpty() ? "" : ",") + homeItem.getIdEPG();
                    }
                }
            }

            // When no featured item lies in the future, no reminder search is sent.
            if (!TextUtils.isEmpty(featuredIds)) {
                reminderManager.searchReminders(featuredIds);
            }
        }
    }

    @Subscribe
    public void onHomeLivesItemsReceivedEvent(HomeLivesEvent event) {
        // event.loadSchedules decides whether the guide row is rebuilt; see updateHomeRows.
        updateHomeRows(event.items, event.loadSchedules);
    }

    /**
     * A missing category is ignored. A category with no highlights shows a short "no results"
     * toast instead of opening the list, and otherwise VideosTVActivity opens with the category
     * name as its title.
     */
    @Subscribe
    public void onHomeSectionVideosItemsReceivedEvent(HomeSectionVideosItemsEvent event) {
        if (event.category == null) {
            return;
        }
        if (event.category.getHighlights().size() == 0) {
            Toast.makeText(getContext(), LocalizationHelper.localize(settingsManager, "TV_SEARCH_NO_RESULTS", getResources().getString(R.string.TV_SEARCH_NO_RESULTS)), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(getActivity(), VideosTVActivity.class);
        intent.putExtra("videosActivityTitle", event.category.getName());
        startActivity(intent);
    }

    /**
     * Events without updateTrending are ignored. Otherwise the trending row is cleared and
     * refilled from the highlights of the first highlight in the category, so a category whose
     * first entry has no highlights leaves the row empty.
     */
    @Subscribe
    public void onHomeSectionVideosReceivedEvent(HomeCategoryEvent event) {
        if (event.updateTrending) {
            trendingAdapter.clear();

            HomeCategory category = event.category;
            if (category != null &&
                    category.getHighlights() != null &&
                    !category.getHighlights().isEmpty()) {
                HomeItem firstOrderItem = (HomeItem) category.getHighlights().get(0);
                if (firstOrderItem != null &&
                        firstOrderItem.getHighlights() != null &&
                        !firstOrderItem.getHighlights().isEmpty()) {
                    // Caps the row at 15 items; 20 nested highlights give subList(0, 15), which is
                    // the first 15, while 15 or fewer are added whole.
                    if (firstOrderItem.getHighlights().size() > 15) {
                        trendingAdapter.addAll(0, firstOrderItem.getHighlights().subList(0, 15));
                    } else {
                        trendingAdapter.addAll(0, firstOrderItem.getHighlights());
                    }
                }
            }
        }
    }

    @Subscribe
    public void onHomeSportsReceivedEvent(HomeSportsEvent event) {
        updateSports(event.sports);
    }

    @Subscribe
    public void onHomeUpdateBackgroundEvent(FocusRequestRunnable event) {
        // The event's imageUrl may be null or empty, which sets the plain background color.
        updateBackground(event.imageUrl);
    }

    @Subscribe
    public void onHomeVideosItemsReceivedEvent(HomeVideosItemsEvent event) {
        updateVideoCategories(event.categories);
    }

    /**
     * Turning off the next refresh keeps onResume from reloading rows when the opened screen
     * returns. The item is stored before dispatch so the click can be replayed after a login.
     */
    @Override
    public final void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Row row) {
        shouldRefresh = false;
        pendingItem = item;
        handleItemClick(item);
    }

    /**
     * Routes a clicked item by its type. HomeItem goes through its tag, which updateHomeRows and
     * updateFeaturedItems set; HomeCategory loads the category; a String from the settings row
     * opens the matching screen. Items with no tag do nothing.
     */
    public final void handleItemClick(Object item) {
        if (item instanceof HomeItem) {
            HomeItem home = (HomeItem) item;

            if (home == null || home.getTag() == null) {
                return;
            }

            String openId;

            switch (home.getTag()) {
                case "homeLive":
                    openLiveChannel(home.getId());
                    break;
                // Both match player tags behave the same here; the first-item tag only matters to
                // presenters and selection.
                case "homeMatchPlayerFirstItem":
                case "homeMatchPlayer":
                    // Stored before the empty check so that onMatchPlayerStreamReceivedEvent can
                    // put it in the player intent.
                    matchPlayerId = home.getId();

                    if (matchPlayerId == null || matchPlayerId.isEmpty()) {
                        return;
                    }

                    // Premium streams need both tokens in preferences and a completed profile, and
                    // otherwise open the login screen. startPremiumStream then checks the
                    // subscription.
                    if (home.isPremium()) {
                        Profile profile = profileManager.getProfile();
                        String accessToken = preferences.getString("access_token", null);
                        String refreshToken = preferences.getString("refresh_token", null);
                        if (accessToken != null && refreshToken != null &&
                                profile != null && profile.isCompleted()) {
                            startPremiumStream(home.getName(), home.getId(), home.getCameras());
                        } else {
                            startActivity(new Intent(getActivity(), LoginTVActivity.class));
                        }
                    } else {
                        // The name is saved for the player intent. The stream URL comes back as a
                        // MatchPlayerStreamReceivedEvent, or a MatchPlayerStreamErrorEvent on
                        // failure.
                        matchPlayerName = home.getName();
                        eventBus.post(new GuideScrollRunnable());
                        streamManager.loadVideoStream(home.getId());
                    }
                    break;
                case "homeRecentVods":
                    openId = home.getId();
                    if (openId != null && !openId.isEmpty()) {
                        // Only non-empty ids are sent. What the manager posts back is handled by
                        // one of the received-event methods below.
                        streamManager.loadHomeItem(openId);
                    }
                    break;
                case "homeFeatured":
                    // A featured item with action text only shows an information dialog. Without
                    // action text the login check comes first, then EPG timing or the item type
                    // decides what opens.
                    if (home.getActionText() == null || home.getActionText().isEmpty()) {
                        Profile profile = profileManager.getProfile();
                        String accessToken = preferences.getString("access_token", null);
                        String refreshToken = preferences.getString("refresh_token", null);
                        if (accessToken != null && refreshToken != null &&
                                profile != null && profile.isCompleted()) {
                            // Compares the current time in seconds with the item's window. With
                            // date 1000 and duration 600, now 900 sets a reminder, now 1300
                            // requests the live stream of channelId, and now 1700 does nothing.
                            // Both ends, 1000 and 1600, count as live.
                            if (home.getIdEPG() > 0) {
                                long currentTimestamp = new Date().getTime() / 1000;
                                long homeDate = home.getDate();
                                if (currentTimestamp < homeDate) {
                                    reminderManager.setReminder(home.getIdEPG(), home);
                                } else if (currentTimestamp > home.getDuration() + homeDate) {
                                    return;
                                } else {
                                    requestLiveStream(home.getChannelId());
                                }
                            } else if (home.getType().equalsIgnoreCase("matchplayer")) {
                                matchPlayerId = home.getChannelId();
                                matchPlayerName = home.getName();
                                eventBus.post(new GuideScrollRunnable());
                                streamManager.loadVideoStream(home.getChannelId());
                            } else if (home.getType().equalsIgnoreCase("matchplayer_premium")) {
                                String accessToken2 = preferences.getString("access_token", null);
                                String refreshToken2 = preferences.getString("refresh_token", null);
                                // profile is known to be non-null here because of the outer check.
                                if (accessToken2 != null && refreshToken2 != null &&
                                        profile.isCompleted()) {
                                    startPremiumStream(home.getName(), home.getChannelId(), home.getCameras());
                                } else {
                                    startActivity(new Intent(getActivity(), LoginTVActivity.class));
                                }
                            }
                        } else {
                            startActivity(new Intent(getActivity(), LoginTVActivity.class));
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), GenericDialogActivity.class);
                        intent.putExtra("dialogTitle", LocalizationHelper.localize(settingsManager, "HOME_TV_MORE_INFO", getResources().getString(R.string.HOME_TV_MORE_INFO)));
                        intent.putExtra("dialogText", LocalizationHelper.localize(settingsManager, "HOME_TV_MORE_INFO_DESC", getResources().getString(R.string.HOME_TV_MORE_INFO_DESC)));
                        intent.putExtra("dialogPositiveText", LocalizationHelper.localize(settingsManager, "OK", getResources().getString(R.string.OK)));
                        startActivity(intent);
                    }
                    break;
                case "homeLeagues":
                    // Logs the search term to analytics before running the search with the same
                    // term.
                    eventBus.post(new GuideScrollRunnable());
                    HashMap searchParams = new HashMap<>();
                    searchParams.put("term", home.getSearch());
                    AnalyticsHelper.logEvent(analytics, "newSearch", profileManager, getActivity(), searchParams);
                    searchManager.search(home.getSearch());
                    break;
                case "homeGuide":
                    openId = home.getId();

                    // Opens the guide on the item's id. For the "all channels" entry that id is
                    // the comma-joined list set in updateHomeRows.
                    if (openId != null && !openId.isEmpty()) {
                        Intent intent = new Intent(getActivity(), TVGuideActivity.class);
                        intent.putExtra("guideChannel", openId);
                        startActivity(intent);
                    }
                    break;
            }
        } else if (item instanceof HomeCategory) {
            // Empty or null ids are skipped. The response goes through the repository's mapper and
            // consumers, and the disposable is kept in the repository's set along with its other
            // requests.
            String categoryId = ((HomeCategory) item).getId();
            if (categoryId != null && !categoryId.isEmpty()) {
                eventBus.post(new GuideScrollRunnable());
                Disposable disposable = homeRepository.api.getCategory(categoryId).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).map(new HomeResponseMapper(homeRepository, 4))
                        .subscribe(new HomeResultConsumer(homeRepository, 6), new HomeResultConsumer(homeRepository, 7));
                homeRepository.disposables.add(disposable);
            }
        } else if (item instanceof String) {
            String option = (String) item;
            if (option != null && getActivity() != null) {
                // Labels are localized again on each click, so they match the strings loadRows put
                // in the settings adapter even after a settings reload.
                String profile = LocalizationHelper.localize(settingsManager, "OPTIONS_PROFILE", getResources().getString(R.string.OPTIONS_PROFILE));
                String privacyPolicy = LocalizationHelper.localize(settingsManager, "OPTIONS_PRIVACY_POLICY", getResources().getString(R.string.OPTIONS_PRIVACY_POLICY));
                String terms = LocalizationHelper.localize(settingsManager, "OPTIONS_TERMS", getResources().getString(R.string.OPTIONS_TERMS));
                String faq = LocalizationHelper.localize(settingsManager, "OPTIONS_FAQ", getResources().getString(R.string.OPTIONS_FAQ));

                if (option.equals(profile)) {
                    startActivity(new Intent(getActivity().getBaseContext(), ProfileActivity.class));
                } else if (option.equals(privacyPolicy)) {
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    intent.putExtra("settingTitle", LocalizationHelper.localize(settingsManager, "OPTIONS_PRIVACY_POLICY", getResources().getString(R.string.OPTIONS_PRIVACY_POLICY)));
                    intent.putExtra("settingText", LocalizationHelper.localize(settingsManager, "OPTIONS_PRIVACY_POLICY_DESC", getResources().getString(R.string.OPTIONS_PRIVACY_POLICY_DESC)));
                    intent.putExtra("settingAnalytics", "Profile: Privacy");
                    startActivity(intent);
                } else if (option.equals(terms)) {
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    intent.putExtra("settingTitle", LocalizationHelper.localize(settingsManager, "OPTIONS_TERMS", getResources().getString(R.string.OPTIONS_TERMS)));
                    intent.putExtra("settingText", LocalizationHelper.localize(settingsManager, "OPTIONS_TERMS_OF_USE_DESC", getResources().getString(R.string.OPTIONS_TERMS_OF_USE_DESC)));
                    intent.putExtra("settingAnalytics", "Profile: Terms of Use");
                    startActivity(intent);
                } else if (option.equals(faq)) {
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    intent.putExtra("settingTitle", LocalizationHelper.localize(settingsManager, "OPTIONS_FAQ", getResources().getString(R.string.OPTIONS_FAQ)));
                    intent.putExtra("settingText", LocalizationHelper.localize(settingsManager, "OPTIONS_FAQ_DESC", getResources().getString(R.string.OPTIONS_FAQ_DESC)));
                    intent.putExtra("settingAnalytics", "Profile: About");
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Requires both stored tokens and a completed profile, and otherwise opens LoginTVActivity.
     * requestLiveStream then checks the subscription before asking for the stream.
     */
    public final void openLiveChannel(String liveChannelId) {
        Profile profile = profileManager.getProfile();
        String accessToken = preferences.getString("access_token", null);
        String refreshToken = preferences.getString("refresh_token", null);
        if (accessToken != null && refreshToken != null &&
                profile != null && profile.isCompleted()) {
            requestLiveStream(liveChannelId);
        } else {
            startActivity(new Intent(getActivity(), LoginTVActivity.class));
        }
    }

    /**
     * An ErrorEvent is posted on every error before the HTTP code is inspected; errors that are
     * not HttpException stop there.
     */
    @Subscribe
    public void onLiveStreamErrorEvent(LiveStreamErrorEvent event) {
        eventBus.post(new ErrorEvent());
        if (getActivity() != null && event.error != null) {
            if (event.error instanceof HttpException) {
                HttpException exception = (HttpException) event.error;

                // Code 423 opens the subscription dialog. 404 reads the error body and shows
                // its "message". Any other value only posts the ErrorEvent above.
                if (exception.code() == 423) {
                    showSubscriptionDialog(exception);
                } else if (exception.code() == 404) {
                    try {
                        // The error body is read as JSON and its "message" field is shown through
                        // an IOErrorEvent. A missing field or a body that is not an object throws,
                        // and the exception is only logged.
                        JsonElement jsonElement = gson.fromJson(exception.response().errorBody().string(), JsonElement.class);
                        if (jsonElement != null &&
                                jsonElement.getAsJsonObject() != null) {
                            JsonObject object = jsonElement.getAsJsonObject();
                            if (object.get("message").getAsString() != null) {
                                eventBus.post(new IOErrorEvent(object.get("message").getAsString()));
                            }
                        }
                    } catch (IOException e) {
                        Log.e("StreamApp", "ErrorAction accept error instanceof IOException", e);
                    } catch (Exception e) {
                        Log.e("StreamApp", "ErrorAction accept error instanceof HttpException", e);
                    }
                }
            }
        }
    }

    /**
     * Posts ErrorEvent on success too, before any checks. With a non-empty guideItemId it loads
     * that item's stream with a toast text for a missing VOD. Otherwise it opens the live player
     * on liveId and the title fields saved in requestLiveStream.
     */
    @Subscribe
    public void onLiveStreamReceivedEvent(LiveStreamReceivedEvent event) {
        eventBus.post(new ErrorEvent());

        StreamObj streamObj = event.stream;
        if (getActivity() == null || streamObj == null) {
            return;
        }

        // requestLiveStream sets guideItemId to "", so streams requested through it take the
        // player branch.
        if (guideItemId != null && !guideItemId.isEmpty()) {
            eventBus.post(new GuideScrollRunnable());
            String vodMissingText = LocalizationHelper.localize(settingsManager, "SCHEDULES_VOD_MISSING", getResources().getString(R.string.SCHEDULES_VOD_MISSING));
            streamManager.loadStreamWithToast(getContext(), guideItemId, vodMissingText);
        } else {
            Intent startPlayerActivity = new Intent(getActivity(), LiveTVExoActivity.class);
            startPlayerActivity.putExtra("liveId", liveId);
            startPlayerActivity.putExtra("liveUrl", streamObj.getUrl());
            startPlayerActivity.putExtra("liveDash1Url", streamObj.getDashUrl());
            startPlayerActivity.putExtra("liveDash2Url", streamObj.getDash2Url());
            // The player starts at the live edge: no rewind to the start and a start date of 0.
            startPlayerActivity.putExtra("rewindLiveToStart", false);
            startPlayerActivity.putExtra("liveStartDate", 0L);
            startPlayerActivity.putExtra("guideItemId", guideItemId);
            startPlayerActivity.putExtra("liveTitle", liveTitle);
            startPlayerActivity.putExtra("liveSubtitle", liveSubtitle);
            startPlayerActivity.putExtra("isLive", true);
            // With NO_HISTORY the player is not kept in the back stack once the user leaves it.
            // The request code goes to the activity's onActivityResult, not this fragment's.
            startPlayerActivity.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            if (getActivity() != null) {
                getActivity().startActivityForResult(startPlayerActivity, 1111);
            }
        }
    }

    /**
     * Same extras as the live case but with isLive false, marking the stream as a VOD for the
     * player.
     */
    @Subscribe
    public void onLiveVodReceivedEvent(LiveVodReceivedEvent event) {
        StreamObj streamObj = event.stream;
        if (streamObj != null) {
            Intent startPlayerActivity = new Intent(getActivity(), LiveTVExoActivity.class);
            startPlayerActivity.putExtra("liveId", liveId);
            startPlayerActivity.putExtra("liveUrl", streamObj.getUrl());
            startPlayerActivity.putExtra("liveDash1Url", streamObj.getDashUrl());
            startPlayerActivity.putExtra("liveDash2Url", streamObj.getDash2Url());
            startPlayerActivity.putExtra("rewindLiveToStart", false);
            startPlayerActivity.putExtra("liveStartDate", 0L);
            startPlayerActivity.putExtra("guideItemId", guideItemId);
            startPlayerActivity.putExtra("liveTitle", liveTitle);
            startPlayerActivity.putExtra("liveSubtitle", liveSubtitle);
            startPlayerActivity.putExtra("isLive", false);
            startPlayerActivity.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            if (getActivity() != null) {
                getActivity().startActivityForResult(startPlayerActivity, 1111);
            }
        }
    }

    /**
     * Written by handleItemClick and startPremiumStream before a stream request and read when the
     * stream event arrives, so a second request made before the first answer overwrites them.
     */
    public String matchPlayerId;
    public String matchPlayerName = "";

    @Subscribe
    public void onMatchPlayerStreamErrorEvent(MatchPlayerStreamErrorEvent event) {
        eventBus.post(new ErrorEvent());
        if (getActivity() != null && event.error != null) {
            if (event.error instanceof HttpException) {
                HttpException exception = (HttpException) event.error;

                // 423 opens the subscription dialog and 404 reads the "message" from the body, as
                // in the live error handler. The two codes exclude each other even without else.
                if (exception.code() == 423) {
                    showSubscriptionDialog(exception);
                }
                if (exception.code() == 404) {
                    try {
                        JsonElement jsonElement = gson.fromJson(exception.response().errorBody().string(), JsonElement.class);
                        if (jsonElement != null &&
                                jsonElement.getAsJsonObject() != null) {
                            JsonObject object = jsonElement.getAsJsonObject();
                            if (object.get("message").getAsString() != null) {
                                eventBus.post(new IOErrorEvent(object.get("message").getAsString()));
                            }
                        }
                    } catch (IOException e) {
                        Log.e("StreamApp", "ErrorAction accept error instanceof IOException", e);
                    } catch (Exception e) {
                        Log.e("StreamApp", "ErrorAction accept error instanceof HttpException", e);
                    }
                }
            }
        }
    }

    /**
     * Starts the match player with the id and name saved at click time and the URL from the
     * response.
     */
    @Subscribe
    public void onMatchPlayerStreamReceivedEvent(MatchPlayerStreamReceivedEvent event) {
        eventBus.post(new ErrorEvent());
        StreamObj streamObj = event.stream;
        if (getActivity() == null || streamObj == null) {
            return;
        }
        Intent startPlayerActivity = new Intent(getActivity(), MatchPlayerTVExoActivity.class);
        startPlayerActivity.putExtra("matchPlayerId", matchPlayerId);
        startPlayerActivity.putExtra("matchPlayerName", matchPlayerName);
        startPlayerActivity.putExtra("matchPlayerUrl", streamObj.getUrl());
        startPlayerActivity.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        if (getActivity() != null) {
            getActivity().startActivityForResult(startPlayerActivity, 1111);
        }
    }

    /**
     * Unregisters so events that arrive while another screen is in front are not handled here;
     * onResume registers again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    /**
     * Saved by startPremiumStream for onPremiumStreamReceivedEvent, which passes the camera list
     * and the first camera to the player.
     */
    public String premiumId;
    public ArrayList premiumCameras;

    /**
     * The fields are stored before any check, so they hold the last attempt even when the method
     * returns early. Without a subscribed profile it opens the operator dialog and sends no
     * request.
     */
    public final void startPremiumStream(String matchPlayerName, String matchPlayerStreamId, ArrayList matchPlayerCameras) {
        this.matchPlayerName = matchPlayerName;
        this.premiumId = matchPlayerStreamId;
        this.premiumCameras = matchPlayerCameras;
        if (!isAdded() || getActivity() == null) {
            return;
        }

        if (premiumId == null || premiumId.isEmpty()) {
            return;
        }

        Profile profile = profileManager.getProfile();
        if (profile == null || !profile.isSubscribed()) {
            Intent intent = new Intent(getActivity(), GenericDialogActivity.class);
            intent.putExtra("dialogTitle", LocalizationHelper.localize(settingsManager, "OPTIONS_ADD_OPERATOR", getResources().getString(R.string.OPTIONS_ADD_OPERATOR)));
            intent.putExtra("dialogText", LocalizationHelper.localize(settingsManager, "HOME_SUBSCRIBE_DESC_1_TV", getResources().getString(R.string.HOME_SUBSCRIBE_DESC_1_TV)));
            intent.putExtra("dialogPositiveText", LocalizationHelper.localize(settingsManager, "OK", getResources().getString(R.string.OK)));
            startActivity(intent);
            return;
        }

        if (premiumId == null || premiumId.isEmpty()) {
            return;
        }
        eventBus.post(new GuideScrollRunnable());
        // The first camera's id is used as the rendition when cameras exist, and otherwise the
        // default "1" is sent.
        String rendition = "1";
        if (premiumCameras != null && !premiumCameras.isEmpty()) {
            rendition = ((PremiumCamera) premiumCameras.get(0)).getId();
        }
        streamManager.loadStreamWithParams(premiumId, rendition);
    }

    /**
     * Same handling as onLiveStreamErrorEvent: 423 opens the subscription dialog and 404 posts the
     * body's "message".
     */
    @Subscribe
    public void onPremiumStreamErrorEvent(PremiumStreamErrorEvent event) {
        eventBus.post(new ErrorEvent());
        if (getActivity() != null && event.error != null) {
            if (event.error instanceof HttpException) {
                HttpException exception = (HttpException) event.error;

                if (exception.code() == 423) {
                    showSubscriptionDialog(exception);
                } else if (exception.code() == 404) {
                    try {
                        JsonElement jsonElement = gson.fromJson(exception.response().errorBody().string(), JsonElement.class);
                        if (jsonElement != null &&
                                jsonElement.getAsJsonObject() != null) {
                            JsonObject object = jsonElement.getAsJsonObject();
                            if (object.get("message").getAsString() != null) {
                                eventBus.post(new IOErrorEvent(object.get("message").getAsString()));
                            }
                        }
                    } catch (IOException e) {
                        Log.e("StreamApp", "ErrorAction accept error instanceof IOException", e);
                    } catch (Exception e) {
                        Log.e("StreamApp", "ErrorAction accept error instanceof HttpException", e);
                    }
                }
            }
        }
    }

    @Subscribe
    public void onPremiumStreamReceivedEvent(PremiumStreamReceivedEvent event) {
        eventBus.post(new ErrorEvent());
        StreamObj streamObj = event.stream;
        if (getActivity() == null || streamObj == null) {
            return;
        }
        Intent startPlayerActivity = new Intent(getActivity(), PremiumTVExoActivity.class);
        startPlayerActivity.putExtra("premiumId", premiumId);
        startPlayerActivity.putExtra("matchPlayerName", matchPlayerName);
        // The second DASH URL is preferred; an empty or null one falls back to getDashUrl.
        if (!TextUtils.isEmpty(streamObj.getDash2Url())) {
            startPlayerActivity.putExtra("premiumDashUrl", streamObj.getDash2Url());
        } else {
            startPlayerActivity.putExtra("premiumDashUrl", streamObj.getDashUrl());
        }
        // A null camera list sends neither extra, and an empty list sends the list without an
        // active camera.
        if (premiumCameras != null) {
            startPlayerActivity.putParcelableArrayListExtra("premiumCameras", premiumCameras);
            if (!premiumCameras.isEmpty()) {
                startPlayerActivity.putExtra("premiumActiveCamera", (Parcelable) premiumCameras.get(0));
            }
        }
        startPlayerActivity.putExtra("isLive", true);
        startPlayerActivity.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        if (getActivity() != null) {
            getActivity().startActivityForResult(startPlayerActivity, 1111);
        }
    }

    /**
     * Opens NotifyDialogActivity with the item's EPG id, image, headline, channel and date. Events
     * without an item are ignored.
     */
    @Subscribe
    public void onReminderAlertReceivedEvent(ReminderAlertEvent event) {
        HomeItem item = event.item;
        if (item != null) {
            int itemId = item.getIdEPG();
            String itemImage = item.getImage();
            String itemText = item.getHeadline();
            String channelText = item.getChannel();
            long date = item.getDate();
            String summary = item.getSummary();

            Intent intent = new Intent(getActivity(), NotifyDialogActivity.class);
            ReminderAlert alert = event.alert;
            if (alert != null) {
                // -1 is sent for "minutes" when the event has no alert attached.
                intent.putExtra("minutes", alert.getMinutes());
            } else {
                intent.putExtra("minutes", -1);
            }
            intent.putExtra("itemId", itemId);
            intent.putExtra("itemImage", itemImage);
            intent.putExtra("itemText", itemText);
            intent.putExtra("itemChannel", channelText);
            // An empty or missing summary is replaced by the item date formatted by DateFormatter.
            if (summary != null && !summary.isEmpty()) {
                intent.putExtra("itemSummary", summary);
            } else {
                intent.putExtra("itemSummary", DateFormatter.formatDate(date, true));
            }
            intent.putExtra("itemDate", date);
            intent.putExtra("screen", "Home");
            startActivity(intent);
        }
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults ) {
        // For request code 130 the search screen opens whatever grantResults holds; other codes go
        // to the superclass.
        if (requestCode == 130) {
            startActivity(new Intent(getActivity(), SearchTVActivity.class));
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Registers for events first so that the answers to the requests below reach this fragment. A
     * sticky LoginSuccessEvent is delivered during this registration.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        AnalyticsHelper.logScreenView(analytics, getActivity(), profileManager, "Home", null);

        // Featured items are requested on every resume, and the result arrives later as a
        // FeaturedItemsEvent.
        Disposable gdisposable = homeRepository.api.getFeatured().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(new HomeResponseMapper(homeRepository, 0))
                .subscribe(new HomeResultConsumer(homeRepository, 0), new HomeResultConsumer(homeRepository, 1));
        homeRepository.disposables.add(gdisposable);
        // The flag is passed to the repository's home load, which controls whether the guide row
        // is rebuilt from the live list.
        homeRepository.loadHome(shouldRefresh, false);

        // Videos and sports are requested only on a full refresh, which skips them when returning
        // from a screen opened by a click.
        if (shouldRefresh) {
            Disposable adisposable = homeRepository.api.getVideos().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).map(new HomeResponseMapper(homeRepository, 2))
                    .subscribe(new HomeResultConsumer(homeRepository, 2), new HomeResultConsumer(homeRepository, 3));
            homeRepository.disposables.add(adisposable);
            Disposable bdisposable = homeRepository.api.getSports().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).map(new HomeResponseMapper(homeRepository, 5))
                    .subscribe(new HomeResultConsumer(homeRepository, 8), new HomeResultConsumer(homeRepository, 9));
            homeRepository.disposables.add(bdisposable);
        }
        // Reset so that the next resume does a full refresh unless another click clears it.
        shouldRefresh = true;
    }

    /**
     * Uses the first category only as a source for the trending row and shows the rest in the
     * videos row. The list passed in loses its first element.
     */
    public final void updateVideoCategories(List videoCategories) {
        if (videoCategories == null) {
            return;
        }
        List newVideoCategories = new ArrayList();
        String firstVideoCategoryId = "";

        if (!videoCategories.isEmpty()) {
            // For categories [A, B, C], A's id is fetched for trending and the row shows B and C.
            // An empty list clears the row and fetches nothing.
            firstVideoCategoryId = ((HomeCategory) videoCategories.get(0)).getId();
            videoCategories.remove(0);
            newVideoCategories.addAll(videoCategories);
        }

        videosAdapter.clear();
        if (!newVideoCategories.isEmpty()) {
            videosAdapter.addAll(0, newVideoCategories);
        }

        if (firstVideoCategoryId != null && !firstVideoCategoryId.isEmpty()) {
            // This response is expected to come back as the HomeCategoryEvent that fills the
            // trending row.
            Disposable disposable = homeRepository.api.getCategory(firstVideoCategoryId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).map(new HomeResponseMapper(homeRepository, 3))
                    .subscribe(new HomeResultConsumer(homeRepository, 4), new HomeResultConsumer(homeRepository, 5));
            homeRepository.disposables.add(disposable);
        }
    }

    /**
     * Rebuilds the live and match player rows, and the guide row when loadSchedules is set, from
     * one list of home items split by category. It also republishes the live channels as programs
     * on the TV launcher's preview channel on Android O and later.
     */
    public final void updateHomeRows(List homeList, boolean loadSchedules) {
        livesAdapter.clear();
        matchPlayerAdapter.clear();

        if (loadSchedules) {
            // Without loadSchedules the guide row keeps its current entries.
            guideAdapter.clear();
        }

        // Only the first match player item gets the first-item tag; every later one gets the plain
        // tag.
        boolean isFirstMatchPlayer = true;
        List linear = new ArrayList();
        List matchPlayers = new ArrayList();

        if (homeList != null) {
            for (Object homeObject : homeList) {
                HomeItem homeItem = (HomeItem) homeObject;

                // Items without a category appear in no row.
                if (homeItem == null || homeItem.getCategory() == null) {
                    continue;
                }

                // Category is compared without case, so "MatchPlayer" and "matchplayer" land in
                // the same row.
                if ("matchplayer".equals(homeItem.getCategory().toLowerCase())) {
                    if (isFirstMatchPlayer) {
                        isFirstMatchPlayer = false;
                        homeItem.setTag("homeMatchPlayerFirstItem");
                    } else {
                        homeItem.setTag("homeMatchPlayer");
                    }
                    matchPlayers.add(homeItem);
                } else if ("live".equals(homeItem.getCategory().toLowerCase())) {
                    homeItem.setTag("homeLive");
                    linear.add(homeItem);
                    // Only these listed live channel ids get a guide entry. The new item carries
                    // just the id and name and has no tag, so clicking it does nothing in
                    // handleItemClick.
                    if (loadSchedules && (
                            "7133".equals(homeItem.getId())
                                    || "727".equals(homeItem.getId())
                                    || "728".equals(homeItem.getId())
                                    || "729".equals(homeItem.getId())
                                    || "5406".equals(homeItem.getId())
                                    || "5422".equals(homeItem.getId())
                                    || "7577".equals(homeItem.getId())
                                    || "7600".equals(homeItem.getId())
                                    || "7386".equals(homeItem.getId()))
                    ) {
                        HomeItem headerStation = new HomeItem();
                        headerStation.setId(homeItem.getId());
                        headerStation.setName(homeItem.getName());
                        guideAdapter.add(headerStation);
                    }
                }
            }
        }
        // Preview channels need API 26 (Android O) and a context, so older devices only get the
        // rows.
        if (getContext() != null &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final PreviewChannelHelper helper = new PreviewChannelHelper(getContext());
            final EpgChannelPublisher channelPublisher = new EpgChannelPublisher(
                    helper,
                    (AppApplication) getActivity().getApplication());
            long channelId = -1;
            PreviewChannel defaultChannel = null;
            // A channel whose internal provider id is null is reused as the default channel.
            for (PreviewChannel channel : helper.getAllChannels()) {
                if (channel.getInternalProviderId() == null) {
                    defaultChannel = channel;
                    break;
                }
            }

            if (defaultChannel == null) {
                defaultChannel = channelPublisher.findDefaultChannel();
            }
            // When no channel is found one is published. If publishing throws, channelId stays -1
            // and the programs are still published with that id.
            if (defaultChannel == null) {
                try {
                    channelId = channelPublisher.publishDefaultChannel(getContext());
                } catch (IOException ignored) {
                }
            } else {
                channelId = defaultChannel.getId();
                List programs = EpgChannelPublisher.getProgramIds(
                        getContext(), channelId);
                // Programs already on the found channel are deleted before the new list is
                // published, so they are not duplicated.
                if (programs.size() > 0) {
                    channelPublisher.deletePrograms(getContext(), channelId);
                }
            }
            channelPublisher.publishPrograms(getContext(), linear, channelId);
        }

        // Lives are added after publishing, in the order they came from homeList.
        livesAdapter.addAll(0, linear);
        SharedPreferences.Editor editor = preferences.edit();
        // The placeholder and the "isHomeMatchPlayerEmpty" flag are written both when the feature
        // is off and when it is on but has no items. Only a non-empty enabled list stores false.
        GenericSettings settings = settingsManager.getSettings();
        if (settings == null ||
                settings.getMatchplayerEnabled() == null ||
                !"1".equals(settings.getMatchplayerEnabled())) {
            editor.putBoolean("isHomeMatchPlayerEmpty", true);
            HomeItem empty = new HomeItem();
            empty.setEmptyMatchPlayer(true);
            matchPlayerAdapter.add(empty);
        } else {
            if (matchPlayers.isEmpty()) {
                editor.putBoolean("isHomeMatchPlayerEmpty", true);
                HomeItem empty = new HomeItem();
                empty.setEmptyMatchPlayer(true);
                matchPlayerAdapter.add(empty);
            } else {
                editor.putBoolean("isHomeMatchPlayerEmpty", false);
                matchPlayerAdapter.addAll(0, matchPlayers);
            }
        }
        // apply writes the flag asynchronously; it is not committed before the method returns.
        editor.apply();

        if (loadSchedules) {
            // Inserted at index 0 so the "all channels" entry comes first. Its id joins the same
            // listed channel ids with commas.
            HomeItem allSchedules = new HomeItem();
            allSchedules.setName(LocalizationHelper.localize(settingsManager, "SCHEDULES_ALL_CHANNELS", getResources().getString(R.string.SCHEDULES_ALL_CHANNELS)));
            allSchedules.setId("7133,727,728,729,5406,5422,7577,7600,7386");
            guideAdapter.add(0, allSchedules);
        }

        // Refreshes only the outer row at index 1, the lives row.
        rowsAdapter.notifyArrayItemRangeChanged(1, 1);
    }

    /**
     * The leagues row is cleared first, so a null item or an empty sports list leaves it empty.
     */
    public final void updateSports(HomeSports item) {
        leaguesAdapter.clear();
        if (item != null &&
                item.getSports() != null &&
                !item.getSports().isEmpty()) {
            leaguesAdapter.addAll(0, item.getSports());
        }
    }

    /**
     * A null list is ignored and an empty one shows a "no results" toast. Otherwise
     * VideosTVActivity opens with the query as its title and marked as coming from search.
     */
    @Subscribe
    public void onSearchVideosReceivedEvent(SearchQueryEvent event) {
        if (event.sections == null) {
            return;
        }
        if (event.sections.size() == 0) {
            Toast.makeText(getContext(), LocalizationHelper.localize(settingsManager, "TV_SEARCH_NO_RESULTS", getResources().getString(R.string.TV_SEARCH_NO_RESULTS)), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), VideosTVActivity.class);
        intent.putExtra("videosActivityTitle", event.query);
        intent.putExtra("videosFromSearch", true);
        startActivity(intent);
    }

    /**
     * Sticky, so a login that happens while this fragment is unregistered still arrives on the
     * next registration. The sticky copy is removed so that a later registration does not replay
     * the same click.
     */
    @Subscribe(sticky = true)
    public void onTVLoginSuccessEvent(LoginSuccessEvent event) {
        LoginSuccessEvent stickyEvent = eventBus.getStickyEvent(LoginSuccessEvent.class);
        if (stickyEvent != null) {
            eventBus.removeStickyEvent(stickyEvent);
        }
        // pendingItem may be null when no click started the login; handleItemClick then matches no
        // branch and does nothing.
        handleItemClick(pendingItem);
        pendingItem = null;
    }

    @Subscribe
    public void onUpdateSettingsEvent(UpdateSettingsEvent event) {
        if (event.reloadRows) {
            // Events without reloadRows leave the rows as they are.
            loadRows();
        }
    }

    @Subscribe
    public void onUpdateTVGuideRemindersEvent(SearchResultsEvent event) {
        // Reuses the last featured list with the reminders from this event, which marks matching
        // items as reminder-active.
        updateFeaturedItems(featuredItems, event.reminders);
    }

    /**
     * Rebuilds the featured row with items whose displayIn is "all" or "application", tags them
     * for click handling and flags those with a reminder. When no item qualifies, the row stays
     * cleared and nothing is saved or notified.
     */
    public final void updateFeaturedItems(List itemFeatured, List itemReminders) {
        featuredAdapter.clear();

        ArrayList featuredList = new ArrayList();
        for (Object object : itemFeatured) {
            HomeItem item = (HomeItem) object;

            boolean isFeatured = "all".equals(item.getDisplayIn())
                    || "application".equals(item.getDisplayIn());

            if (isFeatured) {
                featuredList.add(item);
            }
        }
        // The filtered list is saved back to the repository, so the next loadRows reads the
        // filtered items from cache.
        if (!featuredList.isEmpty()) {
            homeRepository.saveFeatured(featuredList);
            for (int i = 0; i < featuredList.size(); i++) {
                HomeItem item = (HomeItem) featuredList.get(i);
                if (item != null) {
                    // Only the first item sets featuredImage, preferring its image and falling
                    // back to its mobile image.
                    if (i == 0) {
                        if (item.getImage() != null && !item.getImage().isEmpty()) {
                            featuredImage = item.getImage();
                        } else if (item.getMobileImage() != null && !item.getMobileImage().isEmpty()) {
                            featuredImage = item.getMobileImage();
                        }
                    }
                    item.setTag("homeFeatured");
                    // Reset before matching so that an item whose reminder was removed does not
                    // keep the flag from an earlier pass.
                    item.setReminderActive(false);
                    if (itemReminders != null) {
                        for (Object reminderObject : itemReminders) {
                            ReminderAlert reminder = (ReminderAlert) reminderObject;
                            // Matches a reminder's event id against the item's EPG id; the first
                            // match ends the search.
                            if (item.getIdEPG() == reminder.getEventId()) {
                                item.setReminderActive(true);
                                break;
                            }
                        }
                    }

                }
            }
            featuredAdapter.addAll(0, featuredList);
            // Refreshes only the outer row at index 0, the featured row.
            rowsAdapter.notifyArrayItemRangeChanged(0, 1);
        }
    }

    /**
     * Changes the background to the focused featured item's image, or to the plain color for other
     * tagged rows, and records the focused index of the featured, live and match player rows on
     * rowPresenter. Untagged items change nothing.
     */
    @Override
    public final void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                               RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof HomeItem) {
            HomeItem home = (HomeItem) item;

            if (home == null || home.getTag() == null) {
                return;
            }

            switch (home.getTag()) {
                case "homeFeatured":
                    if (home.getImage() != null && !home.getImage().isEmpty()) {
                        featuredImage = home.getImage();
                    } else if (home.getMobileImage() != null && !home.getMobileImage().isEmpty()) {
                        featuredImage = home.getMobileImage();
                    }
                    updateBackground(featuredImage);
                    // indexOf gives -1 when the item is no longer in the adapter, for example
                    // after a reload replaced it.
                    rowPresenter.featuredSelectPosition = featuredAdapter.indexOf(item);
                    break;
                case "homeLive":
                    updateBackground(null);
                    rowPresenter.liveSelectPosition = livesAdapter.indexOf(item);
                    break;
                case "homeMatchPlayerFirstItem":
                case "homeMatchPlayer":
                    updateBackground(null);
                    rowPresenter.matchSelectPosition = matchPlayerAdapter.indexOf(item);
                    break;
                case "homeRecentVods":
                case "homeCompetitions":
                case "homeLeagues":
                case "homeGuide":
                case "isHomeMatchPlayerEmpty":
                    updateBackground(null);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe
    public void onVideoItemReceivedEvent(VideoItemReceivedEvent event) {
        // Opens the VOD player with the item's id and URL, a description made of the view count
        // and release date, and the tags as a subtitle. Events without an item are ignored.
        HomeItem item = event.item;
        if (item != null) {
            Intent startPlayerActivity = new Intent(getActivity(), VideoTVExoActivity.class);
            startPlayerActivity.putExtra("videoID", item.getId());
            startPlayerActivity.putExtra("videoUrl", item.getVideoUrl());

            Date released = new Date();
            // getDate is taken as seconds; multiplying by 1000 gives the milliseconds that
            // DateFormatter receives.
            released.setTime(item.getDate() * 1000);

            String date = DateFormatter.formatDate(released.getTime(), false);
            if (item.getHeadline() != null) {
                startPlayerActivity.putExtra("vodTitle", item.getHeadline());
            }

            // The plural text is the default. Exactly one view switches to the singular key, and
            // both get the count formatted by CountFormatter.
            String views = LocalizationHelper.localizeFormat(settingsManager, "VOD_VIEWS_PLURAL", getResources().getString(R.string.VOD_VIEWS_PLURAL), "" + CountFormatter.format(item.getViews()));
            if (item.getViews() == 1) {
                views = LocalizationHelper.localizeFormat(settingsManager, "VOD_VIEWS_SINGULAR", getResources().getString(R.string.VOD_VIEWS_SINGULAR), "" + CountFormatter.format(item.getViews()));
            }

            startPlayerActivity.putExtra("vodDescription", views + " \u00b7 " + date);

            final ArrayList<String> tags = item.getTags();
            String tagsString = "";
            if (tags != null && !tags.isEmpty()) {
                // Joins tags with single spaces, each prefixed with "#": ["goal", "cup"] gives
                // "#goal #cup". No tags give an empty subtitle.
                for (int i = 0; i < tags.size(); i++) {
                    if (i != 0) {
                        tagsString += " ";
                    }
                    tagsString += "#" + tags.get(i);
                }
            }
            startPlayerActivity.putExtra("vodSubtitle", tagsString);

            startActivity(startPlayerActivity);
        }
    }

    /**
     * Set by requestLiveStream and read by the live and VOD received-event handlers when they
     * build the player intent.
     */
    public String guideItemId;
    public String liveId;
    public String liveTitle;
    public String liveSubtitle;

    /**
     * Resets the title fields and clears guideItemId before any check, so the stream event that
     * follows opens the player instead of the guide-item path. An unsubscribed or missing profile
     * gets the operator dialog and no request.
     */
    public final void requestLiveStream(String id) {
        liveId = id;
        guideItemId = "";
        liveTitle = "";
        liveSubtitle = "";

        if (!isAdded() || getActivity() == null) {
            return;
        }

        if (liveId == null || liveId.isEmpty()) {
            return;
        }

        Profile profile = profileManager.getProfile();
        if (profile == null || !profile.isSubscribed()) {
            Intent intent = new Intent(getActivity(), GenericDialogActivity.class);
            intent.putExtra("dialogTitle", LocalizationHelper.localize(settingsManager, "OPTIONS_ADD_OPERATOR", getResources().getString(R.string.OPTIONS_ADD_OPERATOR)));
            intent.putExtra("dialogText", LocalizationHelper.localize(settingsManager, "HOME_SUBSCRIBE_DESC_1_TV", getResources().getString(R.string.HOME_SUBSCRIBE_DESC_1_TV)));
            intent.putExtra("dialogPositiveText", LocalizationHelper.localize(settingsManager, "OK", getResources().getString(R.string.OK)));
            startActivity(intent);
            return;
        }

        if (liveId == null || liveId.isEmpty()) {
            return;
        }
        eventBus.post(new GuideScrollRunnable());
        // The answer comes back as LiveStreamReceivedEvent or LiveStreamErrorEvent.
        streamManager.loadStream(liveId);
    }

    /**
     * Shows the stream error dialog. The text is the limited-access message when the error body
     * says so, otherwise one of two subscription messages chosen by whether the current profile is
     * subscribed.
     */
    public final void showSubscriptionDialog(HttpException exception) {
        if (!isAdded() || getActivity() == null) {
            return;
        } else if (getActivity().getSupportFragmentManager() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), GenericDialogActivity.class);
        intent.putExtra("dialogTitle", LocalizationHelper.localize(settingsManager, "CHANNEL_STREAM_ERROR_TITLE", getResources().getString(R.string.CHANNEL_STREAM_ERROR_TITLE)));
        boolean isLimitedAccess = false;

        // Expected error body: {"error": "limited-access"}
        if (exception.response() != null &&
                exception.response().errorBody() != null) {
            try {
                // Reading the body consumes it. Any failure, such as a missing "error" field or a
                // body that is not an object, is swallowed and leaves isLimitedAccess false.
                JsonElement jsonElement = gson.fromJson(exception.response().errorBody().string(), JsonElement.class);
                if (jsonElement != null &&
                        jsonElement.getAsJsonObject() != null) {
                    JsonObject object = jsonElement.getAsJsonObject();
                    if (object != null) {
                        String error = "limited-access";
                        if (error.equals(object.get("error").getAsString())) {
                            isLimitedAccess = true;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }

        if (isLimitedAccess) {
            intent.putExtra("dialogText", LocalizationHelper.localize(settingsManager, "HOME_SUBSCRIBE_LIMITED_ACCESS", getResources().getString(R.string.HOME_SUBSCRIBE_LIMITED_ACCESS)));
        } else {
            Profile profile = profileManager.getProfile();
            // A subscribed profile gets the HOME_SUBSCRIBE_DESC_3_TV text, and an unsubscribed or
            // missing profile gets the same HOME_SUBSCRIBE_DESC_1_TV text that requestLiveStream
            // shows.
            if (profile != null && profile.isSubscribed()) {
                intent.putExtra("dialogText", LocalizationHelper.localize(settingsManager, "HOME_SUBSCRIBE_DESC_3_TV", getResources().getString(R.string.HOME_SUBSCRIBE_DESC_3_TV)));
            } else {
                intent.putExtra("dialogText", LocalizationHelper.localize(settingsManager, "HOME_SUBSCRIBE_DESC_1_TV", getResources().getString(R.string.HOME_SUBSCRIBE_DESC_1_TV)));
            }
        }
        intent.putExtra("dialogPositiveText", LocalizationHelper.localize(settingsManager, "OK", getResources().getString(R.string.OK)));
        startActivity(intent);
    }
}

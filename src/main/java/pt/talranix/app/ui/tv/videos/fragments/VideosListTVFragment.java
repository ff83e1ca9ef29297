package pt.talranix.app.ui.tv.videos.fragments;

import ui.tv.presenters.SearchPresenter;
import ui.tv.presenters.HomePresenter;

import di.ActivityInjector;

import rows.ListItemPresenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.DetailsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import events.NetworkErrorEvent;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.AppApplication;
import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.HomeManager;
import pt.talranix.app.core.api.manager.SearchManager;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.manager.StreamManager;
import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.core.api.model.home.HomeCategory;
import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.core.api.model.search.SearchItem;
import pt.talranix.app.core.api.model.search.SearchSection;
import pt.talranix.app.ui.tv.videos.VideoTVExoActivity;

import errors.ErrorConsumer;

import storage.ConfigHolder;

import videoevents.VideoItemReceivedEvent;

import formatting.CountFormatter;

import app.request.StringUtils;

import app.util.DateFormatter;

import app.tv.search.AnalyticsHelper;

import i18n.LocalizationHelper;

/**
 * Shows videos as horizontal rows: one row per search section that holds vod items, or one row per
 * home video highlight.
 */
public class VideosListTVFragment extends DetailsSupportFragment implements OnItemViewClickedListener {

    public EventBus eventBus;
    public StreamManager streamManager;
    public CacheManager translationManager;
    public SearchManager searchManager;
    public HomeManager homeManager;
    public ProfileManager profileManager;

    public FirebaseAnalytics analytics;

    public ArrayObjectAdapter rowsAdapter;
    public boolean fromSearch = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependencies are resolved only while attached to an activity. Without one, these fields
        // stay null.
        if (getActivity() != null) {
            ActivityInjector component = ((AppApplication) getActivity().getApplication()).appComponent;
            CompositeDisposable disposable = component.disposablesProvider.get();
            component.create();
            eventBus = component.eventBusProvider.get();
            ErrorConsumer errorConsumer = component.errorConsumerProvider.get();
            translationManager = component.cacheManagerProvider.get();
            streamManager = component.streamManagerProvider.get();
            searchManager = component.searchManagerProvider.get();
            homeManager = component.homeManagerProvider.get();
            Gson gson = component.gsonProvider.get();
            ConfigHolder configHolder = component.configHolderProvider.get();
            profileManager = component.profileManagerProvider.get();
            analytics = FirebaseAnalytics.getInstance(getActivity());
            BackgroundManager bm = BackgroundManager.getInstance(getActivity());
            bm.attach(getActivity().getWindow());
            bm.setColor(getResources().getColor(R.color.app_background_lighter));
        }

        // getStringExtra returns null when the extra is absent, and then no title is set. With no
        // intent at all the title is just the prefix, e.g. "Vídeos: ".
        String activityTitle = "";
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                activityTitle = intent.getStringExtra("videosActivityTitle");
                fromSearch = intent.getBooleanExtra("videosFromSearch", false);
            }
        }
        if (activityTitle != null) {
            if (fromSearch) {
                setTitle("Pesquisa: " + activityTitle);
            } else {
                setTitle("Vídeos: " + activityTitle);
            }
        }
        setOnItemViewClickedListener(this);
        // Every top-level entry is a ListRow drawn by ListItemPresenter. Each row gets its own
        // item presenter below.
        rowsAdapter = new ArrayObjectAdapter(new ListItemPresenter());
        setAdapter(rowsAdapter);
        prepareEntranceTransition();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (fromSearch) {

            // Keyed by section title, so sections sharing a title share one row. Rows keep the
            // order of the sections.
            Map<String, List<SearchItem>> itemsMap = new LinkedHashMap<>();

            List<SearchSection> sections = searchManager.getSearchedSections();
            if (!sections.isEmpty()) {
                for (SearchSection section : sections) {
                    if (section != null && section.getItems() != null && !section.getItems().isEmpty()) {

                        List<SearchItem> items = new ArrayList<>();
                        for (SearchItem item : section.getItems()) {
                            // Only items whose event type is "vod" are kept. A section with none
                            // produces no row.
                            if ("vod".equals(item.getEventType())) {
                                items.add(item);
                            }
                        }

                        if (!items.isEmpty()) {
                            itemsMap.computeIfAbsent(section.getTitle(), title -> new ArrayList<>()).addAll(items);
                        }
                    }
                }
            }

            // Search row header ids start at 1.
            int rowPosition = 1;
            for (Iterator<Map.Entry<String, List<SearchItem>>> iterator = itemsMap.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry<String, List<SearchItem>> entry = iterator.next();

                HeaderItem header = new HeaderItem(rowPosition, entry.getKey());
                SearchPresenter presenter = new SearchPresenter();
                ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(presenter);
                rowsAdapter.add(new ListRow(header, rowAdapter));

                List<SearchItem> items = entry.getValue();
                if (items != null && !items.isEmpty()) {
                    rowAdapter.addAll(0, items);
                }

                // Each entry is removed once its row is built, so the map ends empty.
                iterator.remove();
                rowPosition++;
            }

        } else {

            HomeCategory videosCategory = homeManager.cache.get("st_section_videos", HomeCategory.class);

            if (videosCategory != null && videosCategory.getHighlights() != null) {

                int rowPosition = 0;
                // Every highlight becomes a row, even when its item list is null or empty.
                while (rowPosition < videosCategory.getHighlights().size()) {

                    HomeItem highlights = videosCategory.getHighlights().get(rowPosition);
                    // A null name gives an empty header.
                    String rowTitle = (highlights.getName() != null) ? highlights.getName() : "";
                    // The pre-increment makes header ids one-based: index 0 gets id 1, index 2
                    // gets id 3.
                    HeaderItem header = new HeaderItem(++rowPosition, rowTitle);
                    HomePresenter presenter = new HomePresenter(eventBus);
                    ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(presenter);
                    rowsAdapter.add(new ListRow(header, rowAdapter));

                    List<HomeItem> items = highlights.getHighlights();
                    if (items != null && !items.isEmpty()) {
                        rowAdapter.addAll(0, items);
                    }
                }
            }
        }

        // Started whether or not any row was added.
        startEntranceTransition();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Events arrive only between onResume and onPause, so a paused screen never opens the
        // player.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The isRegistered check avoids registering twice, which EventBus rejects.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        AnalyticsHelper.logScreenView(analytics, getActivity(), profileManager, "Videos", null);
    }

    @Subscribe
    public void onRetrofitIOExceptionEvent(NetworkErrorEvent event) {

    }

    @Subscribe
    public void onVideoItemReceivedEvent(VideoItemReceivedEvent event) {
        HomeItem eventItem = event.item;
        if (eventItem != null) {
            if (eventItem != null) {
                Intent intent = new Intent(getActivity(), VideoTVExoActivity.class);
                intent.putExtra("videoID", eventItem.getId());
                intent.putExtra("videoUrl", eventItem.getVideoUrl());

                Date date = new Date();
                // Converts seconds to milliseconds. getDate is a long, so
                // 1,700,000,000 becomes 1,700,000,000,000 without int overflow.
                date.setTime(eventItem.getDate() * 1000);
                String description = DateFormatter.formatDate(date.getTime(), false);

                if (eventItem.getHeadline() != null) {
                    intent.putExtra("vodTitle", eventItem.getHeadline());
                }

                String subtitle = LocalizationHelper.translateFormatted(translationManager, "VOD_VIEWS_PLURAL", getResources().getString(R.string.vod_views_plural), "" + CountFormatter.format(eventItem.getViews()));
                // The singular text is used only for exactly one view. Zero and all other counts
                // use the plural.
                if (eventItem.getViews() == 1) {
                    subtitle = LocalizationHelper.translateFormatted(translationManager, "VOD_VIEWS_SINGULAR", getResources().getString(R.string.vod_views_singular), "" + CountFormatter.format(eventItem.getViews()));
                }
                // The description reads as the views text, a middle dot, then the formatted date.
                description = subtitle + " · " + description;
                intent.putExtra("vodDescription", description);

                subtitle = "";
                ArrayList<String> tags = eventItem.getTags();
                if (tags != null && !tags.isEmpty()) {
                    for (int i = 0; i < tags.size(); i++) {
                        // The separator goes only before the second and later tags, so the
                        // subtitle never starts with it. No tags gives an empty subtitle.
                        if (i != 0) {
                            subtitle = StringUtils.appendSeparator(subtitle, " ");
                        }
                        subtitle = StringUtils.withPrefix(subtitle, "#").append(tags.get(i)).toString();
                    }
                }
                intent.putExtra("vodSubtitle", subtitle);
                startActivity(intent);


            }
        }
    }

    @Override
    public final void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof SearchItem) {
            SearchItem searchItem = (SearchItem) item;
            // Items with a null or empty id are ignored. Both item types are loaded by id in the
            // same way.
            if (searchItem != null && searchItem.getId() != null && !searchItem.getId().isEmpty()) {
                streamManager.loadHomeItem(searchItem.getId());
            }

        } else if (item instanceof HomeItem) {
            HomeItem homeItem = (HomeItem) item;
            if (homeItem != null && homeItem.getId() != null && !homeItem.getId().isEmpty()) {
                streamManager.loadHomeItem(homeItem.getId());
            }
        }
    }

}

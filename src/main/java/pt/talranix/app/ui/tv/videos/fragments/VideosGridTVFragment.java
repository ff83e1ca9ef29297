package pt.talranix.app.ui.tv.videos.fragments;

import ui.tv.presenters.HomePresenter;
import ui.tv.presenters.SearchPresenter;

import di.ActivityInjector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import events.NetworkErrorEvent;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
 * Shows one row of videos as a three-column grid, taken either from the search results or from the
 * first home video highlight row. The videosFromSearch intent extra picks the source.
 */
public class VideosGridTVFragment extends VerticalGridSupportFragment implements OnItemViewClickedListener {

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
        if (getActivity() != null) {
            // Dependencies are resolved only while attached to an activity. Without one, these
            // fields stay null.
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

        // Focused cards zoom slightly and the focus dimmer is off.
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_XSMALL, false);
        gridPresenter.setNumberOfColumns(3);
        gridPresenter.setShadowEnabled(false);
        setGridPresenter(gridPresenter);

        // The item presenter must match the item type added in onViewCreated: SearchItem for
        // search, HomeItem otherwise.
        if (fromSearch) {
            SearchPresenter presenter = new SearchPresenter();
            presenter.compact = true;
            rowsAdapter = new ArrayObjectAdapter(presenter);
        } else {
            HomePresenter presenter = new HomePresenter(eventBus);
            presenter.compact = true;
            rowsAdapter = new ArrayObjectAdapter(presenter);
        }

        setAdapter(rowsAdapter);
        // The entrance transition prepared here is started in onViewCreated only after items have
        // been added.
        prepareEntranceTransition();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (fromSearch) {

            List<SearchSection> sections = searchManager.getSearchedSections();
            // Only the first section is shown, and only when there is exactly one, which matches
            // the activity's choice of the grid layout.
            boolean singleRow = (sections.size() == 1);

            if (singleRow) {

                SearchSection section = sections.get(0);
                if (section != null && section.getItems() != null && !section.getItems().isEmpty()) {

                    List<SearchItem> items = new ArrayList<>();
                    for (SearchItem item : section.getItems()) {
                        // Only items whose event type is "vod" are kept. A section with none adds
                        // nothing, and the transition is not started.
                        if ("vod".equals(item.getEventType())) {
                            items.add(item);
                        }
                    }

                    if (!items.isEmpty()) {
                        rowsAdapter.addAll(0, items);
                        startEntranceTransition();
                    }
                }
            }

        } else {

            HomeCategory videosCategory = homeManager.cache.get("st_section_videos", HomeCategory.class);

            if (videosCategory != null && videosCategory.getHighlights() != null && !videosCategory.getHighlights().isEmpty()) {
                // Only the first highlight row is shown. The activity picks the grid when there is
                // exactly one.
                HomeItem highlights = videosCategory.getHighlights().get(0);
                rowsAdapter.addAll(0, highlights.getHighlights());
                startEntranceTransition();
            }
        }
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

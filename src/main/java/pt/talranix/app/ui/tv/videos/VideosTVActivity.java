package pt.talranix.app.ui.tv.videos;

import android.content.Intent;
import android.os.Bundle;

import base.BaseAuthActivity;

import events.ErrorEvent;
import events.GuideScrollRunnable;
import events.NetworkErrorEvent;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.R;
import pt.talranix.app.core.api.model.home.HomeCategory;
import pt.talranix.app.core.api.model.search.SearchSection;

/**
 * The grid layout is chosen only for exactly one search section. Zero or several sections use the
 * list layout.
 */
public class VideosTVActivity extends BaseAuthActivity {

    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean singleRow = false;

        // A single row of videos is shown as a grid, otherwise as a list of rows
        Intent intent = getIntent();
        // Without extras, the screen uses the home videos category rather than the search results.
        boolean fromSearch = intent != null && intent.getExtras() != null && intent.getExtras().getBoolean("videosFromSearch", false);
        if (fromSearch) {
            List<SearchSection> sections = searchManager.getSearchedSections();
            singleRow = (sections.size() == 1);

        } else {
            HomeCategory videosCategory = homeManager.cache.get("st_section_videos", HomeCategory.class);
            // Only a cached category with exactly one highlight row gets the grid. A missing
            // category or a null highlights list falls to the list layout.
            singleRow = (videosCategory != null && videosCategory.getHighlights() != null && videosCategory.getHighlights().size() == 1);
        }

        if (singleRow) {
            setContentView(R.layout.activity_videos_grid);
        } else {
            setContentView(R.layout.activity_videos_list);
        }
    }

    @Subscribe
    public void onRetrofitIOExceptionEvent(NetworkErrorEvent event) {

    }

    @Subscribe
    @Override
    public void onHideProgressDialog(ErrorEvent event) {
        super.onHideProgressDialog(event);
    }

    @Subscribe
    @Override
    public void onShowProgressDialog(GuideScrollRunnable event) {
        super.onShowProgressDialog(event);
    }
}

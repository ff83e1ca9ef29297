/*
 * Runs a Leanback search screen whose result rows are built from search events. Query text changes
 * and submits are debounced through a shared handler and one runnable, which carries the latest
 * query. Results come back as a SearchQueryEvent on the EventBus, which this fragment subscribes
 * to only between onResume and onPause. They are rebuilt into one row per section holding just its
 * "vod" items. A VideoItemReceivedEvent opens the video player with extras filled from the item,
 * and a voice recognition result returns through onActivityResult as a submitted query.
 */
package pt.talranix.app.ui.tv.search.fragments;

import http.HttpClientConfig;

import app.tv.search.AnalyticsHelper;

import app.request.StringUtils;

import app.util.DateFormatter;

import di.ActivityInjector;

import formatting.CountFormatter;

import i18n.LocalizationHelper;

import searchsupport.ItemClickListener;
import searchsupport.TVCodeManager;

import ui.tv.presenters.SearchPresenter;

import videoevents.VideoItemReceivedEvent;

import searchevents.SearchQueryEvent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.AppApplication;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.manager.HomeManager;
import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.core.api.manager.SearchManager;
import pt.talranix.app.core.api.manager.StreamManager;
import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.core.api.model.search.SearchItem;
import pt.talranix.app.core.api.model.search.SearchSection;
import pt.talranix.app.ui.tv.videos.VideoTVExoActivity;

public class SearchTVFragment extends SearchSupportFragment implements SearchSupportFragment.SearchResultProvider
{
	public EventBus eventBus;
	public CacheManager translationManager;
	public StreamManager streamManager;
	public SearchManager searchManager;
	public ProfileManager profileManager;
	public FirebaseAnalytics analytics;

	/**
	 * Top-level adapter handed to Leanback as the results, where each entry is a ListRow with its
	 * own card adapter. The host activity also reads its size to decide how keys are handled.
	 */
	public ArrayObjectAdapter rowsAdapter;

	/**
	 * One runnable instance is reused for every search. Its query field is overwritten before each
	 * post, so the run that fires uses the latest text.
	 */
	public TVCodeManager searchRunnable;
	public final Handler searchHandler = new Handler();
	public String currentQuery;

	@Override
	public final void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Dependencies and the background are set up only when the fragment is attached to an
		// activity.
		if(getActivity() != null)
		{
			ActivityInjector component = ((AppApplication) getActivity().getApplication()).appComponent;
			eventBus = (EventBus) component.eventBus.get();
			HomeManager homeManager = (HomeManager) component.homeManager.get();
			translationManager = (CacheManager) component.cacheManager.get();
			streamManager = (StreamManager) component.streamManager.get();
			searchManager = (SearchManager) component.searchManager.get();
			profileManager = (ProfileManager) component.profileManager.get();
			analytics = FirebaseAnalytics.getInstance(getActivity());

			BackgroundManager backgroundManager = BackgroundManager.getInstance(getActivity());
			backgroundManager.attach(getActivity().getWindow());
			backgroundManager.setColor(getResources().getColor(2131099677));			
		}

		rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
		// Registering this fragment as provider makes Leanback call getResultsAdapter and the two
		// query callbacks below.
		setSearchResultProvider(this);

		ItemClickListener clickListener = new ItemClickListener(this);
		setOnItemViewClickedListener(clickListener);
		searchRunnable = new TVCodeManager(this);


		Context context = this.getActivity();
		if (context.getPackageManager().checkPermission("android.permission.RECORD_AUDIO", context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
			// Without the audio permission, speech input goes through a custom callback
			HttpClientConfig callback = new HttpClientConfig(this, 17);
			setSpeechRecognitionCallback(callback);
		}		
	}

	@Override
	public final ObjectAdapter getResultsAdapter()
	{
		return rowsAdapter;
	}

	@Override
	public final boolean onQueryTextChange(String newQuery)
	{
		queueSearch(newQuery);
		return true;
	}

	@Override
	public final boolean onQueryTextSubmit(String query)
	{
		queueSearch(query);
		return true;
	}

	/**
	 * Debounces searches. A new query cancels any pending run and reschedules it 300 ms later, so
	 * typing "ne" then "new" within that window runs a single search for "new". Null or empty
	 * text, or text equal to currentQuery, is ignored.
	 */
	public final void queueSearch(String query) 
	{
		if (query != null && !query.equals(currentQuery) && !TextUtils.isEmpty(query)) 
		{
			searchRunnable.query = query;
			searchHandler.removeCallbacks(searchRunnable);
			searchHandler.postDelayed(searchRunnable, 300);
		}
	}

	@Override
	public final void onPause() 
	{
		super.onPause();
		// While unregistered, search and video events posted in the meantime are not delivered to
		// this fragment.
		if (eventBus.isRegistered(this)) 
		{
			eventBus.unregister(this);
		}
	}

	@Override
	public final void onResume() 
	{
		super.onResume();

		if (!eventBus.isRegistered(this)) 
		{
			eventBus.register(this);
		}
		
		// A screen view is logged on every resume, not just on creation.
		AnalyticsHelper.logScreenView(analytics, getActivity(), profileManager, "Search", null);
	}

	@Subscribe
    public void onSearchVideosReceivedEvent(SearchQueryEvent event) 
    {
        // An event with null sections leaves the current rows in place, while any other event
        // replaces them all.
        if (event.sections != null) 
        {
            rowsAdapter.clear();
        	List<SearchSection> searchSections = event.sections;

        	// An empty list yields one row with a translated no-results header and no cards.
        	if (searchSections.size() == 0) 
        	{
        		HeaderItem header = new HeaderItem(LocalizationHelper.translate(translationManager, "SEARCH_NO_RESULTS", getResources().getString(2131886637)));
        		SearchPresenter cardPresenter = new SearchPresenter();
        		ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(cardPresenter);
        		rowsAdapter.add(new ListRow(header, rowAdapter));    
        	}
        	else 
        	{
        		// Insertion order keeps sections in the order received. A repeated section title
        		// replaces the earlier list but keeps its first position.
        		Map<String, List<SearchItem>> filteredItems = new LinkedHashMap<>();

        		if (searchSections != null && !searchSections.isEmpty()) 
        		{
        			for (SearchSection section : searchSections) 
        			{
        				// Sections that are null, have no items, or have no "vod" items produce no
        				// row.
        				if (section != null && section.getItems() != null && !section.getItems().isEmpty()) 
        				{
        					List<SearchItem> filtered = new ArrayList<>();
        					for (SearchItem item : section.getItems()) 
        					{
        						if ("vod".equals(item.getEventType())) 
        						{
        							filtered.add(item);
        						}
        					}

        					if (!filtered.isEmpty()) 
        					{
        						filteredItems.put(section.getTitle(), filtered);
        					}
        				}
        			}
        		}

        		Iterator<Map.Entry<String, List<SearchItem>>> iterator = filteredItems.entrySet().iterator();            
        		// Header ids count from 1 in row order, so three kept sections get ids 1, 2 and 3.
        		int i = 1;

        		while (iterator.hasNext()) 
        		{
        			Map.Entry<String, List<SearchItem>> entry = iterator.next();    
        			HeaderItem header = new HeaderItem(i, entry.getKey());
        			SearchPresenter cardPresenter = new SearchPresenter();
        			ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(cardPresenter);
        			// The row is added before its cards are filled, and the cards are inserted at
        			// position 0 in their list order.
        			rowsAdapter.add(new ListRow(header, rowAdapter));

        			List<SearchItem> items = entry.getValue();            			
        			if(items != null && !items.isEmpty())
        				rowAdapter.addAll(0, items);

        			iterator.remove();
        			i++;
        		}        		
        	}
        }
    }

	@Subscribe
    public void onVideoItemReceivedEvent(VideoItemReceivedEvent videoItemReceivedEvent) 
    {
        HomeItem videoItem = videoItemReceivedEvent.item;
        if (videoItem != null && videoItemReceivedEvent.item != null) 
        {
        	Intent videoPlayerIntent = new Intent(getActivity(), VideoTVExoActivity.class);
			videoPlayerIntent.putExtra("videoID", videoItem.getId());
			videoPlayerIntent.putExtra("videoUrl", videoItem.getVideoUrl());

			Date videoDate = new Date();
			// The item date is treated as seconds and scaled to milliseconds, so 90 becomes 90000.
			// The long literal keeps the multiplication in long arithmetic.
			videoDate.setTime (videoItem.getDate() * 1000L);

			String dateString = DateFormatter.formatDate(videoDate.getTime(), false);

			if(videoItem.getHeadline() != null)
				videoPlayerIntent.putExtra("vodTitle", videoItem.getHeadline());

			// The plural views text is the default and is swapped for the singular one only when
			// the count is exactly 1.
			String views  = LocalizationHelper.translateFormatted(translationManager, "VOD_VIEWS_PLURAL", getResources().getString(2131886720), "" + CountFormatter.format(videoItem.getViews()));

			if(videoItem.getViews() == 1)
				views  = LocalizationHelper.translateFormatted(translationManager, "VOD_VIEWS_SINGULAR", getResources().getString(2131886721), "" + CountFormatter.format(videoItem.getViews()));

			// The description joins the views text and the formatted date with a middle dot.
			videoPlayerIntent.putExtra("vodDescription", views + " · " + dateString);

			ArrayList<String> videoCategories = videoItem.getTags();
			String categoriesString = "";

			// The loop adds a space before every tag after the first and a "#" marker ahead of
			// each tag. With null or no tags the subtitle stays empty.
			if(videoCategories != null && !videoCategories.isEmpty())
			{
				for(int i = 0; i < videoCategories.size(); i++)
				{
					if(i != 0)
						categoriesString = StringUtils.concat(categoriesString, " ");

					categoriesString = StringUtils.builderOf(categoriesString, "#").append(videoCategories.get(i)).toString();
				}
			}

			videoPlayerIntent.putExtra("vodSubtitle", categoriesString);

			startActivity(videoPlayerIntent);
        }
    }

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Request code 0 is the only one this handler treats as a speech recognition result.
		if (requestCode == 0) 
		{
			switch(resultCode) {
			case Activity.RESULT_OK:
				// The results extra is the recognizer's list of candidates, best match first, and
				// only the first is used.
				ArrayList<String> recognitions = data.getStringArrayListExtra("android.speech.extra.RESULTS");
				if(recognitions != null && recognitions.size() > 0) {
					String topRecognition = recognitions.get(0);
					if(topRecognition != null) {
						// The recognized text becomes the query and is submitted at once. On first
						// launch the queued recognition start is also removed.
						setSearchQuery(topRecognition, true);
					}
				}
				break;
			case Activity.RESULT_CANCELED:
				this.rowsAdapter.size();
			}
		}
	}
	
}

/*
 * Static source of data for the channel sync: loadSubscriptions builds a fixed list from string
 * and drawable resources, and loadHomeItems pulls the live items through the application's
 * injected HomeManager and its response mapper.
 */
package app.core.main.ui.tv.channels.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pt.talranix.app.AppApplication;
import pt.talranix.app.androidtv.R;
import pt.talranix.app.core.api.manager.HomeManager;
import pt.talranix.app.core.api.manager.HomeResponseMapper;
import pt.talranix.app.core.api.model.home.HomeItem;

/**
 * The channels the app publishes and the items that fill them. Both calls run off the main
 * thread, in the channel and program jobs.
 */
public final class SubscriptionProvider {

    private SubscriptionProvider() {
    }

    public static List<Subscription> loadSubscriptions(Context context) {
        List<Subscription> subscriptions = new ArrayList<>();
        // Always exactly one subscription, named after the app, so createChannel finds its
        // provider row again by this name on later syncs.
        subscriptions.add(new Subscription(context.getString(R.string.app_name), context.getString(R.string.portugal_channel_description), "https://media-app.example", R.drawable.ic_channel_logo));
        return subscriptions;
    }

    /**
     * Fetches the live items from the API and caches them as the home screen does.
     */
    public static List<HomeItem> loadHomeItems(Context context) {
        // The context must be the AppApplication instance itself; any other Context fails this
        // cast.
        HomeManager homeManager = ((AppApplication) context).appComponent.homeManagerProvider.get();
        // blockingFirst waits until the API emits, so the caller's thread is held for the whole
        // request; the mapper's result is then cast to the item list.
        return (List<HomeItem>) new HomeResponseMapper(homeManager, 1).apply(homeManager.api.getLives().blockingFirst());
    }
}

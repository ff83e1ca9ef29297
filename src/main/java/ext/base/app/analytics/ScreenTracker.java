/*
 * Static helpers over AnalyticsHelper and ChannelStore. Screen views are logged by name only,
 * events carry category and label in a parameter map, and subscriptions are read under one fixed
 * preferences key.
 */
package ext.base.app.analytics;

import android.app.Activity;
import android.content.Context;

import app.core.main.ui.tv.channels.model.Subscription;
import app.core.main.ui.tv.channels.util.ChannelStore;
import app.tv.search.AnalyticsHelper;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.List;

/**
 * Screen views and events for the settings screens, and the channel subscriptions stored for the
 * TV home screen.
 */
public final class ScreenTracker {

    private ScreenTracker() {
    }

    public static void trackScreen(FirebaseAnalytics analytics, Activity activity, String screenName) {
        AnalyticsHelper.logScreenView(analytics, activity, null, screenName, null);
    }

    /**
     * Logs the action as the event name, with its category and label as parameters.
     */
    public static void trackEvent(FirebaseAnalytics analytics, String category, String action, String label) {
        // Both entries are always put, even when category or label is null, since HashMap accepts
        // null values.
        HashMap<String, String> params = new HashMap<>();
        params.put("category", category);
        params.put("label", label);
        AnalyticsHelper.logEvent(analytics, action, null, null, params);
    }

    public static List<Subscription> getSubscriptions(Context context) {
        // The key string is fixed, so every caller reads the same stored list.
        return ChannelStore.getSubscriptions(context, "pt.talranix.app.androidtv.prefs.SUBSCRIPTIONS");
    }
}

/*
 * Every method opens the same private preferences file. Subscriptions are stored under a key the
 * caller chooses, while each channel's programs go under PROGRAMS_KEY followed by the channel id,
 * e.g. channel 42 uses the key ending PROGRAMS_42. Writes use apply, so they return before the
 * data reaches disk.
 */
package app.core.main.ui.tv.channels.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.core.main.ui.tv.channels.model.Subscription;

import pt.talranix.app.core.api.model.home.HomeItem;

/**
 * Keeps the published subscriptions and each channel's preview programs as JSON in the app's
 * preferences, so the next sync knows which provider rows are the app's.
 */
public final class ChannelStore {

    private static final String PREFS_NAME = "pt.talranix.app.androidtv.prefs";
    private static final String PROGRAMS_KEY = "pt.talranix.app.androidtv.prefs.PROGRAMS_";

    private ChannelStore() {
    }

    public static List<Subscription> getSubscriptions(Context context, String key) {
        String json = prefs(context).getString(key, null);
        // A missing key and a stored JSON null both end as a new empty list, so callers never get
        // null.
        List<Subscription> subscriptions = json == null ? null : new Gson().<List<Subscription>>fromJson(json, new TypeToken<List<Subscription>>() {}.getType());
        return subscriptions == null ? new ArrayList<>() : subscriptions;
    }

    public static void saveSubscriptions(Context context, List<Subscription> subscriptions, String key) {
        // Replaces the whole list under key; a later read with the same key returns it.
        prefs(context).edit().putString(key, new Gson().toJson(subscriptions)).apply();
    }

    /**
     * The programs stored by the last sync, each with its provider id; empty when none are stored.
     */
    public static List<HomeItem> getPreviewPrograms(Context context, long channelId) {
        String json = prefs(context).getString(PROGRAMS_KEY + channelId, null);
        List<HomeItem> programs = json == null ? null : new Gson().<List<HomeItem>>fromJson(json, new TypeToken<List<HomeItem>>() {}.getType());
        return programs == null ? new ArrayList<>() : programs;
    }

    public static void setPreviewPrograms(Context context, long channelId, List<HomeItem> programs) {
        // Overwrites the channel's previous list, so the store always holds only the last sync's
        // programs.
        prefs(context).edit().putString(PROGRAMS_KEY + channelId, new Gson().toJson(programs)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file to this app; the same name returns the same preferences
        // instance on every call.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}

// Stand-in for com.google.firebase:firebase-analytics (not served): FirebaseAnalytics, which takes the app's consent settings and events and records nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    /**
     * Firebase also has AD_STORAGE and other types, and ConsentStatus.DENIED; this stub keeps only
     * these.
     */
    public enum ConsentType {
        ANALYTICS_STORAGE
    }

    public enum ConsentStatus {
        GRANTED
    }

    public static class Event {
        public static final String SCREEN_VIEW = "screen_view";
    }

    public static class Param {
        public static final String SCREEN_CLASS = "screen_class";
        public static final String SCREEN_NAME = "screen_name";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
    }

    public void logEvent(String name, Bundle params) {
    }
}

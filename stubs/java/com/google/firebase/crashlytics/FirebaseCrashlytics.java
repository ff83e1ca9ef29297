// Stand-in for com.google.firebase:firebase-crashlytics (not served): FirebaseCrashlytics, which takes the app's keys, logs and exceptions and records nothing.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    /**
     * Firebase throws IllegalStateException without a default FirebaseApp; this stub never does.
     */
    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCustomKey(String key, String value) {
    }

    public void setCustomKey(String key, int value) {
    }

    public void setCustomKey(String key, long value) {
    }

    public void log(String message) {
    }

    public void recordException(Throwable throwable) {
    }
}

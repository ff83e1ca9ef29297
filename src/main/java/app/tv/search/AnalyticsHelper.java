/*
 * Builds string parameters that describe the device and the current profile, and sends them with
 * the caller's parameters as analytics events. logEvent and logScreenView each mark
 * analytics-storage consent as granted. Each then copies the device map and then the caller map
 * into a Bundle, truncates every value and logs the result. Both do nothing when the analytics
 * instance is null. Caller keys are written after device keys, so a caller key such as "user_id"
 * replaces the device value.
 */
package app.tv.search;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.EnumMap;
import java.util.HashMap;

import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.core.api.model.user.Profile;

public abstract class AnalyticsHelper {

	public static String capitalize(final String text) {
		// Empty text gives "". Otherwise only the first character is uppercased, so "abc" becomes
		// "Abc". A null text throws.
		if (text.length() == 0) {
			return "";
		}
		final char firstChar = text.charAt(0);
		if (Character.isUpperCase(firstChar)) {
			return text;
		}

		return Character.toUpperCase(firstChar) + text.substring(1);
	}

	/**
	 * Returns a fresh two-entry map; a null id or name is stored as given and later becomes ""
	 * through truncate.
	 */
	public static HashMap<String, String> buildPair(String id, String name) {
		HashMap<String, String> params = new HashMap<>();
		params.put("id", id);
		params.put("name", name);
		return params;
	}

	public static HashMap<String, String> buildDeviceParams(Context context, ProfileManager profileManager) {
		HashMap<String, String> deviceParams = new HashMap<>();

		// Stays empty when there is no context or no content resolver, so device_id is then "".
		String androidId = "";
		if (context != null && context.getContentResolver() != null) {
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}

		deviceParams.put("device_id", androidId);
		deviceParams.put("platform", "androidtv");

		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// Avoids repeating the maker's name: maker "abc" with model "X1" gives "Abc X1", and maker
		// "abc" with model "abc X1" also gives "Abc X1".
		String deviceType = model.toLowerCase().startsWith(manufacturer.toLowerCase()) ? capitalize(model) : capitalize(manufacturer) + " " + model;

		deviceParams.put("device_type", deviceType);

		// user_id and subscribed are added only when a profile exists; subscribed is "1" or "0".
		if (profileManager != null) {
			Profile profile = profileManager.getProfile();
			if (profile != null) {
				deviceParams.put("user_id", profile.getId());
				if (profile.isSubscribed()) {
					deviceParams.put("subscribed", "1");
				} else {
					deviceParams.put("subscribed", "0");
				}
			}
		}
		return deviceParams;
	}

	public static void logEvent(FirebaseAnalytics firebaseAnalytics, String eventName, ProfileManager profileManager, Context context, HashMap<String, String> params) {
		if (firebaseAnalytics != null) {
			
			EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentSettings = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
			consentSettings.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
			firebaseAnalytics.setConsent(consentSettings);
			
			Bundle bundle = new Bundle();
			
			HashMap<String, String> deviceParams = buildDeviceParams(context, profileManager);
			for (String k : deviceParams.keySet()) {
				bundle.putString(k, truncate(deviceParams.get(k)));
			}
			
			if (params != null) {
				for (String k : params.keySet()) {
					bundle.putString(k, truncate(params.get(k)));
				}
			}

			firebaseAnalytics.logEvent(eventName, bundle);
		}

	}
	
	public static void logScreenView(FirebaseAnalytics firebaseAnalytics, Activity activity, ProfileManager profileManager, String screenName, HashMap<String, String> params) {
		if (firebaseAnalytics != null) {
			
			EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentSettings = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
			consentSettings.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
			firebaseAnalytics.setConsent(consentSettings);
			
			Bundle bundle = new Bundle();
			// The screen name fills both the screen-name and the screen-class parameters.
			bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
			bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName);
			
			HashMap<String, String> deviceParams = buildDeviceParams(activity, profileManager);
			for (String k : deviceParams.keySet()) {
				bundle.putString(k, truncate(deviceParams.get(k)));
			}		
			
			if (params != null) {
				for (String k : params.keySet()) {
					bundle.putString(k, truncate(params.get(k)));
				}
			}
			
			firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
		}
	}
	
	/**
	 * Null becomes "". Otherwise at most the first 99 characters are kept, so a 150-character
	 * value keeps indexes 0 to 98.
	 */
	public static String truncate(String value) {
		if(value != null) {
			return value.substring(0, Math.min(value.length(), 99));
		}
		return "";
	}
		
}

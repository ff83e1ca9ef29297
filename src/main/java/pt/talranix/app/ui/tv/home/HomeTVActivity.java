/*
 * Runs the TV home screen's background requests and answers event-bus events with dialogs, toasts
 * and store links. On each resume it asks the cache manager's modality service for settings and
 * modalities off the main thread, and hands the results to ApiResponseConsumer with codes 2 and 1.
 * The handlers then act on what arrives. An UpdateSettingsEvent is checked against the built-in
 * version "2.2.2" and can open a required or recommended update dialog; it may also start an
 * app-token fetch, and it ends by posting BusEvent 13. Other handlers turn network, service and
 * auth errors into messages, and an auth error also wipes the stored tokens and profile.
 */
package pt.talranix.app.ui.tv.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import auth.AuthErrorEvent;
import auth.AuthGenericAccessDeniedEvent;

import base.BaseAuthActivity;

import bus.BusEvent;

import events.AppUpdateEvent;
import events.IOErrorEvent;
import events.NetworkErrorEvent;
import events.UpdateSettingsEvent;

import i18n.LocalizationHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.AppApplication;
import pt.talranix.app.core.api.manager.ApiResponseConsumer;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.model.generic.GenericSettings;
import pt.talranix.app.ui.tv.base.GenericDialogActivity;

public class HomeTVActivity extends BaseAuthActivity {

    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((AppApplication) getApplication()).appComponent.inject(this);
        setContentView(2131624182);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1111 with RESULT_OK and a data URI whose text is exactly "locked"
        // opens the dialog; every other result is ignored. The null check on getData comes before
        // toString, so a result without data falls through instead of throwing.
        if (requestCode == 1111 &&
                resultCode == Activity.RESULT_OK &&
                intent.getData() != null &&
                "locked".equals(intent.getData().toString()))
        {
            // Each dialog text is resolved by key through LocalizationHelper, with a bundled
            // resource string passed alongside; every message in this class uses the same pattern.
            Intent androidTVintent = new Intent(this, GenericDialogActivity.class);

            androidTVintent.putExtra("dialogTitle",
                    LocalizationHelper.localize(cacheManager, "GENERIC_ERROR_TITLE", getResources().getString(2131886347)));
            androidTVintent.putExtra("dialogText",
                    LocalizationHelper.localize(cacheManager, "HOME_PING_STREAM", getResources().getString(2131886374)));
            androidTVintent.putExtra("dialogPositiveText",
                    LocalizationHelper.localize(cacheManager, "OK", getResources().getString(2131886467)));

            startActivity(androidTVintent);

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both requests run on the IO scheduler and deliver on the main thread to an
        // ApiResponseConsumer tagged 2 for settings and 1 for modalities, and failures go to the
        // manager's errorHandler. The subscriptions are added to the manager's disposables, and a
        // new pair starts on every resume.
        CacheManager manager = cacheManager;
        Disposable disposable = manager.modalityService.fetchSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseConsumer(manager, 2), manager.errorHandler);
        manager.disposables.add(disposable);
        CacheManager otherManager = cacheManager;
        Disposable otherDisposable = otherManager.modalityService.fetchModalities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResponseConsumer(otherManager, 1), otherManager.errorHandler);
        otherManager.disposables.add(otherDisposable);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onUpdateSettingsEvent(UpdateSettingsEvent event) {
        GenericSettings settings = event.settings;
        // Accepts one or more digit groups joined by single dots, such as "2" or "2.10.1"; strings
        // like "2.", "v2" or "" fail the whole-string match.
        Pattern versionPattern = Pattern.compile("[0-9]+(\\.[0-9]+)*");
        String androidTVVersion = "2.2.2";

        // All three versions must be non-null and well formed, checked in this order. The first
        // failure throws IllegalArgumentException, so no dialog opens, no token fetch starts and
        // BusEvent 13 is not posted.
        if (settings.getAndroidTVMinVersion() == null) {

            throw new IllegalArgumentException("AppVersion can not be null");

        } else if (!versionPattern.matcher(settings.getAndroidTVMinVersion()).matches()) {

            throw new IllegalArgumentException("Invalid version format");

        } else if (settings.getAndroidTVVersion() == null) {

            throw new IllegalArgumentException("AppVersion can not be null");

        } else if (!versionPattern.matcher(settings.getAndroidTVVersion()).matches()) {

            throw new IllegalArgumentException("Invalid version format");

        } else if (!versionPattern.matcher(androidTVVersion).matches()) {

            throw new IllegalArgumentException("Invalid version format");
        }

        int comparison = compareVersions(settings.getAndroidTVVersion(), androidTVVersion);

        // A dialog opens only when the server version is newer than the local one; the minimum
        // version then decides which kind. Example with local "2.2.2": server "2.3" gives 1, since
        // 3 > 2 in the second segment. A minimum of "2.2.5" also gives 1, so the required dialog
        // opens, while a minimum of "2.2.2" gives 0 and the recommended one opens. A server
        // version equal to or older than the local one opens nothing.
        if (comparison == 1) {
            comparison = compareVersions(settings.getAndroidTVMinVersion(), androidTVVersion);

            if (comparison == 1) {
                Intent data = new Intent(this, GenericDialogActivity.class);

                data.putExtra("dialogTitle", LocalizationHelper.localize(cacheManager, "UPDATE_REQUIRED_LABEL",
                        getResources().getString(2131886709)));
                data.putExtra("dialogText", LocalizationHelper.localize(cacheManager, "UPDATE_REQUIRED_TEXT",
                        getResources().getString(2131886710)));
                data.putExtra("dialogPositiveText", LocalizationHelper.localize(cacheManager, "UPDATE_APP",
                        getResources().getString(2131886705)));
                data.putExtra("dialogAction", "updateRequired");
                startActivity(data);
            } else {
                Intent data = new Intent(this, GenericDialogActivity.class);

                data.putExtra("dialogTitle", LocalizationHelper.localize(cacheManager, "UPDATE_RECOMMENDED_LABEL",
                        getResources().getString(2131886707)));
                data.putExtra("dialogText", LocalizationHelper.localize(cacheManager, "UPDATE_RECOMMENDED_TEXT",
                        getResources().getString(2131886708)));
                data.putExtra("dialogPositiveText", LocalizationHelper.localize(cacheManager, "UPDATE_APP",
                        getResources().getString(2131886705)));
                data.putExtra("dialogAction", "updateRecommended");
                startActivity(data);
            }
        }

        // The server's token version is parsed as an int and compared with 1; a null or
        // non-numeric value throws NumberFormatException and skips the BusEvent post. At 2 or
        // more, tokens for "androidtv" at version "1" are fetched the same way as in onResume,
        // with the consumer tagged 0.
        if (Integer.parseInt(settings.getAppsTokensVersion())
                > Integer.parseInt("1")) {

            CacheManager manager = cacheManager;
            Disposable disposable = manager.modalityService.fetchAppTokens("androidtv", "1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiResponseConsumer(manager, 0), manager.errorHandler);
            manager.disposables.add(disposable);

        }

        // Posted after every settings update that passes validation, whether or not a dialog
        // opened or tokens were requested.
        eventBus.post(new BusEvent(13));
    }

    // Compares dotted numeric versions segment by segment; missing segments count as 0.
    private static int compareVersions(String first, String second) {
        String[] firstParts = first.split("\\.");
        String[] secondParts = second.split("\\.");
        // Works on numbers, not text. "1.10" against "1.9" gives 1 because 10 > 9. "1.2" against
        // "1.2.0" runs three rounds, the last comparing 0 with 0, and returns 0. A segment too
        // large for an int throws NumberFormatException.
        int max = Math.max(firstParts.length, secondParts.length);
        for (int index = 0; index < max; index++) {
            int firstValue = index < firstParts.length ? Integer.parseInt(firstParts[index]) : 0;
            int secondValue = index < secondParts.length ? Integer.parseInt(secondParts[index]) : 0;
            if (firstValue < secondValue) {
                return -1;
            }
            if (firstValue > secondValue) {
                return 1;
            }
        }
        return 0;
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onMaintenanceErrorEvent(IOErrorEvent event) {
        String errorMessage = event.message;
        // A non-empty message from the event is shown briefly as is; a null or empty one is
        // replaced by the localized SERVICE_ERROR text, shown for the long duration.
        if (errorMessage != null && !errorMessage.isEmpty()) {

            Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();

        } else {

            Toast.makeText(this,
                    LocalizationHelper.localize(cacheManager, "SERVICE_ERROR", getResources().getString(2131886644)), Toast.LENGTH_LONG)
                    .show();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onRetrofitIOExceptionEvent(NetworkErrorEvent event) {
        // The dialog appears only when the device reports no active network, or one that is not
        // connected. If the system service is null or the network is connected, the event produces
        // nothing.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

            if (activeNetwork == null || activeNetwork.getState() != NetworkInfo.State.CONNECTED) {
                Intent intent = new Intent(this, GenericDialogActivity.class);

                intent.putExtra("dialogTitle",
                        LocalizationHelper.localize(cacheManager, "NETWORK_UNAVAILABLE", getResources().getString(2131886457)));
                intent.putExtra("dialogText",
                        LocalizationHelper.localize(cacheManager, "TV_NETWORK_UNAVAILABLE_MESSAGE", getResources().getString(2131886699)));
                intent.putExtra("dialogPositiveText",
                        LocalizationHelper.localize(cacheManager, "OK", getResources().getString(2131886467)));

                startActivity(intent);
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onInvalidToken(AuthErrorEvent event) {
        Toast.makeText(HomeTVActivity.this,
                LocalizationHelper.localize(cacheManager, "INVALID_SESSION", getResources().getString(2131886435)),
                Toast.LENGTH_SHORT).show();
        // Writing null with putString removes the key in SharedPreferences, so both tokens are
        // dropped. commit writes synchronously before the stored profile is replaced with null.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("access_token", null);
        editor.putString("refresh_token", null);
        editor.commit();
        profileManager.storage.save(null, "st_user_profile");
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onAuthGenericAccessDeniedEvent(AuthGenericAccessDeniedEvent event) {
        Toast.makeText(HomeTVActivity.this,
                LocalizationHelper.localize(cacheManager, "REGISTER_GENERIC_ERROR", getResources().getString(2131886622)),
                Toast.LENGTH_SHORT).show();

    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onAppUpdateEvent(AppUpdateEvent event) {
        String appPackageName = getPackageName();
        // Tries the store app's market link first; if no activity can handle it,
        // ActivityNotFoundException leads to the store's web page for the same package id.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    android.net.Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    android.net.Uri.parse("https://play.google.com/store/apps/details?id="
                            + appPackageName)));
        }
    }
}

/*
 * Full-screen TV activity that plays a premium stream through PremiumPlayerFragment, taking the
 * premium id, camera list, active camera and player name from its launch intent. Switching camera
 * posts GuideScrollRunnable to show a progress dialog and asks StreamManager for the stream. A
 * received stream relaunches this activity with the new DASH url and the current cameras, while a
 * stream error only posts an ErrorEvent that closes the dialog. A kick event finishes with a
 * locked result. The idle timeout runs on turnOffHandler, and a separate idleRunnable is started
 * in onCreate and onResume and removed from handler in onPause.
 */
package pt.talranix.app.ui.tv.live;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.AppApplication;
import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.manager.HomeManager;
import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.core.api.manager.ReminderManager;
import pt.talranix.app.core.api.manager.StreamManager;
import pt.talranix.app.core.api.model.generic.GenericSettings;
import pt.talranix.app.core.api.model.stream.PremiumCamera;
import pt.talranix.app.core.api.model.stream.StreamObj;

import app.player3.PremiumPlayerFragment;
import app.tv.search.AnalyticsHelper;
import i18n.LocalizationHelper;
import di.ActivityInjector;
import errors.ErrorConsumer;
import util.DelayedRunnable;
import events.ErrorEvent;
import events.GuideScrollRunnable;
import events.KickUserStreamEvent;
import playerevents.ChangeCameraEvent;
import streamevents.PremiumStreamErrorEvent;
import streamevents.PremiumStreamReceivedEvent;
import events.KeyPressEvent;

public class PremiumTVExoActivity extends FragmentActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    public Typeface boldFont;
    public Typeface mediumFont;
    public EventBus eventBus;
    public PremiumPlayerFragment playerFragment;

    /**
     * In this class, handler only carries the idleRunnable removal in onPause; the idle timeout
     * uses turnOffHandler.
     */
    public final Handler handler = new Handler();
    public String premiumId = "";
    /**
     * Null when the intent lacks the extra, and then also left out of the relaunch intent.
     */
    public ArrayList<PremiumCamera> cameras;
    public PremiumCamera activeCamera;

    @BindView(R.id.turnOffLayout)
    ConstraintLayout turnOffLayout;
    @BindView(R.id.turnOffTitle)
    TextView turnOffTitle;
    @BindView(R.id.turnOffDescription)
    TextView turnOffDescription;
    @BindView(R.id.turnOffButton)
    TextView turnOffButton;
    /**
     * A separate handler for the idle timeout, so removing idleRunnable from handler never drops
     * idleTimeoutTask.
     */
    public final Handler turnOffHandler = new Handler();
    public boolean turnOffShown = false;
    public CacheManager settingsManager;
    public StreamManager streamManager;
    public ProfileManager userManager;
    public FirebaseAnalytics analytics;
    public String playerName = "";
    public TurnOffTimer turnOffTimer;
    public TurnOffStartRunnable idleTimeoutTask;
    public DelayedRunnable idleRunnable;
    /**
     * onPause clears this, and onResume checks it so idleRunnable is started only once per resume.
     */
    public boolean timerRunning = false;
    public ProgressDialog progressDialog;

    /**
     * The stream idle timer is read as seconds; for example "1800" gives 1,800,000 ms, and
     * 14,400,000 ms is used when the value is absent or empty. parseInt throws on non-numeric
     * text, and no earlier post is removed here.
     */
    public final void scheduleIdleTimeout() {
        int timerMillis = 14400000;
        GenericSettings settings = settingsManager.getSettings();
        if (settings != null && settings.getStreamIdleTimer() != null && !settings.getStreamIdleTimer().isEmpty()) {
            int seconds = Integer.parseInt(settings.getStreamIdleTimer());
            timerMillis = seconds * 1000;
        }

        turnOffHandler.postDelayed(idleTimeoutTask, timerMillis);
    }

    /**
     * Only the idle task is removed; idleRunnable on handler is untouched. The warning teardown
     * runs only while turnOffShown is true.
     */
    public final void cancelIdleTimeout() {
        if (turnOffHandler != null) {
            turnOffHandler.removeCallbacks(idleTimeoutTask);
        }
        if (!turnOffShown) {
            return;
        }

        turnOffButton.clearFocus();
        turnOffButton.setOnClickListener(null);
        turnOffLayout.setVisibility(View.GONE);
        if (turnOffTimer != null)
            turnOffTimer.cancel();

        turnOffShown = false;

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the same layout as the match player, which supplies the fragPlayerTV container and
        // the turn-off views.
        setContentView(R.layout.activity_matchplayer);

        AppApplication applicationInstance = (AppApplication) getApplication();
        ActivityInjector component = applicationInstance.appComponent;
        Gson gson = component.gsonProvider.get();
        settingsManager = component.cacheManagerProvider.get();
        streamManager = component.streamManagerProvider.get();
        userManager = component.profileManagerProvider.get();
        HomeManager homeManager = component.homeManagerProvider.get();
        ReminderManager reminderManager = component.reminderManagerProvider.get();
        ErrorConsumer errorConsumer = component.errorConsumerProvider.get();
        eventBus = component.eventBusProvider.get();
        component.initDependencies();
        CompositeDisposable disposable = component.compositeDisposableProvider.get();
        // The screen is kept on, and the window is marked secure against screenshots and
        // non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (getWindow() != null) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        Typeface.createFromAsset(getAssets(), "font/poppins_black.ttf");
        boldFont = Typeface.createFromAsset(getAssets(), "font/poppins_bold.ttf");
        mediumFont = Typeface.createFromAsset(getAssets(), "font/poppins_medium.ttf");

        Intent intent = getIntent();
        if (null != intent) {
            if (intent.getExtras() != null) {
                premiumId = intent.getExtras().getString("premiumId", "");
                // The camera list and the active camera come back as parcelables, and either may
                // be null.
                cameras = intent.getExtras().getParcelableArrayList("premiumCameras");
                activeCamera = intent.getExtras().getParcelable("premiumActiveCamera");
                playerName = intent.getExtras().getString("matchPlayerName", "");
            }

        }
        // Binds after setContentView and before the bound views are styled below.
        ButterKnife.bind(this);
        analytics = FirebaseAnalytics.getInstance(this);

        // setup a fragment to play the video
        playerFragment = new PremiumPlayerFragment();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction tx = manager.beginTransaction();
        tx.add(R.id.fragPlayerTV, playerFragment, "PremiumTVFragment");
        tx.commit();

        // Run directly rather than posted, and marked running so onResume does not start it a
        // second time.
        idleRunnable = new DelayedRunnable(this, 22);
        idleRunnable.run();
        timerRunning = true;

        turnOffTitle.setTypeface(boldFont);
        turnOffDescription.setTypeface(mediumFont);
        turnOffButton.setTypeface(boldFont);

        String turnOffTitleText = LocalizationHelper.translate(settingsManager, "GENERIC_ERROR_TITLE", getResources().getString(R.string.serverErrorTitle));
        turnOffTitle.setText(turnOffTitleText);

        int minutes = 30;
        // The literal 30 fills the minutes slot of the warning text.
        String turnOffDescriptionText = LocalizationHelper.translateFormatted(settingsManager, "HOME_TURN_OFF_WARNING", getResources().getString(R.string.turnOffGenericText), String.valueOf(minutes));
        turnOffDescription.setText(turnOffDescriptionText);

        String turnOffButtonText = LocalizationHelper.translate(settingsManager, "HOME_TURN_OFF_WARNING_YES", getResources().getString(R.string.turnOffButton));
        turnOffButton.setText(turnOffButtonText);

        // Mode 1 here, where the match player uses 0; it is created before scheduleIdleTimeout
        // posts it.
        idleTimeoutTask = new TurnOffStartRunnable(this, 1);
        scheduleIdleTimeout();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        cancelIdleTimeout();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onPremiumStreamErrorEvent(PremiumStreamErrorEvent e) {
        // Posting ErrorEvent lets onHideProgressDialog in this class close the loading dialog
        // opened for a camera change.
        eventBus.post(new ErrorEvent());
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onKickUserStreamEvent(KickUserStreamEvent e) {
        // The caller receives RESULT_OK with the data Uri "locked".
        Intent backIntent = new Intent();
        backIntent.setData(Uri.parse("locked"));
        setResult(Activity.RESULT_OK, backIntent);
        finish();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onPremiumStreamReceivedEvent(PremiumStreamReceivedEvent e) {

        // The loading dialog is closed whether or not a stream came with the event.
        eventBus.post(new ErrorEvent());

        StreamObj obj = e.stream;
        if (obj != null) {

            // Relaunches this same activity with the new dash url plus the current id, name,
            // cameras and active camera. premiumDashUrl and isLive are not read in this class.
            Intent intent = new Intent(PremiumTVExoActivity.this, PremiumTVExoActivity.class);

            intent.putExtra("premiumId", premiumId);
            intent.putExtra("matchPlayerName", playerName);
            intent.putExtra("premiumDashUrl", obj.getDashUrl());

            if (cameras != null)
                intent.putParcelableArrayListExtra("premiumCameras", cameras);

            if (activeCamera != null)
                intent.putExtra("premiumActiveCamera", activeCamera);

            intent.putExtra("isLive", true);
            // NO_HISTORY keeps the relaunched instance out of the back stack once the user leaves
            // it; FORWARD_RESULT hands its result to this instance's caller.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            finish();

            startActivity(intent);
        }

    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onChangeCameraEvent(ChangeCameraEvent e) {

        // The dialog is shown before the request and stays until the received or error handler
        // posts ErrorEvent.
        eventBus.post(new GuideScrollRunnable());

        // activeCamera is updated first so that a relaunch carries the chosen camera.
        activeCamera = e.camera;
        streamManager.loadStreamWithParams(premiumId, activeCamera.getId());
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onResetTurnOffTimerEvent(final KeyPressEvent e) {
        // Each key press cancels and reposts, so the full idle period restarts with one pending
        // task.
        cancelIdleTimeout();
        scheduleIdleTimeout();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only updates getIntent; extras are not read again, so the fields keep their onCreate
        // values.
        setIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        // Restarts idleRunnable after a pause. timerRunning is set first, and the check skips the
        // run when onCreate has already started it.
        if (!timerRunning && handler != null && idleRunnable != null) {
            timerRunning = true;
            idleRunnable.run();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("id", premiumId);
        params.put("name", playerName);
        AnalyticsHelper.logScreenView(analytics, this, userManager, "Player: Match Player", params);

    }

    @Override
    public final void onPause() {
        super.onPause();

        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }

        // Removes idleRunnable from handler and clears timerRunning so the next onResume runs it
        // again.
        if (handler != null && idleRunnable != null) {
            timerRunning = false;
            handler.removeCallbacks(idleRunnable);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onShowProgressDialog(GuideScrollRunnable e) {
        // Any earlier dialog is closed first so only one is held. The new one is indeterminate and
        // not cancelable.
        onHideProgressDialog(new ErrorEvent());
        progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.progressLoadingMessage), true, false, null);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onHideProgressDialog(ErrorEvent e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}

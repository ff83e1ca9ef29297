/*
 * Full-screen TV activity that hosts a MatchPlayerFragment for one match player, identified by the
 * id and name extras of its launch intent. The window is kept on and marked secure, and the
 * fragment fills the fragPlayerTV container. An idle timeout is posted on handler in onCreate and
 * restarted on every KeyPressEvent; cancelIdleTimeout also tears down the turn-off warning when
 * turnOffShown is set. EventBus delivery is limited to the span between onResume and onPause.
 * During that span GuideScrollRunnable shows a blocking progress dialog and ErrorEvent dismisses
 * it.
 */
package pt.talranix.app.ui.tv.live;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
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

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.AppApplication;
import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.core.api.model.generic.GenericSettings;

import app.player3.MatchPlayerFragment;
import app.tv.search.AnalyticsHelper;
import i18n.LocalizationHelper;
import di.ActivityInjector;
import events.ErrorEvent;
import events.GuideScrollRunnable;
import events.KeyPressEvent;

public class MatchPlayerTVExoActivity extends FragmentActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;

    public Typeface boldFont;
    public Typeface mediumFont;
    public EventBus eventBus;
    @BindView(R.id.streamOverlayLand)
    ConstraintLayout streamOverlayLand;
    public ProgressDialog progressDialog;
    /**
     * These stay empty when the intent has no extras, and are then logged as an empty id and name
     * in onResume.
     */
    public String playerId = "";
    public String playerName = "";

    @BindView(R.id.turnOffLayout)
    ConstraintLayout turnOffLayout;
    @BindView(R.id.turnOffTitle)
    TextView turnOffTitle;
    @BindView(R.id.turnOffDescription)
    TextView turnOffDescription;
    @BindView(R.id.turnOffButton)
    TextView turnOffButton;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, so the
     * idle task runs on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * cancelIdleTimeout tears the warning down only while this is true, and then resets it to
     * false.
     */
    public boolean turnOffShown = false;
    public CacheManager settingsManager;
    public ProfileManager userManager;
    public FirebaseAnalytics analytics;
    public TurnOffTimer turnOffTimer;
    public TurnOffStartRunnable idleTimeoutTask;

    /**
     * Posts idleTimeoutTask after the stream idle timer from the cached settings, read as seconds;
     * for example "600" gives 600,000 ms. When the settings or the value are missing or empty, it
     * waits 14,400,000 ms (four hours). Integer.parseInt throws on non-numeric text. No earlier
     * post is removed here, so callers cancel first to keep a single pending task.
     */
    public final void scheduleIdleTimeout() {
        int timerMillis = 14400000;
        GenericSettings settings = settingsManager.getSettings();
        if (settings != null && settings.getStreamIdleTimer() != null && !settings.getStreamIdleTimer().isEmpty()) {
            int seconds = Integer.parseInt(settings.getStreamIdleTimer());
            timerMillis = seconds * 1000;
        }

        handler.postDelayed(idleTimeoutTask, timerMillis);
    }

    /**
     * Removes the pending idle task. Only if the warning is on screen does it unfocus and detach
     * the button, hide the layout and cancel any countdown before clearing the flag.
     */
    public final void cancelIdleTimeout() {
        if (handler != null) {
            handler.removeCallbacks(idleTimeoutTask);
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

    @Subscribe
    public void onResetTurnOffTimerEvent(final KeyPressEvent e) {
        // Cancelling before rescheduling makes each key press restart the whole idle period with
        // one pending task.
        cancelIdleTimeout();
        scheduleIdleTimeout();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind below, which looks up the bound fields in
        // it.
        setContentView(R.layout.activity_matchplayer);

        AppApplication applicationInstance = (AppApplication) getApplication();
        ActivityInjector component = applicationInstance.appComponent;
        Gson gson = component.gsonProvider.get();
        settingsManager = component.cacheManagerProvider.get();
        eventBus = component.eventBusProvider.get();
        userManager = component.profileManagerProvider.get();
        // Keeps the display awake during playback; FLAG_SECURE keeps the window out of screenshots
        // and non-secure displays.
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
                // Extras are read only here; onNewIntent replaces the intent without reading them
                // again.
                playerId = intent.getExtras().getString("matchPlayerId", "");
                playerName = intent.getExtras().getString("matchPlayerName", "");
            }
        }
        ButterKnife.bind(this);
        analytics = FirebaseAnalytics.getInstance(this);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction tx = manager.beginTransaction();
        MatchPlayerFragment fragment = new MatchPlayerFragment();
        tx.add(R.id.fragPlayerTV, fragment, "MatchPlayerTVFragment");
        tx.commit();

        streamOverlayLand.setVisibility(View.GONE);
        turnOffTitle.setTypeface(boldFont);
        turnOffDescription.setTypeface(mediumFont);
        turnOffButton.setTypeface(boldFont);

        String turnOffTitleText = LocalizationHelper.translate(settingsManager, "GENERIC_ERROR_TITLE", getResources().getString(R.string.serverErrorTitle));
        turnOffTitle.setText(turnOffTitleText);

        int minutes = 30;
        // The literal 30 is substituted into the warning text as the minute count, with the
        // resource string passed as the fallback.
        String turnOffDescriptionText = LocalizationHelper.translateFormatted(settingsManager, "HOME_TURN_OFF_WARNING", getResources().getString(R.string.turnOffGenericText), String.valueOf(minutes));
        turnOffDescription.setText(turnOffDescriptionText);

        String turnOffButtonText = LocalizationHelper.translate(settingsManager, "HOME_TURN_OFF_WARNING_YES", getResources().getString(R.string.turnOffButton));
        turnOffButton.setText(turnOffButtonText);

        // Created before scheduleIdleTimeout, which posts this field.
        idleTimeoutTask = new TurnOffStartRunnable(this, 0);
        scheduleIdleTimeout();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels the idle task so it cannot fire after the activity is destroyed.
        cancelIdleTimeout();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("id", playerId);
        params.put("name", playerName);
        AnalyticsHelper.logScreenView(analytics, this, userManager, "Player: Match Player", params);
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onShowProgressDialog(GuideScrollRunnable e) {
        // Dismisses any dialog already showing so only the newest is held in progressDialog. The
        // new dialog is indeterminate and not cancelable, and stays until an ErrorEvent arrives.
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

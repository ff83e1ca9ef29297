/*
 * Runs the TV login screen: it shows a short login code, checks with the API whether it has been
 * validated, and plays a looping background video. Each resume calls refreshTVCode. When a
 * LoginCodeReceivedEvent arrives, the code is shown and a LoginCodeTimer starts, with its length
 * and validation interval taken from the cached settings. The timer polls the API every tickLimit
 * ticks. A LoginCodeValidEvent triggers a profile refresh. A ProfileEvent either posts a sticky
 * LoginSuccessEvent and finishes, or shows a not-complete message. Event delivery, the poll task
 * and the video stop in onPause and restart in onResume.
 */
package pt.talranix.app.ui.tv.auth;

import util.DelayedRunnable;

import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import events.LoginCodeReceivedEvent;
import events.LoginCodeValidEvent;
import events.LoginSuccessEvent;
import events.ProfileEvent;

import app.tv.search.AnalyticsHelper;

import di.ActivityInjector;

import i18n.LocalizationHelper;

import player.VideoPreparedListener;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.AppApplication;
import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.ApiRegistry;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.core.api.model.generic.GenericSettings;

public class LoginTVActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener {

	/**
	 * Code currently on screen. LoginCodeTimer sends it for validation and sets it to an empty
	 * string when the countdown ends.
	 */
	public String loginCodeValue;

	/**
	 * Replaced for every new code. The previous one is cancelled first, and the current one is
	 * cancelled in onDestroy.
	 */
	public LoginCodeTimer codeTimer;

	public DelayedRunnable pollTask;

	/**
	 * Created when the texture becomes available and released when it is destroyed, so it is null
	 * whenever there is no surface.
	 */
	public MediaPlayer mediaPlayer;

	/**
	 * Shared with LoginCodeTimer: each tick adds one to tickCount, and at tickLimit it is zeroed
	 * and a validation request goes out. With the default of 5 and one-second ticks, the code is
	 * checked about every 5 seconds.
	 */
	public int tickCount = 0;
	public int tickLimit = 5;

	public EventBus eventBus;

	public CacheManager textManager;

	public ApiRegistry loginManager;

	public ProfileManager profileManager;

	public SharedPreferences preferences;

	@BindView(R.id.login_video)
	TextureView loginVideo;

	@BindView(R.id.login_desc)
	TextView loginDesc;

	@BindView(R.id.login_code_desc)
	TextView loginCodeDesc;

	@BindView(R.id.login_code)
	TextView loginCode;

	@BindView(R.id.login_code_new)
	TextView loginCodeNew;

	@BindView(R.id.login_support)
	TextView loginSupport;

	public FirebaseAnalytics analytics;

	public final Handler handler = new Handler();

	/**
	 * Tracks whether the poll task has been started and not yet removed from the handler.
	 */
	public boolean polling = false;

	@Override
	public final void onCreate(
		Bundle savedInstanceState
	) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login_tv);
		ActivityInjector component = ((AppApplication) this.getApplication()).appComponent;
		this.eventBus = component.eventBusProvider.get();
		this.textManager = component.cacheManagerProvider.get();
		this.loginManager = component.apiRegistryProvider.get();
		this.profileManager = component.profileManagerProvider.get();
		this.preferences = component.sharedPreferences();
		ButterKnife.bind(this);

		this.analytics = FirebaseAnalytics.getInstance(this);

		// Setup the video view for the surface
		this.loginVideo.setSurfaceTextureListener(this);

		// Localized texts, falling back to the bundled strings
		this.loginDesc.setText(LocalizationHelper.text(this.textManager, "LOGIN_TV_1_DESC_1_1", this.getResources().getString(R.string.login_tv_1_desc_1_1)));
		this.loginCodeDesc.setText(LocalizationHelper.text(this.textManager, "LOGIN_TV_2", this.getResources().getString(R.string.login_tv_2)));
		this.loginCode.setText(LocalizationHelper.text(this.textManager, "LOGIN_TV_CODE_EMPTY", this.getResources().getString(R.string.login_tv_code_empty)));
		this.loginCodeNew.setText(LocalizationHelper.text(this.textManager, "LOGIN_TV_WAITING_0", this.getResources().getString(R.string.login_tv_waiting_0)));
		this.loginSupport.setText(LocalizationHelper.text(this.textManager, "LOGIN_TV_HELP", this.getResources().getString(R.string.login_tv_help)));

		this.pollTask = new DelayedRunnable(this, 18);
		this.pollTask.run();
		this.polling = true;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Stops the countdown so that no further tick writes to the views or sends a request once
		// the activity is gone.
		if (this.codeTimer != null) {
			this.codeTimer.cancel();
		}
		if (this.mediaPlayer != null) {
			this.mediaPlayer.stop();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
	}

	@Subscribe
	public void onLoginCodeReceivedEvent(
		final LoginCodeReceivedEvent event
	) {
		// A missing or empty code is ignored, leaving the current code and timer as they are.
		if (event.tvCode != null && event.tvCode.getCode() != null && !event.tvCode.getCode().isEmpty()) {
			// Set the new value of the code
			this.loginCodeValue = event.tvCode.getCode();
			this.loginCode.setText(this.loginCodeValue);

			// Cancel and reset the code timer
			if (this.codeTimer != null) {
				// Only one timer may run; without this cancel an old countdown would keep ticking
				// and polling alongside the new one.
				this.codeTimer.cancel();
			}

			// Setup values from config
			GenericSettings settings = this.textManager.getSettings();

			// Defaults to 60 seconds. The setting is in seconds, so "120" gives 120 * 1000 =
			// 120000 ms. A non-numeric setting makes Integer.parseInt throw NumberFormatException.
			int codeTimerDuration = 60000;
			if (settings != null && settings.getCodeGenerateTV() != null && !settings.getCodeGenerateTV().isEmpty()) {
				codeTimerDuration = Integer.parseInt(settings.getCodeGenerateTV()) * 1000;
			}

			if (settings != null && settings.getCodeValidateTV() != null && !settings.getCodeValidateTV().isEmpty()) {
				// With "3" the timer checks the code every third tick, about every 3 seconds. When
				// the setting is absent, the previous tickLimit stays in effect.
				this.tickLimit = Integer.parseInt(settings.getCodeValidateTV());
			}

			this.codeTimer = new LoginCodeTimer(this, codeTimerDuration);
			this.codeTimer.start();
		}
	}

	@Subscribe
	public void onLoginCodeValidEvent(
		final LoginCodeValidEvent event
	) {
		// Check if we have an access_token and refresh_token at this stage
		String accessToken = this.preferences.getString("access_token", null);
		String refreshToken = this.preferences.getString("refresh_token", null);

		// A validated code without both stored tokens is treated as an error: the user gets a
		// toast, and neither analytics nor the profile refresh run.
		if (accessToken == null || refreshToken == null) {
			Toast.makeText(this, LocalizationHelper.text(this.textManager, "TV_LOGIN_ERROR", this.getResources().getString(R.string.tv_login_error)), Toast.LENGTH_SHORT).show();
			return;
		}

		AnalyticsHelper.logEvent(this.analytics, "loginCode", this.profileManager, this, null);

		this.profileManager.refreshProfile();
	}

	@Subscribe
	public void onTVProfileReceivedEvent(
		ProfileEvent event
	) {
		// Check if we have an access_token and refresh_token at this stage
		String accessToken = this.preferences.getString("access_token", null);
		String refreshToken = this.preferences.getString("refresh_token", null);

		// The token check runs again because this handler receives every ProfileEvent posted while
		// the screen is registered, not only the ones that follow a code validation.
		if (accessToken == null || refreshToken == null) {
			Toast.makeText(this, LocalizationHelper.text(this.textManager, "TV_LOGIN_ERROR", this.getResources().getString(R.string.tv_login_error)), Toast.LENGTH_SHORT).show();
			return;
		}

		if (event.profile != null && event.profile.isCompleted()) {
			// Notify the success
			this.eventBus.postSticky(new LoginSuccessEvent());
			this.finish();
		}
		else {
			Toast.makeText(this, LocalizationHelper.text(this.textManager, "TV_LOGIN_NOT_COMPLETE", this.getResources().getString(R.string.tv_login_not_complete)), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Because of this unregister, code, validation and profile events are only handled while
		// the screen is in the foreground. Non-sticky events posted while paused never reach it.
		if (this.eventBus.isRegistered(this)) {
			this.eventBus.unregister(this);
		}

		if (this.handler != null && this.pollTask != null) {
			// Clearing the flag tells onResume to start the task again.
			this.polling = false;
			this.handler.removeCallbacks(this.pollTask);
		}
		if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
			this.mediaPlayer.pause();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Refresh the TV code
		this.loginManager.refreshTVCode();

		// Tracking
		AnalyticsHelper.logScreenView(this.analytics, this, this.profileManager, "Tour", null);

		if (!this.eventBus.isRegistered(this)) {
			this.eventBus.register(this);
		}

		// Runs the poll task again only if onPause stopped it. After onCreate the flag is already
		// true, so the first resume does not start it a second time.
		if (!this.polling && this.handler != null && this.pollTask != null) {
			this.polling = true;
			this.pollTask.run();
		}
		// The player is null until its surface is available, so this only resumes a player that
		// already exists.
		if (this.mediaPlayer != null && !this.mediaPlayer.isPlaying()) {
			this.mediaPlayer.start();
		}
	}


	@Override
	public final void onSurfaceTextureAvailable(
		SurfaceTexture surface,
		int width,
		int height
	) {
		// Wraps the TextureView's texture so the player draws into the view.
		Surface videoSurface = new Surface(surface);
		try {
			AssetManager am = this.getAssets();
			AssetFileDescriptor afd = am.openFd("video_landscape.mp4");

			this.mediaPlayer = new MediaPlayer();
			// The offset and length pick the asset's bytes out of the packaged file the descriptor
			// points into, rather than reading from the start of that file.
			this.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// The player keeps its own copy of the descriptor.
			afd.close();
			this.mediaPlayer.setSurface(videoSurface);
			// Looping keeps the background video going without any completion handling.
			this.mediaPlayer.setLooping(true);
			this.mediaPlayer.prepareAsync();
			this.mediaPlayer.setOnPreparedListener(new VideoPreparedListener());
		} catch (IllegalArgumentException e) {
			Log.e("SPORT TV", e.getMessage(), e);
		} catch (SecurityException e) {
			Log.e("SPORT TV", e.getMessage(), e);
		} catch (IllegalStateException e) {
			Log.e("SPORT TV", e.getMessage(), e);
		} catch (IOException e) {
			Log.e("SPORT TV", e.getMessage(), e);
		}
	}

	@Override
	public final void onSurfaceTextureSizeChanged(
		SurfaceTexture surface,
		int width,
		int height
	) {
		// left blank
	}

	@Override
	public final boolean onSurfaceTextureDestroyed(
		SurfaceTexture surface
	) {
		// The player drawing on this surface goes with it; a new one is made when it is back.
		if (this.mediaPlayer != null) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
		// Returning true tells the TextureView to release the SurfaceTexture itself.
		return true;
	}

	@Override
	public final void onSurfaceTextureUpdated(
		SurfaceTexture surface
	) {
		// left blank
	}
}

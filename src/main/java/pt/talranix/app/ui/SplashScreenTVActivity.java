/*
 * Shows the splash layout on TV. Once the activity has stayed resumed for 2000 ms, it runs the
 * start task built with code 17. Pausing before that removes the pending task from the handler.
 * Login events are handed to the base class handler.
 */
package pt.talranix.app.ui;

import android.os.Bundle;
import android.os.Handler;

import base.BaseAuthActivity;

import events.AuthLoggedTVEvent;

import util.DelayedRunnable;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.R;

public class SplashScreenTVActivity extends BaseAuthActivity {

	private final CompositeDisposable compositeDisposables = new CompositeDisposable();

	@Override
	@Subscribe
	public void onAuthLoggedTVEvent(AuthLoggedTVEvent event) {
		super.onAuthLoggedTVEvent(event);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_splash_screen);
	}

	/**
	 * Created during construction, so it posts to the looper of the thread that builds the
	 * activity.
	 */
	private final Handler handler = new Handler();

	private DelayedRunnable startTask;

	@Override
	public final void onResume() {
		super.onResume();
		// Runs the task 2000 ms after every resume, not only the first; a pause before then
		// cancels it.
		startTask = new DelayedRunnable(this, 17);
		handler.postDelayed(startTask, 2000);
	}

	@Override
	public final void onPause() {
		// Removes the task made by the latest resume, the only one that can still be pending,
		// because each earlier one was removed by its own pause.
		handler.removeCallbacks(startTask);
		super.onPause();
	}
}

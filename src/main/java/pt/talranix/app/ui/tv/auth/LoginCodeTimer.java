/*
 * Counts down the life of the login code shown on the TV screen, ticking once a second. Each tick
 * rewrites the countdown text and adds one to the activity's tick counter. When the counter
 * reaches the activity's tick limit, it is zeroed and the code is sent to the auth API for
 * validation. When time runs out, the code is cleared from the screen and refreshTVCode is called
 * on the login manager. The timer reads and writes the activity's public fields directly.
 */
package pt.talranix.app.ui.tv.auth;

import android.os.CountDownTimer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import api.AuthApi;

import i18n.LocalizationHelper;

import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.ApiRegistry;
import pt.talranix.app.core.api.manager.LoginConsumer;

public final class LoginCodeTimer extends CountDownTimer {

	public final LoginTVActivity activity;

	public LoginCodeTimer(
		LoginTVActivity activity,
		long timeout
	) {
		super(timeout, 1000);
		this.activity = activity;
	}

	@Override
	public final void onTick(
		long millisUntilFinished
	) {
		// Seconds are rounded up: 59400 ms left gives 59 + 1 = 60, and any remaining time of zero
		// or more shows at least 1.
		this.activity.loginCodeNew.setText(LocalizationHelper.textWithArg(this.activity.textManager, "LOGIN_TV_WAITING", this.activity.getResources().getString(R.string.login_tv_waiting), "" + ((int) (millisUntilFinished / 1000) + 1)));

		this.activity.tickCount += 1;

		if (this.activity.tickCount == this.activity.tickLimit) {
			// Reset the tick count
			this.activity.tickCount = 0;

			// Ask the API whether the current code has been validated
			ApiRegistry loginManager = this.activity.loginManager;
			// The request runs on the io scheduler and its result is observed on the main thread.
			// The disposable goes into the login manager's set so it can be disposed together with
			// the others.
			Disposable disposable = loginManager.retrofit.create(AuthApi.class).validateCode(this.activity.loginCodeValue)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new LoginConsumer(loginManager, 4), new LoginConsumer(loginManager, 5));
			loginManager.disposables.add(disposable);
		}
	}

	@Override
	public final void onFinish() {
		try {
			this.activity.loginCodeNew.setText(LocalizationHelper.text(this.activity.textManager, "LOGIN_TV_WAITING_0", this.activity.getResources().getString(R.string.login_tv_waiting_0)));
			this.activity.loginCode.setText(LocalizationHelper.text(this.activity.textManager, "LOGIN_TV_CODE_EMPTY", this.activity.getResources().getString(R.string.login_tv_code_empty)));
			this.activity.loginCodeValue = "";
			this.activity.loginManager.refreshTVCode();
		} catch (IllegalStateException e) {
		}
	}
}

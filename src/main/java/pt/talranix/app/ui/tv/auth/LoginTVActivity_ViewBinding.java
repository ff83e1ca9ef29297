/*
 * Binds the login screen's six views into the activity's fields by id. Each lookup goes through
 * ViewFinder with the expected view class and a label naming the target field. Binding happens in
 * the constructor, on the UI thread. unbind is empty, so the activity keeps its view references
 * after unbinding.
 */
package pt.talranix.app.ui.tv.auth;

import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.ViewFinder;

import pt.talranix.app.R;

public class LoginTVActivity_ViewBinding implements Unbinder {

	@UiThread
	public LoginTVActivity_ViewBinding(
		LoginTVActivity target,
		View source
	) {
		target.loginVideo = ViewFinder.find(source, R.id.login_video, "field 'loginVideo'", TextureView.class);
		target.loginDesc = ViewFinder.find(source, R.id.login_desc, "field 'loginDesc'", TextView.class);
		target.loginCodeDesc = ViewFinder.find(source, R.id.login_code_desc, "field 'loginCodeDesc'", TextView.class);
		target.loginCode = ViewFinder.find(source, R.id.login_code, "field 'loginCode'", TextView.class);
		target.loginCodeNew = ViewFinder.find(source, R.id.login_code_new, "field 'loginCodeNew'", TextView.class);
		target.loginSupport = ViewFinder.find(source, R.id.login_support, "field 'loginSupport'", TextView.class);
	}

	@UiThread
	public void unbind() {
	}
}

/*
 * Shows a one-button message screen whose title, text, button label and action come from Intent
 * extras. onCreate styles and fills the bound views and wires the button. The dialogAction value
 * then decides what the button does and whether back is allowed. The activity is registered on the
 * event bus only between onResume and onPause, and its NetworkErrorEvent subscriber does nothing.
 */
package pt.talranix.app.ui.tv.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import di.ActivityInjector;
import events.NetworkErrorEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.AppApplication;
import pt.talranix.app.androidtv.R;

/**
 * Shows a dialog-like screen with a title, a description and a single button.
 * For update actions the button opens the app's store page.
 */
public class GenericErrorActivity extends Activity {

	@BindView(R.id.genericDialogTitle)
	public TextView titleView;
	@BindView(R.id.genericDialogDescription)
	public TextView descriptionView;
	@BindView(R.id.genericDialogPositiveButton)
	public TextView positiveButton;
	@BindView(R.id.genericDialogNegativeButton)
	public TextView negativeButton;

	/**
	 * All of these stay null when the Intent has no extras, and they become empty strings for
	 * missing keys; the constant-first equals checks on dialogAction handle both cases.
	 */
	public String dialogTitle, dialogText, dialogPositiveText, dialogNegativeText, dialogAction;

	public EventBus eventBus;

	// fonts
	public Typeface titleTypeface, descriptionTypeface;


	@Override
	public void onBackPressed() {
		// Disable back press when it is a "updateRequired"
		if (!"updateRequired".equals(dialogAction)) {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv_generic_error);

		ActivityInjector appComponent = ((AppApplication) getApplication()).appComponent;
		// The bus is set here because onResume and onPause use it without a null check.
		eventBus = appComponent.eventBusProvider.get();
		FirebaseAnalytics.getInstance(this);

		// Binding must follow setContentView so that the views exist when the generated binding
		// looks them up.
		ButterKnife.bind(this);

		titleTypeface = Typeface.createFromAsset(getAssets(), "font/proximanovaabold.otf");
		descriptionTypeface = Typeface.createFromAsset(getAssets(), "font/proximanovaasemibold.otf");

		if (getIntent() != null && getIntent().getExtras() != null) {
			dialogTitle = getIntent().getExtras().getString("dialogTitle", "");
			dialogText = getIntent().getExtras().getString("dialogText", "");
			dialogPositiveText = getIntent().getExtras().getString("dialogPositiveText", "");
			dialogNegativeText = getIntent().getExtras().getString("dialogNegativeText", "");
			dialogAction = getIntent().getExtras().getString("dialogAction", "");
		}


		titleView.setTypeface(titleTypeface);
		descriptionView.setTypeface(descriptionTypeface);
		positiveButton.setTypeface(titleTypeface);
		negativeButton.setTypeface(titleTypeface);

		negativeButton.setVisibility(View.GONE); // This dialog NEVER has the negative button

		titleView.setText(dialogTitle);
		descriptionView.setText(dialogText);
		positiveButton.setText(dialogPositiveText);
		negativeButton.setText(dialogNegativeText);

		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// For updateRequired the screen stays open after the store launches, and back is
				// also blocked. For updateRecommended the screen closes after the launch, and
				// every other action only closes it.
				if ("updateRequired".equals(dialogAction) || "updateRecommended".equals(dialogAction)) {
					final String PACKAGE_NAME = getPackageName();
					try {
						// Tries the store app's market scheme first and falls back to the store's
						// web page when no activity handles that scheme.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE_NAME)));
					} catch (ActivityNotFoundException e1) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME)));
					}
					if ("updateRecommended".equals(dialogAction)) {
						finish();
					}
				} else {
					finish();
				}
			}
		});
		positiveButton.setFocusable(true);
		// Puts remote-control focus on the only visible button, so the select key triggers it.
		positiveButton.requestFocus();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (eventBus.isRegistered(this)) {
			eventBus.unregister(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!eventBus.isRegistered(this)) {
			eventBus.register(this);
		}
	}

	/**
	 * EventBus registration needs at least one subscriber method, and this empty one provides it,
	 * so a NetworkErrorEvent has no effect on this screen.
	 */
	@Subscribe
	public void onRetrofitIOExceptionEvent(final NetworkErrorEvent event) {
	}

}

/*
 * Shows a TV dialog with three reminder lead-time options and a cancel entry for one scheduled
 * item. onCreate reads the item and its current lead time from the launching intent, and takes the
 * three thresholds from settings when they are present. It hides each option whose threshold is
 * not below the minutes left, and marks and focuses the option that matches the current lead time.
 * Focus styling comes from OptionFocusListener through applyOptionStyle, using the selected flags
 * set here; clicks go to OptionClickListener with the same indices 0 to 3. While resumed, the
 * activity listens on the event bus and closes with a toast once a reminder is added or removed.
 */
package pt.talranix.app.ui.tv.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import di.ActivityInjector;

import i18n.LocalizationHelper;

import java.util.Date;

import listeners.OptionClickListener;

import homeevents.ReminderAddedEvent;
import homeevents.ReminderRemovedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.AppApplication;
import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.core.api.manager.ReminderManager;
import pt.talranix.app.core.api.model.generic.GenericSettings;

public class NotifyDialogActivity extends FragmentActivity {

    @BindView(R.id.tv_options_title)
    TextView tvOptionsTitle;

    @BindView(R.id.tv_options_subtitle)
    TextView tvOptionsSubtitle;

    @BindView(R.id.tv_options_description)
    TextView tvOptionsDescription;

    @BindView(R.id.tv_options_1_layout)
    LinearLayout tvOptions1Layout;

    @BindView(R.id.tv_options_1)
    TextView tvOptions1;

    @BindView(R.id.tv_options_1_check)
    ImageView tvOptions1Check;

    @BindView(R.id.tv_options_2_layout)
    LinearLayout tvOptions2Layout;

    @BindView(R.id.tv_options_2)
    TextView tvOptions2;

    @BindView(R.id.tv_options_2_check)
    ImageView tvOptions2Check;

    @BindView(R.id.tv_options_3_layout)
    LinearLayout tvOptions3Layout;

    @BindView(R.id.tv_options_3)
    TextView tvOptions3;

    @BindView(R.id.tv_options_3_check)
    ImageView tvOptions3Check;

    @BindView(R.id.tv_options_cancel)
    TextView tvOptionsCancel;

    /**
     * These four are taken from the application component's providers in onCreate, not injected
     * into fields.
     */
    public CacheManager apiManager;

    public ProfileManager profileManager;

    public ReminderManager reminderManager;

    public EventBus eventBus;

    /**
     * Lead times in minutes for options one to three. The defaults stay unless the matching
     * setting is a non-empty string, which replaces them.
     */
    public int maxMinutes = 60;
    public int midMinutes = 15;
    public int lowMinutes = 0;
    /**
     * The lead time the item already uses, read from the intent. Its default of 0 equals the
     * default lowMinutes, so an intent without "minutes" marks option three as selected whenever
     * that option is shown.
     */
    public int minutes;
    /**
     * Start time in seconds since the epoch, since it is compared with the current time divided by
     * 1000.
     */
    public long itemDate;
    public int itemId;
    public String itemText = "";
    public String itemSummary = "";

    /**
     * Selection flags for options one to three, read by OptionFocusListener each time a row gains
     * or loses focus.
     */
    public boolean optionOneSelected = false;
    public boolean optionTwoSelected = false;
    public boolean optionThreeSelected = false;

    public FirebaseAnalytics analytics;
    public Typeface typeface;

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The layout is inflated before ButterKnife.bind, and binding comes before any view is
        // styled, because the bound fields are set only by the bind call.
        setContentView(2131624192);
        ActivityInjector component = ((AppApplication) getApplication()).appComponent;
        eventBus = component.eventBusProvider.get();
        apiManager = component.cacheManagerProvider.get();
        profileManager = component.profileManagerProvider.get();
        reminderManager = component.reminderManagerProvider.get();

        ButterKnife.bind(this);

        analytics = FirebaseAnalytics.getInstance(this);
        Typeface.createFromAsset(getAssets(), "font/poppins_black.ttf");
        typeface = Typeface.createFromAsset(getAssets(), "font/poppins_bold.ttf");
        tvOptionsTitle.setTypeface(typeface);
        tvOptionsSubtitle.setTypeface(typeface);
        tvOptionsDescription.setTypeface(typeface);
        tvOptions1.setTypeface(typeface);
        tvOptions2.setTypeface(typeface);
        tvOptions3.setTypeface(typeface);

        tvOptions1Check.setVisibility(View.GONE);
        tvOptions2Check.setVisibility(View.GONE);
        tvOptions3Check.setVisibility(View.GONE);

        Intent myIntent = getIntent();
        // A missing intent or missing extras leave every item field at its default, so the dialog
        // then keeps the layout's own title and subtitle.
        if (myIntent != null) {
            if (myIntent.getExtras() != null) {
                itemId = myIntent.getExtras().getInt("itemId", 0);
                itemText = myIntent.getExtras().getString("itemText", "");
                myIntent.getExtras().getString("itemChannel", "");
                itemSummary = myIntent.getExtras().getString("itemSummary", "");
                itemDate = myIntent.getExtras().getLong("itemDate", 0);
                minutes = myIntent.getExtras().getInt("minutes", 0);
                myIntent.getExtras().getString("screen", "");
            }
        }

        if (!itemText.isEmpty())
            tvOptionsTitle.setText(itemText);
        if (!itemSummary.isEmpty())
            tvOptionsSubtitle.setText(itemSummary);
        tvOptionsDescription.setText(LocalizationHelper.localize(apiManager, "HOME_NOTIFY_BEFORE", getResources().getString(2131886367)));

        GenericSettings settings = apiManager.getSettings();
        // Each threshold is replaced only when settings exist and the value is non-empty; a
        // non-numeric value throws NumberFormatException out of onCreate.
        if (settings != null && settings.getAlertNotificationMax() != null && !settings.getAlertNotificationMax().isEmpty()) {
            maxMinutes = Integer.parseInt(settings.getAlertNotificationMax());
        }
        if (settings != null && settings.getAlertNotificationMid() != null && !settings.getAlertNotificationMid().isEmpty()) {
            midMinutes = Integer.parseInt(settings.getAlertNotificationMid());
        }
        if (settings != null && settings.getAlertNotificationLow() != null && !settings.getAlertNotificationLow().isEmpty()) {
            lowMinutes = Integer.parseInt(settings.getAlertNotificationLow());
        }

        // Pointing left and right at the row itself keeps D-pad focus on this row for those keys,
        // and the same holds for up on the first option; down uses the default navigation.
        tvOptions1Layout.setFocusable(true);
        tvOptions1Layout.setFocusableInTouchMode(true);
        tvOptions1Layout.setNextFocusRightId(R.id.tv_options_1_layout);
        tvOptions1Layout.setNextFocusLeftId(R.id.tv_options_1_layout);
        tvOptions1Layout.setNextFocusUpId(R.id.tv_options_1_layout);
        // Indices 0, 1 and 2 tie the listeners to options one to three; 3 is the cancel entry.
        tvOptions1Layout.setOnFocusChangeListener(new OptionFocusListener(this, 0));
        tvOptions1Layout.setOnClickListener(new OptionClickListener(this, 0));

        tvOptions2Layout.setFocusable(true);
        tvOptions2Layout.setFocusableInTouchMode(true);
        tvOptions2Layout.setNextFocusRightId(R.id.tv_options_2_layout);
        tvOptions2Layout.setNextFocusLeftId(R.id.tv_options_2_layout);
        tvOptions2Layout.setOnFocusChangeListener(new OptionFocusListener(this, 1));
        tvOptions2Layout.setOnClickListener(new OptionClickListener(this, 1));

        tvOptions3Layout.setFocusable(true);
        tvOptions3Layout.setFocusableInTouchMode(true);
        tvOptions3Layout.setNextFocusRightId(R.id.tv_options_3_layout);
        tvOptions3Layout.setNextFocusLeftId(R.id.tv_options_3_layout);
        tvOptions3Layout.setOnFocusChangeListener(new OptionFocusListener(this, 2));
        tvOptions3Layout.setOnClickListener(new OptionClickListener(this, 2));

        tvOptionsCancel.setFocusable(true);
        tvOptionsCancel.setFocusableInTouchMode(true);
        tvOptionsCancel.setNextFocusRightId(R.id.tv_options_cancel);
        tvOptionsCancel.setNextFocusLeftId(R.id.tv_options_cancel);
        tvOptionsCancel.setOnFocusChangeListener(new OptionFocusListener(this, 3));
        tvOptionsCancel.setOnClickListener(new OptionClickListener(this, 3));

        optionOneSelected = false;
        optionTwoSelected = false;
        optionThreeSelected = false;

        boolean selected = false;
        // Minutes left until the item starts
        long difference = itemDate - new Date().getTime() / 1000;
        // Integer division truncates: 5400 seconds left gives 90 minutes, while 59 seconds gives
        // 0. With the default thresholds of 60, 15 and 0, 90 minutes shows all three options, 30
        // hides option one, and 10 leaves only option three. A start time already passed hides all
        // three, so focus goes to cancel.
        difference = difference / 60;
        // The comparison is strict, so exactly 60 minutes left with a 60-minute threshold hides
        // option one.
        if (difference > maxMinutes) {
            String label = LocalizationHelper.localize(apiManager, "HOME_NOTIFY_BEFORE_HIGH",
                    getResources().getString(2131886368));
            // When the current lead time equals this threshold, the row starts selected: its check
            // is shown, focus is requested, and the selected-and-focused background and colors are
            // set directly.
            if (minutes == maxMinutes) {
                selected = true;
                optionOneSelected = true;
                tvOptions1Check.setVisibility(View.VISIBLE);
                tvOptions1Layout.requestFocus();
                tvOptions1Layout.setBackground(ContextCompat.getDrawable(tvOptions1Layout.getContext(), 2131231539));
                tvOptions1.setTextColor(ContextCompat.getColor(this, 2131100571));
                tvOptions1Check.setColorFilter(ContextCompat.getColor(this, 2131100571));
            }
            tvOptions1.setText(label);
        } else {
            tvOptions1Layout.setVisibility(View.GONE);
        }
        if (difference > midMinutes) {
            String label = LocalizationHelper.localize(apiManager, "HOME_NOTIFY_BEFORE_MID",
                    getResources().getString(2131886370));
            if (minutes == midMinutes) {
                selected = true;
                optionTwoSelected = true;
                tvOptions2Check.setVisibility(View.VISIBLE);
                tvOptions2Layout.requestFocus();
                tvOptions2Layout.setBackground(ContextCompat.getDrawable(tvOptions2Layout.getContext(), 2131231539));
                tvOptions2.setTextColor(ContextCompat.getColor(this, 2131100571));
                tvOptions2Check.setColorFilter(ContextCompat.getColor(this, 2131100571));
            }
            tvOptions2.setText(label);
        } else {
            tvOptions2Layout.setVisibility(View.GONE);
        }
        if (difference > lowMinutes) {
            String label = LocalizationHelper.localize(apiManager, "HOME_NOTIFY_BEFORE_LOW",
                    getResources().getString(2131886369));
            // When thresholds share a value, every matching visible option is marked, and focus
            // ends on the last one requested.
            if (minutes == lowMinutes) {
                selected = true;
                optionThreeSelected = true;
                tvOptions3Check.setVisibility(View.VISIBLE);
                tvOptions3Layout.requestFocus();
                tvOptions3Layout.setBackground(ContextCompat.getDrawable(tvOptions3Layout.getContext(), 2131231539));
                tvOptions3.setTextColor(ContextCompat.getColor(this, 2131100571));
                tvOptions3Check.setColorFilter(ContextCompat.getColor(this, 2131100571));
            }
            tvOptions3.setText(label);
        } else {
            tvOptions3Layout.setVisibility(View.GONE);
        }

        // Cancel is always shown, so a focus target exists even when every option is hidden.
        tvOptionsCancel.setText(LocalizationHelper.localize(apiManager, "CANCEL", getResources().getString(2131886085)));
        tvOptionsCancel.setVisibility(View.VISIBLE);

        // With nothing preselected, focus goes to the first visible row in order, and falls back
        // to cancel.
        if (!selected) {
            if (tvOptions1Layout.getVisibility() == View.VISIBLE) {
                tvOptions1Layout.requestFocus();
            } else if (tvOptions2Layout.getVisibility() == View.VISIBLE) {
                tvOptions2Layout.requestFocus();
            } else if (tvOptions3Layout.getVisibility() == View.VISIBLE) {
                tvOptions3Layout.requestFocus();
            } else {
                tvOptionsCancel.requestFocus();
            }
        }

    }

    /**
     * Picks one of four backgrounds from the selected and focused pair. The text and check tint
     * share one color, chosen by selection alone. The check may be null, as it is for the cancel
     * entry.
     */
    public static void applyOptionStyle(NotifyDialogActivity dialogActivity, View layout, boolean hasFocus, boolean selected, TextView optionText, ImageView optionCheck) {
        if (selected) {
            if (hasFocus) {
                layout.setBackground(ContextCompat.getDrawable(layout.getContext(), 2131231539));
            } else {
                layout.setBackground(ContextCompat.getDrawable(layout.getContext(), 2131231541));
            }
            optionText.setTextColor(ContextCompat.getColor(dialogActivity, 2131100571));
            if (optionCheck != null) {
                optionCheck.setColorFilter(ContextCompat.getColor(dialogActivity, 2131100571));
            }
        } else {
            if (hasFocus) {
                layout.setBackground(ContextCompat.getDrawable(layout.getContext(), 2131231538));
            } else {
                layout.setBackground(ContextCompat.getDrawable(layout.getContext(), 2131231540));
            }
            optionText.setTextColor(ContextCompat.getColor(dialogActivity, 2131100570));
            if (optionCheck != null) {
                optionCheck.setColorFilter(ContextCompat.getColor(dialogActivity, 2131100570));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registration lasts only from resume to pause, and the isRegistered checks keep a second
        // register or unregister call from reaching EventBus.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public final void onPause() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onPause();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onReminderAddedEvent(ReminderAddedEvent event) {
        // Both reminder events end the dialog the same way: a short localized confirmation, then
        // finish.
        Toast.makeText(this,
                LocalizationHelper.localize(apiManager, "TV_NOTIFY_SUCCESS", getResources().getString(2131886701)), Toast.LENGTH_SHORT)
                .show();
        finish();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onReminderRemovedEvent(ReminderRemovedEvent event) {
        Toast.makeText(this,
                LocalizationHelper.localize(apiManager, "TV_NOTIFY_REMOVE_SUCCESS",
                        getResources().getString(2131886700)), Toast.LENGTH_SHORT).show();
        finish();
    }
}

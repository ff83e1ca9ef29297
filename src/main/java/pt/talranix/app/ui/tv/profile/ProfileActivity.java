/*
 * Shows the TV profile screen: a login or info row, privacy policy, terms, FAQ and logout rows,
 * and the user's name and avatar or initials. onCreate gets its dependencies, binds views, fonts
 * and texts, and chooses the logged-in layout when both stored tokens and a completed profile
 * exist. The activity is on the event bus from onResume until onDestroy. A logout event clears the
 * tokens and the stored profile and closes the screen; a sticky login event fills in the profile
 * and wires the rows again.
 */
package pt.talranix.app.ui.tv.profile;

import app.request.StringUtils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aminography.redirectglide.GlideApp;
import com.aminography.redirectglide.RedirectGlideUrl;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.tv.search.AnalyticsHelper;
import di.ActivityInjector;
import events.LoginSuccessEvent;
import i18n.LocalizationHelper;
import options.ProfileOptionClickListener;
import module.app.core.ui.tv.settings.events.SettingsLogoutEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.AppApplication;
import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.core.api.model.user.Profile;

public class ProfileActivity extends Activity {

    @BindView(R.id.profile_title)
    TextView profileTitle;
    @BindView(R.id.profile_name_username)
    TextView profileNameUsername;

    @BindView(R.id.smart_info_or_login_layout)
    LinearLayout smartInfoOrLoginLayout;
    @BindView(R.id.smart_info_or_login_text)
    TextView smartInfoOrLoginText;

    @BindView(R.id.privacy_policy_layout)
    LinearLayout privacyPolicyLayout;
    @BindView(R.id.privacy_policy_text)
    TextView privacyPolicyText;
    @BindView(R.id.privacy_policy_icon)
    ImageView privacyPolicyIcon;

    @BindView(R.id.terms_layout)
    LinearLayout termsLayout;
    @BindView(R.id.terms_text)
    TextView termsText;
    @BindView(R.id.terms_icon)
    ImageView termsIcon;

    @BindView(R.id.faq_layout)
    LinearLayout faqLayout;
    @BindView(R.id.faq_text)
    TextView faqText;
    @BindView(R.id.faq_icon)
    ImageView faqIcon;

    @BindView(R.id.logout_layout)
    LinearLayout logoutLayout;
    @BindView(R.id.logout_text)
    TextView logoutText;

    @BindView(R.id.profile_image)
    ShapeableImageView profileImage;
    @BindView(R.id.profile_image_placeholder)
    ShapeableImageView profileImagePlaceholder;
    @BindView(R.id.profile_image_placeholder_text)
    TextView profileImagePlaceholderText;

    @BindView(R.id.profile_footer_text)
    TextView profileFooterText;
    @BindView(R.id.profile_version_text)
    TextView profileVersionText;

    public Typeface mediumTypeface;
    public Typeface boldTypeface;

    public EventBus eventBus;
    public SharedPreferences prefs;
    public FirebaseAnalytics analytics;
    /**
     * Localization source passed to LocalizationHelper for every translated label on this screen.
     */
    public CacheManager optionsManager;
    public ProfileManager profileManager;
    /**
     * Profile last read from profileManager; populateProfile reads it again, and it can be null.
     */
    public Profile profile;

    /**
     * Set in onCreate from the session check, and set to true when a login event arrives.
     */
    public boolean loggedIn;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131624193);

        // The dependencies come from the application component, so getApplication must return an
        // AppApplication.
        ActivityInjector injector = ((AppApplication) getApplication()).appComponent;
        this.profileManager = injector.profileManagerProvider.get();
        this.prefs = injector.sharedPreferences();
        this.eventBus = injector.eventBusProvider.get();
        this.optionsManager = injector.cacheManagerProvider.get();
        // Must run before any bound view field is used below; those fields are unset until the
        // binding constructor fills them.
        ButterKnife.bind(this);

        this.analytics = FirebaseAnalytics.getInstance(this);

        profile = profileManager.getProfile();

        Typeface.createFromAsset(getAssets(), "font/poppins_black.ttf");
        boldTypeface = Typeface.createFromAsset(getAssets(), "font/poppins_bold.ttf");
        mediumTypeface = Typeface.createFromAsset(getAssets(), "font/poppins_medium.ttf");

        profileTitle.setTypeface(boldTypeface);
        profileNameUsername.setTypeface(boldTypeface);
        profileImagePlaceholderText.setTypeface(boldTypeface);
        smartInfoOrLoginText.setTypeface(boldTypeface);
        privacyPolicyText.setTypeface(boldTypeface);
        termsText.setTypeface(boldTypeface);
        faqText.setTypeface(boldTypeface);
        logoutText.setTypeface(boldTypeface);
        profileFooterText.setTypeface(mediumTypeface);
        profileVersionText.setTypeface(mediumTypeface);

        // All four conditions are required; a missing token or a profile that is not completed
        // gives the logged-out layout, even when the other parts exist.
        if (prefs.getString("access_token", null) != null && prefs.getString("refresh_token", null) != null && profile != null && profile.isCompleted()) {
            loggedIn = true;
            populateProfile();
        } else {
            // In the logged-out layout the name view is INVISIBLE rather than GONE, so it keeps
            // its space; the first row becomes a login prompt.
            loggedIn = false;
            logoutLayout.setVisibility(View.GONE);
            profileImagePlaceholderText.setVisibility(View.GONE);
            profileNameUsername.setVisibility(View.INVISIBLE);
            smartInfoOrLoginText.setText(LocalizationHelper.getString(optionsManager, "OPTIONS_PROFILE_LOGIN", getResources().getString(2131886498)));
        }

        // These labels are set in both states, after the branch, so only the first row's text
        // depends on login.
        profileTitle.setText(LocalizationHelper.getString(optionsManager, "TV_HOME_PROFILE", getResources().getString(2131886689)));
        privacyPolicyText.setText(LocalizationHelper.getString(optionsManager, "OPTIONS_PROFILE_PRIVACY_POLICY", getResources().getString(2131886500)));
        termsText.setText(LocalizationHelper.getString(optionsManager, "OPTIONS_PROFILE_TERMS", getResources().getString(2131886502)));
        faqText.setText(LocalizationHelper.getString(optionsManager, "OPTIONS_PROFILE_FAQ", getResources().getString(2131886497)));
        logoutText.setText(LocalizationHelper.getString(optionsManager, "OPTIONS_PROFILE_LOGOUT", getResources().getString(2131886499)));
        profileFooterText.setText(getResources().getString(2131886485));
        // The version number goes in as the format argument of the OPTIONS_MADE_VERSION text.
        profileVersionText.setText(LocalizationHelper.getFormattedString(optionsManager, "OPTIONS_MADE_VERSION", getResources().getString(2131886486), "2.2.2"));

        // Focus and click wiring runs in both states; the login handler runs it again after
        // populateProfile.
        bindFocusAndClicks();

        // The first row takes the initial focus, giving D-pad navigation a starting point.
        this.smartInfoOrLoginLayout.requestFocus();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Registration happens in onResume, so the check avoids unregistering a subscriber the bus
        // does not hold.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Guarded so that repeated resumes register only once; onDestroy removes the registration.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        // A screen view is logged on every resume, not only on creation.
        AnalyticsHelper.logScreenView(analytics, this, profileManager, "Profile", null);
    }

    @Subscribe
    public void onSettingsLogoutEvent(SettingsLogoutEvent event) {
        // Putting null removes each token, so onCreate's getString(..., null) checks return null
        // next time; commit writes this synchronously before the profile is wiped and the screen
        // closes.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("access_token", null);
        editor.putString("refresh_token", null);
        editor.commit();
        profileManager.storage.save(null, "st_user_profile");
        AnalyticsHelper.logEvent(analytics, "logout", profileManager, this, null);
        finish();
    }

    @Subscribe(sticky = true)
    public void onTVLoginSuccessEvent(LoginSuccessEvent event) {
        LoginSuccessEvent stickyEvent = eventBus.getStickyEvent(LoginSuccessEvent.class);
        if (stickyEvent != null) {
            eventBus.removeStickyEvent(stickyEvent);
        }
        this.loggedIn = true;
        populateProfile();
        bindFocusAndClicks();
    }

    /**
     * Each row becomes focusable and its left and right focus targets point at itself, so
     * horizontal D-pad presses stay on the row; only the first row also blocks upward movement.
     * Each row gets a focus listener chosen by row index and a click listener with an action code:
     * 1 for the first row, 2 privacy, 3 terms, 4 FAQ and 0 logout. Calling it again replaces the
     * earlier listeners.
     */
    public final void bindFocusAndClicks() {
        this.smartInfoOrLoginLayout.setFocusable(true);
        this.smartInfoOrLoginLayout.setFocusableInTouchMode(true);
        this.smartInfoOrLoginLayout.setNextFocusRightId(R.id.smart_info_or_login_layout);
        this.smartInfoOrLoginLayout.setNextFocusLeftId(R.id.smart_info_or_login_layout);
        this.smartInfoOrLoginLayout.setNextFocusUpId(R.id.smart_info_or_login_layout);
        this.smartInfoOrLoginLayout.setOnFocusChangeListener(new ProfileFocusListener(this, ProfileFocusListener.SMART_INFO_OR_LOGIN_FOCUS_LISTENER));
        this.smartInfoOrLoginLayout.setOnClickListener(new ProfileOptionClickListener(this, this, 1));

        this.privacyPolicyLayout.setFocusable(true);
        this.privacyPolicyLayout.setFocusableInTouchMode(true);
        this.privacyPolicyLayout.setNextFocusRightId(R.id.privacy_policy_layout);
        this.privacyPolicyLayout.setNextFocusLeftId(R.id.privacy_policy_layout);
        this.privacyPolicyLayout.setOnFocusChangeListener(new ProfileFocusListener(this, ProfileFocusListener.PRIVACY_POLICY_FOCUS_LISTENER));
        this.privacyPolicyLayout.setOnClickListener(new ProfileOptionClickListener(this, this, 2));

        this.termsLayout.setFocusable(true);
        this.termsLayout.setFocusableInTouchMode(true);
        this.termsLayout.setNextFocusRightId(R.id.terms_layout);
        this.termsLayout.setNextFocusLeftId(R.id.terms_layout);
        this.termsLayout.setOnFocusChangeListener(new ProfileFocusListener(this, ProfileFocusListener.TERMS_FOCUS_LISTENER));
        this.termsLayout.setOnClickListener(new ProfileOptionClickListener(this, this, 3));

        this.faqLayout.setFocusable(true);
        this.faqLayout.setFocusableInTouchMode(true);
        this.faqLayout.setNextFocusRightId(R.id.faq_layout);
        this.faqLayout.setNextFocusLeftId(R.id.faq_layout);
        this.faqLayout.setOnFocusChangeListener(new ProfileFocusListener(this, ProfileFocusListener.FAQ_FOCUS_LISTENER));
        this.faqLayout.setOnClickListener(new ProfileOptionClickListener(this, this, 4));

        this.logoutLayout.setFocusable(true);
        this.logoutLayout.setFocusableInTouchMode(true);
        this.logoutLayout.setNextFocusRightId(R.id.logout_layout);
        this.logoutLayout.setNextFocusLeftId(R.id.logout_layout);
        this.logoutLayout.setOnFocusChangeListener(new ProfileFocusListener(this, ProfileFocusListener.LOG_OUT_FOCUS_LISTENER));
        this.logoutLayout.setOnClickListener(new ProfileOptionClickListener(this, this, 0));
    }

    /**
     * Rereads the profile, then builds the display name and the avatar or initials, and switches
     * the screen to its logged-in state.
     */
    public final void populateProfile() {
        profile = profileManager.getProfile();

        String name = "";
        // Null or empty name parts are skipped, and a space is added only after text that is
        // already there, so a missing first name leaves no leading space.
        if (profile != null) {
            if (profile.getFirstName() != null && !profile.getFirstName().isEmpty()) {
                name = name + profile.getFirstName();
            }
            if (profile.getLastName() != null && !profile.getLastName().isEmpty()) {
                if (!name.isEmpty()) {
                    name = name + " ";
                }
                name = StringUtils.builder(name).append(profile.getLastName()).toString();
            }
            if (profile.getUsername() != null && !profile.getUsername().isEmpty()) {
                if (!name.isEmpty()) {
                    name = name + " ";
                }
                name = StringUtils.builderWith(name, "@").append(profile.getUsername()).toString();
            }
        }

        // The visibility chosen here is set again at the end, where the final rule for the name
        // view applies.
        if (name.isEmpty()) {
            profileNameUsername.setVisibility(View.GONE);
        } else {
            profileNameUsername.setText(name);
        }

        if (profile != null) {
            // A non-empty image address hides the placeholder and initials and loads the picture;
            // the same drawable used for a missing profile is shown while it loads.
            if (profile.getImage() != null && !profile.getImage().isEmpty()) {
                profileImagePlaceholder.setVisibility(View.GONE);
                profileImagePlaceholderText.setVisibility(View.GONE);
                profileImage.setVisibility(View.VISIBLE);
                GlideApp.with(profileImage.getContext())
                        .load(new RedirectGlideUrl(profile.getImage(), 5))
                        .placeholder(2131231542)
                        .into(profileImage);
            } else {
                profileImagePlaceholder.setVisibility(View.VISIBLE);
                profileImagePlaceholderText.setVisibility(View.VISIBLE);
                profileImage.setVisibility(View.INVISIBLE);

                // Initials need a first name: "Ana" alone gives "A", and a last name with no first
                // name leaves the text empty.
                String initials = "";
                if (!TextUtils.isEmpty(profile.getFirstName())) {
                    initials = profile.getFirstName().substring(0, 1);
                    if (!TextUtils.isEmpty(profile.getLastName()))
                        initials = StringUtils.builder(initials).append(profile.getLastName().substring(0, 1)).toString();
                }
                profileImagePlaceholderText.setText(initials);
            }
        } else {
            // With no profile, the default drawable goes into the image view and both placeholder
            // views are hidden.
            profileImagePlaceholder.setVisibility(View.GONE);
            profileImagePlaceholderText.setVisibility(View.GONE);
            profileImage.setVisibility(View.VISIBLE);

            GlideApp
                    .with(profileImage.getContext())
                    .load(2131231542)
                    .into(profileImage);
        }
        // The initials show with their placeholder, the name only when there is one.
        profileImagePlaceholderText.setVisibility(profileImagePlaceholder.getVisibility());
        // This also undoes the INVISIBLE that onCreate's logged-out branch set, when a login event
        // arrives later.
        profileNameUsername.setVisibility(name.isEmpty() ? View.GONE : View.VISIBLE);
        // Logout is always shown here and the first row switches to its info text, which reverses
        // onCreate's logged-out settings.
        logoutLayout.setVisibility(View.VISIBLE);
        smartInfoOrLoginText.setText(LocalizationHelper.getString(this.optionsManager, "OPTIONS_PROFILE_SMART_INFO", this.getResources().getString(2131886501)));
    }

    /**
     * Focused rows get one text and icon color with one background, unfocused rows the other pair;
     * icon may be null for rows without one, but text must not be.
     */
    public static void applyFocusStyle(ProfileActivity activity, View view, ImageView icon, TextView text, boolean hasFocus) {
        if (hasFocus) {
            if (icon != null) {
                ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(ContextCompat.getColor(icon.getContext(), 2131100571)));
            }

            text.setTextColor(ContextCompat.getColor(text.getContext(), 2131100571));
            view.setBackground(ContextCompat.getDrawable(text.getContext(), 2131231450));
        } else {
            if (icon != null) {
                ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(ContextCompat.getColor(icon.getContext(), 2131100570)));
            }
            text.setTextColor(ContextCompat.getColor(text.getContext(), 2131100570));
            view.setBackground(ContextCompat.getDrawable(text.getContext(), 2131231449));
        }
    }

}

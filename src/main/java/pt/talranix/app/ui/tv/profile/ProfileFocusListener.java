/*
 * Restyles one profile row when its focus changes, choosing by index which icon and text from the
 * activity to pass, with the focused view, to applyFocusStyle. Indexes 0 to 3 select specific
 * rows; any other value, including 4, styles the logout text.
 */
package pt.talranix.app.ui.tv.profile;

import android.view.View;

public final class ProfileFocusListener implements View.OnFocusChangeListener {
    /**
     * Fixed when the listener is built; there is one listener instance per row.
     */
    public final int index;
    public final ProfileActivity activity;

    public static final int SMART_INFO_OR_LOGIN_FOCUS_LISTENER = 0;
    public static final int PRIVACY_POLICY_FOCUS_LISTENER = 1;
    public static final int TERMS_FOCUS_LISTENER = 2;
    public static final int FAQ_FOCUS_LISTENER = 3;
    public static final int LOG_OUT_FOCUS_LISTENER = 4;

    public ProfileFocusListener(ProfileActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (index) {
            case SMART_INFO_OR_LOGIN_FOCUS_LISTENER:
                // The first row and logout have no icon, so null is passed and only the text and
                // background change.
                ProfileActivity.applyFocusStyle(activity, view, null, activity.smartInfoOrLoginText, hasFocus);
                break;
            case PRIVACY_POLICY_FOCUS_LISTENER:
                ProfileActivity.applyFocusStyle(activity, view, activity.privacyPolicyIcon, activity.privacyPolicyText, hasFocus);
                break;
            case TERMS_FOCUS_LISTENER:
                ProfileActivity.applyFocusStyle(activity, view, activity.termsIcon, activity.termsText, hasFocus);
                break;
            case FAQ_FOCUS_LISTENER:
              ProfileActivity.applyFocusStyle(activity, view, activity.faqIcon, activity.faqText, hasFocus);
                break;
            default:
                ProfileActivity.applyFocusStyle(activity, view, null, activity.logoutText, hasFocus);
                break;
        }
    }
}

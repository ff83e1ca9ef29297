/*
 * Every click reads the current settings and login state from the activity, so the links and the
 * option 1 branch follow changes made after the listener was built. The dialog rows pass a title
 * and an action tag as extras, with the title taken from the cached string tokens or else the app
 * resource. The link rows go through openPage.
 */
package options;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import environment.ApiEnvironment;

import i18n.LocalizationHelper;

import java.net.URI;

import pt.talranix.app.R;
import pt.talranix.app.core.api.model.generic.GenericSettings;
import pt.talranix.app.ui.tv.auth.LoginTVActivity;
import pt.talranix.app.ui.tv.base.GenericDialogActivity;
import pt.talranix.app.ui.tv.profile.ProfileActivity;
import pt.talranix.app.ui.tv.settings.WebpageActivity;

/**
 * Click on a profile row. option: 1 smart info (login when signed out), 2 privacy, 3 terms, 4 FAQ,
 * 0 logout. The text rows open their settings link in WebpageActivity; smart info and logout ask
 * through GenericDialogActivity.
 */
public final class ProfileOptionClickListener implements View.OnClickListener {
    public final ProfileActivity activity;
    public final Context context;
    public final int option;

    public ProfileOptionClickListener(ProfileActivity activity, Context context, int option) {
        this.activity = activity;
        this.context = context;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        // Settings may be null; each link row then passes null, which openPage ignores.
        GenericSettings settings = this.activity.optionsManager.getSettings();
        switch (this.option) {
            case 1:
                if (this.activity.loggedIn) {
                    Intent intent = new Intent(this.context, GenericDialogActivity.class);
                    // Unlike the logout row, no dialogPositiveText extra is set here.
                    intent.putExtra("dialogTitle", LocalizationHelper.getString(this.activity.optionsManager, "OPTIONS_PROFILE_SMART_INFO", this.context.getString(R.string.OPTIONS_PROFILE_SMART_INFO)));
                    intent.putExtra("dialogAction", "smartInfo");
                    this.context.startActivity(intent);
                } else {
                    this.context.startActivity(new Intent(this.context, LoginTVActivity.class));
                }
                break;
            case 2:
                openPage(settings == null ? null : settings.getPolicyPrivacyLink());
                break;
            case 3:
                openPage(settings == null ? null : settings.getTermsOfUseLink());
                break;
            case 4:
                openPage(settings == null ? null : settings.getLinkHelp());
                break;
            // Option 0 and any value outside 1 to 4 land here, and the same logout text is used
            // for both the title and the positive button.
            default:
                String logout = LocalizationHelper.getString(this.activity.optionsManager, "OPTIONS_PROFILE_LOGOUT", this.context.getString(R.string.OPTIONS_PROFILE_LOGOUT));
                Intent intent = new Intent(this.context, GenericDialogActivity.class);
                intent.putExtra("dialogTitle", logout);
                intent.putExtra("dialogPositiveText", logout);
                intent.putExtra("dialogAction", "logout");
                this.context.startActivity(intent);
                break;
        }
    }

    /**
     * Links in the settings may be relative to the API; they are resolved against its base URL.
     */
    public final void openPage(String link) {
        // A null or empty link opens nothing, so a row whose setting is missing does nothing when
        // clicked.
        if (link == null || link.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this.context, WebpageActivity.class);
        // URI.resolve leaves an absolute link unchanged and joins a relative one such as help to
        // the base path, so a base ending in /api/ yields /api/help. A link that is not valid URI
        // syntax throws IllegalArgumentException.
        intent.putExtra("settingsWebpageUrl", URI.create(ApiEnvironment.baseUrl()).resolve(link).toString());
        this.context.startActivity(intent);
    }
}

/*
 * Looks up each view of the profile layout under the given root and stores it in the matching
 * ProfileActivity field, with the expected class and a field description passed to findViewAsType.
 * ButterKnife.bind in the activity finds this class by its name and calls the constructor with the
 * window's decor view, so the layout must already be set. All the work happens in the constructor,
 * and unbind has an empty body.
 */
package pt.talranix.app.ui.tv.profile;

import static binding.ViewFinder.findViewAsType;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.imageview.ShapeableImageView;

import pt.talranix.app.R;

public class ProfileActivity_ViewBinding implements Unbinder {

    @UiThread
    public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
        target.profileTitle = findViewAsType(source, R.id.profile_title, "field 'profileTitle'", TextView.class);
        target.profileNameUsername = findViewAsType(source, R.id.profile_name_username, "field 'profileNameUsername'", TextView.class);
        target.smartInfoOrLoginLayout = findViewAsType(source, R.id.smart_info_or_login_layout, "field 'smartInfoOrLoginLayout'", LinearLayout.class);
        target.smartInfoOrLoginText = findViewAsType(source, R.id.smart_info_or_login_text, "field 'smartInfoOrLoginText'", TextView.class);
        target.privacyPolicyLayout = findViewAsType(source, R.id.privacy_policy_layout, "field 'privacyPolicyLayout'", LinearLayout.class);
        target.privacyPolicyText = findViewAsType(source, R.id.privacy_policy_text, "field 'privacyPolicyText'", TextView.class);
        target.privacyPolicyIcon = findViewAsType(source, R.id.privacy_policy_icon, "field 'privacyPolicyIcon'", ImageView.class);
        target.termsLayout = findViewAsType(source, R.id.terms_layout, "field 'termsLayout'", LinearLayout.class);
        target.termsText = findViewAsType(source, R.id.terms_text, "field 'termsText'", TextView.class);
        target.termsIcon = findViewAsType(source, R.id.terms_icon, "field 'termsIcon'", ImageView.class);
        target.faqLayout = findViewAsType(source, R.id.faq_layout, "field 'faqLayout'", LinearLayout.class);
        target.faqText = findViewAsType(source, R.id.faq_text, "field 'faqText'", TextView.class);
        target.faqIcon = findViewAsType(source, R.id.faq_icon, "field 'faqIcon'", ImageView.class);
        target.logoutLayout = findViewAsType(source, R.id.logout_layout, "field 'logoutLayout'", LinearLayout.class);
        target.logoutText = findViewAsType(source, R.id.logout_text, "field 'logoutText'", TextView.class);
        // The image and its placeholder are both ShapeableImageView, so swapping their ids would
        // still bind without a type mismatch.
        target.profileImage = findViewAsType(source, R.id.profile_image, "field 'profileImage'", ShapeableImageView.class);
        target.profileImagePlaceholder = findViewAsType(source, R.id.profile_image_placeholder, "field 'profileImagePlaceholder'", ShapeableImageView.class);
        target.profileImagePlaceholderText = findViewAsType(source, R.id.profile_image_placeholder_text, "field 'profileImagePlaceholderText'", TextView.class);
        target.profileFooterText = findViewAsType(source, R.id.profile_footer_text, "field 'profileFooterText'", TextView.class);
        target.profileVersionText = findViewAsType(source, R.id.profile_version_text, "field 'profileVersionText'", TextView.class);
    }

    /**
     * Nothing is cleared here, so the activity keeps its view fields after unbind.
     */
    @UiThread
    public void unbind() {
    }
}

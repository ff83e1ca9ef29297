/*
 * Fills each view field of NotifyDialogActivity from the given source view, looking each one up by
 * id and casting it to the field's type; ButterKnife.bind creates this class during the activity's
 * onCreate.
 */
package pt.talranix.app.ui.tv.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.talranix.app.R;

public class NotifyDialogActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup uses findRequiredViewAsType, which throws if the id is absent or the view has
     * another type, and names the field through the quoted description. A layout that drops one of
     * these ids therefore fails at bind time rather than with a later null. The thirteen fields
     * are filled in declaration order.
     */
    @UiThread
    public NotifyDialogActivity_ViewBinding(NotifyDialogActivity target, View source) {
        target.tvOptionsTitle = Utils.findRequiredViewAsType(source, R.id.tv_options_title, "field 'tvOptionsTitle'", TextView.class);
        target.tvOptionsSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_options_subtitle, "field 'tvOptionsSubtitle'", TextView.class);
        target.tvOptionsDescription = Utils.findRequiredViewAsType(source, R.id.tv_options_description, "field 'tvOptionsDescription'", TextView.class);
        target.tvOptions1Layout = Utils.findRequiredViewAsType(source, R.id.tv_options_1_layout, "field 'tvOptions1Layout'", LinearLayout.class);
        target.tvOptions1 = Utils.findRequiredViewAsType(source, R.id.tv_options_1, "field 'tvOptions1'", TextView.class);
        target.tvOptions1Check = Utils.findRequiredViewAsType(source, R.id.tv_options_1_check, "field 'tvOptions1Check'", ImageView.class);
        target.tvOptions2Layout = Utils.findRequiredViewAsType(source, R.id.tv_options_2_layout, "field 'tvOptions2Layout'", LinearLayout.class);
        target.tvOptions2 = Utils.findRequiredViewAsType(source, R.id.tv_options_2, "field 'tvOptions2'", TextView.class);
        target.tvOptions2Check = Utils.findRequiredViewAsType(source, R.id.tv_options_2_check, "field 'tvOptions2Check'", ImageView.class);
        target.tvOptions3Layout = Utils.findRequiredViewAsType(source, R.id.tv_options_3_layout, "field 'tvOptions3Layout'", LinearLayout.class);
        target.tvOptions3 = Utils.findRequiredViewAsType(source, R.id.tv_options_3, "field 'tvOptions3'", TextView.class);
        target.tvOptions3Check = Utils.findRequiredViewAsType(source, R.id.tv_options_3_check, "field 'tvOptions3Check'", ImageView.class);
        target.tvOptionsCancel = Utils.findRequiredViewAsType(source, R.id.tv_options_cancel, "field 'tvOptionsCancel'", TextView.class);
    }

    /**
     * Unbinding does nothing here, and the activity's view fields keep their references
     * afterwards.
     */
    @UiThread
    public void unbind() {
    }
}

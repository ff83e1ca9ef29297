/*
 * Assigns each @BindView field of GuideLiveDialogActivity by looking its id up under the given
 * root view through ViewFinder, which checks each view against TextView or LinearLayout.
 */
package pt.talranix.app.ui.tv.guide;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.ViewFinder;

import pt.talranix.app.R;

/**
 * Usable as the Unbinder that a bind call returns; unbind has an empty body, so the fields stay
 * set after it.
 */
public class GuideLiveDialogActivity_ViewBinding implements Unbinder {
  /**
   * Must run after the layout has been inflated under source; each lookup pairs a layout id with
   * the field name string that ViewFinder receives.
   */
  @UiThread
  public GuideLiveDialogActivity_ViewBinding(GuideLiveDialogActivity target, View source) {
    target.tvOptionsTitle = ViewFinder.findRequiredViewAsType(source, R.id.guide_live_options_title, "field 'tvOptionsTitle'", TextView.class);
    target.tvOptionsSubtitle = ViewFinder.findRequiredViewAsType(source, R.id.guide_live_options_subtitle, "field 'tvOptionsSubtitle'", TextView.class);
    target.tvOptionsDescription = ViewFinder.findRequiredViewAsType(source, R.id.guide_live_options_description, "field 'tvOptionsDescription'", TextView.class);
    // Option rows are bound as LinearLayout containers and their labels separately, so the
    // activity can make a row focusable and clickable while styling its text.
    target.tvOptions1Layout = ViewFinder.findRequiredViewAsType(source, R.id.guide_live_option_1_layout, "field 'tvOptions1Layout'", LinearLayout.class);
    target.tvOptions1 = ViewFinder.findRequiredViewAsType(source, R.id.guide_live_option_1, "field 'tvOptions1'", TextView.class);
    target.tvOptions2Layout = ViewFinder.findRequiredViewAsType(source, R.id.guide_live_option_2_layout, "field 'tvOptions2Layout'", LinearLayout.class);
    target.tvOptions2 = ViewFinder.findRequiredViewAsType(source, R.id.guide_live_option_2, "field 'tvOptions2'", TextView.class);
    // Option 3 views are still looked up although the activity hides their row, so the layout must
    // keep these ids.
    target.tvOptions3Layout = ViewFinder.findRequiredViewAsType(source, R.id.guide_live_option_3_layout, "field 'tvOptions3Layout'", LinearLayout.class);
    target.tvOptions3 = ViewFinder.findRequiredViewAsType(source, R.id.guide_live_option_3, "field 'tvOptions3'", TextView.class);
    target.tvOptionsCancel = ViewFinder.findRequiredViewAsType(source, R.id.guide_live_options_cancel_button, "field 'tvOptionsCancel'", TextView.class);
  }

    @UiThread
    public void unbind() {
    }
}

/*
 * Looks up four required views in the source view and stores them in the target activity's fields:
 * the title text view, the channel list, the date filter and the guide list. Unbinding does
 * nothing, so those fields keep their views afterwards.
 */
package pt.talranix.app.ui.tv.guide;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import binding.ViewFinder;
import butterknife.Unbinder;

import pt.talranix.app.R;

public class TVGuideActivity_ViewBinding implements Unbinder {
  @UiThread
  public TVGuideActivity_ViewBinding(TVGuideActivity target, View source) {
    target.tvguideTitle = ViewFinder.findRequiredViewAsType(source, R.id.tvguide_title, "field 'tvguideTitle'", TextView.class);
    target.channelsList = ViewFinder.findRequiredViewAsType(source, R.id.channels_list, "field 'channelsList'", RecyclerView.class);
    target.guideDateFilter = ViewFinder.findRequiredViewAsType(source, R.id.guide_date_filter, "field 'guideDateFilter'", RecyclerView.class);
    target.guideList = ViewFinder.findRequiredViewAsType(source, R.id.guide_list, "field 'guideList'", RecyclerView.class);
  }

    @UiThread
    public void unbind() {
    }
}

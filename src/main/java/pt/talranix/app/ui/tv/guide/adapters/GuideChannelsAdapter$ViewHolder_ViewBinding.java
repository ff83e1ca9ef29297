/*
 * Binds a guide channel row's view holder to its layout: the constructor finds the row container,
 * logo image and title views under the source view by resource id and stores each in its holder
 * field.
 */
package pt.talranix.app.ui.tv.guide.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import binding.ViewFinder;

import pt.talranix.app.androidtv.R;

public class GuideChannelsAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public GuideChannelsAdapter$ViewHolder_ViewBinding(GuideChannelsAdapter.ViewHolder target,
      View source) {
    // Each lookup passes the target field's name as a label, together with the id and the expected
    // view class.
    target.channelItem = ViewFinder.findViewAsType(source, R.id.channelItem, "field 'channelItem'", ConstraintLayout.class);
    target.channelImage = ViewFinder.findViewAsType(source, R.id.channelImage, "field 'channelImage'", ImageView.class);
    target.channelTitle = ViewFinder.findViewAsType(source, R.id.channelTitle, "field 'channelTitle'", TextView.class);
  }

  @Override
  public void unbind() {}
}

/*
 * Looks up the section-title TextView in a row view and stores it on the holder, and unbind later
 * clears that field.
 */
package pt.talranix.app.ui.tv.guide.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.talranix.app.androidtv.R;

public class GuideAdapter$GuideTitleViewHolder_ViewBinding implements Unbinder {
  private GuideAdapter.GuideTitleViewHolder target;

  @UiThread
  public GuideAdapter$GuideTitleViewHolder_ViewBinding(GuideAdapter.GuideTitleViewHolder target, View view) {
    this.target = target;
    target.guideTitle = Utils.findRequiredViewAsType(view, R.id.sectionTitle, "field 'guideTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GuideAdapter.GuideTitleViewHolder target = this.target;
    // The stored reference is cleared first, so a second unbind call finds null and does nothing.
    this.target = null;
    if (target != null) {
      target.guideTitle = null;
    }
  }
}

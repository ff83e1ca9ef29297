/*
 * Binds a guide date row's view holder to its layout by finding the row container and title text
 * under the source view by resource id and storing them in the holder's fields.
 */
package pt.talranix.app.ui.tv.guide.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import binding.ViewFinder;

import pt.talranix.app.androidtv.R;

public class GuideDateAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public GuideDateAdapter$ViewHolder_ViewBinding(GuideDateAdapter.ViewHolder target, View source) {
    target.guideDateItem = ViewFinder.findViewAsType(source, R.id.guideDateItem, "field 'guideDateItem'", ConstraintLayout.class);
    target.guideDateTitle = ViewFinder.findViewAsType(source, R.id.guideDateTitle, "field 'guideDateTitle'", TextView.class);
  }

  /**
   * Does nothing, so both holder fields keep their views after unbinding.
   */
  @Override
  public void unbind() {}
}

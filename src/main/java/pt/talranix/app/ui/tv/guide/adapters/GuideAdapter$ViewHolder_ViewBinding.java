/*
 * Connects a guide programme-row holder to its layout. The constructor finds fifteen required
 * views in the inflated row by id and writes them into the holder's public fields. Unbind reverses
 * this by dropping its holder reference and then nulling the same fields. The constructor must run
 * before the holder reads any field, and after unbind every one of them is null.
 */
package pt.talranix.app.ui.tv.guide.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import pt.talranix.app.androidtv.R;

public class GuideAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GuideAdapter.ViewHolder target;

  /**
   * Each lookup is required: a missing id, or a view of the wrong class, makes the ButterKnife
   * helper throw, and the field name given here appears in that error.
   */
  @UiThread
  public GuideAdapter$ViewHolder_ViewBinding(GuideAdapter.ViewHolder target, View view) {
    this.target = target;
    target.guideItem = Utils.findRequiredViewAsType(view, R.id.guideItem, "field 'guideItem'", ConstraintLayout.class);
    target.guideItemLayout = Utils.findRequiredViewAsType(view, R.id.guideItemLayout, "field 'guideItemLayout'", ConstraintLayout.class);
    // guideItemMax, guideItemProgress and guideItemMain are fetched with findRequiredView, so only
    // their presence is checked, not their class.
    target.guideItemMax = Utils.findRequiredView(view, R.id.guideItemMax, "field 'guideItemMax'");
    target.guideItemProgress = Utils.findRequiredView(view, R.id.guideItemProgress, "field 'guideItemProgress'");
    target.guideItemCategory = Utils.findRequiredViewAsType(view, R.id.guideItemCategory, "field 'guideItemCategory'", TextView.class);
    target.guideItemTitle = Utils.findRequiredViewAsType(view, R.id.guideItemTitle, "field 'guideItemTitle'", TextView.class);
    target.guideItemDate = Utils.findRequiredViewAsType(view, R.id.guideItemDate, "field 'guideItemDate'", TextView.class);
    target.guideItemChannel = Utils.findRequiredViewAsType(view, R.id.guideItemChannel, "field 'guideItemChannel'", ImageView.class);
    target.guideTipoEmissaoText = Utils.findRequiredViewAsType(view, R.id.guideTipoEmissaoText, "field 'guideTipoEmissaoText'", TextView.class);
    target.guideTipoEmissao = Utils.findRequiredViewAsType(view, R.id.guideTipoEmissao, "field 'guideTipoEmissao'", ConstraintLayout.class);
    target.guideItemIconLayout = Utils.findRequiredViewAsType(view, R.id.guideItemIconLayout, "field 'guideItemIconLayout'", ConstraintLayout.class);
    target.guideItemIcon = Utils.findRequiredViewAsType(view, R.id.guideItemIcon, "field 'guideItemIcon'", ImageView.class);
    target.guideItemIconLive = Utils.findRequiredViewAsType(view, R.id.guideItemIconLive, "field 'guideItemIconLive'", ConstraintLayout.class);
    // The pulse view must be a CircleImageView, because the holder runs its live pulse animation
    // on that type.
    target.guideItemIconLivePulse = Utils.findRequiredViewAsType(view, R.id.guideItemIconLivePulse, "field 'guideItemIconLivePulse'", CircleImageView.class);
    target.guideItemMain = Utils.findRequiredView(view, R.id.guideItemMain, "field 'guideItemMain'");
  }

  @Override
  public void unbind() {
    GuideAdapter.ViewHolder target = this.target;
    // The holder reference is cleared before the fields, so a repeated unbind sees null and leaves
    // the holder alone.
    this.target = null;
    if (target != null) {
      target.guideItem = null;
      target.guideItemLayout = null;
      target.guideItemMax = null;
      target.guideItemProgress = null;
      target.guideItemCategory = null;
      target.guideItemTitle = null;
      target.guideItemDate = null;
      target.guideItemChannel = null;
      target.guideTipoEmissaoText = null;
      target.guideTipoEmissao = null;
      target.guideItemIconLayout = null;
      target.guideItemIcon = null;
      target.guideItemIconLive = null;
      target.guideItemIconLivePulse = null;
      target.guideItemMain = null;
    }
  }
}

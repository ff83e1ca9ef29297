/*
 * Assigns each @BindView field of GenericDialogActivity by looking its id up under the given root
 * view through ViewFinder; text views and the button row are typed lookups, and the two indicators
 * are plain View lookups.
 */
package pt.talranix.app.ui.tv.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.ViewFinder;

import pt.talranix.app.R;

/**
 * Usable as the Unbinder that a bind call returns; its unbind body is empty, so the fields keep
 * their views.
 */
public class GenericDialogActivity_ViewBinding implements Unbinder {
  @UiThread
  public GenericDialogActivity_ViewBinding(GenericDialogActivity target, View source) {
    // Each call passes an id and a field description string to ViewFinder, so the layout must hold
    // all seven ids.
    target.titleView = ViewFinder.findRequiredViewAsType(source, R.id.generic_dialog_title, "field 'titleView'", TextView.class);
    target.descriptionView = ViewFinder.findRequiredViewAsType(source, R.id.generic_dialog_description, "field 'descriptionView'", TextView.class);
    target.positiveButton = ViewFinder.findRequiredViewAsType(source, R.id.generic_dialog_positive_button, "field 'positiveButton'", TextView.class);
    target.negativeButton = ViewFinder.findRequiredViewAsType(source, R.id.generic_dialog_negative_button, "field 'negativeButton'", TextView.class);
    target.genericDialogButtonLayout = ViewFinder.findRequiredViewAsType(source, R.id.generic_dialog_button_layout, "field 'genericDialogButtonLayout'", LinearLayout.class);
    // No cast is needed here, since the activity only toggles the visibility of these indicators.
    target.genericDialogPositiveButtonSelected = ViewFinder.findRequiredView(source, R.id.generic_dialog_positive_button_selected, "field 'genericDialogPositiveButtonSelected'");
    target.genericDialogNegativeButtonSelected = ViewFinder.findRequiredView(source, R.id.generic_dialog_negative_button_selected, "field 'genericDialogNegativeButtonSelected'");
  }

    @UiThread
    public void unbind() {
    }
}

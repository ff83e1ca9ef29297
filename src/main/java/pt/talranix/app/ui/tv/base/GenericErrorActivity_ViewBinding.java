/*
 * Fills the activity's four dialog view fields from the inflated layout. ButterKnife.bind finds
 * this class by the target's class name plus _ViewBinding and calls this constructor.
 */
package pt.talranix.app.ui.tv.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import binding.ViewFinder;

import pt.talranix.app.androidtv.R;

public class GenericErrorActivity_ViewBinding implements Unbinder {

	@UiThread
	public GenericErrorActivity_ViewBinding(GenericErrorActivity target, View source) {
		target.titleView = ViewFinder.findRequiredViewAsType(source, R.id.genericDialogTitle, "field 'titleView'", TextView.class);
		target.descriptionView = ViewFinder.findRequiredViewAsType(source, R.id.genericDialogDescription, "field 'descriptionView'", TextView.class);
		target.positiveButton = ViewFinder.findRequiredViewAsType(source, R.id.genericDialogPositiveButton, "field 'positiveButton'", TextView.class);
		target.negativeButton = ViewFinder.findRequiredViewAsType(source, R.id.genericDialogNegativeButton, "field 'negativeButton'", TextView.class);
	}

	/**
	 * Nothing is released here, so the activity's fields keep their views after unbind.
	 */
	@UiThread
	public void unbind() {
	}
}

/*
 * Binds the four turn-off warning views of PremiumTVExoActivity by id and expected class into its
 * fields. All lookups run in the constructor, so the root must already hold those ids.
 */
package pt.talranix.app.ui.tv.live;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import binding.ViewFinder;

import pt.talranix.app.R;

public class PremiumTVExoActivity_ViewBinding implements Unbinder {
    @UiThread
    public PremiumTVExoActivity_ViewBinding(PremiumTVExoActivity matchActivity, View view) {
        matchActivity.turnOffLayout = ViewFinder.findViewAsType(view, R.id.turnOffLayout, "field 'turnOffLayout'", ConstraintLayout.class);
        matchActivity.turnOffTitle = ViewFinder.findViewAsType(view, R.id.turnOffTitle, "field 'turnOffTitle'", TextView.class);
        matchActivity.turnOffDescription = ViewFinder.findViewAsType(view, R.id.turnOffDescription, "field 'turnOffDescription'", TextView.class);
        matchActivity.turnOffButton = ViewFinder.findViewAsType(view, R.id.turnOffButton, "field 'turnOffButton'", TextView.class);
    }

    @UiThread
    public void unbind() {
    }
}

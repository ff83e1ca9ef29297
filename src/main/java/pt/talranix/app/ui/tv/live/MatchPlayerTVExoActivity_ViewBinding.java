/*
 * Binds the four turn-off warning views and the stream overlay container of
 * MatchPlayerTVExoActivity by id and expected class, assigning them straight into the activity
 * fields from the constructor.
 */
package pt.talranix.app.ui.tv.live;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import binding.ViewFinder;

import pt.talranix.app.R;

public class MatchPlayerTVExoActivity_ViewBinding implements Unbinder {
    @UiThread
    public MatchPlayerTVExoActivity_ViewBinding(MatchPlayerTVExoActivity matchActivity, View view) {
        matchActivity.turnOffLayout = ViewFinder.findViewAsType(view, R.id.turnOffLayout, "field 'turnOffLayout'", ConstraintLayout.class);
        matchActivity.turnOffTitle = ViewFinder.findViewAsType(view, R.id.turnOffTitle, "field 'turnOffTitle'", TextView.class);
        matchActivity.turnOffDescription = ViewFinder.findViewAsType(view, R.id.turnOffDescription, "field 'turnOffDescription'", TextView.class);
        matchActivity.turnOffButton = ViewFinder.findViewAsType(view, R.id.turnOffButton, "field 'turnOffButton'", TextView.class);
        matchActivity.streamOverlayLand = ViewFinder.findViewAsType(view, R.id.streamOverlayLand, "field 'streamOverlayLand'", ConstraintLayout.class);
    }

    /**
     * Does nothing; the fields keep their views.
     */
    @UiThread
    public void unbind() {
    }
}

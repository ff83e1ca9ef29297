/*
 * Binds the LiveTVExoActivity views by looking each one up by resource id in the given root view,
 * checking it against the expected widget class and storing it in the matching activity field.
 * Every lookup runs in the constructor, so the root must already contain the inflated layout with
 * each listed id before this object is created. The quoted field text passed to each lookup names
 * the target field. unbind does nothing, so the activity keeps its view references afterwards.
 */
package pt.talranix.app.ui.tv.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import binding.ViewFinder;

import pt.talranix.app.R;

public class LiveTVExoActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup asks for a specific class, so changing a widget type in the layout means
     * changing the matching class literal here as well as the field type.
     */
    @UiThread
    public LiveTVExoActivity_ViewBinding(LiveTVExoActivity liveActivity, View view) {
        liveActivity.streamOverlayLand = ViewFinder.findViewAsType(view, R.id.streamOverlayLand, "field 'streamOverlayLand'", ConstraintLayout.class);
        liveActivity.streamOverlayImageLayoutLand = ViewFinder.findViewAsType(view, R.id.streamOverlayImageLayoutLand, "field 'streamOverlayImageLayoutLand'", ConstraintLayout.class);
        liveActivity.streamOverlayTitlesLayoutLand = ViewFinder.findViewAsType(view, R.id.streamOverlayTitlesLayoutLand, "field 'streamOverlayTitlesLayoutLand'", ConstraintLayout.class);
        liveActivity.streamOverlayImageLand = ViewFinder.findViewAsType(view, R.id.streamOverlayImageLand, "field 'streamOverlayImageLand'", ImageView.class);
        liveActivity.streamOverlayImageTeamLand = ViewFinder.findViewAsType(view, R.id.streamOverlayImageTeamLand, "field 'streamOverlayImageTeamLand'", ImageView.class);
        liveActivity.streamOverlayImageLandGoal = ViewFinder.findViewAsType(view, R.id.streamOverlayImageLandGoal, "field 'streamOverlayImageLandGoal'", ImageView.class);
        liveActivity.streamOverlayCardLayoutLand = ViewFinder.findViewAsType(view, R.id.streamOverlayCardLayoutLand, "field 'streamOverlayCardLayoutLand'", ConstraintLayout.class);
        liveActivity.streamOverlayCardLand = ViewFinder.findViewAsType(view, R.id.streamOverlayCardLand, "field 'streamOverlayCardLand'", ImageView.class);
        liveActivity.streamOverlayNameLand = ViewFinder.findViewAsType(view, R.id.streamOverlayNameLand, "field 'streamOverlayNameLand'", TextView.class);
        liveActivity.streamOverlayTypeLand = ViewFinder.findViewAsType(view, R.id.streamOverlayTypeLand, "field 'streamOverlayTypeLand'", TextView.class);
        liveActivity.streamOverlayInfoLand = ViewFinder.findViewAsType(view, R.id.streamOverlayInfoLand, "field 'streamOverlayInfoLand'", TextView.class);

        // The goal overlay container is a LinearLayout, unlike the other overlay containers, which
        // are ConstraintLayouts.
        liveActivity.streamOverlayGoalLand = ViewFinder.findViewAsType(view, R.id.streamOverlayGoalLand, "field 'streamOverlayGoalLand'", LinearLayout.class);
        liveActivity.streamOverlayGoalLandText = ViewFinder.findViewAsType(view, R.id.streamOverlayGoalLandText, "field 'streamOverlayGoalLandText'", TextView.class);
        liveActivity.streamOverlayGoalLandChannel = ViewFinder.findViewAsType(view, R.id.streamOverlayGoalLandChannel, "field 'streamOverlayGoalLandChannel'", ImageView.class);

        // OverlayRunnable and the activity read these turn-off fields, so they must be bound
        // before any overlay or timer task runs.
        liveActivity.turnOffLayout = ViewFinder.findViewAsType(view, R.id.turnOffLayout, "field 'turnOffLayout'", ConstraintLayout.class);
        liveActivity.turnOffTitle = ViewFinder.findViewAsType(view, R.id.turnOffTitle, "field 'turnOffTitle'", TextView.class);
        liveActivity.turnOffDescription = ViewFinder.findViewAsType(view, R.id.turnOffDescription, "field 'turnOffDescription'", TextView.class);
        liveActivity.turnOffButton = ViewFinder.findViewAsType(view, R.id.turnOffButton, "field 'turnOffButton'", TextView.class);
        liveActivity.smartInfoCard = ViewFinder.findViewAsType(view, R.id.smartInfoCard, "field 'smartInfoCard'", CardView.class);
        liveActivity.smartInfoImage = ViewFinder.findViewAsType(view, R.id.smartInfoImage, "field 'smartInfoImage'", ImageView.class);
        liveActivity.smartInfoTime = ViewFinder.findViewAsType(view, R.id.smartInfoTime, "field 'smartInfoTime'", TextView.class);

        liveActivity.imagesLayoutLand = ViewFinder.findViewAsType(view, R.id.imagesLayoutLand, "field 'imagesLayoutLand'", ConstraintLayout.class);

    }

    /**
     * Empty, so after unbind the activity fields still point at the old views.
     */
    @UiThread
    public void unbind() {
    }
}

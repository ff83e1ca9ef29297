/*
 * Click listener for GuideLiveDialogActivity that closes the dialog, with variant choosing which
 * result, if any, is posted before closing.
 */
package listeners;

import android.view.View;

import events.DialogConfirmEvent;
import events.DialogDismissEvent;

import pt.talranix.app.ui.tv.guide.GuideLiveDialogActivity;

public final class GuideLiveCloseListener implements View.OnClickListener {
    public final int variant;
    public final GuideLiveDialogActivity activity;

    public GuideLiveCloseListener(GuideLiveDialogActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Variant 0 posts a sticky DialogConfirmEvent and 1 a sticky DialogDismissEvent, each
        // before finish() so the event is out before the activity ends; any other value only
        // finishes, posting nothing.
        switch (variant) {
            case 0:
                activity.eventBus.postSticky(new DialogConfirmEvent());
                activity.finish();
                return;
            case 1:
                activity.eventBus.postSticky(new DialogDismissEvent());
                activity.finish();
                return;
            default:
                activity.finish();
                return;
        }
    }
}

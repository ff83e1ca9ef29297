/*
 * Focus listener for GuideLiveDialogActivity that hands each focus change of its view, with the
 * new focus state, to the activity's static updateFocusBackground.
 */
package listeners;

import android.view.View;

import pt.talranix.app.ui.tv.guide.GuideLiveDialogActivity;

public final class GuideLiveFocusListener implements View.OnFocusChangeListener {
    public final int variant;
    public final GuideLiveDialogActivity activity;

    public GuideLiveFocusListener(GuideLiveDialogActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Every branch makes the same call with the same activity, view and hasFocus arguments, so
        // the variant value does not change what happens; variant 0 and variant 7, for example,
        // produce the identical call.
        switch (variant) {
            case 0:
                GuideLiveDialogActivity.updateFocusBackground(activity, view, hasFocus);
                return;
            case 1:
                GuideLiveDialogActivity.updateFocusBackground(activity, view, hasFocus);
                return;
            default:
                GuideLiveDialogActivity.updateFocusBackground(activity, view, hasFocus);
                return;
        }
    }
}

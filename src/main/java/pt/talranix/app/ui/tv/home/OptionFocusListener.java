/*
 * Restyles one row of NotifyDialogActivity when it gains or loses focus. It chooses the row by the
 * index fixed at construction and passes that row's current selected flag, text and check icon to
 * applyOptionStyle.
 */
package pt.talranix.app.ui.tv.home;

import android.view.View;

public final class OptionFocusListener implements View.OnFocusChangeListener {
    public final int index;
    public final NotifyDialogActivity activity;

    public OptionFocusListener(NotifyDialogActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Flags are read on each callback, not captured at construction. Indices 0 to 2 map to
        // options one to three; any other index, such as 3 for cancel, styles the view as never
        // selected and with no check icon.
        switch (index) {
            case 0:
                NotifyDialogActivity.applyOptionStyle(activity,
                        view, hasFocus, activity.optionOneSelected, activity.tvOptions1,
                        activity.tvOptions1Check);
                return;
            case 1:
                NotifyDialogActivity.applyOptionStyle(activity,
                        view, hasFocus, activity.optionTwoSelected, activity.tvOptions2,
                        activity.tvOptions2Check);
                return;
            case 2:
                NotifyDialogActivity.applyOptionStyle(activity,
                        view, hasFocus, activity.optionThreeSelected, activity.tvOptions3,
                        activity.tvOptions3Check);
                return;
            default:
                NotifyDialogActivity.applyOptionStyle(activity,
                        view, hasFocus, false, activity.tvOptionsCancel,
                        null);
                return;
        }
    }
}

/*
 * Every value it uses is read from the activity at click time, not when the listener is made, so
 * flags changed afterwards still count.
 */
package listeners;

import android.view.View;

import pt.talranix.app.ui.tv.home.NotifyDialogActivity;

/**
 * Click on a reminder option: 0 to 2 are the three lead times (max, mid, low minutes), any other
 * value is cancel, which only closes the dialog. The option already chosen removes the reminder;
 * another one sets it with its lead time. The dialog closes when the answer's event arrives.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final NotifyDialogActivity activity;
    public final int index;

    public OptionClickListener(NotifyDialogActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        NotifyDialogActivity dialog = this.activity;
        switch (this.index) {
            case 0:
                choose(dialog.optionOneSelected, dialog.maxMinutes);
                return;
            case 1:
                choose(dialog.optionTwoSelected, dialog.midMinutes);
                return;
            case 2:
                choose(dialog.optionThreeSelected, dialog.lowMinutes);
                return;
            default:
                dialog.finish();
                return;
        }
    }

    /**
     * For example, if optionTwoSelected is true, index 1 cancels the reminder; otherwise it saves
     * one with midMinutes. For indexes 0 to 2 the listener itself never finishes the activity.
     */
    private void choose(boolean selected, int minutes) {
        if (selected) {
            this.activity.reminderManager.cancelReminder(this.activity.itemId);
        } else {
            this.activity.reminderManager.saveReminder(minutes, this.activity.itemId);
        }
    }
}

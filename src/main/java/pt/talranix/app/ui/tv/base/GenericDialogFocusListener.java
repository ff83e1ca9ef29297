/*
 * Keeps a dialog's focus indicator in step with its button: when a button gains focus its
 * indicator view becomes VISIBLE, and when it loses focus the indicator becomes GONE.
 */
package pt.talranix.app.ui.tv.base;

import android.view.View;

/**
 *
 * HANDLES OS FOCUS NOS BOTOES.
 */
public final class GenericDialogFocusListener implements View.OnFocusChangeListener {

  /**
   * 0 selects the positive button's indicator; any other value, not just 1, falls to the negative
   * one.
   */
  public final int buttonIndex;
  /**
   * Its indicator fields must already be bound when a focus change arrives.
   */
  public final GenericDialogActivity dialogActivity;

  public GenericDialogFocusListener(GenericDialogActivity dialogActivity, int buttonIndex) {
    this.buttonIndex = buttonIndex;
    this.dialogActivity = dialogActivity;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    switch (buttonIndex) {
      case 0: { // POSITIVE BUTTON
        if (hasFocus) {
          dialogActivity.genericDialogPositiveButtonSelected.setVisibility(View.VISIBLE);
        } else {
          dialogActivity.genericDialogPositiveButtonSelected.setVisibility(View.GONE);
        }
        break;
      }
      default: { // NEGATIVE BUTTON
        if (hasFocus) {
          dialogActivity.genericDialogNegativeButtonSelected.setVisibility(View.VISIBLE);
        } else {
          dialogActivity.genericDialogNegativeButtonSelected.setVisibility(View.GONE);
        }
        break;
      }

    }
  }
}

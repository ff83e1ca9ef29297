/*
 * Enlarges a view to 110% while it has focus and restores normal 100% scale when focus leaves.
 */
package app.live;

import android.view.View;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    public FocusScaleListener() {
    }

    @Override
    public void onFocusChange(View focusView, boolean hasFocus) {
        if (hasFocus) {
            focusView.setScaleX(1.1f);
            focusView.setScaleY(1.1f);
            return;
        }
        focusView.setScaleX(1.0f);
        focusView.setScaleY(1.0f);
    }
}

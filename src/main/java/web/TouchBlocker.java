/*
 * Returning true from onTouch stops each event before the view's own onTouchEvent runs, so taps
 * and scrolls never reach the page.
 */
package web;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch on the web view, so the page is driven by the remote only.
 */
public final class TouchBlocker implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}

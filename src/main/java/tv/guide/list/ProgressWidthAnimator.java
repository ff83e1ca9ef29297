/*
 * Sets a bar's width to the share of the span from startTime to endTime that has passed, scaled to
 * the container's current width.
 */
package tv.guide.list;

import android.view.View;
import android.view.ViewGroup;

import java.util.Date;

public final class ProgressWidthAnimator implements Runnable {
    public final View container;
    public final long endTime;
    public final long startTime;
    public final View bar;

    public ProgressWidthAnimator(View container, long endTime, long startTime, View bar) {
        this.container = container;
        this.endTime = endTime;
        this.startTime = startTime;
        this.bar = bar;
    }

    @Override
    public final void run() {
        int containerWidth = container.getWidth();
        // Example: container 300 px, start 0, end 1000, now 250 gives 300 × 0.25 = 75 px; before
        // the start the value is negative and becomes 0, after the end it is capped at 300.
        int progressWidth = (int) (containerWidth * (((double) (new Date().getTime() - startTime)) / ((double) (endTime - startTime))));
        if (progressWidth < 0) {
            progressWidth = 0;
        }
        int clampedWidth = Math.min(containerWidth, progressWidth);
        ViewGroup.LayoutParams showProgressLayoutParams = bar.getLayoutParams();
        showProgressLayoutParams.width = clampedWidth;
        bar.setLayoutParams(showProgressLayoutParams);
    }
}

/*
 * Sizes a progress view to the share of a time window that has passed, measured against the width
 * of a sibling "max" view. kind 0 reads the holder as a live card holder and any other value as a
 * match player holder, with the same steps in both branches. It is meant to be posted to a view so
 * it runs after layout, when the max width is known. The constructor takes the end time before the
 * start time.
 */
package pt.talranix.app.ui.tv.home.views;

import android.view.View;
import android.view.ViewGroup;

import java.util.Date;

public final class GuideProgressUpdater implements Runnable {
    /**
     * Only 0 selects the live branch; every other value falls into the default match player
     * branch.
     */
    public final int kind;
    public final Object holder;
    public final long endTime;
    public final long startTime;

    public GuideProgressUpdater(Object holder,
                                long endTime, long startTime, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.endTime = endTime;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LiveCardView$LiveViewHolder liveHolder = (LiveCardView$LiveViewHolder) this.holder;

                liveHolder.guideItemMax.setVisibility(View.VISIBLE);
                liveHolder.guideItemProgress.setVisibility(View.VISIBLE);

                int maxWidth = liveHolder.guideItemMax.getWidth();

                // The elapsed fraction is computed in double with now in milliseconds from Date,
                // then scaled and truncated; with max 300px, start 0, end 1000 and now 250 the
                // width is 75px. Before the start it clamps to 0, and after the end to the full
                // width.
                int width = (int) (maxWidth * ((double) (new Date().getTime() - this.startTime) / (this.endTime - this.startTime)));
                if (width < 0) {
                    width = 0;
                } else if (width > maxWidth) {
                    width = maxWidth;
                }

                ViewGroup.LayoutParams paramsProgress = liveHolder.guideItemProgress.getLayoutParams();
                // The params object is changed in place and then set again so the view is laid out
                // with the new width.
                paramsProgress.width = width;
                liveHolder.guideItemProgress.setLayoutParams(paramsProgress);

                break;
            default:
                MatchPlayerCardView$MatchPlayerViewHolder matchPlayerViewHolder = (MatchPlayerCardView$MatchPlayerViewHolder)this.holder;
                matchPlayerViewHolder.guideItemMax.setVisibility(View.VISIBLE);
                matchPlayerViewHolder.guideItemProgress.setVisibility(View.VISIBLE);

                maxWidth = matchPlayerViewHolder.guideItemMax.getWidth();
                width = (int) (maxWidth * ((double) (new Date().getTime() - this.startTime) / (this.endTime - this.startTime)));
                if (width < 0) {
                    width = 0;
                } else if (width > maxWidth) {
                    width = maxWidth;
                }

                paramsProgress = matchPlayerViewHolder.guideItemProgress.getLayoutParams();
                paramsProgress.width = width;
                matchPlayerViewHolder.guideItemProgress.setLayoutParams(paramsProgress);
                break;
        }
    }
}

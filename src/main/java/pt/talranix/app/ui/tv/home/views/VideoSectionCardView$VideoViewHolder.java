/*
 * Holds a video section card's container and label as public fields, both null before binding.
 */
package pt.talranix.app.ui.tv.home.views;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The card's views, filled by its _ViewBinding through ButterKnife.bind.
 */
public final class VideoSectionCardView$VideoViewHolder {
    public ConstraintLayout videoItem;
    public TextView videoSection;
}

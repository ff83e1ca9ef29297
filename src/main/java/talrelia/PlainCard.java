/*
 * Live-card view used by PlainPresenter that keeps a reference to its parent row and shows one
 * inner view only while the card is selected. Unlike the featured, guide and league cards, its
 * constructor inflates no layout and binds no holder itself.
 */
package talrelia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import pt.talranix.app.ui.tv.home.views.LiveCardView;

public final class PlainCard extends LiveCardView {
    public final ViewGroup parent;

    /**
     * Constructor to be used in code
     *
     * @param context view context
     */
    public PlainCard(Context context, ViewGroup parent)
    {
        super(context);
        this.parent = parent;
    }

    /**
     * Shows the container only while selected
     */
    @Override
    public void setSelected(boolean selected)
    {
        Context context = parent.getContext();

        View container = findViewById(2131427910);

        // A missing view is skipped, and the selection is still passed to the superclass.
        if(container != null) {
            if (selected) {
                container.setVisibility(View.VISIBLE);
            } else {
                container.setVisibility(View.GONE);
            }
        }

        super.setSelected(selected);
    }

}

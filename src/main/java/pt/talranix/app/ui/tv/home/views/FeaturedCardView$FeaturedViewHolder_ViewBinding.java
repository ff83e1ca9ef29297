/*
 * Connects the featured card's holder to its inflated layout. The constructor looks up eleven
 * child views under the given root by resource id, casts each one to its widget class and stores
 * it in a field of the holder. Because another class assigns those fields, they cannot be private.
 * The lookups run once, in the order written, on the UI thread.
 */
package pt.talranix.app.ui.tv.home.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.talranix.app.androidtv.R;

/**
 * ButterKnife.bind finds this class by the holder's binary name plus "_ViewBinding". Renaming or
 * moving FeaturedCardView$FeaturedViewHolder means renaming this class to match.
 */
public class FeaturedCardView$FeaturedViewHolder_ViewBinding implements Unbinder
{

    /**
     * A failed lookup ends the constructor partway through, so fields above it stay set and fields
     * below it keep their old values.
     */
    @UiThread
    public FeaturedCardView$FeaturedViewHolder_ViewBinding(final FeaturedCardView$FeaturedViewHolder featuredViewHolder, View view)
    {
        // Each lookup searches view and its descendants. If the id is absent, or the view found is
        // of another class, ButterKnife throws IllegalStateException naming the quoted field, so
        // the layout must hold every id used here.
        featuredViewHolder.featuredItem = Utils.findRequiredViewAsType(view, R.id.featuredItem, "field 'featuredItem'", ConstraintLayout.class);
        featuredViewHolder.featuredCategoryLogo = Utils.findRequiredViewAsType(view, R.id.featuredCategoryLogo, "field 'featuredCategoryLogo'", ImageView.class);
        featuredViewHolder.featuredCategory = Utils.findRequiredViewAsType(view, R.id.featuredCategory, "field 'featuredCategory'", TextView.class);
        featuredViewHolder.featuredMainTitle = Utils.findRequiredViewAsType(view, R.id.featuredMainTitle, "field 'featuredMainTitle'", TextView.class);
        featuredViewHolder.featuredVersusIcon = Utils.findRequiredViewAsType(view, R.id.featuredVersusIcon, "field 'featuredVersusIcon'", ImageView.class);
        featuredViewHolder.featuredSubTitle = Utils.findRequiredViewAsType(view, R.id.featuredSubTitle, "field 'featuredSubTitle'", TextView.class);
        featuredViewHolder.featuredChannel = Utils.findRequiredViewAsType(view, R.id.featuredChannel, "field 'featuredChannel'", ImageView.class);
        featuredViewHolder.featuredDate = Utils.findRequiredViewAsType(view, R.id.featuredDate, "field 'featuredDate'", TextView.class);
        featuredViewHolder.featuredActionButtonLayout = Utils.findRequiredViewAsType(view, R.id.featuredActionButtonLayout, "field 'featuredActionButtonLayout'", LinearLayout.class);
        featuredViewHolder.featuredActionButton = Utils.findRequiredViewAsType(view, R.id.featuredActionButton, "field 'featuredActionButton'", TextView.class);
        featuredViewHolder.featuredActionCheck = Utils.findRequiredViewAsType(view, R.id.featuredActionCheck, "field 'featuredActionCheck'", ImageView.class);
    }

    /**
     * The body is empty, so after this call the holder's fields still point at the views found in
     * the constructor.
     */
    @UiThread
    public void unbind()
    {
    }
}

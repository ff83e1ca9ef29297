/*
 * Shows a video category heading card. The constructor inflates the layout into this FrameLayout,
 * binds the holder with ButterKnife and applies a bold asset font to the heading; bindCategory
 * copies the category name into that heading.
 */
package pt.talranix.app.ui.tv.home.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import pt.talranix.app.AppApplication;
import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.model.home.HomeCategory;

public abstract class VideoSectionCardView extends FrameLayout
{
	public final VideoSectionCardView$VideoViewHolder holder;
	public final View rootView;

	public VideoSectionCardView(Context context)
	{
		super(context);

		// The context must be an Activity whose Application is AppApplication, or these casts
		// throw ClassCastException.
		AppApplication app = (AppApplication) ((Activity) context).getApplication();
		CacheManager apiManager = app.appComponent.cacheManagerProvider.get();

		rootView = LayoutInflater.from(getContext()).inflate(R.layout.card_view_video_section, this);

		holder = new VideoSectionCardView$VideoViewHolder(); ButterKnife.bind(holder, rootView);

		Typeface poppinsBold = Typeface.createFromAsset(rootView.getContext().getAssets(), "font/poppins_bold.ttf");
		holder.videoSection.setTypeface(poppinsBold);
	}

	/**
	 * A null category, or a category with a null name, leaves the heading's earlier text
	 * unchanged; an empty name still overwrites it.
	 */
	public final void bindCategory(HomeCategory category)
	{
		if(category != null && rootView != null)
		{
			if(category.getName() != null)
			{
				holder.videoSection.setText(category.getName());
			}
		}
	}
}

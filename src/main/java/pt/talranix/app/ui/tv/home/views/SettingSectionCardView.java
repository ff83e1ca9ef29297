/*
 * Shows a section heading card. The constructor inflates the layout into this FrameLayout, binds
 * the view holder with ButterKnife and applies a bold asset font to the heading; setSectionTitle
 * then writes the text.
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

public abstract class SettingSectionCardView extends FrameLayout
{
	public final SettingSectionCardView$SettingViewHolder holder;
	public final View rootView;

	public SettingSectionCardView(Context context)
	{
		super(context);

		// The context must be an Activity whose Application is AppApplication, or these casts
		// throw ClassCastException.
		AppApplication app = (AppApplication) ((Activity) context).getApplication();
		CacheManager apiManager = app.appComponent.cacheManagerProvider.get();

		rootView = LayoutInflater.from(getContext()).inflate(R.layout.card_view_setting_section, this);

		holder = new SettingSectionCardView$SettingViewHolder(); ButterKnife.bind(holder, rootView);

		Typeface poppinsBold = Typeface.createFromAsset(rootView.getContext().getAssets(), "font/poppins_bold.ttf");
		holder.settingSection.setTypeface(poppinsBold);
	}

	/**
	 * A null title leaves the heading's earlier text in place.
	 */
	public final void setSectionTitle(String title)
	{
		if(title != null && rootView != null)
		{
			holder.settingSection.setText(title);
		}
	}
}

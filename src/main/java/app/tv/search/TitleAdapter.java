/*
 * Adapts a custom title view to the leanback title API by forwarding only the title text; the
 * search affordance, badge, click listener and visibility calls are ignored.
 */
package app.tv.search;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.leanback.widget.TitleViewAdapter;

import pt.talranix.app.ui.utils.CustomTitleView;

public final class TitleAdapter extends TitleViewAdapter {
	public final CustomTitleView titleView;

	public TitleAdapter(CustomTitleView customTitleView) {
		this.titleView = customTitleView;
	}

	@Override
	public final View getSearchAffordanceView() {
		// Reports that no search affordance view exists.
		return null;
	}

	@Override
	public final void setBadgeDrawable(Drawable drawable) {
	}

	@Override
	public final void setOnSearchClickedListener(View.OnClickListener onClickListener) {
	}

	@Override
	public final void setTitle(CharSequence charSequence) {
		titleView.setTitle(charSequence);
	}

	@Override
	public final void updateComponentsVisibility(int flags) {
	}
}

/*
 * Sets the look of a guide item when its focus changes. The main area's background switches
 * between focused and dark. The inner layout's background depends only on the active flag fixed at
 * construction, so each focus change reapplies it unchanged. Drawables are resolved against the
 * holder's activity.
 */
package pt.talranix.app.ui.tv.guide.adapters;

import android.view.View;

import androidx.core.content.ContextCompat;

import pt.talranix.app.R;

public final class GuideItemFocusListener implements View.OnFocusChangeListener {

    public final GuideAdapter.ViewHolder holder;
    public final boolean active;

    public GuideItemFocusListener(GuideAdapter.ViewHolder holder, boolean active) {
        this.holder = holder;
        this.active = active;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            holder.guideItemMain.setBackground(ContextCompat.getDrawable(holder.activity, R.drawable.item_guide_background_focused));
        } else {
            holder.guideItemMain.setBackground(ContextCompat.getDrawable(holder.activity, R.drawable.item_guide_background_dark));
        }
        // Reapplied on both gain and loss of focus, so any other code that changes this background
        // gets overwritten on the next focus change.
        if(active) {
            holder.guideItemLayout.setBackground(ContextCompat.getDrawable(holder.activity, R.drawable.item_guide_misc_container));
        } else {
            holder.guideItemLayout.setBackground(ContextCompat.getDrawable(holder.activity, R.drawable.item_guide_misc_container_dark));
        }
    }
}

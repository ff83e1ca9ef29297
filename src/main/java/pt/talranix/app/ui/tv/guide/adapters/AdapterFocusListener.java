/*
 * Restyles a channel row or a date row in the TV guide when it gains or loses focus. The same
 * class serves both adapters, and the type code passed in picks the branch. The item, adapter and
 * holder are then cast to that branch's classes, so a mismatched type throws ClassCastException.
 * Each branch picks one of four looks from focus and the item's active flag. Channel rows also
 * reload their logo through the adapter's setChannelIcon.
 */
package pt.talranix.app.ui.tv.guide.adapters;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import pt.talranix.app.R;
import pt.talranix.app.core.api.model.guide.GuideChannel;
import pt.talranix.app.core.api.model.guide.GuideDate;

public final class AdapterFocusListener implements View.OnFocusChangeListener {

    /**
     * The adapter, item and holder are fixed per listener, so a holder that gets rebound needs a
     * new listener for its new item.
     */
    public final RecyclerView.ViewHolder holder;
    public final Object item;
    public final RecyclerView.Adapter adapter;
    /**
     * 0 selects the channel branch, and any other value selects the date branch; GuideDateAdapter
     * passes 1.
     */
    public final int type;

    public AdapterFocusListener(RecyclerView.Adapter adapter, Object item, RecyclerView.ViewHolder holder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        switch (type) {
            case 0: {
                GuideChannel channelItem = (GuideChannel) item;
                GuideChannelsAdapter channelAdapter = (GuideChannelsAdapter) adapter;
                GuideChannelsAdapter.ViewHolder h = (GuideChannelsAdapter.ViewHolder) holder;
                // Focused rows get the selected backgrounds, and active rows also get the active
                // title colour.
                if (hasFocus) {
                    if (channelItem.isActive()) {
                        h.channelItem.setBackground(ContextCompat.getDrawable(channelAdapter.activity, R.drawable.channel_active_selected_bg));
                        h.channelTitle.setTextColor(ContextCompat.getColor(channelAdapter.activity, R.color.active_channel));
                        // The logo shows its active variant only while the active row has focus.
                        channelAdapter.setChannelIcon(channelItem, true, h.channelImage);
                    } else {
                        h.channelItem.setBackground(ContextCompat.getDrawable(channelAdapter.activity, R.drawable.channel_selected_bg));
                        h.channelTitle.setTextColor(ContextCompat.getColor(channelAdapter.activity, R.color.setting_item_title));
                        channelAdapter.setChannelIcon(channelItem, false, h.channelImage);
                    }
                } else {
                    // Unfocused rows go back to the plain or active background that the adapters
                    // use when binding.
                    if (channelItem.isActive()) {
                        h.channelItem.setBackground(ContextCompat.getDrawable(channelAdapter.activity, R.drawable.channel_active_bg));
                        h.channelTitle.setTextColor(ContextCompat.getColor(channelAdapter.activity, R.color.active_channel));
                    } else {
                        h.channelItem.setBackground(ContextCompat.getDrawable(channelAdapter.activity, R.drawable.channel_bg));
                        h.channelTitle.setTextColor(ContextCompat.getColor(channelAdapter.activity, R.color.setting_item_title));
                    }
                    // isActive gives the same flag for the logo that the focused branch passes
                    // explicitly, so the logo variant tracks the active flag here.
                    channelAdapter.setChannelIcon(channelItem, channelItem.isActive(), h.channelImage);
                }
                break;
            }
            default: {
                GuideDate dateItem = (GuideDate) item;
                GuideDateAdapter dateAdapter = (GuideDateAdapter) adapter;
                GuideDateAdapter.ViewHolder h = (GuideDateAdapter.ViewHolder) holder;
                // Same four looks as channel rows, without any icon change, because date rows have
                // only a title.
                if (hasFocus) {
                    if (dateItem.isActive()) {
                        h.guideDateItem.setBackground(ContextCompat.getDrawable(dateAdapter.activity, R.drawable.channel_active_selected_bg));
                        h.guideDateTitle.setTextColor(ContextCompat.getColor(dateAdapter.activity, R.color.active_channel));
                    } else {
                        h.guideDateItem.setBackground(ContextCompat.getDrawable(dateAdapter.activity, R.drawable.channel_selected_bg));
                        h.guideDateTitle.setTextColor(ContextCompat.getColor(dateAdapter.activity, R.color.setting_item_title));
                    }
                } else {
                    if (dateItem.isActive()) {
                        h.guideDateItem.setBackground(ContextCompat.getDrawable(dateAdapter.activity, R.drawable.channel_active_bg));
                        h.guideDateTitle.setTextColor(ContextCompat.getColor(dateAdapter.activity, R.color.active_channel));
                    } else {
                        h.guideDateItem.setBackground(ContextCompat.getDrawable(dateAdapter.activity, R.drawable.channel_bg));
                        h.guideDateTitle.setTextColor(ContextCompat.getColor(dateAdapter.activity, R.color.setting_item_title));
                    }
                }
            }
        }
    }
}

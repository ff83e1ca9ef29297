/*
 * Shows the guide's channels as focusable rows, each showing either a logo or the channel's title.
 * Binding attaches an AdapterFocusListener of type 0 for focus styling and a GuideClickListener
 * for clicks. The active row asks for focus so that it starts selected. setChannelIcon maps a
 * fixed set of channel ids to bundled drawables, loaded through Glide over whatever the row
 * already shows. The list is kept as passed in, so later changes to it must be followed by the
 * usual RecyclerView notify calls.
 */
package pt.talranix.app.ui.tv.guide.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aminography.redirectglide.GlideApp;

import java.util.ArrayList;

import tv.guide.list.GuideClickListener;
import pt.talranix.app.R;
import pt.talranix.app.core.api.model.guide.GuideChannel;
import pt.talranix.app.ui.tv.guide.TVGuideActivity;

public final class GuideChannelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the Glide and resource context and as the source of the bold typeface.
     */
    public final TVGuideActivity activity;
    public final ArrayList<GuideChannel> channels;

    public GuideChannelsAdapter(TVGuideActivity activity, ArrayList<GuideChannel> channels) {
        this.activity = activity;
        this.channels = channels;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_guide_channel, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Fills the holder's @BindView fields; until this call they are null.
        ButterKnife.bind(holder, view);
        if (activity != null) {
            holder.channelTitle.setTypeface(activity.boldTypeface);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder h = (ViewHolder) holder;
        final GuideChannel item = channels.get(position);
        if (activity != null) {
            // An image of -1 means no logo, and the title is shown instead. A null title shows
            // no text.
            if (item.getImage() == -1) {
                h.channelTitle.setVisibility(View.VISIBLE);
                h.channelImage.setVisibility(View.GONE);
                h.channelTitle.setText(item.getTitle());
            } else {
                // The image value is loaded as a resource into the logo view, and the title is
                // hidden.
                GlideApp.with(activity)
                        .load(item.getImage())
                        .into(h.channelImage);
                h.channelTitle.setVisibility(View.GONE);
                h.channelImage.setVisibility(View.VISIBLE);
            }
            h.channelItem.setFocusable(true);
            // A new listener is made on every bind, so the focus styling always uses the item now
            // in this row.
            h.channelItem.setOnFocusChangeListener(new AdapterFocusListener(this, item,  h, 0));
            // Active and inactive rows both get the inactive logo here. The active row also gets
            // the selected background and requests focus, so if focus moves to it,
            // AdapterFocusListener applies the focused active look.
            if (item.isActive()) {
                setChannelIcon(item, false, h.channelImage);
                h.channelItem.setBackground(ContextCompat.getDrawable(activity, R.drawable.channel_selected_bg));
                h.channelTitle.setTextColor(ContextCompat.getColor(activity, R.color.setting_item_title));
                h.channelItem.requestFocus();
            } else {
                setChannelIcon(item, false, h.channelImage);
                h.channelItem.setBackground(ContextCompat.getDrawable(activity, R.drawable.channel_bg));
                h.channelTitle.setTextColor(ContextCompat.getColor(activity, R.color.setting_item_title));
            }
            // The first row's up and the last row's down go to the guide_week view, and other
            // directions use default focus search. With one channel, position 0 wins, so its down
            // stays NO_ID.
            if (position == 0) {
                h.channelItem.setNextFocusUpId(R.id.guide_week);
                h.channelItem.setNextFocusDownId(View.NO_ID);
            } else if (position == channels.size() -1) {
                h.channelItem.setNextFocusDownId(R.id.guide_week);
                h.channelItem.setNextFocusUpId(View.NO_ID);
            } else {
                h.channelItem.setNextFocusUpId(View.NO_ID);
                h.channelItem.setNextFocusDownId(View.NO_ID);
            }
            h.channelItem.setOnClickListener(new GuideClickListener(1, this, item));
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Only ids listed here change the image. Any other id leaves icon at -1, so nothing is loaded
     * and the view keeps what it already shows. Id 88 has a single drawable for both states.
     * Switching on a null id throws NullPointerException.
     */
    public final void setChannelIcon(GuideChannel item, boolean active, ImageView channelImage) {
        int icon = -1;

        switch (item.getId()) {
            case "88":
                icon = R.drawable.channel_16;
                break;
            case "5406":
                icon = active ? R.drawable.channel_17_act : R.drawable.channel_17_ina;
                break;
            case "5422":
                icon = active ? R.drawable.channel_18_act : R.drawable.channel_18_ina;
                break;
            case "727":
                icon = active ? R.drawable.channel_1_act : R.drawable.channel_1_ina;
                break;
            case "728":
                icon = active ? R.drawable.channel_2_act : R.drawable.channel_2_ina;
                break;
            case "729":
                icon = active ? R.drawable.channel_3_act : R.drawable.channel_3_ina;
                break;
            case "7133":
                icon = active ? R.drawable.channel_8_act : R.drawable.channel_8_ina;
                break;
            case "7386":
                icon = active ? R.drawable.channel_15_act : R.drawable.channel_15_ina;
                break;
            case "7577":
                icon = active ? R.drawable.channel_19_act : R.drawable.channel_19_ina;
                break;
            case "7600":
                icon = active ? R.drawable.channel_20_act : R.drawable.channel_20_ina;
                break;
        }

        if (icon != -1) {
            GlideApp.with(activity)
                    .load(icon)
                    .into(channelImage);
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind in onCreateViewHolder, not by this constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.channel_item)
        View channelItem;

        @BindView(R.id.channel_title)
        TextView channelTitle;

        @BindView(R.id.channel_image)
        ImageView channelImage;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

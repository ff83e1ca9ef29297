/*
 * Base row holder the guide adapter binds through, passing the row, its date section as the time
 * string and its position.
 */
package tv.guide.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import pt.talranix.app.core.api.model.home.HomeItem;

public abstract class GuideItemViewHolder extends RecyclerView.ViewHolder {

    public abstract void bind(HomeItem item, String previousItemTime, int position);

    public GuideItemViewHolder(View itemView) {
        super(itemView);
    }
}

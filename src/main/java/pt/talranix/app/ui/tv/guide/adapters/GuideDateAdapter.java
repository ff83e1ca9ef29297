/*
 * Lists the guide's dates as focusable rows. Each row's text is a localised time-slot string built
 * from a reformatted title and the two-digit day of the start date. The fields are public and
 * there is no constructor, so activity and dates must be set before the RecyclerView asks for
 * rows. getItemCount and onCreateViewHolder dereference them without a check. Focus styling is
 * shared with channel rows through AdapterFocusListener with type 1, and clicks go to one shared
 * dispatcher.
 */
package pt.talranix.app.ui.tv.guide.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import listeners.TvClickDispatcher;
import i18n.LocalizationHelper;
import pt.talranix.app.R;
import pt.talranix.app.core.api.model.guide.GuideDate;
import pt.talranix.app.ui.tv.guide.TVGuideActivity;

public final class GuideDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public TVGuideActivity activity;

    public ArrayList<GuideDate> dates;
    /**
     * Optional: when null, rows get neither a tag nor a click handler.
     */
    public TvClickDispatcher itemClickListener;

    /**
     * Returns the first active date in list order, or null when none is active or the list is
     * empty.
     */
    public GuideDate getActiveDate() {
        for (GuideDate date : dates) {
            if (date.isActive()) {
                return date;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_date, parent, false);
        ViewHolder holder = new ViewHolder(view);
        ButterKnife.bind(holder, view);
        // Unlike onBindViewHolder, this has no null check, so activity must already be set.
        holder.guideDateTitle.setTypeface(activity.boldTypeface);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder h = (ViewHolder) holder;
        final GuideDate item = dates.get(position);
        if (activity != null) {
            // Capitalise each word of the title, keeping known abbreviations in upper case
            String title = item.getTitle();
            String formattedTitle;
            if (title != null && !title.isEmpty()) {
                // For example, "JOGOS DA SEMANA" becomes "jogos da semana" and then "Jogos da
                // Semana": "da" has two letters and stays lower case.
                String[] words = title.toLowerCase().split(" ");
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < words.length; i++) {
                    String word = words[i];
                    // Double spaces split into empty words. These add no extra space, so "a  b"
                    // comes out as "a b".
                    if (i > 0 && word.length() > 0) {
                        builder.append(" ");
                    }
                    // Words in this list are upper-cased wherever they appear.
                    if (word.equals("fc") || word.equals("sc") || word.equals("cd") || word.equals("sl") || word.equals("cp")
                            || word.equals("gd") || word.equals("as") || word.equals("nba") || word.equals("la")
                            || word.equals("ac") || word.equals("e.") || word.equals("v.") || word.equals("gp")) {
                        builder.append(word.toUpperCase());
                    } else if (word.length() >= 3 && !word.equals("das") && !word.equals("dos")) {
                        // "nos" right after "liga" is written fully in upper case.
                        if (i > 0 && words[i - 1].equals("liga") && word.equals("nos")) {
                            builder.append(word.toUpperCase());
                        } else {
                            builder.append(word.substring(0, 1).toUpperCase() + word.substring(1));
                        }
                    } else {
                        builder.append(word);
                    }
                }
                formattedTitle = builder.toString();
            } else {
                // A null or empty title gives an empty title part, but the row still shows the
                // day.
                formattedTitle = "";
            }
            // The day uses the two-digit "dd" pattern in Portuguese locale, so the 5th gives "05".
            // A new formatter is made on each bind.
            h.guideDateTitle.setText(LocalizationHelper.getTranslation(activity.settingsManager, "SCHEDULES_TIME_SLOT", activity.getResources().getString(R.string.schedules_time_slot), new String[]{formattedTitle, new SimpleDateFormat("dd", new Locale("pt", "PT")).format(item.getStartDay())}));
            h.guideDateItem.setFocusable(true);
            // Type 1 sends this listener down the date branch.
            h.guideDateItem.setOnFocusChangeListener(new AdapterFocusListener(this, item, h, 1));
            if(h.guideDateItem.hasFocus()) {
                h.guideDateItem.setBackground(ContextCompat.getDrawable(activity, R.drawable.channel_selected_bg));
                h.guideDateTitle.setTextColor(ContextCompat.getColor(activity, R.color.setting_item_title));
            } else {
                if (item.isActive()) {
                    h.guideDateItem.setBackground(ContextCompat.getDrawable(activity, R.drawable.channel_active_bg));
                    h.guideDateTitle.setTextColor(ContextCompat.getColor(activity, R.color.active_channel));
                } else {
                    h.guideDateItem.setBackground(ContextCompat.getDrawable(activity, R.drawable.channel_bg));
                    h.guideDateTitle.setTextColor(ContextCompat.getColor(activity, R.color.setting_item_title));
                }
            }
            // This runs after the focus check above and styles the row from isActive. Requesting
            // focus on the active row then lets AdapterFocusListener apply the focused look; a row
            // that already has focus gets it back below.
            if (item.isActive()) {
                h.guideDateItem.setBackground(ContextCompat.getDrawable(activity, R.drawable.channel_active_bg));
                h.guideDateTitle.setTextColor(ContextCompat.getColor(activity, R.color.active_channel));
                h.guideDateItem.requestFocus();
            } else {
                h.guideDateItem.setBackground(ContextCompat.getDrawable(activity, R.drawable.channel_bg));
                h.guideDateTitle.setTextColor(ContextCompat.getColor(activity, R.color.setting_item_title));
            }
            // If the active row took focus during requestFocus, or already had it, this restores
            // the focused look that the block above replaced.
            if (h.guideDateItem.hasFocus()) {
                h.guideDateItem.setBackground(ContextCompat.getDrawable(activity, R.drawable.channel_selected_bg));
                h.guideDateTitle.setTextColor(ContextCompat.getColor(activity, R.color.setting_item_title));
            }
            if (itemClickListener != null) {
                // The row is tagged with the date's id as an Integer, so the single shared
                // dispatcher can tell rows apart.
                h.guideDateItem.setTag(Integer.valueOf(item.getId()));
                h.guideDateItem.setOnClickListener(itemClickListener);
            }
            // Same edge routing as channel rows: the first row's up and the last row's down go to
            // one fixed view id, and a single-date list keeps down as NO_ID.
            if (position == 0) {
                h.guideDateItem.setNextFocusUpId(2131427751);
                h.guideDateItem.setNextFocusDownId(View.NO_ID);
            } else if (position == dates.size() -1) {
                h.guideDateItem.setNextFocusDownId(2131427751);
                h.guideDateItem.setNextFocusUpId(View.NO_ID);
            } else {
                h.guideDateItem.setNextFocusUpId(View.NO_ID);
                h.guideDateItem.setNextFocusDownId(View.NO_ID);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.guide_date_item)
        View guideDateItem;

        @BindView(R.id.guide_date_title)
        TextView guideDateTitle;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

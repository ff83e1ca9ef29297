/*
 * Fills the same video card layout from a SearchItem, following the home card's steps. The
 * constructor inflates the layout into this FrameLayout, binds the holder through ButterKnife and
 * sets fonts; bind then sets size, image, title and badges for each result. Results whose event
 * type is "vod" get a duration read from milliseconds, a date line without a view count, a "new"
 * badge, smart-moment details and hashtags; all others get a date and a channel logo. Fields are
 * final and set in the constructor, which needs an Activity context.
 */
package pt.talranix.app.ui.tv.videos.views;

import app.request.StringUtils;

import app.util.DateFormatter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.aminography.redirectglide.GlideApp;
import com.aminography.redirectglide.RedirectGlideUrl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pt.talranix.app.AppApplication;
import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.model.search.SearchItem;
import pt.talranix.app.core.api.model.smart_moments.SmartMomentCategory;
import pt.talranix.app.core.api.model.user.Profile;
import i18n.LocalizationHelper;

/**
 * Card view that binds a search result to the video card layout.
 */
public abstract class SearchCardView extends FrameLayout {
    /**
     * Fixed at construction; true gives a 255x143 dp info area and false 280x160 dp, the reverse
     * of the sizes HomeCardView uses.
     */
    public final boolean large;
    public final View rootView;
    /**
     * Holder filled by ButterKnife from rootView in the constructor; bind reaches every view
     * through it.
     */
    public final SearchVideoCardView.CategoryVideoViewHolder viewHolder;
    public final Activity activity;
    /**
     * Passed, with a resource key and its resource string, to each LocalizationHelper call in
     * bind.
     */
    public final CacheManager cacheManager;


    /**
     * The context must be an Activity with an AppApplication, as both casts throw
     * ClassCastException otherwise.
     */
    public SearchCardView(Context context, boolean large) {
        super(context);
        this.large = large;
        activity = (Activity)context;
        cacheManager = ((AppApplication) activity.getApplication()).appComponent.cacheManagerProvider.get();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this card as root attaches the layout and returns the card, so rootView
        // is the card itself.
        rootView = inflater.inflate(R.layout.search_video_card_view, this);
        viewHolder = new SearchVideoCardView.CategoryVideoViewHolder();
        ButterKnife.bind(viewHolder, rootView);

        Typeface tfBold = Typeface.createFromAsset(rootView.getContext().getAssets(), "font/poppins_bold.ttf");
        Typeface tfMedium = Typeface.createFromAsset(rootView.getContext().getAssets(), "font/poppins_medium.ttf");
        viewHolder.categoryTitle.setTypeface(tfBold);
        viewHolder.categoryTime.setTypeface(tfBold);
        viewHolder.categoryDate.setTypeface(tfBold);
        viewHolder.categoryLiveText.setTypeface(tfBold);
        viewHolder.categoryLiveText.setText("direto".toLowerCase());
        viewHolder.categoryNewText.setTypeface(tfBold);
    }

    @SuppressLint("SetTextI18n")
    public final void bind(final SearchItem item) {
        if (item == null || rootView == null) {
            return;
        }

        SearchVideoCardView.CategoryVideoViewHolder holder = viewHolder;

        // The cast requires categoryInfo to sit in a ConstraintLayout; the changed params are set
        // back below so the size applies.
        ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) holder.categoryInfo.getLayoutParams();

        if (large) {
            lp.width = DateFormatter.dpToPx(255.0F, getResources());
            lp.height = DateFormatter.dpToPx(143.0F, getResources());
            holder.categoryItem.setPadding(0, 0, 0, 0);
        } else {
            lp.width = DateFormatter.dpToPx(280.0F, getResources());
            lp.height = DateFormatter.dpToPx(160.0F, getResources());
            holder.categoryItem.setPadding(0, 0, 0, 0);
        }

        holder.categoryInfo.setLayoutParams(lp);

        holder.categoryLive.setVisibility(View.GONE);
        holder.categoryNewText.setVisibility(View.GONE);
        // No catch surrounds this load, so an exception while starting it leaves bind before the
        // rest of the card is set.
        if(item.getEventThumbnailUrl() != null && !item.getEventThumbnailUrl().isEmpty()) {
            RedirectGlideUrl url = new RedirectGlideUrl(item.getEventThumbnailUrl(), 5);
            GlideApp.with(getContext()).load(url).into(holder.categoryImage);
        }

        // The title is set even when the event name is null.
        holder.categoryTitle.setText(item.getEventName());

        if(item.getEvent() == null || item.getEvent().isEmpty()) {
            item.getEventSport();
        }
        holder.categoryEventIcon.setVisibility(View.GONE);

        // Live needs the trimmed, lower-cased event type to equal "direto" exactly, not merely
        // contain it.
        if(item.getEventType() != null && !item.getEventType().isEmpty() && "direto".equals(item.getEventType().trim().toLowerCase())) {
            holder.categoryLive.setVisibility(View.VISIBLE);
        }

        // Chosen by an exact, case-sensitive, untrimmed event type of "vod", so a result that
        // shows the live badge never enters this branch.
        if("vod".equals(item.getEventType())) {
            holder.categoryIcon.setVisibility(View.GONE);

            // getDuration is divided by 1000 first, as it holds milliseconds; 125500 ms becomes
            // 125 s and then "2:05", the 500 ms dropped.
            String time = String.format("%d:%02d", TimeUnit.SECONDS.toMinutes(item.getDuration()/1000L), (item.getDuration()/1000L) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(item.getDuration()/1000L)));
            holder.categoryTime.setVisibility(View.VISIBLE);
            holder.categoryTime.setText(time);

            Date date = new Date();
            long now = date.getTime();
            // The event date is used as milliseconds with no scaling.
            date.setTime(item.getEventDate());
            final long timestamp = date.getTime();
            String prettyDate = DateFormatter.formatDate(date.getTime(), false);

            holder.categoryDate.setText(prettyDate);

            // Truncating integer division makes any age under 24 hours 0 days, and a future date
            // negative; both show the "new" badge.
            final long durationInDays = (now - timestamp) / 1000L / 60L / 60L / 24L;

            // Items published less than a day ago get the "new" label
            if (durationInDays < 1L) {
                holder.categoryNewText.setVisibility(View.VISIBLE);
                holder.categoryNewText.setText(LocalizationHelper.getString(cacheManager, "NEW_VOD", getResources().getString(R.string.NEW_VOD)));
            }

            holder.smartMomentCategoryInfo.setVisibility(View.GONE);
            holder.smartMomentCategory.setVisibility(View.GONE);
            // The category icon is also hidden here, so only the category branches below can show
            // it.
            holder.smartMomentCategoryIcon.setVisibility(View.GONE);

            List<Profile> otherAuthors = new ArrayList<>();
            SmartMomentCategory category = item.getSmartMomentCategory();
            // Active needs a category whose id parses to a positive integer; a non-numeric id
            // throws NumberFormatException out of bind.
            boolean categoryActive = category != null && Integer.parseInt(item.getSmartMomentCategory().getId()) > 0;
            // Anything but "manual", ignoring case, is automatic; a null entry type counts as
            // manual.
            boolean autoMode = item.getEntryType() != null && !item.getEntryType().equalsIgnoreCase("manual");
            Profile mainAuthor = item.getSmartMomentMainAuthor() != null ? item.getSmartMomentMainAuthor() : null;
            // A null author list falls back to the empty list, so the checks below see a list.
            otherAuthors = item.getSmartMomentOtherAuthors() != null ? item.getSmartMomentOtherAuthors() : otherAuthors;

            // Manual entries show the category name, author line and icon; automatic ones keep
            // only the icon.
            if(categoryActive) {
                if(!autoMode) {
                    if(item.getSmartMomentCategory().getMediaUrl() != null && !item.getSmartMomentCategory().getMediaUrl().isEmpty()) {
                        RedirectGlideUrl url = new RedirectGlideUrl(item.getSmartMomentCategory().getMediaUrl(), 5);
                        GlideApp.with(activity).load(url).into(holder.smartMomentCategoryIcon);

                        holder.smartMomentCategoryIcon.setVisibility(View.VISIBLE);
                    }

                    if(mainAuthor != null) {
                        String authorsText = "";
                        String username = mainAuthor.getUsername();

                        // One other author selects the singular key and several the plural key,
                        // each with the count as text; none selects the single-user string.
                        if(otherAuthors != null && !otherAuthors.isEmpty()) {
                            if(otherAuthors.size() == 1)
                                authorsText = LocalizationHelper.getFormattedString(cacheManager, "HOME_STREAM_SMART_MOMENT_USERS_SINGLE", activity.getResources().getString(R.string.HOME_STREAM_SMART_MOMENT_USERS_SINGLE), username, "" + otherAuthors.size());
                            else
                                authorsText = LocalizationHelper.getFormattedString(cacheManager, "HOME_STREAM_SMART_MOMENT_USERS_PLURAL", activity.getResources().getString(R.string.HOME_STREAM_SMART_MOMENT_USERS_PLURAL), username, "" + otherAuthors.size());
                        } else {
                            authorsText = LocalizationHelper.getFormattedString(cacheManager, "HOME_STREAM_SMART_MOMENT_USER", activity.getResources().getString(R.string.HOME_STREAM_SMART_MOMENT_USER), username);
                        }

                        holder.smartMomentCategoryInfo.setText(authorsText);
                    }

                    holder.smartMomentCategoryTitle.setText(item.getSmartMomentCategory().getName());
                    holder.smartMomentCategoryInfo.setVisibility(View.VISIBLE);
                    holder.smartMomentCategory.setVisibility(View.VISIBLE);
                } else {
                    holder.smartMomentCategoryInfo.setVisibility(View.GONE);
                    holder.smartMomentCategory.setVisibility(View.GONE);
                    holder.smartMomentCategoryIcon.setVisibility(View.VISIBLE);
                }
            }

            holder.categoryTags.setVisibility(View.GONE);

            ArrayList<String> tags = item.getTags();
            if(tags != null && !tags.isEmpty()) {
                String text = "";

                // Tags are joined in list order with a space separator before each tag after the
                // first, every tag passed through StringUtils.withPrefix with "#".
                for(int i = 0; i < tags.size(); i++){
                    if(i != 0)
                        text = StringUtils.appendSeparator(text, " ");

                    text = StringUtils.withPrefix(text, "#").append(tags.get(i)).toString();
                }


                // Tags are hidden when the manual category row is shown and shown in every other
                // case.
                if(categoryActive && !autoMode) {
                    holder.categoryTags.setVisibility(View.GONE);
                } else {
                    holder.categoryTags.setText(text);
                    holder.categoryTags.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Non-vod results hide the smart-moment rows and duration and show the channel icon
            // unless the switch below hides it.
            holder.smartMomentCategoryInfo.setVisibility(View.GONE);
            holder.smartMomentCategory.setVisibility(View.GONE);
            holder.categoryIcon.setVisibility(View.VISIBLE);
            holder.categoryTime.setVisibility(View.GONE);
            // The date here is the event date formatted with the flag false; no summary is
            // consulted.
            holder.categoryDate.setText(DateFormatter.formatDate(item.getEventDate(), false));

            final String channelName = item.getEventChannel();
            // Names must match exactly, including case and spaces; any other channel, or none,
            // hides the icon.
            switch (channelName == null ? "" : channelName) {
                case "SPORT.TV1":
                    GlideApp.with(getContext()).load(R.drawable.talranix1).into(holder.categoryIcon);
                    break;
                case "SPORT.TV2":
                    GlideApp.with(getContext()).load(R.drawable.talranix2).into(holder.categoryIcon);
                    break;
                case "SPORT.TV3":
                    GlideApp.with(getContext()).load(R.drawable.talranix3).into(holder.categoryIcon);
                    break;
                case "SPORT.TV4":
                    GlideApp.with(getContext()).load(R.drawable.talranix4).into(holder.categoryIcon);
                    break;
                case "SPORT.TV5":
                    GlideApp.with(getContext()).load(R.drawable.talranix5).into(holder.categoryIcon);
                    break;
                case "SPORT.TV6":
                    GlideApp.with(getContext()).load(R.drawable.talranix6).into(holder.categoryIcon);
                    break;
                case "SPORT.TV7":
                    GlideApp.with(getContext()).load(R.drawable.talranix7).into(holder.categoryIcon);
                    break;
                case "SPORT.TV +":
                    GlideApp.with(getContext()).load(R.drawable.sporttvplus).into(holder.categoryIcon);
                    break;
                case "NBA TV":
                    GlideApp.with(getContext()).load(R.drawable.nba).into(holder.categoryIcon);
                    break;
                default:
                    holder.categoryIcon.setVisibility(View.GONE);
                    break;
            }
        }
    }
}

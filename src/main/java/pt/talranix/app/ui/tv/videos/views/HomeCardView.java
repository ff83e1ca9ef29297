/*
 * Fills the inflated video card layout from a HomeItem. The constructor inflates the layout into
 * this FrameLayout, binds the view holder through ButterKnife and sets fonts once; bind then sets
 * size, image, title and badges for each item. bind splits on content type: "vod" items get a
 * minutes:seconds duration, a views-and-date line, a "new" badge when under a day old,
 * smart-moment category details and hashtags, while every other item gets a summary or date and a
 * channel logo. The activity, cache manager and holder are final fields set only in the
 * constructor, and bind reads all of them.
 */
package pt.talranix.app.ui.tv.videos.views;

import formatting.CountFormatter;

import app.request.StringUtils;

import app.util.DateFormatter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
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
import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.core.api.model.smart_moments.SmartMomentCategory;
import pt.talranix.app.core.api.model.user.Profile;
import i18n.LocalizationHelper;

/**
 * Card view that binds a home item to the video card layout.
 */
public abstract class HomeCardView extends FrameLayout {
    /**
     * Fixed at construction; bind uses it to pick a 280x160 dp info area when true and 255x143 dp
     * when false.
     */
    public final boolean large;
    public final View rootView;
    /**
     * Holder whose view fields ButterKnife fills from rootView in the constructor; bind reaches
     * every view through it.
     */
    public final VideoCardView.RecentViewHolder viewHolder;
    public final Activity activity;
    /**
     * Taken from the application's dependency component and passed, with a resource key and the
     * matching resource string, to every LocalizationHelper call in bind.
     */
    public final CacheManager cacheManager;


    /**
     * The context must be an Activity whose Application is an AppApplication, since both are cast
     * directly; any other context throws ClassCastException here.
     */
    public HomeCardView(Context context, boolean large) {
        super(context);
        this.large = large;
        activity = (Activity)context;
        cacheManager = ((AppApplication) activity.getApplication()).appComponent.cacheManagerProvider.get();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this card as root attaches the layout to it and returns the root, so
        // rootView is the card itself.
        rootView = inflater.inflate(R.layout.search_video_card_view, this);
        viewHolder = new VideoCardView.RecentViewHolder();
        ButterKnife.bind(viewHolder, rootView);

        // Font files are read from the app assets on every construction; the bold face goes to the
        // title, time, date, live and new labels.
        Typeface tfBold = Typeface.createFromAsset(rootView.getContext().getAssets(), "font/poppins_bold.ttf");
        Typeface tfMedium = Typeface.createFromAsset(rootView.getContext().getAssets(), "font/poppins_medium.ttf");
        viewHolder.categoryTitle.setTypeface(tfBold);
        viewHolder.categoryTime.setTypeface(tfBold);
        viewHolder.categoryDate.setTypeface(tfBold);
        viewHolder.categoryLiveText.setTypeface(tfBold);
        viewHolder.categoryLiveText.setText("direto".toLowerCase());
        viewHolder.categoryNewText.setTypeface(tfBold);
    }

    /**
     * Resets the live badge, new badge and event icon to GONE before deciding them, so a reused
     * card does not keep the last item's badges; title and image are only overwritten when the
     * item supplies them.
     */
    @SuppressLint("SetTextI18n")
    public final void bind(final HomeItem item) {
        if (item == null || rootView == null) {
            return;
        }

        VideoCardView.RecentViewHolder holder = viewHolder;

        // The cast requires categoryInfo to sit in a ConstraintLayout; the size is written into
        // the same params object and handed back through setLayoutParams so the new size is
        // applied.
        ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) holder.categoryInfo.getLayoutParams();

        if (large) {
            lp.width = DateFormatter.dpToPx(280.0F, getResources());
            lp.height = DateFormatter.dpToPx(160.0F, getResources());
            holder.categoryItem.setPadding(0, 0, 0, 0);
        } else {
            lp.width = DateFormatter.dpToPx(255.0F, getResources());
            lp.height = DateFormatter.dpToPx(143.0F, getResources());
            holder.categoryItem.setPadding(0, 0, 0, 0);
        }

        holder.categoryInfo.setLayoutParams(lp);

        holder.categoryLive.setVisibility(View.GONE);
        holder.categoryNewText.setVisibility(View.GONE);
        try {
            if (item.getImage() != null && !item.getImage().isEmpty()) {
                // Any exception from building the URL or starting the load is logged and binding
                // continues without a new image.
                RedirectGlideUrl url = new RedirectGlideUrl(item.getImage(), 5);
                GlideApp.with(getContext()).load(url).into(holder.categoryImage);
            }
        } catch (Exception e) {
            Log.e("SPORT TV","GlideApp Exception", e);
        }

        if (item.getHeadline() != null) {
            holder.categoryTitle.setText(item.getHeadline());
        }

        holder.categoryEventIcon.setVisibility(View.GONE);

        String type = item.getType();
        // Trimmed, lower-cased substring test, so " Direto " or any type that contains the word
        // shows the live badge; a null or empty type leaves it hidden.
        if (type != null && !type.isEmpty() && type.trim().toLowerCase().contains("direto")) {
            holder.categoryLive.setVisibility(View.VISIBLE);
        }

        // Only an exact, case-sensitive "vod" content type takes this branch; null or any other
        // value goes to the channel branch.
        if("vod".equals(item.getContentType())) {
            holder.categoryIcon.setVisibility(View.GONE);

            // getDuration2 is read as seconds: the first part is whole minutes and the second the
            // leftover seconds, zero-padded. For example 125 gives 2 and 125 - 120 = 5, so "2:05";
            // hours are not split off, so 3725 gives "62:05".
            String time = String.format("%d:%02d", TimeUnit.SECONDS.toMinutes(item.getDuration2()), (item.getDuration2()) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(item.getDuration2())));
            holder.categoryTime.setVisibility(View.VISIBLE);
            holder.categoryTime.setText(time);

            Date date = new Date();
            // now is read before the same Date object is reused for the item time.
            long now = date.getTime();
            // The item date is in seconds
            date.setTime(item.getDate() * 1000L);
            final long timestamp = date.getTime();
            String prettyDate = DateFormatter.formatDate(date.getTime(), false);
            String views = getResources().getString(R.string.VOD_VIEWS_PLURAL);
            // The plural text is built first and replaced by the singular one only when the count
            // is exactly 1, so 0 and every other count keep the plural.
            String viewsTextFormatted = LocalizationHelper.getFormattedString(cacheManager, "VOD_VIEWS_PLURAL", views, "" + CountFormatter.format(item.getViews()));
            if (item.getViews() == 1) {
                viewsTextFormatted = LocalizationHelper.getFormattedString(cacheManager, "VOD_VIEWS_SINGULAR", getResources().getString(R.string.VOD_VIEWS_SINGULAR), "" + CountFormatter.format(item.getViews()));
            }

            holder.categoryDate.setText(viewsTextFormatted + " \u00b7 " + prettyDate);

            // Integer division truncates, so any age under 24 hours gives 0 days, and a date in
            // the future gives a negative value; both count as new. For example 23 hours is
            // 82800000 ms, then 82800 s, 1380 min, 23 h and 0 days.
            final long durationInDays = (now - timestamp) / 1000L / 60L / 60L / 24L;

            // Items published less than a day ago get the "new" label
            if (durationInDays < 1L) {
                holder.categoryNewText.setText(LocalizationHelper.getString(cacheManager, "NEW_VOD", getResources().getString(R.string.NEW_VOD)));
                holder.categoryNewText.setVisibility(View.VISIBLE);
            }

            holder.smartMomentCategoryInfo.setVisibility(View.GONE);
            holder.smartMomentCategory.setVisibility(View.GONE);

            List<Profile> otherAuthors = new ArrayList<>();
            SmartMomentCategory category = item.getSmartMomentCategory();
            // Active means the category exists and its id parses to a positive integer; an id that
            // is not a number throws NumberFormatException out of bind.
            boolean categoryActive = category != null && Integer.parseInt(item.getSmartMomentCategory().getId()) > 0;
            // Any entry type other than "manual", ignoring case, counts as automatic; a null entry
            // type counts as manual.
            boolean autoMode = item.getEntryType() != null && !item.getEntryType().equalsIgnoreCase("manual");
            Profile mainAuthor = item.getSmartMomentMainAuthor() != null ? item.getSmartMomentMainAuthor() : null;
            // A null author list is replaced by the empty list made above, so the size checks
            // below work on a list.
            otherAuthors = item.getSmartMomentOtherAuthors() != null ? item.getSmartMomentOtherAuthors() : otherAuthors;

            // Manual entries in an active category show the category name, author line and icon;
            // automatic ones hide the name and author rows and show only the icon.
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

                        // Picks one of three strings: main author alone, main author plus one
                        // other, or main author plus several others, passing the count as text;
                        // two others use the plural key with "2".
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

                // Joins the tags in list order, adding a space separator before every tag but the
                // first and passing each through StringUtils.withPrefix with "#".
                for(int i = 0; i < tags.size(); i++){
                    if(i != 0)
                        text = StringUtils.appendSeparator(text, " ");

                    text = StringUtils.withPrefix(text, "#").append(tags.get(i)).toString();
                }


                // Manual entries in an active category hide the tags, since the category row takes
                // that space; all other items show them.
                if(categoryActive && !autoMode) {
                    holder.categoryTags.setVisibility(View.GONE);
                } else {
                    holder.categoryTags.setText(text);
                    holder.categoryTags.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Non-vod items hide the smart-moment rows and duration and show the channel icon,
            // which the switch below may hide again.
            holder.smartMomentCategoryInfo.setVisibility(View.GONE);
            holder.smartMomentCategory.setVisibility(View.GONE);
            holder.categoryIcon.setVisibility(View.VISIBLE);
            holder.categoryTime.setVisibility(View.GONE);
            String subtitleTemp = item.getSummary();
            // A non-empty summary replaces the date as subtitle; otherwise the raw item date goes
            // to formatDate with the flag true, whereas the vod branch scales it from seconds to
            // milliseconds first.
            if(subtitleTemp != null && !subtitleTemp.isEmpty())
                holder.categoryDate.setText(subtitleTemp);
            else
                holder.categoryDate.setText(DateFormatter.formatDate(item.getDate(), true));

            // With a null channel the switch is skipped, so the icon stays visible with its
            // current drawable.
            if(item.getChannel() != null) {
                final String channelName = item.getChannel();
                // Exact, case-sensitive name match picks a bundled drawable; any other name hides
                // the icon.
                switch (channelName) {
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

        // Both branches end by setting the same fixed tag on the item.
        item.setTag("homeRecentVods");
    }
}

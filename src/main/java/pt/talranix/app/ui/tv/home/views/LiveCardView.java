/*
 * Inflates the live card layout into itself, binds the holder with ButterKnife, and fills it from
 * a HomeItem. When the item has EPG entries, the first supplies the image, title, time slot,
 * channel banner, modality icon, live badge and a progress bar that a posted GuideProgressUpdater
 * sizes later. Otherwise only the channel logo is shown on a plain background. The constructor
 * needs the context to be an Activity whose application is AppApplication, since it casts both to
 * reach the CacheManager.
 */
package pt.talranix.app.ui.tv.home.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.aminography.redirectglide.GlideApp;
import com.aminography.redirectglide.RedirectGlideUrl;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import i18n.LocalizationHelper;
import pt.talranix.app.AppApplication;
import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.model.generic.Modality;
import pt.talranix.app.core.api.model.home.EPGItem;
import pt.talranix.app.core.api.model.home.HomeItem;

public abstract class LiveCardView extends FrameLayout {

    public final View root;
    public final LiveCardView$LiveViewHolder holder;
    public final CacheManager manager;

    public LiveCardView(Context context) {
        super(context);

        // Both casts throw ClassCastException if the context is not an Activity or its application
        // is not AppApplication.
        manager = ((AppApplication) ((Activity) context).getApplication()).appComponent.cacheManagerProvider.get();

        // With this as parent the layout is attached to the card, and inflate returns that parent,
        // so root is the card itself.
        root = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_home_live_card, this);

        holder = new LiveCardView$LiveViewHolder();
        // Binding must come before the typefaces below, since they are applied to holder fields
        // that ButterKnife fills.
        ButterKnife.bind(holder, root);

        // Both fonts are read from assets each time a card is constructed.
        Typeface fontRegular = Typeface.createFromAsset(root.getContext().getAssets(), "font/poppins_regular.ttf");
        Typeface fontBold = Typeface.createFromAsset(root.getContext().getAssets(), "font/poppins_bold.ttf");

        holder.liveTitle.setTypeface(fontBold);
        holder.liveDate.setTypeface(fontRegular);
        holder.categoryLiveText.setTypeface(fontBold);
    }

    public final void bindLive(HomeItem homeItem) {

        if (homeItem==null || root==null) return;

        if (homeItem.isRecognition()) {
            holder.liveOverlay.setVisibility(View.VISIBLE);
        } else {
            holder.liveOverlay.setVisibility(View.GONE);
        }

        List<EPGItem> epgList = homeItem.getEpg();

        // The live badge and event icon start hidden on each bind; only the EPG branch can show
        // them again.
        holder.categoryLive.setVisibility(View.GONE);
        holder.categoryEventIcon.setVisibility(View.GONE);

        if (epgList!=null && !epgList.isEmpty()) {

            holder.liveImage2.setVisibility(View.GONE);
            holder.liveImage3.setVisibility(View.GONE);

            // Only the first EPG entry is shown; later entries are ignored.
            EPGItem epg = epgList.get(0);

            int channelLogoId = -1;
            // The channel comes from the EPG entry here, but from the item's own name in the
            // no-EPG branch; both use the same exact name table.
            switch (epg.getChannel().getName()) {
                case "NBA TV":
                    channelLogoId = R.drawable.ic_channel_logo_nba_tv;
                    break;
                case "SPORT.TV +":
                    channelLogoId = R.drawable.ic_channel_logo_sport_tv_plus;
                    break;
                case "SPORT.TV1":
                    channelLogoId = R.drawable.ic_channel_logo_sport_tv_1;
                    break;
                case "SPORT.TV2":
                    channelLogoId = R.drawable.ic_channel_logo_sport_tv_2;
                    break;
                case "SPORT.TV3":
                    channelLogoId = R.drawable.ic_channel_logo_sport_tv_3;
                    break;
                case "SPORT.TV4":
                    channelLogoId = R.drawable.ic_channel_logo_sport_tv_4;
                    break;
                case "SPORT.TV5":
                    channelLogoId = R.drawable.ic_channel_logo_sport_tv_5;
                    break;
                case "SPORT.TV6":
                    channelLogoId = R.drawable.ic_channel_logo_sport_tv_6;
                    break;
                case "SPORT.TV7":
                    channelLogoId = R.drawable.ic_channel_logo_sport_tv_7;
                    break;
            }

            try {
                // With no image URL, liveImage is hidden, so an earlier item's image does not stay.
                if (epg.getImage() != null && !epg.getImage().isEmpty()) {
                    holder.liveImage.setVisibility(View.VISIBLE);

                    RedirectGlideUrl redirectedUrl = new RedirectGlideUrl(epg.getImage(), 5);
                    GlideApp.with(getContext())
                            .load(redirectedUrl)
                            .into(holder.liveImage);
                } else {
                    holder.liveImage.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.e("SPORT TV", "GlideApp Exception", e);
            }

            holder.liveTitle.setText(epg.getDescription());
            holder.liveTitle.setVisibility(View.VISIBLE);

            // Here the EPG date is used as epoch milliseconds and the end is date plus duration in
            // the same unit; a 20:00 start with 6300000 as duration formats as 20:00 and 21:45 in
            // the device's time zone.
            long epgStartDate = epg.getDate();
            Date startTime = new Date();
            startTime.setTime(epgStartDate);

            long epgEndDate = epg.getDate() + epg.getDuration();
            Date endTime = new Date();
            endTime.setTime(epgEndDate);

            String startTimeString = DateFormat.format("HH:mm", startTime).toString();
            String endTimeString = DateFormat.format("HH:mm", endTime).toString();
            holder.liveDate.setVisibility(View.VISIBLE);
            // The item with id "88" gets a fixed localized description in place of the time slot;
            // otherwise the slot text is looked up by key and filled with the two times.
            if ("88".equals(homeItem.getId())) {
                holder.liveDate.setText(LocalizationHelper.getText(manager, "HOME_MO_88_DESC", getResources().getString(R.string.HOME_MO_88_DESC)));
            } else {
                holder.liveDate.setText(LocalizationHelper.getFormattedText(manager, "SCHEDULES_TIME_SLOT", getResources().getString(R.string.SCHEDULES_TIME_SLOT), startTimeString, endTimeString));
            }

            holder.liveChannelBannerBg.setVisibility(View.VISIBLE);
            holder.liveChannelBannerOverlay.setVisibility(View.VISIBLE);

            // An unknown channel hides the banner logo, while its background and overlay stay
            // visible.
            if (channelLogoId == -1) {
                holder.liveChannelBanner.setVisibility(View.GONE);
            } else {
                holder.liveChannelBanner.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(channelLogoId).into(holder.liveChannelBanner);
            }

            // A missing evento or event name leaves the empty string, which hides the icon below.
            String eventName = "";
            if (epg.getEvento()!=null && epg.getEvento().getName()!=null &&!epg.getEvento().getName().isEmpty()) {
                eventName = epg.getEvento().getName();
            }

            if (eventName==null || eventName.isEmpty()) {
                holder.categoryEventIcon.setVisibility(View.GONE);
            } else {

                holder.categoryEventIcon.setVisibility(View.GONE);
                try {
                    LinkedHashMap<String, Modality> modalities = manager.getModalities();
                    // Same key derivation as the featured card: text before the first hyphen,
                    // trimmed and lowercased.
                    String[] cat = eventName.split("-");
                    String key = cat[0].trim().toLowerCase();

                    if (!modalities.isEmpty() && modalities.containsKey(key)) {
                        Modality modObj = modalities.get(key);
                        if (modObj != null && modObj.getLogoMediaUrl() != null && !modObj.getLogoMediaUrl().isEmpty()) {
                            RedirectGlideUrl redirectedUrl = new RedirectGlideUrl(modObj.getLogoMediaUrl(), 5);
                            GlideApp.with(getContext()).load(redirectedUrl).into(holder.categoryEventIcon);
                            holder.categoryEventIcon.setVisibility(View.VISIBLE);
                        } else {
                            holder.categoryEventIcon.setVisibility(View.GONE);
                        }
                    } else {
                        holder.categoryEventIcon.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    holder.categoryEventIcon.setVisibility(View.GONE);
                }
            }

            String emission = epg.getTipoEmissao();
            // The badge shows when the emission type, trimmed and lowercased, contains "direto",
            // so " Direto " and "Em direto" both match.
            if (emission != null && !emission.isEmpty() && emission.trim().toLowerCase().contains("direto")) {
                holder.categoryLive.setVisibility(View.VISIBLE);
                holder.categoryLiveText.setText("direto".toLowerCase());
            } else {
                holder.categoryLive.setVisibility(View.GONE);
            }

            // Posting delays the measurement until guideItemMax has a width. Kind 0 selects the
            // live-holder branch. The arguments are end before start, as the constructor expects.
            // The progress views are shown again first, as the no-EPG branch hides them.
            holder.guideItemMax.setVisibility(View.VISIBLE);
            holder.guideItemProgress.setVisibility(View.VISIBLE);
            holder.guideItemMax.post(new GuideProgressUpdater(holder, epgEndDate, epgStartDate, 0));

        } else {

            int channelLogoId = -1;
            // Without EPG data the card falls back to the item's own name for the channel logo.
            switch (homeItem.getName()) {
                case "NBA TV":
                    channelLogoId = R.drawable.ic_channel_logo_nba_tv;
                    break;
                case "SPORT.TV +":
                    channelLogoId = R.drawable.ic_channel_logo_sport_tv_plus;
                    break;
                case "SPORT.TV1":
                    channelLogoId = R.drawable.ic_channel_logo_sport_tv_1;
                    break;
                case "SPORT.TV2":
                    channelLogoId = R.drawable.ic_channel_logo_sport_tv_2;
                    break;
                case "SPORT.TV3":
                    channelLogoId = R.drawable.ic_channel_logo_sport_tv_3;
                    break;
                case "SPORT.TV4":
                    channelLogoId = R.drawable.ic_channel_logo_sport_tv_4;
                    break;
                case "SPORT.TV5":
                    channelLogoId = R.drawable.ic_channel_logo_sport_tv_5;
                    break;
                case "SPORT.TV6":
                    channelLogoId = R.drawable.ic_channel_logo_sport_tv_6;
                    break;
                case "SPORT.TV7":
                    channelLogoId = R.drawable.ic_channel_logo_sport_tv_7;
                    break;
            }

            // liveImage3 shows the channel logo on the no-live background colour. Title and date
            // go INVISIBLE so they keep their space, while the banner and progress views go GONE.
            holder.liveImage.setVisibility(View.GONE);
            holder.liveImage2.setVisibility(View.GONE);
            holder.liveImage3.setVisibility(View.VISIBLE);
            holder.liveImage3.setBackgroundColor(getResources().getColor(R.color.colorNoLiveItemBg));
            GlideApp.with(getContext()).load(channelLogoId).into(holder.liveImage3);

            holder.liveTitle.setVisibility(View.INVISIBLE);
            holder.liveImage.setVisibility(View.GONE);
            holder.liveDate.setVisibility(View.INVISIBLE);
            holder.liveChannelBannerBg.setVisibility(View.GONE);
            holder.liveChannelBannerOverlay.setVisibility(View.GONE);
            holder.liveChannelBanner.setVisibility(View.GONE);
            holder.guideItemMax.setVisibility(View.GONE);
            holder.guideItemProgress.setVisibility(View.GONE);
        }

        // The tag is set on every bind that passes the early null check, whichever branch ran.
        homeItem.setTag("homeLive");
    }

}

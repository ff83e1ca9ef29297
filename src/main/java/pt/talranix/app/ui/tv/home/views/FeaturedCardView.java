/*
 * Fills a featured home card's holder views from one HomeItem. It picks the background image URL,
 * a modality logo and category from the event text, a title that may split into two teams on " x
 * ", a summary or date, a channel logo, and an action button styled from the current time against
 * the item's start and duration. root, holder, activity and manager are public fields that must be
 * set before bindFeatured runs. The method returns untouched while the item, root or activity is
 * null, and at the end it tags the item "homeFeatured".
 */
package pt.talranix.app.ui.tv.home.views;

import app.util.DateFormatter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.aminography.redirectglide.GlideApp;
import com.aminography.redirectglide.RedirectGlideUrl;

import java.util.Date;
import java.util.LinkedHashMap;

import i18n.LocalizationHelper;
import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.model.generic.Modality;
import pt.talranix.app.core.api.model.home.HomeItem;

public abstract class FeaturedCardView extends FrameLayout {

    public View root;
    public FeaturedCardView$FeaturedViewHolder holder;
    public Activity activity;
    /**
     * Source of the modality map and of localized button labels; holder is dereferenced without a
     * null check, so it must be set along with root and activity.
     */
    public CacheManager manager;

    public FeaturedCardView(Context context) {
        super(context);
    }

    public final void bindFeatured(HomeItem featuredItem) {

        if (featuredItem==null || root==null) return;
        if (activity==null) return;

        // The desktop image wins over the mobile one, and with neither the tag is the empty
        // string; the URL is only stored on root here, never loaded by this method.
        String urlImage = "";
        if (featuredItem.getImage()!=null && !featuredItem.getImage().isEmpty()) {
            urlImage = featuredItem.getImage();
        } else if (featuredItem.getMobileImage()!=null && !featuredItem.getMobileImage().isEmpty()) {
            urlImage = featuredItem.getMobileImage();
        }
        root.setTag(urlImage);

        String event = featuredItem.getEvent();
        FeaturedCardView$FeaturedViewHolder featuredHolder = this.holder;

        // With no event text both category views are hidden; otherwise the logo starts hidden so
        // that every path that cannot load it leaves it hidden.
        if (event==null || event.isEmpty()) {
            featuredHolder.featuredCategoryLogo.setVisibility(View.GONE);
            featuredHolder.featuredCategory.setVisibility(View.GONE);
        } else {

            featuredHolder.featuredCategoryLogo.setVisibility(View.GONE);

            try {
                LinkedHashMap<String, Modality> modalities = manager.getModalities();
                // The lookup key is the text before the first hyphen, trimmed and lowercased, so
                // "Futebol - Liga" gives "futebol" and "Pre-season - X" gives "pre".
                String[] cat = event.split("-");
                String key = cat[0].trim().toLowerCase();

                if (!modalities.isEmpty() && modalities.containsKey(key)) {
                    Modality modObj = modalities.get(key);
                    if (modObj != null && modObj.getLogoMediaUrl() != null && !modObj.getLogoMediaUrl().isEmpty()) {
                        RedirectGlideUrl redirectedUrl = new RedirectGlideUrl(modObj.getLogoMediaUrl(), 5);
                        GlideApp.with(getContext()).load(redirectedUrl).into(featuredHolder.featuredCategoryLogo);
                        featuredHolder.featuredCategoryLogo.setVisibility(View.VISIBLE);
                    } else {
                        featuredHolder.featuredCategoryLogo.setVisibility(View.GONE);
                    }
                } else {
                    featuredHolder.featuredCategoryLogo.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                featuredHolder.featuredCategoryLogo.setVisibility(View.GONE);
            }

            featuredHolder.featuredCategory.setVisibility(View.VISIBLE);
            // The visible category splits on " - " with spaces and keeps its case, unlike the logo
            // key, so "Pre-season - X" shows "Pre-season" while its key was "pre".
            String[] cat = featuredItem.getEvent().split(" - ");
            featuredHolder.featuredCategory.setText(cat.length > 0 ? cat[0] : "");
        }

        // The headline is lowercased before the versus test, so " X " also matches, and both
        // halves are shown in lowercase at size 40, e.g. "Benfica X Porto" gives "benfica" and
        // "porto".
        String headline = featuredItem.getHeadline() != null ? featuredItem.getHeadline().toLowerCase() : "";
        if (headline.contains(" x ")) {
            String[] headlineVs = headline.split(" x ");
            featuredHolder.featuredMainTitle.setText(headlineVs[0]);
            featuredHolder.featuredMainTitle.setTextSize(40);
            featuredHolder.featuredSubTitle.setVisibility(View.VISIBLE);
            featuredHolder.featuredVersusIcon.setVisibility(View.VISIBLE);
            featuredHolder.featuredSubTitle.setText(headlineVs[1]);
        } else {
            featuredHolder.featuredSubTitle.setVisibility(View.GONE);
            featuredHolder.featuredVersusIcon.setVisibility(View.GONE);

            if (featuredItem.getHeadline()==null) {
                featuredHolder.featuredMainTitle.setText("");
            } else {
                featuredHolder.featuredMainTitle.setText(featuredItem.getHeadline());
                // Size depends on length: up to 60 characters gives 40, 61 to 74 gives 32, and 75
                // or more gives 28, so a 70-character headline uses 32.
                if (featuredItem.getHeadline().length()>60 && featuredItem.getHeadline().length()<=74) {
                    featuredHolder.featuredMainTitle.setTextSize(32);
                } else if (featuredItem.getHeadline().length()>74) {
                    featuredHolder.featuredMainTitle.setTextSize(28);
                } else {
                    featuredHolder.featuredMainTitle.setTextSize(40);
                }
            }

         }

        // date

        featuredHolder.featuredDate.setVisibility(View.VISIBLE);

        // A non-empty summary takes the date slot ahead of the date; the date is formatted only
        // when positive, and otherwise the view is hidden.
        String summary = featuredItem.getSummary();
        if (summary != null && !summary.isEmpty()) {
            featuredHolder.featuredDate.setText(summary);
        } else if (featuredItem.getDate() > 0) {
            featuredHolder.featuredDate.setText(DateFormatter.formatDate(featuredItem.getDate(), true));
        } else {
            featuredHolder.featuredDate.setVisibility(View.GONE);
        }

        // channel

        int logo = -1;
        // Exact, case-sensitive channel names map to bundled logos; any other name leaves logo at
        // -1 and hides the channel view.
        switch (featuredItem.getChannel()) {
            case "NBA TV":
                logo = R.drawable.ic_channel_logo_nba_tv;
                break;
            case "SPORT.TV +":
                logo = R.drawable.ic_channel_logo_sport_tv_plus;
                break;
            case "SPORT.TV1":
                logo = R.drawable.ic_channel_logo_sport_tv_1;
                break;
            case "SPORT.TV2":
                logo = R.drawable.ic_channel_logo_sport_tv_2;
                break;
            case "SPORT.TV3":
                logo = R.drawable.ic_channel_logo_sport_tv_3;
                break;
            case "SPORT.TV4":
                logo = R.drawable.ic_channel_logo_sport_tv_4;
                break;
            case "SPORT.TV5":
                logo = R.drawable.ic_channel_logo_sport_tv_5;
                break;
            case "SPORT.TV6":
                logo = R.drawable.ic_channel_logo_sport_tv_6;
                break;
            case "SPORT.TV7":
                logo = R.drawable.ic_channel_logo_sport_tv_7;
                break;
        }

        if (logo == -1) {
            featuredHolder.featuredChannel.setVisibility(View.GONE);
        } else {
            featuredHolder.featuredChannel.setVisibility(View.VISIBLE);
            GlideApp.with(getContext()).load(logo).into(featuredHolder.featuredChannel);
        }

        // action button

        featuredHolder.featuredActionButtonLayout.setVisibility(View.INVISIBLE);
        featuredHolder.featuredActionButtonLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_background));
        featuredHolder.featuredActionButton.setText("");
        featuredHolder.featuredActionButton.setTextColor(ContextCompat.getColor(activity, R.color.colorButtonForeground));
        featuredHolder.featuredActionCheck.setVisibility(View.GONE);

        if (featuredItem.getActionText()!=null && !featuredItem.getActionText().isEmpty()) {
            featuredHolder.featuredActionButtonLayout.setVisibility(View.VISIBLE);
            featuredHolder.featuredActionButton.setText(featuredItem.getActionText());
        } else {
            // Now is in seconds and is compared directly with getDate and getDuration, so on this
            // card those values are read as seconds.
            long currentTime = new Date().getTime() / 1000;
            long startTime = featuredItem.getDate();
            // For an EPG item with start 1000 and duration 600, it shows the notify label before
            // 1000 and hides the button after 1600. From 1000 to 1600 inclusive it shows the live
            // label in focused colours.
            if (featuredItem.getIdEPG() > 0) {
                if (currentTime < startTime) {
                    // muda texto botao, consoante esteja ou nao reminder ativo
                    featuredHolder.featuredActionButtonLayout.setVisibility(View.VISIBLE);
                    featuredHolder.featuredActionButton.setText(LocalizationHelper.getText(manager, "HOME_NOTIFY", getResources().getString(R.string.HOME_NOTIFY)));

                    // The check mark shows only while the item's reminder is active, next to the
                    // notify label.
                    if (featuredItem.isReminderActive()) {
                        featuredHolder.featuredActionCheck.setVisibility(View.VISIBLE);
                    } else {
                        featuredHolder.featuredActionCheck.setVisibility(View.GONE);
                    }
                } else if (currentTime > startTime + featuredItem.getDuration()) {
                    // passou o tempo, inibir notificar
                    featuredHolder.featuredActionButtonLayout.setVisibility(View.INVISIBLE);
                } else {
                    // esta a acontecer no momento, inibir notificar
                    featuredHolder.featuredActionButtonLayout.setVisibility(View.VISIBLE);
                    featuredHolder.featuredActionButton.setText(LocalizationHelper.getText(manager, "HOME_VIEW_LIVE", getResources().getString(R.string.HOME_VIEW_LIVE)));
                    featuredHolder.featuredActionButtonLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_background_focused));
                    featuredHolder.featuredActionButton.setTextColor(ContextCompat.getColor(activity, R.color.colorButtonFocused));
                }
            } else if (featuredItem.getType().contains("matchplayer")) {
                // INVISIBLE rather than GONE keeps the channel and date space in the layout.
                featuredHolder.featuredChannel.setVisibility(View.INVISIBLE);
                // esconder data propositadamente...
                featuredHolder.featuredDate.setVisibility(View.INVISIBLE);
                // carousel matchplayer - botao
                if (currentTime > startTime && currentTime < (startTime + featuredItem.getDuration())) {
                    // esta a acontecer no momento, inibir notificar
                    featuredHolder.featuredActionButtonLayout.setVisibility(View.VISIBLE);
                    featuredHolder.featuredActionButton.setText(LocalizationHelper.getText(manager, "HOME_VIEW_LIVE", getResources().getString(R.string.HOME_VIEW_LIVE)));
                    featuredHolder.featuredActionButtonLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.button_background_focused));
                    featuredHolder.featuredActionButton.setTextColor(ContextCompat.getColor(activity, R.color.colorButtonFocused));
                } else {
                    featuredHolder.featuredActionButtonLayout.setVisibility(View.VISIBLE);
                    featuredHolder.featuredActionButton.setText(LocalizationHelper.getText(manager, "HOME_VIEW_LIVE_MATCHPLAYER", getResources().getString(R.string.HOME_VIEW_LIVE_MATCHPLAYER)));
                }
            }
        }

        featuredItem.setTag("homeFeatured");
    }

}

/*
 * Binds a channel HomeItem to a guide card. A known channel name shows its bundled logo in
 * guideImage, any other name is shown as text in guideChannel, and the image padding is set per
 * channel. root and holder are public fields set outside this class; binding returns early while
 * the item or root is null and finally tags the item "homeGuide".
 */
package pt.talranix.app.ui.tv.home.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.aminography.redirectglide.GlideApp;

import pt.talranix.app.R;
import pt.talranix.app.core.api.model.home.HomeItem;

public abstract class GuideCardView extends FrameLayout {

    public View root;
    public GuideCardView$GuideViewHolder holder;

    public GuideCardView(Context context) {
        super(context);
    }

    public final void bindGuide(HomeItem channelItem) {

        if (channelItem==null || root==null) return;

        int logo = -1;
        // Same exact, case-sensitive name table as the other home cards; unmatched names keep -1.
        switch (channelItem.getName()) {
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

        GuideCardView$GuideViewHolder guideHolder = this.holder;

        // Each branch sets both views so exactly one is visible, which keeps a reused card from
        // showing the previous item's logo and name together.
        if (logo != -1) {
            guideHolder.guideImage.setVisibility(View.VISIBLE);
            guideHolder.guideChannel.setVisibility(View.GONE);
            GlideApp.with(getContext()).load(logo).into(guideHolder.guideImage);
        } else {
            guideHolder.guideChannel.setVisibility(View.VISIBLE);
            guideHolder.guideImage.setVisibility(View.GONE);
            guideHolder.guideChannel.setText(channelItem.getName());
        }

        // Padding is converted from dp to pixels with the display metrics and truncated to int:
        // NBA TV gets 8dp sides and 10dp top and bottom, e.g. 15px at density 1.5; every other
        // channel gets 12dp sides and no vertical padding, 24px at density 2.0. It is applied even
        // when guideImage is hidden.
        if ("NBA TV".equals(channelItem.getName())) {
            // exceção ao layout dos restantes canais
            int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

            guideHolder.guideImage.setPadding(left, top, right, bottom);
        } else {
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

            guideHolder.guideImage.setPadding(left, 0, right, 0);
        }

        channelItem.setTag("homeGuide");

    }

}

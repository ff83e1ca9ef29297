/*
 * Fills a home-screen card from a HomeItem, showing either an empty placeholder or a populated
 * card built from the channel or its first programme-guide entry. The constructor gets the
 * CacheManager through the application component, inflates the layout and binds the view holder.
 * bind then sets visibilities, margins, text and Glide image loads on that holder. CacheManager
 * supplies localized strings, modality logos and settings. bind also rewrites the item's tag,
 * which it reads on the next bind to decide whether the section header shows.
 */
package pt.talranix.app.ui.tv.home.views;

import app.util.DateFormatter;
import i18n.LocalizationHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.aminography.redirectglide.GlideApp;
import com.aminography.redirectglide.RedirectGlideUrl;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import pt.talranix.app.AppApplication;
import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.model.generic.GenericSettings;
import pt.talranix.app.core.api.model.generic.Modality;
import pt.talranix.app.core.api.model.home.EPGItem;
import pt.talranix.app.core.api.model.home.HomeItem;

public abstract class MatchPlayerCardView extends FrameLayout
{
	/**
	 * View references that ButterKnife injects from the inflated layout; every other method
	 * reaches the card's children through this holder.
	 */
	public final MatchPlayerCardView$MatchPlayerViewHolder holder;
	/**
	 * The layout is inflated with this view as its root, so the inflater attaches it and returns
	 * this same FrameLayout.
	 */
	public final View rootView;
	public final CacheManager apiManager;

	public MatchPlayerCardView(Context context)
	{
		super(context);

		// The context must be an Activity whose Application is AppApplication; any other context
		// makes these casts throw ClassCastException.
		AppApplication app = (AppApplication) ((Activity) context).getApplication();
		apiManager = app.appComponent.cacheManagerProvider.get();

		rootView = LayoutInflater.from(getContext()).inflate(R.layout.card_view_match_player, this);

		// Binding must happen before the typeface calls below, because until then the holder's
		// view fields are unset.
		holder = new MatchPlayerCardView$MatchPlayerViewHolder(); ButterKnife.bind(holder, rootView);

		// The font files are read from assets each time a card is constructed.
		Typeface poppinsRegular = Typeface.createFromAsset(rootView.getContext().getAssets(), "font/poppins_regular.ttf");
		Typeface poppinsBold = Typeface.createFromAsset(rootView.getContext().getAssets(), "font/poppins_bold.ttf");

		holder.matchPlayerEmptyText.setTypeface(poppinsRegular);
		holder.matchPlayerTitle.setTypeface(poppinsBold);
		holder.matchPlayerDate.setTypeface(poppinsRegular);
	}

	/**
	 * Does nothing when item is null. Each populated or empty branch sets its own margins and
	 * visibilities, so a card bound earlier to another item carries none of that state over.
	 */
	public final void bind(HomeItem item)
	{
		if(item != null && rootView != null)
		{
			// Starts from the empty-placeholder state, which the branches below then confirm or
			// switch off.
			holder.matchPlayerEmpty.setVisibility(View.VISIBLE);
			holder.matchPlayerEmptyText.setText(LocalizationHelper.getString(apiManager,"HOME_MATCH_PLAYER_DESC_1", getResources().getString(R.string.home_match_player_desc_1)));
			holder.matchPlayerLayout.setVisibility(View.GONE);

			// These parameters are edited in place and passed back through setLayoutParams, which
			// requests a new layout so the margin changes take effect.
			ConstraintLayout.LayoutParams layoutParamsSection = (ConstraintLayout.LayoutParams) holder.matchPlayerSectionLayout.getLayoutParams();
			FrameLayout.LayoutParams layoutParamsMainLayout = (FrameLayout.LayoutParams) holder.matchPlayerMainLayout.getLayoutParams();

			holder.matchPlayerSectionTitle.setText(LocalizationHelper.getString(apiManager,"HOME_MATCH_PLAYER_TITLE", getResources().getString(R.string.home_match_player_title)));
			holder.matchPlayerSectionDescription.setText(LocalizationHelper.getString(apiManager,"HOME_MATCH_PLAYER_DESC_2", getResources().getString(R.string.home_match_player_desc_2)));

			if(item.isEmptyMatchPlayer())
			{
				holder.matchPlayerEmpty.setVisibility(View.VISIBLE);
				holder.matchPlayerEmptyText.setText(LocalizationHelper.getString(apiManager,"HOME_MATCH_PLAYER_DESC_1", getResources().getString(R.string.home_match_player_desc_1)));
				holder.matchPlayerLayout.setVisibility(View.GONE);
				holder.matchPlayerSectionLayout.setVisibility(View.VISIBLE);

				// For an empty card, the section block gets a left margin of the pixel value
				// DateFormatter.dpToPx returns for 24, and the main block gets no margin. The tag
				// is cleared, so it no longer matches the first-item marker.
				int leftMargin = DateFormatter.dpToPx(24.0f, getResources());
				layoutParamsSection.setMargins(leftMargin, 0, 0, 0);
				holder.matchPlayerSectionLayout.setLayoutParams(layoutParamsSection);

				layoutParamsMainLayout.setMargins(0, 0, 0, 0);
				holder.matchPlayerMainLayout.setLayoutParams(layoutParamsMainLayout);

				item.setTag("");
			}
			else
			{
				// For a populated card the margins are reversed: the section block sits flush and
				// the main block gets a right margin from dpToPx(20).
				layoutParamsSection.setMargins(0, 0, 0, 0);
				holder.matchPlayerSectionLayout.setLayoutParams(layoutParamsSection);

				int rightMargin = DateFormatter.dpToPx(20.0f, getResources());
				layoutParamsMainLayout.setMargins(0, 0, rightMargin, 0);
				holder.matchPlayerMainLayout.setLayoutParams(layoutParamsMainLayout);

				// getTag() is dereferenced here, so a populated item needs a non-null tag. Only an
				// item tagged as first (case-insensitive) shows the section header.
				if(item.getTag().equalsIgnoreCase("homeMatchPlayerFirstItem"))
				{
					holder.matchPlayerSectionLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.matchPlayerSectionLayout.setVisibility(View.GONE);
				}

				holder.matchPlayerEmpty.setVisibility(View.GONE);
				holder.matchPlayerLayout.setVisibility(View.VISIBLE);

				// Recognition.
				if(item.isRecognition())
				{
					holder.matchPlayerOverlay.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.matchPlayerOverlay.setVisibility(View.GONE);
				}

				// Fixture.
				holder.matchPlayerFixture.setVisibility(View.GONE);
				// The fixture strip stays hidden unless both team logos have a non-empty URL. Each
				// logo still loads on its own, so one logo can be fetched into a strip that stays
				// hidden.
				if(item.getFixture() != null)
				{
					boolean teamHome = false;
					if(item.getFixture().getLocalTeam() != null)
					{
						String url = item.getFixture().getLocalTeam().getLogoImageUrl();

						if(url != null && ! url.isEmpty())
						{
							GlideApp.with(getContext()).load(new RedirectGlideUrl(url, 5)).into(holder.matchPlayerLocalTeam);
							teamHome = true;
						}
					}

					boolean teamVisitor = false;
					if(item.getFixture().getVisitorTeam() != null)
					{
						String url = item.getFixture().getVisitorTeam().getLogoImageUrl();

						if(url != null && ! url.isEmpty())
						{
							GlideApp.with(getContext()).load(new RedirectGlideUrl(url, 5)).into(holder.matchPlayerVisitorTeam);
							teamVisitor = true;
						}
					}

					if(teamHome && teamVisitor)
					{
						holder.matchPlayerFixture.setVisibility(View.VISIBLE);
					}
				}

				// EPG.
				List<EPGItem> epg = item.getEpg();
				// With no guide entries, the card shows the item's name and a bundled logo chosen
				// by an exact, case-sensitive match on that name. A name outside the listed cases
				// leaves id at -1.
				if(epg == null || epg.isEmpty())
				{
					holder.matchPlayerTitle.setText(item.getName());

					int id = - 1;
					switch(item.getName())
					{
						case "SPORT.TV +":
							id = R.drawable.tv_home_logo_talranix_plus;
							break;

						case "SPORT.TV1":
							id = R.drawable.tv_home_logo_talranix_1;
							break;

						case "SPORT.TV2":
							id = R.drawable.tv_home_logo_talranix_2;
							break;

						case "SPORT.TV3":
							id = R.drawable.tv_home_logo_talranix_3;
							break;

						case "SPORT.TV4":
							id = R.drawable.tv_home_logo_talranix_4;
							break;

						case "SPORT.TV5":
							id = R.drawable.tv_home_logo_talranix_5;
							break;

						case "SPORT.TV6":
							id = R.drawable.tv_home_logo_talranix_6;
							break;

						case "SPORT.TV7":
							id = R.drawable.tv_home_logo_talranix_7;
							break;

						case "NBA TV":
							id = R.drawable.tv_home_logo_nba_tv;
							break;

						default:
							break;
					}

					holder.matchPlayerImage.setVisibility(View.GONE);
					holder.matchPlayerImage2.setVisibility(View.GONE);
					holder.matchPlayerImage3.setVisibility(View.VISIBLE);
					GlideApp.with(getContext()).load(id).into(holder.matchPlayerImage3);

					holder.matchPlayerImage.setVisibility(View.GONE);
					// INVISIBLE keeps the date's space in the layout, unlike the GONE progress
					// views.
					holder.matchPlayerDate.setVisibility(View.INVISIBLE);
					holder.guideItemMax.setVisibility(View.GONE);
					holder.guideItemProgress.setVisibility(View.GONE);
				}
				else
				{
					holder.matchPlayerImage2.setVisibility(View.GONE);
					holder.matchPlayerImage3.setVisibility(View.GONE);

					// Only the first guide entry is used; any later entries are ignored.
					EPGItem epgItem = epg.get(0);

					// Image.
					try
					{
						if(epgItem.getImage() != null && ! epgItem.getImage().isEmpty())
						{
							holder.matchPlayerImage.setVisibility(View.VISIBLE);
							GlideApp.with(getContext()).load(new RedirectGlideUrl(epgItem.getImage(), 5)).into(holder.matchPlayerImage);
						}
						else
						{
							holder.matchPlayerImage.setVisibility(View.GONE);
						}
					}
					catch(Exception e)
					{
						// A failed image load is logged, and binding goes on with the title and
						// date.
						Log.e("STREAMHUB", "GlideApp Exception", e);
					}

					// Title.
					holder.matchPlayerTitle.setText(epgItem.getDescription());

					// Date.
					long beforeTime = epgItem.getDate();
					Date dateBegin = new Date(); dateBegin.setTime(beforeTime);

					// getDate and getDuration are added as epoch milliseconds, so the duration is
					// in milliseconds. For example, a start of 72,000,000 plus a duration of
					// 6,300,000 gives an end of 78,300,000, which is 105 minutes later.
					long afterTime = epgItem.getDate() + epgItem.getDuration();
					Date dateEnd = new Date(); dateEnd.setTime(afterTime);

					Date now = new Date();
					long currentTime = now.getTime();

					holder.matchPlayerDate.setVisibility(View.VISIBLE);
					// Both bounds are strict, so at the exact start or end instant the card shows
					// the formatted start date instead. While the entry is live, the slot template
					// receives start and end as 24-hour "HH:mm" in the default time zone, such as
					// 20:00 and 21:45 for a 105-minute slot.
					if(currentTime > beforeTime && currentTime < afterTime)
					{
						String hourBegin = DateFormat.format("HH:mm", dateBegin).toString();
						String hourEnd = DateFormat.format("HH:mm", dateEnd).toString();
						String result = LocalizationHelper.getFormattedString(apiManager, "SCHEDULES_TIME_SLOT", getResources().getString(R.string.item_epg_date_detail_template), new String[]{hourBegin, hourEnd});
						holder.matchPlayerDate.setText(result);
					}
					else
					{
						holder.matchPlayerDate.setText(DateFormatter.formatDate(dateBegin.getTime(), false));
					}

					String eventName = "";
					if(epgItem.getEvento() != null && epgItem.getEvento().getName() != null && ! epgItem.getEvento().getName().isEmpty())
					{
						eventName = epgItem.getEvento().getName();
					}

					if(eventName != null && ! eventName.isEmpty())
					{
						holder.categoryEventIcon.setVisibility(View.GONE);
						try
						{
							LinkedHashMap<String, Modality> modalities = apiManager.getModalities();
							// The modality key is the text before the first hyphen, trimmed and
							// lower-cased: "Tennis - Final" gives "tennis". Any exception during
							// the lookup, such as a null map, just hides the icon.
							String key = eventName.split("-")[0].trim().toLowerCase();

							if(! modalities.isEmpty() && modalities.containsKey(key))
							{
								Modality modality = modalities.get(key);
								// The icon appears only when the matched modality has a non-empty
								// logo URL; every other path leaves it GONE.
								if(modality != null && modality.getLogoMediaUrl() != null && ! modality.getLogoMediaUrl().isEmpty())
								{
									GlideApp.with(getContext()).load(new RedirectGlideUrl(modality.getLogoMediaUrl(), 5)).into(holder.categoryEventIcon);
									holder.categoryEventIcon.setVisibility(View.VISIBLE);
								}
								else
								{
									holder.categoryEventIcon.setVisibility(View.GONE);
								}
							}
							else
							{
								holder.categoryEventIcon.setVisibility(View.GONE);
							}
						}
						catch(Exception ignored)
						{
							holder.categoryEventIcon.setVisibility(View.GONE);
						}
					}
					else
					{
						holder.categoryEventIcon.setVisibility(View.GONE);
					}

					// Sponsor.
					GenericSettings settings = apiManager.getSettings();
					// The sponsor image comes from the shared settings, not from the item or its
					// guide entry.
					if(settings != null && ! TextUtils.isEmpty(settings.getHomeMatchplayerImageSponsor()))
					{
						GlideApp.with(getContext()).load(new RedirectGlideUrl(settings.getHomeMatchplayerImageSponsor(), 5)).into(holder.categoryEventSponsor);
						holder.categoryEventSponsor.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.categoryEventSponsor.setVisibility(View.GONE);
					}

					// The updater receives the holder, then the end time, then the start time.
					// post puts it on the view's message queue, so it runs later on the UI thread,
					// after this bind returns.
					holder.guideItemMax.post(new GuideProgressUpdater(holder, afterTime, beforeTime, 1));
				}

				// Normalizes the tag to one of two exact values: the first-item marker is kept,
				// and any other tag is replaced with "homeMatchPlayer".
				if(item.getTag().equalsIgnoreCase("homeMatchPlayerFirstItem"))
				{
					item.setTag("homeMatchPlayerFirstItem");
				}
				else
				{
					item.setTag("homeMatchPlayer");
				}
			}
		}
	}
}

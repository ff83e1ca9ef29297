/*
 * Turns a flat list of broadcast programmes into the rows of a TV guide list and binds each row.
 * buildSections sorts each programme by the current time into past, live, later-today and
 * later-day groups, and tags each one with a section key. It emits the groups in that order, each
 * behind a title row, with hour separator rows inside the non-live groups. getItemViewType maps
 * each key to a view type, onCreateViewHolder inflates a title, separator or programme layout for
 * it, and the holders fill in text, logo, badge and icons. For a logged-in user with a completed
 * profile, clicking a programme row sets a reminder, plays a recording or opens a live dialog,
 * depending on its section.
 */
package pt.talranix.app.ui.tv.guide.adapters;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.tv.search.AnalyticsHelper;

import app.util.DateFormatter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aminography.redirectglide.GlideApp;
import com.github.florent37.viewanimator.ViewAnimator;

import de.hdodenhof.circleimageview.CircleImageView;

import shared.app.common.helpers.CommonHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import i18n.LocalizationHelper;

import pt.talranix.app.androidtv.R;
import pt.talranix.app.core.api.model.generic.GenericSettings;
import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.core.api.model.user.Profile;
import pt.talranix.app.ui.tv.auth.LoginTVActivity;
import pt.talranix.app.ui.tv.guide.GuideLiveDialogActivity;
import pt.talranix.app.ui.tv.guide.TVGuideActivity;

import tv.guide.list.ChannelNameComparator;
import tv.guide.list.ProgressWidthAnimator;

public class GuideAdapter extends RecyclerView.Adapter {
  /**
   * The guide screen. Holders read its typefaces, managers, preferences and analytics, and live
   * clicks write pendingLiveId and liveStartTime on it.
   */
  public TVGuideActivity activity;
  /**
   * The rows currently shown, including titles and separators. Each buildSections call replaces it
   * with a new list.
   */
  public ArrayList<HomeItem> items = new ArrayList<>();
  /**
   * The programme list from the last call with newItems true; a rebuild called with newItems false
   * leaves it unchanged.
   */
  public List<HomeItem> sourceItems = new ArrayList<>();
  /**
   * The number of leading rows in the past block: its title plus every past programme and hour
   * separator. It is zero when there are no past programmes.
   */
  public int oldItemCount = 0;

  public GuideAdapter(TVGuideActivity activity, List<HomeItem> listItems) {
    this.activity = activity;
    buildSections(listItems, true);
  }

  /**
   * Example at 14:30: a 13:00 one-hour show ended at 14:00 and is past, and a 14:00 one-hour show
   * is live. A 16:00 show today is next, and a show tomorrow at 10:00 is future.
   */
  public void buildSections(List<HomeItem> listItems, boolean newItems) {
    // This is reset because the count is only added to below, never assigned.
    oldItemCount = 0;
    if (newItems) sourceItems = listItems;
    items = new ArrayList<>();
    // One timestamp serves the whole pass, so every programme is judged against the same moment.
    Date now = new Date();
    List<HomeItem> oldItems = new ArrayList<>();
    List<HomeItem> liveItems = new ArrayList<>();
    List<HomeItem> nextItems = new ArrayList<>();
    List<HomeItem> futureItems = new ArrayList<>();
    // prevDay holds the hour key of the previous programme in input order, across all groups.
    // section holds the group of the previous non-live programme. Together they decide where
    // separators go.
    String prevDay = "", section = "old", day;
    for (HomeItem item : listItems) {
      boolean daySeparator;
      Date dt = CommonHelpers.toDate(item.getGuideDate());
      // The key is only the start hour; for example, a 13:45 start gives 13:00.
      day = DateFormat.format("HH:00", dt).toString();
      // A separator is due whenever the hour changes. For example, starts at 13:00, 13:30 and
      // 14:10 give the keys 13:00, 13:00 and 14:00, so only the first and third get one; the first
      // does because prevDay starts empty.
      daySeparator = !prevDay.equals(day);
      if (daySeparator) prevDay = day;
      // The duration is added straight onto the start, so both values are treated as milliseconds.
      long due = item.getGuideDate() + item.getDuration();
      Date endDate = new Date();
      endDate.setTime(due);
      item.setDateSection(day);
      // A programme that ends exactly now is not before now, so it falls through to the live case.
      if (endDate.before(now)) {
        // OLD
        if (daySeparator || !section.equals("old"))
          oldItems.add(new HomeItem("gDate", day));
        // The group check above also starts a new separator when the previous non-live programme
        // was in another group, even within the same hour.
        oldItems.add(item);
        section = "old";
      } else {
        // A start strictly after now means the programme has not begun; a start equal to now
        // counts as live.
        if (dt.after(now)) {
          // Whether a programme is later today or on a later day depends on the device's calendar
          // day of its start.
          if (DateUtils.isToday(dt.getTime())) {
            // NEXT
            if (daySeparator || !section.equals("next"))
              nextItems.add(new HomeItem("gDate", day));
            nextItems.add(item);
            section = "next";
          } else {
            // FUTURE
            if (daySeparator || !section.equals("future"))
              futureItems.add(new HomeItem("gDate", day));
            futureItems.add(item);
            section = "future";
          }
        } else {
          // LIVE
          liveItems.add(item);
        }
      }
    }

    // Empty groups get no title row. Each title row is keyed with the hour of its group's first
    // entry.
    if (!oldItems.isEmpty()) {
      items.add(new HomeItem("gOldTitle", oldItems.get(0).getDateSection()));
      for (HomeItem item : oldItems) {
        // Every rebuild tags each programme from the current time, so rows move from next to
        // live to past as time passes. Hour separators keep their own tag.
        if (!"gDate".equals(item.getGuideSection())) {
          item.setGuideSection("gOld");
        }
        items.add(item);
      }
      // Example: four past shows spread over two hours give two separators plus four rows, so six
      // entries, and the title makes seven. items.get(7) is then the first row after the past
      // block.
      oldItemCount += oldItems.size() + 1;
    }
    if (!liveItems.isEmpty()) {
      items.add(new HomeItem("gLiveTitle", liveItems.get(0).getDateSection()));

      List<HomeItem> liveSortList = new ArrayList<>();
      for (HomeItem item : liveItems) {
        if (!"gDate".equals(item.getGuideSection())) {
          item.setGuideSection("gLive");
        }
        liveSortList.add(item);
      }

      // Sorting
      Collections.sort(liveSortList, new ChannelNameComparator());

      // Move the first NBA TV item to the end of the list
      for (HomeItem item : liveSortList) {
        // Only the first NBA TV row is moved. Removing it changes the list being iterated, and the
        // break leaves the loop before the iterator is used again.
        if (item.getGuideChannel() != null &&
            item.getGuideChannel().getName() != null) {
          if ("NBA TV".equals(item.getGuideChannel().getName())) {
            liveSortList.remove(item);
            liveSortList.add(item);
            break;
          }
        }
      }

      items.addAll(liveSortList);
    }
    if (!nextItems.isEmpty()) {
      items.add(new HomeItem("gNextTitle", nextItems.get(0).getDateSection()));
      for (HomeItem item : nextItems) {
        if (!"gDate".equals(item.getGuideSection())) {
          item.setGuideSection("gNext");
        }
        items.add(item);
      }
    }
    if (!futureItems.isEmpty()) {
      items.add(new HomeItem("gFutureTitle", futureItems.get(0).getDateSection()));
      for (HomeItem item : futureItems) {
        if (!"gDate".equals(item.getGuideSection())) {
          item.setGuideSection("gFuture");
        }
        items.add(item);
      }
    }
  }

  /**
   * View types 0, 2, 4 and 6 are section titles and 8 is an hour separator, all bound by
   * GuideTitleViewHolder; types 1, 3, 5 and 7 are programme rows. Since each section has its own
   * type, RecyclerView only reuses a holder for rows of the same section.
   */
  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view;
    RecyclerView.ViewHolder viewHolder = null;
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    switch (viewType) {
      case 0:
        view = layoutInflater.inflate(R.layout.guide_section, parent, false);
        viewHolder = new GuideTitleViewHolder(view, activity);
        break;
      case 1:
        view = layoutInflater.inflate(R.layout.guide_list_item, parent, false);
        viewHolder = new ViewHolder(view, activity);
        break;
      case 2:
        view = layoutInflater.inflate(R.layout.guide_section, parent, false);
        viewHolder = new GuideTitleViewHolder(view, activity);
        break;
      case 3:
        view = layoutInflater.inflate(R.layout.guide_list_item, parent, false);
        viewHolder = new ViewHolder(view, activity);
        break;
      case 4:
        view = layoutInflater.inflate(R.layout.guide_section, parent, false);
        viewHolder = new GuideTitleViewHolder(view, activity);
        break;
      case 5:
        view = layoutInflater.inflate(R.layout.guide_list_item, parent, false);
        viewHolder = new ViewHolder(view, activity);
        break;
      case 6:
        view = layoutInflater.inflate(R.layout.guide_section, parent, false);
        viewHolder = new GuideTitleViewHolder(view, activity);
        break;
      case 7:
        view = layoutInflater.inflate(R.layout.guide_list_item, parent, false);
        viewHolder = new ViewHolder(view, activity);
        break;
      case 8:
        view = layoutInflater.inflate(R.layout.guide_date_section, parent, false);
        viewHolder = new GuideTitleViewHolder(view, activity);
        break;
    }
    return viewHolder;
  }

  /**
   * Each holder gets the row, the row's hour key and its adapter position; programme rows use the
   * position for their focus limits.
   */
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ((GuideBaseViewHolder) holder).bind(items.get(position),items.get(position).getDateSection(), position);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Maps the section key set by buildSections, or the separator key, to the types that
   * onCreateViewHolder handles.
   */
  @Override
  public int getItemViewType(int position) {
    switch (items.get(position).getGuideSection()) {
      case "gOldTitle":
        return 0;
      case "gOld":
        return 1;
      case "gLiveTitle":
        return 2;
      case "gLive":
        return 3;
      case "gNextTitle":
        return 4;
      case "gNext":
        return 5;
      case "gFutureTitle":
        return 6;
      case "gFuture":
        return 7;
      case "gDate":
        return 8;
      default:
        return -1;
    }
  }

  /*
   * ViewHolders
   */

  public abstract class GuideBaseViewHolder extends RecyclerView.ViewHolder {
    public GuideBaseViewHolder(View itemView) {
      super(itemView);
    }

    /**
     * This runs on every bind, including reuse of a recycled holder, so an implementation must set
     * every view state it depends on.
     */
    public abstract void bind(HomeItem item, String headerViewDate, int position);
  }

  public class GuideTitleViewHolder extends GuideBaseViewHolder {
    @BindView(R.id.sectionTitle)
    public TextView guideTitle;

    public GuideTitleViewHolder(View itemView, TVGuideActivity act) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      guideTitle.setTypeface(act.boldTypeface);
      guideTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Title text is the settings manager's translation for the key, with the app's string resource
     * passed along with it.
     */
    @Override
    public void bind(HomeItem item, String dateSection, int position) {
      switch (item.getGuideSection()) {
        case "gOldTitle":
          guideTitle.setText(
              LocalizationHelper.getTranslation(
                  activity.settingsManager,
                  "SCHEDULES_PAST",
                  activity.getResources().getString(R.string.SCHEDULES_PAST)));
          break;
        case "gLiveTitle":
          guideTitle.setText(
              LocalizationHelper.getTranslation(
                  activity.settingsManager,
                  "SCHEDULES_LIVE",
                  activity.getResources().getString(R.string.SCHEDULES_LIVE)));
          break;
        case "gNextTitle":
          guideTitle.setText(
              LocalizationHelper.getTranslation(
                  activity.settingsManager,
                  "SCHEDULES_NEXT",
                  activity.getResources().getString(R.string.SCHEDULES_NEXT)));
          break;
        case "gFutureTitle":
          guideTitle.setVisibility(View.GONE);
          break;
        case "gDate":
          // A 00:00 separator is hidden. Any other key is shown, and visibility is set back to
          // visible because a recycled separator may have been hidden.
          if("00:00".equals(dateSection)){
            guideTitle.setVisibility(View.GONE);
          }else {
            guideTitle.setVisibility(View.VISIBLE);
            guideTitle.setText(dateSection);
          }
          break;
      }
    }
  }

  public class ViewHolder extends GuideBaseViewHolder {
    @BindView(R.id.guideItem)
    public ConstraintLayout guideItem;

    @BindView(R.id.guideItemLayout)
    public ConstraintLayout guideItemLayout;

    @BindView(R.id.guideItemMain)
    public View guideItemMain;

    @BindView(R.id.guideItemMax)
    public View guideItemMax;

    @BindView(R.id.guideItemProgress)
    public View guideItemProgress;

    @BindView(R.id.guideItemCategory)
    public TextView guideItemCategory;

    @BindView(R.id.guideItemTitle)
    public TextView guideItemTitle;

    @BindView(R.id.guideItemDate)
    public TextView guideItemDate;

    @BindView(R.id.guideItemChannel)
    public ImageView guideItemChannel;

    @BindView(R.id.guideTipoEmissaoText)
    public TextView guideTipoEmissaoText;

    @BindView(R.id.guideTipoEmissao)
    public ConstraintLayout guideTipoEmissao;

    @BindView(R.id.guideItemIconLayout)
    public ConstraintLayout guideItemIconLayout;

    @BindView(R.id.guideItemIcon)
    public ImageView guideItemIcon;

    @BindView(R.id.guideItemIconLive)
    public ConstraintLayout guideItemIconLive;

    @BindView(R.id.guideItemIconLivePulse)
    public CircleImageView guideItemIconLivePulse;
    /**
     * The pulse animation last started on this holder, kept so that a rebind can cancel it.
     */
    public ViewAnimator livePulse;

    /**
     * The guide screen passed in at creation; bind returns at once while it is null.
     */
    public TVGuideActivity activity;

    public ViewHolder(View itemView, TVGuideActivity act) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      activity = act;
      guideItemCategory.setTypeface(activity.mediumTypeface);
      guideItemTitle.setTypeface(activity.boldTypeface);
      guideItemDate.setTypeface(activity.mediumTypeface);
      guideTipoEmissaoText.setTypeface(activity.boldTypeface);
    }

    @Override
    public void bind(HomeItem item, String dateSection, int position) {
      if (activity == null) return;
      // The category line joins the event name and the first aggregator name with a middle dot.
      // For example, A and B give "A · B", only B gives "B", and neither hides the line.
      String categoryName = "";
      if(item.getEvento() != null && item.getEvento().getName() != null &&
          !item.getEvento().getName().isEmpty()){
        categoryName = item.getEvento().getName();
      }
      if(item.getAgregador1() != null && item.getAgregador1().getName() != null
          && !item.getAgregador1().getName().isEmpty()){
        if(!categoryName.isEmpty()) categoryName = categoryName + " \u00b7 ";
        categoryName = categoryName + item.getAgregador1().getName();
      }

      if(categoryName != null && !categoryName.isEmpty()){
        guideItemCategory.setVisibility(View.VISIBLE);
        guideItemCategory.setText(categoryName);
      }else{
        guideItemCategory.setVisibility(View.GONE);
      }
      guideItemTitle.setText(item.getDescription());

      // STV Channels
      int channel = -1;
      // Only the listed names map to a logo. Any other name leaves channel at -1 and hides the
      // logo, unless the name is NBA TV, which is checked separately below.
      switch (item.getGuideChannel().getName()) {
        case "SPORT.TV +":
          channel = R.drawable.channel_stv_mais;
          break;
        case "SPORT.TV1":
          channel = R.drawable.channel_stv_1;
          break;
        case "SPORT.TV2":
          channel = R.drawable.channel_stv_2;
          break;
        case "SPORT.TV3":
          channel = R.drawable.channel_stv_3;
          break;
        case "SPORT.TV4":
          channel = R.drawable.channel_stv_4;
          break;
        case "SPORT.TV5":
          channel = R.drawable.channel_stv_5;
          break;
        case "SPORT.TV6":
          channel = R.drawable.channel_stv_6;
          break;
      }
      if ("NBA TV".equals(item.getGuideChannel().getName())) {
        guideItemChannel.setVisibility(View.VISIBLE);
        GlideApp.with(activity)
                .load(R.drawable.channel_nba_logo_small)
                .into(guideItemChannel);
      } else if (channel == -1) {
        guideItemChannel.setVisibility(View.GONE);
      } else {
        guideItemChannel.setVisibility(View.VISIBLE);
        GlideApp.with(activity).load(channel).into(guideItemChannel);
      }
      // Time slot
      long startTime = item.getGuideDate();
      Date dateS = CommonHelpers.toDate(startTime);
      long endTime = item.getGuideDate() + item.getDuration();
      Date dateE = CommonHelpers.toDate(endTime);
      String start = DateFormat.format("HH:mm", dateS).toString();
      String end = DateFormat.format("HH:mm", dateE).toString();
      guideItemDate.setText(
          LocalizationHelper.getFormattedString(
              activity.settingsManager,
              "SCHEDULES_TIME_SLOT",
              activity.getResources().getString(R.string.SCHEDULES_TIME_SLOT),
              start,
              end));

      boolean isLive = false;
      // tipoEmissao direto
      String tipo = item.getTipoEmissao();
      // Case and surrounding spaces are ignored, so " Direto " also shows the badge and the live
      // background.
      if (tipo != null && !tipo.isEmpty() && "direto".equals(tipo.trim().toLowerCase())) {
        isLive = true;
      }

      // Both branches set the badge visibility and the background, so a recycled row never keeps
      // the previous programme's state.
      if (isLive) {
        guideTipoEmissao.setVisibility(View.VISIBLE);
        guideTipoEmissaoText.setVisibility(View.VISIBLE);
        guideTipoEmissaoText.setText("direto");
        guideItemLayout.setBackground(
            ContextCompat.getDrawable(activity, R.drawable.guide_item_default_live));
      } else {
        guideTipoEmissao.setVisibility(View.GONE);
        guideTipoEmissaoText.setVisibility(View.GONE);
        guideItemLayout.setBackground(
            ContextCompat.getDrawable(activity, R.drawable.guide_item_default));
      }

      // Icons and the progress bar follow the section tag, not the live badge, so a row can show
      // the badge in any section.
      switch (item.getGuideSection()) {
        case "gLive":
          guideItemProgress.setVisibility(View.VISIBLE);
          guideItemMax.setVisibility(View.VISIBLE);
          // The animator is posted to the view's queue rather than run at once, so it runs after
          // the current layout work; it receives the end and start times.
          guideItemMax.post(new ProgressWidthAnimator(guideItemMax, endTime, startTime, guideItemProgress));
          guideItemIcon.setVisibility(View.GONE);
          guideItemIconLive.setVisibility(View.VISIBLE);

          // Scale and alpha are reset first because a previous pulse leaves them partway through
          // its animation.
          guideItemIconLivePulse.setScaleX(1);
          guideItemIconLivePulse.setScaleY(1);
          guideItemIconLivePulse.setAlpha(1f);
          // The pulse of an earlier bind of this row is stopped, so only one runs per row.
          if (livePulse != null) livePulse.cancel();
          // Each 2.5-second cycle fades the dot from opaque to clear while doubling its size, then
          // starts over.
          livePulse = ViewAnimator.animate(guideItemIconLivePulse)
              .alpha(0)
              .scaleX(2)
              .scaleY(2)
              .repeatCount(ValueAnimator.INFINITE)
              .repeatMode(ValueAnimator.RESTART)
              .duration(2500)
              .start();
          break;
        case "gFuture":
        case "gNext":
          guideItemProgress.setVisibility(View.GONE);
          guideItemMax.setVisibility(View.GONE);
          if (item.isReminderActive()) {
            GlideApp.with(activity).load(R.drawable.notifs_fill).into(guideItemIcon);
          } else {
            GlideApp.with(activity).load(R.drawable.notifs).into(guideItemIcon);
          }
          guideItemIcon.setVisibility(View.VISIBLE);
          guideItemIconLive.setVisibility(View.GONE);
          break;
        case "gOld":
          guideItemProgress.setVisibility(View.GONE);
          guideItemMax.setVisibility(View.GONE);
          GlideApp.with(activity).load(R.drawable.replay).into(guideItemIcon);
          guideItemIcon.setVisibility(View.VISIBLE);
          guideItemIconLive.setVisibility(View.GONE);
          // Only past rows set the icon slot width: 28 dp normally, or 0 dp when getVodAllowClick
          // returns "0", which hides the replay icon.
          ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) guideItemIconLayout.getLayoutParams();
          param.width = DateFormatter.dpToPx(28f, activity.getResources());
          GenericSettings settings = activity.settingsManager.getSettings();
          if (settings != null
              && "0".equals(settings.getVodAllowClick()))
            param.width = DateFormatter.dpToPx(0f, activity.getResources());
          guideItemIconLayout.setLayoutParams(param);
          break;
      }

      // The live flag is copied into a final local so the focus listener can restore the matching
      // row background on every focus change.
      final boolean finalIsLive = isLive;
      // This listener and the click listener below are set again on each bind, replacing those of
      // the row's previous programme.
      guideItem.setFocusable(true);
      guideItem.setOnFocusChangeListener(
          new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
              if (hasFocus)
                guideItemMain.setBackground(
                    ContextCompat.getDrawable(activity, R.drawable.guide_item_ring_corner));
              else
                guideItemMain.setBackground(
                    ContextCompat.getDrawable(activity, R.drawable.guide_item_transparent));
              if (finalIsLive)
                guideItemLayout.setBackground(
                    ContextCompat.getDrawable(activity, R.drawable.guide_item_default_live));
              else
                guideItemLayout.setBackground(
                    ContextCompat.getDrawable(activity, R.drawable.guide_item_default));
            }
          });

      guideItem.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Liveness is rechecked at click time. A programme that has started since the list
              // was built is promoted to gLive before its section is read, so it opens as live
              // instead of setting a reminder.
              Date now = new Date();
              long due = item.getGuideDate() + item.getDuration();
              Date endDate = CommonHelpers.toDate(due);
              Date startDate = CommonHelpers.toDate(item.getGuideDate());
              if(endDate.after(now) && startDate.before(now)) {
                if(!item.getGuideSection().equals("gLive"))
                  item.setGuideSection("gLive");
              }
              String section = item.getGuideSection();
              if (item != null) {
                Profile profile = activity.profileManager.getProfile();
                // Only logged in users with a completed profile can open items
                if (activity.preferences.getString("access_token", null) != null
                    && activity.preferences.getString("refresh_token", null) != null
                    && profile != null
                    && profile.isCompleted()) {
                  switch (section) {
                    case "gFuture":
                    case "gNext":
                      // Later programmes get a reminder keyed by the programme id, which must
                      // parse as an int.
                      activity.reminderManager.setReminder(Integer.parseInt(item.getId()), item);
                      break;
                    case "gOld": {
                      // The playVideo event is logged before the setting is checked, so it is sent
                      // even when getVodAllowClick is not "1" and nothing opens.
                      HashMap<String, String> params = new HashMap<>();
                      params.put("id", item.getId());
                      params.put("name", item.getDescription());
                      AnalyticsHelper.logEvent(activity.analytics, "playVideo", activity.profileManager, activity, params);
                      GenericSettings vodSettings = activity.settingsManager.getSettings();
                      if (vodSettings != null && "1".equals(vodSettings.getVodAllowClick())) {
                        String category = "";
                        if (item.getEvento() != null && item.getEvento().getName() != null
                            && !item.getEvento().getName().isEmpty()) {
                          category = item.getEvento().getName();
                        }
                        if (item.getAgregador1() != null && item.getAgregador1().getName() != null
                            && !item.getAgregador1().getName().isEmpty()) {
                          if (!category.isEmpty()) category = category + " \u00b7 ";
                          category = category + item.getAgregador1().getName();
                        }
                        activity.openLiveStream(item.getGuideChannel().getId(), item.getId(), false, 0L,
                            item.getDescription(), category);
                      }
                      break;
                    }
                    case "gLive": {
                      AnalyticsHelper.logEvent(activity.analytics, "playLive", activity.profileManager, activity,
                          AnalyticsHelper.buildPair(item.getId(), item.getDescription()));
                      // The millisecond start is divided by 1000 and passed on in seconds. The
                      // channel id and start time are stored on the screen before the dialog
                      // opens.
                      int itemId = Integer.parseInt(item.getId());
                      String guideImage = item.getGuideImage();
                      String description = item.getDescription();
                      String channelName = item.getGuideChannel().getName();
                      long startSeconds = item.getGuideDate() / 1000L;
                      String summary = item.getSummary();
                      activity.pendingLiveId = item.getGuideChannel().getId();
                      activity.liveStartTime = startSeconds;
                      Intent intent = new Intent(activity, GuideLiveDialogActivity.class);
                      intent.putExtra("itemId", itemId);
                      intent.putExtra("itemImage", guideImage);
                      intent.putExtra("itemText", description);
                      intent.putExtra("itemChannel", channelName);
                      // Without a summary, the dialog shows the formatted start date instead.
                      if (summary != null && !summary.isEmpty()) {
                        intent.putExtra("itemSummary", summary);
                      } else {
                        intent.putExtra("itemSummary", DateFormatter.formatDate(startSeconds, true));
                      }
                      activity.startActivity(intent);
                      break;
                    }
                    default:
                      break;
                  }
                } else {
                  // A click without both tokens and a completed profile opens the login screen
                  // instead.
                  activity.startActivity(new Intent(activity, LoginTVActivity.class));
                }
              }
            }
          });

      // Keep focus inside the list at its top and bottom
      if(position < 3) {
        // Positions 0 to 2 point up-focus at the guideItem id, and the last row points down-focus
        // at it; with 10 rows, position 9 is the last. A list of three rows or fewer only ever
        // takes the first branch.
        guideItem.setNextFocusUpId(R.id.guideItem);
        guideItem.setNextFocusDownId(View.NO_ID);
      } else if (position == items.size() - 1){
        guideItem.setNextFocusUpId(View.NO_ID);
        guideItem.setNextFocusDownId(R.id.guideItem);

      } else {
        // Middle rows clear both ids, removing any limits a recycled holder carries from an
        // earlier position.
        guideItem.setNextFocusUpId(View.NO_ID);
        guideItem.setNextFocusDownId(View.NO_ID);
      }
    }
  }
}

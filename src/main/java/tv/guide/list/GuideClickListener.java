/*
 * Handles three kinds of click, chosen by kind, with target and data cast to what each kind needs.
 * Kind 0 is a guide entry row: it turns a running entry live, sends users without stored tokens or
 * a completed profile to the login screen, and otherwise opens a live dialog, sets a reminder or
 * opens a past stream by the entry's section. Kind 1 selects a channel and requests its guide;
 * every other kind handles an overlay message on the live player.
 */
package tv.guide.list;

import app.request.StringUtils;

import app.tv.search.AnalyticsHelper;

import app.util.DateFormatter;

import android.content.Intent;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import events.GuideScrollRunnable;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.core.api.model.generic.GenericSettings;
import pt.talranix.app.core.api.model.guide.GuideChannel;
import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.core.api.model.stream.StreamOverlayMessage;
import pt.talranix.app.core.api.model.user.Profile;
import pt.talranix.app.ui.tv.auth.LoginTVActivity;
import pt.talranix.app.ui.tv.guide.GuideLiveDialogActivity;
import pt.talranix.app.ui.tv.guide.TVGuideActivity;
import pt.talranix.app.ui.tv.guide.adapters.GuideAdapter;
import pt.talranix.app.ui.tv.guide.adapters.GuideChannelsAdapter;
import pt.talranix.app.ui.tv.live.LiveTVExoActivity;

public final class GuideClickListener implements View.OnClickListener {
    /**
     * 0 for a guide entry row, 1 for a channel in the channel list, anything else for an overlay
     * message; it fixes the casts applied to target and data.
     */
    public final int kind;
    public final Object target;
    public final Object data;

    public GuideClickListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        Object value = this.data;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                // Example: an entry starting at 20:00 and lasting an hour, clicked at 20:30, ends
                // after now and started before now, so it is handled as live even if it was built
                // as next.
                final Date now = new Date();
                final HomeItem homeItem = (HomeItem) value;
                long endTime = homeItem.getGuideDate() + homeItem.getDuration();
                final Date endDate = new Date();
                endDate.setTime(endTime);
                long startTime = homeItem.getGuideDate();
                final Date startDate = new Date();
                startDate.setTime(startTime);
                // An entry that has started and not yet ended is switched to live at click time,
                // whatever section it was given when the list was built.
                if (endDate.after(now) && startDate.before(now) && !homeItem.getGuideSection().equals("gLive")) {
                    homeItem.setGuideSection("gLive");
                }
                GuideAdapter.ViewHolder viewHolder = ((GuideAdapter.ViewHolder) target);
                String guideSection = homeItem.getGuideSection();
                TVGuideActivity activity = viewHolder.activity;
                Profile profile = activity.profileManager.getProfile();

                // Login is required when either token is absent from preferences, no profile is
                // loaded, or the profile is not completed; nothing else happens on that click.
                if (activity.preferences.getString("access_token", null) == null || activity.preferences.getString("refresh_token", null) == null || profile == null || !profile.isCompleted()) {
                    activity.startActivity(new Intent(activity, LoginTVActivity.class));
                } else {
                    switch (guideSection) {
                        case "gLive":
                            AnalyticsHelper.logEvent(activity.analytics, "playLive", activity.profileManager, activity, AnalyticsHelper.buildPair(homeItem.getId(), homeItem.getDescription()));
                            // The entry id must be a decimal integer string, as Integer.parseInt
                            // throws NumberFormatException otherwise; the reminder case parses it
                            // the same way.
                            int id = Integer.parseInt(homeItem.getId());
                            String guideImage = homeItem.getGuideImage();
                            String description = homeItem.getDescription();
                            String name = homeItem.getGuideChannel().getName();
                            // Milliseconds become whole seconds by integer division, so 90500
                            // becomes 90.
                            long startSeconds = homeItem.getGuideDate() / 1000;
                            String summary = homeItem.getSummary();
                            // The channel id and start seconds are stored on the activity before
                            // the dialog starts.
                            activity.pendingLiveId = homeItem.getGuideChannel().getId();
                            activity.liveStartTime = startSeconds;
                            Intent livedialog = new Intent(activity, GuideLiveDialogActivity.class);
                            livedialog.putExtra("itemId", id);
                            livedialog.putExtra("itemImage", guideImage);
                            livedialog.putExtra("itemText", description);
                            livedialog.putExtra("itemChannel", name);
                            // With no summary, the formatted start time is shown in its place.
                            if (summary == null || summary.isEmpty()) {
                                livedialog.putExtra("itemSummary", DateFormatter.formatDate(startSeconds, true));
                            } else {
                                livedialog.putExtra("itemSummary", summary);
                            }
                            activity.startActivity(livedialog);
                            return;
                        case "gNext":
                        case "gFuture":
                            // Later-today and later-day entries both set a reminder keyed by the
                            // entry id.
                            activity.reminderManager.setReminder(Integer.parseInt(homeItem.getId()), homeItem);
                            return;
                        case "gOld":
                            FirebaseAnalytics firebaseAnalytics = activity.analytics;
                            ProfileManager profileManager = activity.profileManager;
                            String videoId = homeItem.getId();
                            String videoDescription = homeItem.getDescription();
                            HashMap hashMap = new HashMap();
                            hashMap.put("id", videoId);
                            hashMap.put("name", videoDescription);
                            AnalyticsHelper.logEvent(firebaseAnalytics, "playVideo", profileManager, activity, hashMap);
                            GenericSettings genericSettings = activity.settingsManager.getSettings();
                            // The stream opens only when settings exist and their flag equals "1";
                            // the playVideo event is logged either way.
                            if (genericSettings != null && "1".equals(genericSettings.getVodAllowClick())) {
                                // The subtitle joins the Evento name and the Agregador1 name with
                                // ' · ', dropping whichever is missing: 'Final' and 'Cup' give
                                // 'Final · Cup', only 'Cup' gives 'Cup'.
                                String subtitle = (homeItem.getEvento() == null || homeItem.getEvento().getName() == null || homeItem.getEvento().getName().isEmpty()) ? "" : homeItem.getEvento().getName();
                                if (homeItem.getAgregador1() != null && homeItem.getAgregador1().getName() != null && !homeItem.getAgregador1().getName().isEmpty()) {
                                    if (!subtitle.isEmpty()) {
                                        subtitle = subtitle + " · ";
                                    }
                                    subtitle = StringUtils.toBuilder(subtitle).append(homeItem.getAgregador1().getName()).toString();
                                }
                                activity.openLiveStream(homeItem.getGuideChannel().getId(), homeItem.getId(), false, 0, homeItem.getDescription(), subtitle);
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
                break;
            case 1:
                TVGuideActivity guideActivity = ((GuideChannelsAdapter) this.target).activity;
                AnalyticsHelper.logEvent(guideActivity.analytics, "chooseChannel", guideActivity.profileManager, guideActivity, null);
                // The chosen id is stored first so the active flags, the scroll and the guide
                // request all use it.
                guideActivity.selectedChannelId = ((GuideChannel) value).getId();
                String channelId = guideActivity.selectedChannelId;
                Iterator it = guideActivity.channelsAdapter.channels.iterator();
                while (it.hasNext()) {
                    GuideChannel guideChannel = (GuideChannel) it.next();
                    // Each channel is active only if its id equals the chosen one, which clears
                    // any earlier choice.
                    guideChannel.setActive(guideChannel.getId().equals(channelId));
                }
                // Redraws the channel list, posts a scroll event, then requests the guide for the
                // chosen channel from startDay to endDay.
                guideActivity.channelsAdapter.notifyDataSetChanged();
                guideActivity.eventBus.post(new GuideScrollRunnable());
                guideActivity.guideManager.requestGuide(guideActivity.selectedChannelId, guideActivity.startDay, guideActivity.endDay);
                return;
            default:
                // Overlay message click: logs the watch, hides the overlay at once, then loads
                // the provider's video when one is present.
                LiveTVExoActivity liveTVActivity = (LiveTVExoActivity) target;
                AnalyticsHelper.logEvent(liveTVActivity.firebaseAnalytics, "smart_moment_watch", liveTVActivity.profileManager, liveTVActivity, AnalyticsHelper.buildPair(liveTVActivity.liveId, liveTVActivity.channelAnalytics));
                // Removing the hide task first keeps it queued once rather than beside an earlier
                // delayed run; with no handler the overlay is left as it is.
                if (liveTVActivity.overlayHandler != null) {
                    liveTVActivity.overlayHandler.removeCallbacks(liveTVActivity.overlayHideTask);
                    liveTVActivity.overlayHandler.postDelayed(liveTVActivity.overlayHideTask, 0);
                }
                StreamOverlayMessage message = (StreamOverlayMessage) value;
                // Only a message with a video provider id loads a home item; without one the click
                // just logs and hides.
                if (message.getVideoProviderId() != null) {
                    liveTVActivity.streamManager.loadHomeItem(message.getVideoProviderId());
                    return;
                }
                return;
        }
    }
}

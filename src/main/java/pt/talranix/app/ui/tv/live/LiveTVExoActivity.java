/*
 * Plays live TV channels in a hosted LiveFragment and reacts to app-wide EventBus events to change
 * channel, show a loading dialog, handle stream errors and open a smart-moment video. Channel
 * changes go through playChannel, which records the requested position, lock flag and id in the
 * current* fields and asks StreamManager to load the stream; a failed load puts the saved* values
 * back. Overlay messages come from a Firestore collection named after liveId: the listener is
 * attached in onResume and removed in onPause, onStop and onDestroy. showOverlayMessage draws
 * queued messages into the bound overlay views, and an OverlayRunnable hides them later. A second
 * OverlayRunnable on its own handler acts as an idle turn-off timer, and each key press
 * reschedules it.
 */
package pt.talranix.app.ui.tv.live;

import app.tv.search.AnalyticsHelper;

import di.ActivityInjector;

import errors.ErrorConsumer;

import events.AppSafeModeEvent;
import events.ErrorEvent;
import events.GuideScrollRunnable;
import events.KickUserStreamEvent;
import events.StreamRecognitionActiveEvent;

import formatting.CountFormatter;

import app.player3.LiveFragment;

import tv.guide.list.GuideClickListener;

import i18n.LocalizationHelper;

import app.live.ChannelSwitchRunnable;
import app.live.FocusScaleListener;
import app.live.NoOpAnimationStopListener;
import app.live.NoOpStopListener;
import app.live.OverlayEventListener;

import liveevents.ChannelWatchLiveEvent;
import events.ClosedCaptionsEvent;
import events.FastForwardEvent;
import events.KeyPressEvent;
import streamevents.LiveStreamErrorEvent;
import events.LiveStreamReceivedEvent;
import events.OverlayIconEvent;
import events.RewindEvent;
import events.ThumbEvent;

import util.DelayedRunnable;

import app.request.StringUtils;

import app.util.DateFormatter;

import videoevents.VideoItemReceivedEvent;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aminography.redirectglide.GlideApp;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.talranix.app.AppApplication;
import pt.talranix.app.R;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.manager.HomeManager;
import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.core.api.manager.ReminderManager;
import pt.talranix.app.core.api.manager.StreamManager;
import pt.talranix.app.core.api.manager.ThumbnailLoader;
import pt.talranix.app.core.api.model.generic.GenericSettings;
import pt.talranix.app.core.api.model.guide.GuideChannel;
import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.core.api.model.stream.StreamOverlayMessage;
import pt.talranix.app.core.api.model.stream.StreamOverlayStatistics;
import pt.talranix.app.core.api.model.user.Profile;
import pt.talranix.app.ui.tv.base.GenericDialogActivity;
import pt.talranix.app.ui.tv.videos.VideoTVExoActivity;

import retrofit2.HttpException;

/**
 * A FragmentActivity whose onClick is empty, so views that use this activity as their click
 * listener get no reaction from it.
 */
public class LiveTVExoActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * The ButterKnife-bound views below stay null until ButterKnife.bind runs in onCreate, so any
     * code that touches them, such as hideOverlays or showOverlayMessage, has to run after that
     * call.
     */
    @BindView(2131427540)
    ImageView smartInfoImage;
    @BindView(2131427541)
    CardView smartInfoCard;
    @BindView(2131427542)
    TextView smartInfoTime;
    @BindView(2131428203)
    ConstraintLayout turnOffLayout;
    @BindView(2131428204)
    TextView turnOffTitle;
    @BindView(2131428202)
    TextView turnOffDescription;
    @BindView(2131428218)
    TextView turnOffButton;
    @BindView(2131427902)
    ImageView streamOverlayCardLand;
    @BindView(2131427903)
    ConstraintLayout streamOverlayCardLayoutLand;
    @BindView(2131427904)
    TextView streamOverlayNameLand;
    @BindView(2131427905)
    TextView streamOverlayTypeLand;
    @BindView(2131427907)
    ImageView streamOverlayImageLand;
    @BindView(2131427908)
    ImageView streamOverlayImageTeamLand;
    @BindView(2131427906)
    TextView streamOverlayInfoLand;
    @BindView(2131427899)
    ConstraintLayout streamOverlayLand;
    @BindView(2131427910)
    ConstraintLayout imagesLayoutLand;
    @BindView(2131428384)
    ImageView streamOverlayGoalLandChannel;
    @BindView(2131428383)
    TextView streamOverlayGoalLandText;
    @BindView(2131428382)
    LinearLayout streamOverlayGoalLand;
    @BindView(2131428385)
    ConstraintLayout streamOverlayTitlesLayoutLand;
    @BindView(2131428407)
    ConstraintLayout streamOverlayImageLayoutLand;
    @BindView(2131428381)
    ImageView streamOverlayImageLandGoal;


    /**
     * Start index for the next/previous channel search, and the index that next-channel wraps to
     * after the last live item.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Set by onShowProgressDialog and dismissed and nulled by onHideProgressDialog, so no more
     * than one dialog is held at a time.
     */
    public ProgressDialog cvProgressDialog;
    public LiveFragment liveFragment;
    /**
     * Read from the "liveId" intent extra in onCreate. It names the Firestore collection, fills
     * the "channelid" preference and is the start point for next/previous. playChannel does not
     * change it in this class.
     */
    public String liveId = "";
    public long liveStartDate = 0L;
    public String guideItemId = "";
    /**
     * The channel to go back to. It comes from the "liveOverlayChannel" extra, and switchChannel
     * sets it to liveId just before it plays another channel.
     */
    public String overlayChannelId;
    public TurnOffTimer cvTurnOffTimer;
    public Typeface boldFont, mediumFont;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public EventBus eventBus;
    public CacheManager cacheManager;
    public Gson gson;
    public StreamManager streamManager;

    public HomeManager homeManager;

    public ProfileManager profileManager;

    /**
     * Rebuilt in onCreate from the live home items, or from a fixed fallback list when there are
     * none. switchChannel only plays ids found here.
     */
    public ArrayList<GuideChannel> guideChannels = new ArrayList<>();
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Created on the thread that builds the activity, so overlayHideTask runs there after a
     * message has been on screen.
     */
    public final Handler overlayHandler = new Handler();
    /**
     * Messages are taken from the head of this list. overlayQueueCount is kept apart from its
     * size, and showOverlayMessage does nothing while the count is 0, even if messages are
     * waiting.
     */
    public final ArrayList<StreamOverlayMessage> overlayQueue = new ArrayList<>();
    public int overlayQueueCount = 0;
    public boolean recognitionActive = false;
    /**
     * Restored in onCreate from the "overlaySwitch" preference only when it was saved less than 4
     * hours ago. Otherwise it is true.
     */
    public boolean overlayEnabled = true;
    /**
     * Run once in onCreate, and again in onResume only after onPause has cleared resumed, so it
     * does not run twice when the activity first starts.
     */
    public DelayedRunnable resumeTask;
    public final Handler pauseHandler = new Handler();
    /**
     * Guards resumeTask: true after it runs, false after onPause, so each resume after a pause
     * runs it exactly once.
     */
    public boolean resumed = false;
    /**
     * savedLocked and savedPosition are what a failed stream load restores into currentLocked and
     * currentPosition.
     */
    public boolean savedLocked = false;
    public int savedPosition;
    /**
     * Holds the pending turnOffTask. scheduleTurnOff posts to it and cancelTurnOff removes from
     * it.
     */
    public final Handler cvTurnOffHandler = new Handler();
    /**
     * cancelTurnOff hides the turn-off layout and cancels cvTurnOffTimer only while this is true.
     * This class only resets it to false.
     */
    public boolean cvTurnOffRunning = false;
    /**
     * Live-category home items in the order HomeManager returns them. Next and previous walk this
     * list with wrap-around. It is filled only in onCreate and never cleared.
     */
    public final ArrayList<HomeItem> fetchedHomeItems = new ArrayList<>();
    /**
     * Label sent with the screen view and smart-info analytics. onCreate sets it from liveId, and
     * it stays empty when liveId matches no guide channel or no listed case.
     */
    public String channelAnalytics = "";
    /**
     * onCreate copies the stored preference as it is, but onAppSafeModeEvent accepts only "high"
     * or "low", ignoring case.
     */
    public String safeModeType = "";
    /**
     * Set by playChannel for the stream being loaded. A load error puts back the saved values and
     * sets currentChannelId to liveId.
     */
    public boolean currentLocked = false;
    public int currentPosition = 0;
    public String currentChannelId = "";

    /**
     * Both tasks are created in onCreate with codes 1 and 0 and stay null before then. Posting a
     * null Runnable to a Handler throws, so scheduling must come after their creation.
     */
    public OverlayRunnable turnOffTask;
    public OverlayRunnable overlayHideTask;


    /**
     * Static so it can run against any instance. It takes the next queued message, drops it when
     * it should not show, fills the overlay views by message type, slides the overlay in and posts
     * overlayHideTask. The number of shown characters sets how long the message stays.
     */
    public static void showOverlayMessage(LiveTVExoActivity activity) {
        // With a zero or negative count nothing is taken from the queue and nothing is shown.
        if (activity.overlayQueueCount > 0) {

            StreamOverlayMessage currentMessage = null;
            // The head is removed before the checks below, so a message that is later skipped is
            // gone from the queue as well.
            if (!activity.overlayQueue.isEmpty())
                currentMessage = activity.overlayQueue.remove(0);

            // Playback less than 30s from its end lets a message through. With no LiveFragment,
            // non-goal messages keep this 30000 and are dropped. With a fragment but no player,
            // timeToEnd stays 0 and they are shown. Example: duration 600000, position 590000 gives
            // 10000, so the message shows.
            long timeToEnd = 30000;

            // Goal and smart-moment messages skip the playback check by forcing timeToEnd to 0.
            if(currentMessage != null && ("goal".equals(currentMessage.getType()) || "smart-moment".equals(currentMessage.getType()))){
                timeToEnd = 0;
            } else if(activity.liveFragment != null){
                timeToEnd = 0;
                if (activity.liveFragment.player != null)
                    timeToEnd = activity.liveFragment.player.getDuration() - activity.liveFragment.player.getCurrentPosition();
            }

            // Goals and smart moments always show; other messages only when playback is less than 30s from the end
            if (timeToEnd >= 30 * 1000) {
                activity.overlayQueueCount--;
                return;
            }

            // With the overlay switched off, or an empty queue despite a positive count, the count
            // still drops by one so it keeps pace with the consumed messages.
            if (!activity.overlayEnabled || currentMessage == null) {
                activity.overlayQueueCount--;
                return;
            }

            //Variável para definir o tempo mínimo se existirem muitos caracteres
            int numberOfCharacters = 0;

            // Every view update sits inside this try. An IllegalArgumentException, such as an
            // image load Glide rejects, resets the character count, but the slide-in animation and
            // the hide task still run with whatever was set.
            try {

                // Resets every optional part of the overlay so views filled by the previous
                // message, which may have been of another type, do not show through.
                activity.streamOverlayImageLayoutLand.setVisibility(View.GONE);
                activity.streamOverlayImageLand.setVisibility(View.GONE);
                activity.streamOverlayImageLandGoal.setVisibility(View.GONE);
                activity.streamOverlayImageTeamLand.setVisibility(View.GONE);
                activity.streamOverlayCardLayoutLand.setVisibility(View.GONE);
                activity.streamOverlayNameLand.setVisibility(View.GONE);
                activity.streamOverlayTypeLand.setVisibility(View.GONE);
                activity.streamOverlayInfoLand.setVisibility(View.GONE);
                activity.smartInfoCard.setVisibility(View.GONE);
                activity.streamOverlayNameLand.setText("");
                activity.streamOverlayTypeLand.setText("");
                activity.streamOverlayInfoLand.setText("");

                // A smart moment shows the info card with thumbnail, duration, title and
                // description, plus a button to watch the clip. The photo area stays hidden.
                if ("smart-moment".equals(currentMessage.getType())) {

                    activity.streamOverlayLand.setVisibility(View.VISIBLE);
                    activity.smartInfoCard.setVisibility(View.VISIBLE);
                    activity.streamOverlayImageLayoutLand.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(currentMessage.getThumbnailUrl())) {
                        GlideApp.with(activity).load(currentMessage.getThumbnailUrl()).into(activity.smartInfoImage);
                    }

                    // Formata o timer do vídeo para o textview
                    long duration = currentMessage.getDuration();
                    if(duration > 0){
                        // Duration is in seconds and shown as minutes:seconds. Example: 125 gives
                        // 2 minutes and 125 - 120 = 5 seconds, so "2:05". A duration of 0 or less
                        // hides the time.
                        String time = String.format("%d:%02d", TimeUnit.SECONDS.toMinutes(duration), duration - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(duration)));
                        activity.smartInfoTime.setText(time);
                        activity.smartInfoTime.setVisibility(View.VISIBLE);
                    } else {
                        activity.smartInfoTime.setVisibility(View.GONE);
                    }

                    if (currentMessage.getTitle() != null) {
                        activity.streamOverlayNameLand.setText(currentMessage.getTitle());
                        activity.streamOverlayNameLand.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(currentMessage.getDescription())) {
                        activity.streamOverlayInfoLand.setText(currentMessage.getDescription());
                        activity.streamOverlayInfoLand.setVisibility(View.VISIBLE);

                        // Only the description length counts toward the longer display time for
                        // smart moments.
                        numberOfCharacters = currentMessage.getDescription().length();
                    }

                    // Button to watch the smart moment video
                    try {
                        // The button takes focus so a remote can press it at once, and its
                        // GuideClickListener receives the message to act on.
                        activity.streamOverlayGoalLand.setVisibility(View.VISIBLE);
                        activity.streamOverlayGoalLandText.setText(LocalizationHelper.getString(activity.cacheManager, "HOME_STREAM_OVERLAY_SMART_MOMENT_VIDEO", activity.getResources().getString(R.string.home_stream_overlay_smart_moment_video)));
                        activity.streamOverlayGoalLandChannel.setVisibility(View.GONE);
                        activity.streamOverlayGoalLand.setOnClickListener(new GuideClickListener(2, activity, currentMessage));
                        activity.streamOverlayGoalLand.requestFocus();
                    } catch (IllegalArgumentException ee) {
                        // The overlay is still shown without the button
                    }
                } else {
                    // A goal shows the goal button, an optional channel badge chosen by channel
                    // id, and photos when present. A missing or unlisted channel id hides the
                    // badge.
                    if ("goal".equals(currentMessage.getType())) {

                        activity.streamOverlayGoalLand.setVisibility(View.VISIBLE);
                        activity.streamOverlayGoalLandText.setText(LocalizationHelper.getString(activity.cacheManager, "HOME_STREAM_OVERLAY_GOAL", activity.getResources().getString(R.string.home_stream_overlay_goal)));

                        // -1 is not a valid resource id, so it marks "no badge found" for the
                        // check below.
                        final int NO_CHANNEL_ICON = -1;
                        int channelIcon = NO_CHANNEL_ICON;

                        if(!TextUtils.isEmpty(currentMessage.getChannelId())){
                            switch (currentMessage.getChannelId()) {
                                case "7133":
                                    channelIcon = 2131231528;
                                    break;
                                case "727":
                                    channelIcon = 2131231521;
                                    break;
                                case "728":
                                    channelIcon = 2131231522;
                                    break;
                                case "729":
                                    channelIcon = 2131231523;
                                    break;
                                case "5406":
                                    channelIcon = 2131231524;
                                    break;
                                case "5422":
                                    channelIcon = 2131231525;
                                    break;
                                case "7577":
                                    channelIcon = 2131231526;
                                    break;
                                case "7386":
                                    channelIcon = 2131231430;
                                    break;
                            }
                        }


                        if (channelIcon != NO_CHANNEL_ICON) {
                            GlideApp.with(activity).load(channelIcon).into(activity.streamOverlayGoalLandChannel);
                            activity.streamOverlayGoalLandChannel.setVisibility(View.VISIBLE);
                        } else {
                            activity.streamOverlayGoalLandChannel.setVisibility(View.GONE);
                        }

                        // The whole overlay becomes focusable and clickable for goals.
                        // hideOverlays turns focusability off again.
                        activity.streamOverlayLand.setFocusable(true);
                        activity.streamOverlayLand.requestFocus();

                        activity.streamOverlayLand.setOnClickListener(new SmartInfoClickListener(activity, currentMessage));

                        // With a photo the info text and button lose their left inset so they sit
                        // next to the image. Without one they get an 8dp inset on every padded
                        // side.
                        if (currentMessage.getPhoto() != null && !currentMessage.getPhoto().isEmpty()) {
                            activity.streamOverlayImageLayoutLand.setVisibility(View.VISIBLE);
                            activity.streamOverlayInfoLand.setPadding(DateFormatter.dpToPx(0, activity.getResources()), DateFormatter.dpToPx(8, activity.getResources()), DateFormatter.dpToPx(8, activity.getResources()), 0);

                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) activity.streamOverlayGoalLand.getLayoutParams();
                            params.setMargins(0, DateFormatter.dpToPx(8, activity.getResources()), DateFormatter.dpToPx(8, activity.getResources()), 0);
                            activity.streamOverlayGoalLand.setLayoutParams(params);

                            activity.streamOverlayImageLandGoal.setVisibility(View.VISIBLE);
                            GlideApp.with(activity).load(currentMessage.getPhoto()).into(activity.streamOverlayImageLandGoal);

                            // The team photo appears only when a main photo is present, because it
                            // is checked inside the photo branch.
                            if (currentMessage.getTeamPhoto() != null && !currentMessage.getTeamPhoto().isEmpty()) {
                                activity.streamOverlayImageTeamLand.setVisibility(View.VISIBLE);
                                GlideApp.with(activity).load(currentMessage.getTeamPhoto()).into(activity.streamOverlayImageTeamLand);
                            }
                        } else {
                            activity.streamOverlayImageLayoutLand.setVisibility(View.GONE);
                            activity.streamOverlayInfoLand.setPadding(DateFormatter.dpToPx(8, activity.getResources()), DateFormatter.dpToPx(8, activity.getResources()), DateFormatter.dpToPx(8, activity.getResources()), 0);

                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) activity.streamOverlayGoalLand.getLayoutParams();
                            params.setMargins(DateFormatter.dpToPx(8, activity.getResources()), DateFormatter.dpToPx(8, activity.getResources()), DateFormatter.dpToPx(8, activity.getResources()), 0);
                            activity.streamOverlayGoalLand.setLayoutParams(params);
                        }
                    } else {
                        // Other message types get no button, and the click listeners are cleared
                        // so the reused views do not keep a listener from an earlier goal.
                        activity.streamOverlayGoalLand.setVisibility(View.GONE);
                        activity.streamOverlayLand.setOnClickListener(null);
                        activity.streamOverlayTitlesLayoutLand.setOnClickListener(null);

                        if (currentMessage.getPhoto() != null && !currentMessage.getPhoto().isEmpty()) {
                            activity.streamOverlayImageLayoutLand.setVisibility(View.VISIBLE);
                            activity.streamOverlayImageLand.setVisibility(View.VISIBLE);

                            activity.streamOverlayInfoLand.setPadding(0, DateFormatter.dpToPx(8, activity.getResources()), DateFormatter.dpToPx(8, activity.getResources()), 0);

                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) activity.streamOverlayGoalLand.getLayoutParams();
                            params.setMargins(DateFormatter.dpToPx(0, activity.getResources()), DateFormatter.dpToPx(8, activity.getResources()),
                                    DateFormatter.dpToPx(8, activity.getResources()), 0);
                            activity.streamOverlayGoalLand.setLayoutParams(params);

                            GlideApp.with(activity).load(currentMessage.getPhoto()).into(activity.streamOverlayImageLand);

                            if (currentMessage.getTeamPhoto() != null && !currentMessage.getTeamPhoto().isEmpty()) {
                                activity.streamOverlayImageTeamLand.setVisibility(View.VISIBLE);
                                GlideApp.with(activity).load(currentMessage.getTeamPhoto()).into(activity.streamOverlayImageTeamLand);
                            }
                        } else {
                            activity.streamOverlayImageLayoutLand.setVisibility(View.GONE);
                            activity.streamOverlayInfoLand.setPadding(DateFormatter.dpToPx(8, activity.getResources()), DateFormatter.dpToPx(8, activity.getResources()), DateFormatter.dpToPx(8, activity.getResources()), 0);

                            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) activity.streamOverlayGoalLand.getLayoutParams();
                            params.setMargins(DateFormatter.dpToPx(8, activity.getResources()), DateFormatter.dpToPx(8, activity.getResources()), DateFormatter.dpToPx(8, activity.getResources()), 0);
                            activity.streamOverlayGoalLand.setLayoutParams(params);
                        }
                    }

                    // The title is shared by goal and non-goal messages and is shown only when it
                    // is non-null.
                    if (currentMessage.getTitle() != null) {
                        activity.streamOverlayNameLand.setText(currentMessage.getTitle());
                        activity.streamOverlayNameLand.setVisibility(View.VISIBLE);
                    }

                    // Structured text is handled first. A plain message is used only when there is
                    // no structured text, and its length never counts toward the display time.
                    if (currentMessage.getText() != null) {

                        // A "bio" statistics type shows the short bio with no type label.
                        // "competition" and "game" show a localized label and the statistics
                        // lines. Any other type hides the label and shows no statistics text.
                        if ("bio".equals(currentMessage.getText().getStatisticsType())) {
                            activity.streamOverlayTypeLand.setVisibility(View.GONE);
                            if (currentMessage.getText().getShortBio() != null) {
                                activity.streamOverlayInfoLand.setText(currentMessage.getText().getShortBio());
                                activity.streamOverlayInfoLand.setVisibility(View.VISIBLE);
                            }

                        } else if ("competition".equals(currentMessage.getText().getStatisticsType())) {
                            activity.streamOverlayTypeLand.setVisibility(View.VISIBLE);
                            activity.streamOverlayTypeLand.setText(LocalizationHelper.getString(activity.cacheManager, "FACIAL_RECOGNITION_THIS_COMPETITION", activity.getResources().getString(R.string.facial_recognition_this_competition)));

                            if (currentMessage.getText().getStatistics() != null) {
                                // The returned length of the built statistics text decides whether
                                // the overlay stays 10 or 12 seconds.
                                numberOfCharacters = activity.buildStatisticsText(currentMessage.getText().getStatistics());
                            }
                        } else if ("game".equals(currentMessage.getText().getStatisticsType())) {
                            activity.streamOverlayTypeLand.setVisibility(View.VISIBLE);
                            activity.streamOverlayTypeLand.setText(LocalizationHelper.getString(activity.cacheManager, "FACIAL_RECOGNITION_THIS_GAME", activity.getResources().getString(R.string.facial_recognition_this_game)));

                            if (currentMessage.getText().getStatistics() != null) {
                                numberOfCharacters = activity.buildStatisticsText(currentMessage.getText().getStatistics());
                            }
                        } else {
                            activity.streamOverlayTypeLand.setVisibility(View.GONE);
                        }

                        try {
                            if (currentMessage.getText().getStatistics() != null) {

                                // Only one card is shown, with red checked before second yellow
                                // and second yellow before yellow. When statistics are null the
                                // layout stays hidden from the reset above.
                                if (currentMessage.getText().getStatistics().isRedCard()) {
                                    activity.streamOverlayCardLayoutLand.setVisibility(View.VISIBLE);
                                    GlideApp.with(activity).load(2131230870).into(activity.streamOverlayCardLand);
                                } else if (currentMessage.getText().getStatistics().isSecondYellowCard()) {
                                    activity.streamOverlayCardLayoutLand.setVisibility(View.VISIBLE);
                                    GlideApp.with(activity).load(2131230869).into(activity.streamOverlayCardLand);
                                } else if (currentMessage.getText().getStatistics().isYellowCard()) {
                                    activity.streamOverlayCardLayoutLand.setVisibility(View.VISIBLE);
                                    GlideApp.with(activity).load(2131230868).into(activity.streamOverlayCardLand);
                                } else {
                                    activity.streamOverlayCardLayoutLand.setVisibility(View.GONE);
                                }
                            }

                            // The card is shifted left by a different amount depending on whether
                            // the type label is visible: -18dp without it, -47dp with it.
                            if(activity.streamOverlayCardLayoutLand.getVisibility() == View.VISIBLE){
                                if (activity.streamOverlayTypeLand.getVisibility() == View.GONE) {
                                    activity.streamOverlayCardLayoutLand.setTranslationX(DateFormatter.dpToPx(-18, activity.getResources()));
                                } else {
                                    activity.streamOverlayCardLayoutLand.setTranslationX(DateFormatter.dpToPx(-47, activity.getResources()));
                                }
                            }
                        } catch (IllegalArgumentException ee) {
                            // The overlay is still shown without the card
                        }
                    } else if (currentMessage.getMessage() != null) {
                        activity.streamOverlayTypeLand.setVisibility(View.GONE);
                        activity.streamOverlayInfoLand.setText(currentMessage.getMessage());
                        activity.streamOverlayInfoLand.setVisibility(View.VISIBLE);
                    }
                }
            } catch (IllegalArgumentException e) {
                numberOfCharacters = 0;
            }

            // Both layers slide up from 2000 pixels below and fade in over 500 ms. hideOverlays
            // moves them back to that offset.
            ViewAnimator.animate(activity.streamOverlayLand)
                    .translationY(2000, 0)
                    .alpha(0, 1)
                    .duration(500)
                    .onStop(new NoOpStopListener())
                    .start();

            ViewAnimator.animate(activity.streamOverlayTitlesLayoutLand)
                    .translationY(2000, 0)
                    .alpha(0, 1)
                    .duration(500)
                    .onStop(new NoOpAnimationStopListener())
                    .start();

            // Example: a 150-character statistics text gives 12000 ms. Exactly 100 characters
            // still gives 10000 ms, since the test is strictly greater.
            int millisToShow = 10000;
            if (numberOfCharacters > 100) {
                //Mais de 100 caracteres -> 12s
                millisToShow = 12000;
            }

            // overlayHideTask is posted with no earlier removeCallbacks here, so a message shown
            // while another is pending leaves both hide posts queued.
            if (activity.overlayHandler != null) {
                activity.overlayHandler.postDelayed(activity.overlayHideTask, millisToShow);
            }

        }
    }


    /**
     * Records the requested position, lock flag and id before loading, so a load error can fall
     * back to the saved values. Posting GuideScrollRunnable reaches onShowProgressDialog here
     * while the activity is registered on the bus.
     */
    public final void playChannel(int position, String id, boolean locked)
    {
        currentPosition = position;
        currentLocked = locked;
        currentChannelId = id;
        eventBus.post(new GuideScrollRunnable());
        streamManager.loadStream(id);
    }

    /**
     * Builds one "label value" line for each non-empty statistic, in a fixed order and joined by
     * newlines, puts the text into the info view and returns its length. Example: goals "3" and
     * assists "1" give "<goals label> 3\n<assists label> 1".
     */
    public final int buildStatisticsText(StreamOverlayStatistics statistics) {

        String text = "";

        if (statistics.getGoals() != null && !statistics.getGoals().isEmpty())
            text += LocalizationHelper.getString(cacheManager, "FACIAL_RECOGNITION_GOALS", getResources().getString(R.string.facial_recognition_goals)) + " " + statistics.getGoals();
        if (statistics.getAssists() != null && !statistics.getAssists().isEmpty()) {
            // The newline goes in only when text already exists, so the result never starts with a
            // blank line.
            if (!text.isEmpty()) text += "\n";
            text += LocalizationHelper.getString(cacheManager, "FACIAL_RECOGNITION_ASSISTS", getResources().getString(R.string.facial_recognition_assists)) + " " + statistics.getAssists();
        }
        if (statistics.getPasses() != null && !statistics.getPasses().isEmpty()) {
            if (!text.isEmpty()) text += "\n";
            text += LocalizationHelper.getString(cacheManager, "FACIAL_RECOGNITION_PASSES", getResources().getString(R.string.facial_recognition_passes)) + " " + statistics.getPasses();
        }
        if (statistics.getShotsShotsTarget() != null && !statistics.getShotsShotsTarget().isEmpty()) {
            if (!text.isEmpty()) text += "\n";
            text += LocalizationHelper.getString(cacheManager, "FACIAL_RECOGNITION_SHOTS_SHOTS_TARGET", getResources().getString(R.string.facial_recognition_shots_shots_target)) + " " + statistics.getShotsShotsTarget();
        }
        if (statistics.getShotsWoodwork() != null && !statistics.getShotsWoodwork().isEmpty()) {
            if (!text.isEmpty()) text += "\n";
            text += LocalizationHelper.getString(cacheManager, "FACIAL_RECOGNITION_SHOTS_WOODWORK", getResources().getString(R.string.facial_recognition_shots_woodwork)) + " " + statistics.getShotsWoodwork();
        }
        if (statistics.getCrosses() != null && !statistics.getCrosses().isEmpty()) {
            if (!text.isEmpty()) text += "\n";
            text += LocalizationHelper.getString(cacheManager, "FACIAL_RECOGNITION_CROSSES", getResources().getString(R.string.facial_recognition_crosses)) + " " + statistics.getCrosses();
        }
        if (statistics.getInterceptionsClearances() != null && !statistics.getInterceptionsClearances().isEmpty()) {
            if (!text.isEmpty()) text += "\n";
            text += LocalizationHelper.getString(cacheManager, "FACIAL_RECOGNITION_INTERCEPTIONS_CLEARANCES", getResources().getString(R.string.facial_recognition_interceptions_clearances)) + " " + statistics.getInterceptionsClearances();
        }
        if (statistics.getTackles() != null && !statistics.getTackles().isEmpty()) {
            if (!text.isEmpty()) text += "\n";
            text += LocalizationHelper.getString(cacheManager, "FACIAL_RECOGNITION_TACKLES", getResources().getString(R.string.facial_recognition_tackles)) + " " + statistics.getTackles();
        }
        if (statistics.getDribbles() != null && !statistics.getDribbles().isEmpty()) {
            if (!text.isEmpty()) text += "\n";
            text += LocalizationHelper.getString(cacheManager, "FACIAL_RECOGNITION_DRIBBLES", getResources().getString(R.string.facial_recognition_dribbles)) + " " + statistics.getDribbles();
        }
        if (statistics.getSaves() != null && !statistics.getSaves().isEmpty()) {
            if (!text.isEmpty()) text += "\n";
            text += LocalizationHelper.getString(cacheManager, "FACIAL_RECOGNITION_SAVES", getResources().getString(R.string.facial_recognition_saves)) + " " + statistics.getSaves();
        }
        if (statistics.getSavesPenalty() != null && !statistics.getSavesPenalty().isEmpty()) {
            if (!text.isEmpty()) text += "\n";
            text += LocalizationHelper.getString(cacheManager, "FACIAL_RECOGNITION_SAVES_PENALTY", getResources().getString(R.string.facial_recognition_saves_penalty)) + " " + statistics.getSavesPenalty();
        }
        if (statistics.getGames() != null && !statistics.getGames().isEmpty()) {
            if (!text.isEmpty()) text += "\n";
            text += LocalizationHelper.getString(cacheManager, "FACIAL_RECOGNITION_GAMES", getResources().getString(R.string.facial_recognition_games)) + " " + statistics.getGames();
        }
        if (statistics.getGamesLineups() != null && !statistics.getGamesLineups().isEmpty()) {
            if (!text.isEmpty()) text += "\n";
            text += LocalizationHelper.getString(cacheManager, "FACIAL_RECOGNITION_GAMES_LINEUPS", getResources().getString(R.string.facial_recognition_games_lineups)) + " " + statistics.getGamesLineups();
        }
        if (statistics.getMinutesPlayed() != null && !statistics.getMinutesPlayed().isEmpty()) {
            if (!text.isEmpty()) text += "\n";
            text += LocalizationHelper.getString(cacheManager, "FACIAL_RECOGNITION_MINUTES_PLAYED", getResources().getString(R.string.facial_recognition_minutes_played)) + " " + statistics.getMinutesPlayed();
        }
        if (statistics.getGoalsAssists() != null && !statistics.getGoalsAssists().isEmpty()) {
            if (!text.isEmpty()) text += "\n";
            text += LocalizationHelper.getString(cacheManager, "FACIAL_RECOGNITION_GOALS_ASSISTS", getResources().getString(R.string.facial_recognition_goals_assists)) + " " + statistics.getGoalsAssists();
        }
        if (statistics.getFouls() != null && !statistics.getFouls().isEmpty()) {
            if (!text.isEmpty()) text += "\n";
            text += LocalizationHelper.getString(cacheManager, "FACIAL_RECOGNITION_FOULS", getResources().getString(R.string.facial_recognition_fouls)) + " " + statistics.getFouls();
        }
        if (statistics.getYellowCardsRedCards() != null && !statistics.getYellowCardsRedCards().isEmpty()) {
            if (!text.isEmpty()) text += "\n";
            text += LocalizationHelper.getString(cacheManager, "FACIAL_RECOGNITION_YELLOW_CARDS_RED_CARDS", getResources().getString(R.string.facial_recognition_yellow_cards_red_cards)) + " " + statistics.getYellowCardsRedCards();
        }
        if (statistics.getOffsides() != null && !statistics.getOffsides().isEmpty()) {
            if (!text.isEmpty()) text += "\n";
            text += LocalizationHelper.getString(cacheManager, "FACIAL_RECOGNITION_OFFSIDES", getResources().getString(R.string.facial_recognition_offsides)) + " " + statistics.getOffsides();
        }

        // With no usable statistic the info view is hidden instead of shown empty, and the
        // returned length is 0.
        if (!text.isEmpty()) {
            streamOverlayInfoLand.setText(text);
            streamOverlayInfoLand.setVisibility(View.VISIBLE);
        } else {
            streamOverlayInfoLand.setVisibility(View.GONE);
        }

        return text.length();
    }


    /**
     * Sends both overlay layers 2000 pixels down and to zero alpha in 1 ms, so they disappear
     * almost at once. It clears their focus so the remote does not stay on an invisible view. The
     * onStop listeners run once the animations end.
     */
    public final void hideOverlays() {

        streamOverlayLand.setFocusable(false);
        streamOverlayLand.clearFocus();
        ViewAnimator.animate(streamOverlayLand)
                .translationY(0, 2000)
                .alpha(1, 0)
                .duration(1)
                .onStop(new StreamOverlayShowListener(this))
                .start();

        streamOverlayTitlesLayoutLand.setFocusable(false);
        streamOverlayTitlesLayoutLand.clearFocus();
        ViewAnimator.animate(streamOverlayTitlesLayoutLand)
                .translationY(0, 2000)
                .alpha(1, 0)
                .duration(1)
                .onStop(new StreamTitlesShowListener(this))
                .start();

    }

    /**
     * Does nothing for a null or empty id, for the id already in liveId, or for an id not in
     * guideChannels. Before playing it stores liveId as the channel to return to.
     */
    public final void switchChannel(int position, String channelId, boolean locked) {
        if (channelId != null && !channelId.isEmpty() && !channelId.equals(liveId)) {
            for (GuideChannel channel : guideChannels) {
                if (channelId.equals(channel.getId())) {
                    overlayChannelId = liveId;
                    playChannel(position, channel.getId(), locked);
                    break;
                }
            }
        }
    }

    /**
     * The default is 4 hours, 14400000 ms. A stream idle timer in the settings is read as seconds:
     * "3600" gives 3600000 ms. The product is an int, so values above 2147483 seconds overflow,
     * and a non-numeric value makes parseInt throw NumberFormatException.
     */
    public final void scheduleTurnOff() {

        long scheduleDelay = 1000 * 60 * 60 * 4; //4 horas por defeito

        GenericSettings settings = cacheManager.getSettings();
        if (settings != null && settings.getStreamIdleTimer() != null && !settings.getStreamIdleTimer().isEmpty()) {
            scheduleDelay = 1000 * Integer.parseInt(settings.getStreamIdleTimer());
        }

        // Nothing pending is removed first, so callers that reschedule call cancelTurnOff before
        // this, as onResetTurnOffTimerEvent does.
        cvTurnOffHandler.postDelayed(turnOffTask, scheduleDelay);
    }

    /**
     * Removes the pending timer in all cases, but tears down the warning UI only when
     * cvTurnOffRunning says it is showing.
     */
    public final void cancelTurnOff() {
        if (cvTurnOffHandler != null)
            cvTurnOffHandler.removeCallbacks(turnOffTask);
        if (cvTurnOffRunning) {
            turnOffButton.clearFocus();
            turnOffButton.setOnClickListener(null);
            turnOffLayout.setVisibility(View.GONE);

            if (cvTurnOffTimer != null)
                cvTurnOffTimer.cancel();
            cvTurnOffRunning = false;
        }
    }

    // FIREBASE RELATED VARIABLES
    public FirebaseFirestore firebaseFirestore;
    public CollectionReference ref;
    public ListenerRegistration registration;

    /**
     * Removes any earlier listener first so repeated resumes do not stack listeners on the same
     * collection. The query keeps documents whose createdAt, in epoch seconds, is at or after now,
     * so messages created before this call are left out.
     */
    public final void subscribeToOverlayMessages() {
        if (registration != null)
            registration.remove();


        // ref is null when Firestore was unavailable in onCreate, and then no listener is
        // attached.
        if (ref != null) {
            Date currentDate = new Date();
            registration = ref
                    .whereGreaterThanOrEqualTo("createdAt", currentDate.getTime() / 1000)
                    .addSnapshotListener(new OverlayEventListener(LiveTVExoActivity.this));
        }
    }


    /** SUBSCRIPTIONS HERE **/



    @Subscribe
    public void onAppSafeModeEvent(AppSafeModeEvent event) {
        // Re-reads the stored type on each event and keeps it only when it is "high" or "low",
        // ignoring case. Any other value leaves the current one in place.
        final String appSafeModeType = prefs.getString("appSafeModeType", "");
        if (("high").equalsIgnoreCase(appSafeModeType) || ("low").equalsIgnoreCase(appSafeModeType)) {
            safeModeType = appSafeModeType;
        }
    }

    @Subscribe
    public void onChannelGoBackEvent(ClosedCaptionsEvent event) {
        // Goes back to the stored overlayChannelId at position 0, unlocked. switchChannel ignores
        // it when that id is empty, equals liveId or is not a guide channel.
        switchChannel(0, overlayChannelId, false);
    }

    /**
     * Example: items [A, B, C] with liveId C give index 2, then 3, which equals the size and wraps
     * to A. When liveId is not in the list the index stays 0 and moves to B. An empty list replays
     * liveId.
     */
    @Subscribe
    public void onChannelNextEvent(FastForwardEvent event) {
        guideItemId = "";

        String nextChannelId = liveId;
        String channelId;

        if (fetchedHomeItems != null && !fetchedHomeItems.isEmpty()) {
            int channelIndex = DEFAULT_VALUE;
            for (int i = 0; i < fetchedHomeItems.size(); i++) {
                HomeItem homeItem = fetchedHomeItems.get(i);
                if (liveId.equals(homeItem.getId())) {
                    channelIndex = i;
                    break;
                }
            }
            channelIndex++;

            // Get the next channel id (loop if needed)
            channelId = fetchedHomeItems.get((channelIndex == fetchedHomeItems.size()) ? DEFAULT_VALUE : channelIndex).getId();
            nextChannelId = channelId;
        }
        playChannel(0, nextChannelId, false);
    }

    /**
     * Example: with liveId A the index goes 0 to -1, which wraps to the last item. When liveId is
     * not in the list the index also becomes -1, so the last item plays.
     */
    @Subscribe
    public void onChannelPrevEvent(RewindEvent event) {
        guideItemId = "";

        String nextChannelId = liveId;
        String channelId;

        if (fetchedHomeItems != null && !fetchedHomeItems.isEmpty()) {
            int channelIndex = DEFAULT_VALUE;
            for (int i = 0; i < fetchedHomeItems.size(); i++) {
                HomeItem homeItem = fetchedHomeItems.get(i);
                if (liveId.equals(homeItem.getId())) {
                    channelIndex = i;
                    break;
                }
            }
            channelIndex--;

            // Get the previous channel id (loop if needed)
            channelId = fetchedHomeItems.get((channelIndex == -1) ? fetchedHomeItems.size() - 1 : channelIndex).getId();
            nextChannelId = channelId;
        }
        playChannel(0, nextChannelId, false);
    }

    /**
     * Clears the guide item and reloads the stream of liveId at position 0.
     */
    @Subscribe
    public void onChannelWatchLiveEvent(ChannelWatchLiveEvent event) {
        guideItemId = "";

        playChannel(0, liveId, false);
    }

    /**
     * The order matters: the services come first, then ButterKnife.bind before any view is
     * touched, the OverlayRunnables before hideOverlays and scheduleTurnOff, and the final liveId
     * before the Firestore collection is chosen.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv_exo);

        ActivityInjector component = ((AppApplication) this.getApplication()).appComponent;

        this.gson = component.gsonProvider.get();
        this.cacheManager = component.cacheManagerProvider.get();
        this.streamManager = component.streamManagerProvider.get();
        this.profileManager = component.profileManagerProvider.get();
        homeManager = component.homeManagerProvider.get();

        ThumbnailLoader thumbnailLoader = component.thumbnailLoaderProvider.get();

        ReminderManager reminderManager = component.reminderManagerProvider.get();

        ErrorConsumer errorConsumer = component.errorConsumerProvider.get();

        eventBus = component.eventBusProvider.get();

        prefs = component.sharedPreferences();

        CompositeDisposable disposables = component.compositeDisposableProvider.get();

        // The safe-mode preference is read here without the "high"/"low" check that
        // onAppSafeModeEvent applies.
        safeModeType = prefs.getString("appSafeModeType", "");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (getWindow() != null)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // With no stored time the default is now, so the difference is 0 and the stored switch,
        // true by default, is used. A switch saved 5 hours ago is past the 4-hour window, so
        // overlays turn back on.
        long switchTime = prefs.getLong("overlaySwitchTime", System.currentTimeMillis());
        float difference = (float) System.currentTimeMillis() - switchTime;
        float maxRetrieveInterval = (float) (1000 * 60 * 60 * 4);
        if (difference < maxRetrieveInterval) {
            overlayEnabled = prefs.getBoolean("overlaySwitch", true);
        } else {
            overlayEnabled = true;
        }
        // Sent before this activity registers on the bus in onResume, so only other subscribers
        // receive it.
        eventBus.post(new OverlayIconEvent(recognitionActive, overlayEnabled));

        Typeface blackFont = Typeface.createFromAsset(getAssets(), "font/poppins_black.ttf");
        boldFont = Typeface.createFromAsset(getAssets(), "font/poppins_bold.ttf");
        mediumFont = Typeface.createFromAsset(getAssets(), "font/poppins_medium.ttf");

        final Intent rIntent = getIntent();
        // Without extras liveId stays "", which matches no guide channel, so channelAnalytics
        // stays empty.
        if (rIntent != null && rIntent.getExtras() != null) {
            liveId = rIntent.getExtras().getString("liveId", "");
            overlayChannelId = rIntent.getExtras().getString("liveOverlayChannel", "");
            liveStartDate = rIntent.getExtras().getLong("liveStartDate", 0L);
            guideItemId = rIntent.getExtras().getString("guideItemId", "");
        }

        // "channelid" holds the channel being watched. onPause, onStop and onDestroy reset it to
        // "", and onResume writes liveId again.
        prefsEditor = prefs.edit();
        if (prefsEditor != null) {
            prefsEditor.putString("channelid", liveId);
            prefsEditor.commit();
        }

        ButterKnife.bind(this);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        liveFragment = new LiveFragment();

        // The player fragment goes into the layout container under the tag "LiveTVFragment".
        // showOverlayMessage reads its player to measure time to the end.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.live_tv_exo_fragment, liveFragment, "LiveTVFragment");
        fragmentTransaction.commit();

        // resumed is set true after this run so the first onResume does not run the task a second
        // time.
        resumeTask = new DelayedRunnable(this, 21);
        resumeTask.run();

        resumed = true;

        homeManager.getLiveItems();

        // Keep only the items of the live category
        for (HomeItem item : (ArrayList<HomeItem>) homeManager.getLiveItems()) {
            if (item != null && item.getCategory() != null && "live".equals(item.getCategory().toLowerCase())) {
                fetchedHomeItems.add(item);
            }
        }

        streamOverlayNameLand.setTypeface(boldFont);
        streamOverlayTypeLand.setTypeface(boldFont);
        streamOverlayInfoLand.setTypeface(mediumFont);

        streamOverlayGoalLandText.setTypeface(boldFont);

        turnOffTitle.setTypeface(boldFont);
        turnOffDescription.setTypeface(mediumFont);
        turnOffButton.setTypeface(boldFont);

        turnOffTitle.setText(LocalizationHelper.getString(cacheManager, "GENERIC_ERROR_TITLE", getResources().getString(R.string.generic_error_title)));
        // The turn-off warning text is filled with "30" as its format argument.
        turnOffDescription.setText(LocalizationHelper.getFormattedString(cacheManager, "HOME_TURN_OFF_WARNING", getResources().getString(R.string.home_turn_off_warning), "30"));
        turnOffButton.setText(LocalizationHelper.getString(cacheManager, "HOME_TURN_OFF_WARNING_YES", getResources().getString(R.string.home_turn_off_warning_yes)));

        streamOverlayGoalLandText.setTypeface(boldFont);
        streamOverlayGoalLandText.setText(LocalizationHelper.getString(cacheManager, "HOME_STREAM_SMART_MOMENT_WATCH_VIDEO", getResources().getString(R.string.home_stream_overlay_smart_moment_video)));
        streamOverlayGoalLand.setOnFocusChangeListener(new FocusScaleListener());

        // overlayHideTask and turnOffTask wrap this activity with codes 0 and 1, and must exist
        // before hideOverlays and scheduleTurnOff run below.
        overlayHideTask = new OverlayRunnable(this, 0);
        turnOffTask = new OverlayRunnable(this, 1);

        // Starts with both overlay layers moved off screen and transparent until a message slides
        // them in.
        hideOverlays();

        ArrayList<HomeItem> items = homeManager.getLiveItems();

        guideChannels = new ArrayList<>();

        // The fixed fallback list is used only when HomeManager returns no items at all. When it
        // returns items but none are live, guideChannels stays empty and switchChannel cannot play
        // anything.
        if (items.isEmpty()) {
            guideChannels.add(new GuideChannel("7133", "SPORT.TV +", 2131231503, false));
            guideChannels.add(new GuideChannel("727", "SPORT.TV1", 2131231504, false));
            guideChannels.add(new GuideChannel("728", "SPORT.TV2", 2131231505, false));
            guideChannels.add(new GuideChannel("729", "SPORT.TV3", 2131231506, false));
            guideChannels.add(new GuideChannel("5406", "SPORT.TV4", 2131231507, false));
            guideChannels.add(new GuideChannel("5422", "SPORT.TV5", 2131231508, false));
            guideChannels.add(new GuideChannel("7577", "SPORT.TV6", 2131231509, false));
            guideChannels.add(new GuideChannel("7600", "SPORT.TV7", 2131231510, false));
            guideChannels.add(new GuideChannel("7386", "NBA TV", 2131230928, false));
            guideChannels.add(new GuideChannel("88", "MOTO GP", 2131231361, false));
        } else {
            for (int i = 0; i < items.size(); i++) {
                HomeItem item = items.get(i);

                if (item != null && item.getCategory() != null && "live".equals(item.getCategory().toLowerCase())) {
                    final int NO_CHANNEL_ICON = -1;
                    int channelIcon = NO_CHANNEL_ICON;
                    // A switch on a String throws NullPointerException for a null id, so live
                    // items must have ids. Ids not listed keep the -1 icon.
                    switch (item.getId()) {
                        case "7133":
                            channelIcon = 2131231503;
                            break;
                        case "727":
                            channelIcon = 2131231504;
                            break;
                        case "728":
                            channelIcon = 2131231505;
                            break;
                        case "729":
                            channelIcon = 2131231506;
                            break;
                        case "5406":
                            channelIcon = 2131231507;
                            break;
                        case "5422":
                            channelIcon = 2131231508;
                            break;
                        case "7577":
                            channelIcon = 2131231509;
                            break;
                        case "7600":
                            channelIcon = 2131231510;
                            break;
                        case "7386":
                            channelIcon = 2131230928;
                            break;
                        case "88":
                            channelIcon = 2131231361;
                            break;
                    }

                    GuideChannel channel = new GuideChannel(item.getId(), item.getName(), channelIcon, false);
                    guideChannels.add(channel);
                }
            }
        }

        firebaseFirestore = FirebaseFirestore.getInstance();

        // Looks up the starting channel and sets its analytics label. No match leaves liveId and
        // channelAnalytics as they were.
        for (GuideChannel channel : guideChannels) {
            if (liveId.equals(channel.getId())) {
                liveId = channel.getId();
                if (prefsEditor != null) {
                    prefsEditor.putString("channelid", liveId);
                    prefsEditor.commit();
                }
                switch (channel.getId()) {
                    case "7133":
                        channelAnalytics = "sport tv +";
                        break;
                    case "727":
                        channelAnalytics = "sport tv 1";
                        break;
                    case "728":
                        channelAnalytics = "sport tv 2";
                        break;
                    case "729":
                        channelAnalytics = "sport tv 3";
                        break;
                    case "5406":
                        channelAnalytics = "sport tv 4";
                        break;
                    case "5422":
                        channelAnalytics = "sport tv 5";
                        break;
                    case "7577":
                        channelAnalytics = "sport tv 6";
                        break;
                    case "7600":
                        channelAnalytics = "sport tv 7";
                        break;
                    case "7386":
                        channelAnalytics = "nba";
                        break;
                    case "88":
                        channelAnalytics = "moto gp";
                        break;
                }

                break;
            }
        }

        // Example: liveId "727" gives the collection "live-channel-727", which
        // subscribeToOverlayMessages queries.
        if (firebaseFirestore != null)
            ref = firebaseFirestore.collection("live-channel-" + liveId);

        // The idle timer starts at creation and restarts with each KeyPressEvent.
        scheduleTurnOff();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Cancelling here stops turnOffTask from firing for an activity that is already gone.
     */
    @Override
    public final void onDestroy() {

        super.onDestroy();
        // Cancel the idle timer
        cancelTurnOff();
        if (prefsEditor != null) {
            prefsEditor.putString("channelid", "");
            prefsEditor.commit();
        }

        // Detaches the Firestore listener so it no longer calls into this activity.
        if (registration != null)
            registration.remove();

    }

    /**
     * ErrorEvent works as the "stop loading" signal: this class posts it on both a received stream
     * and a stream error, and it closes any open dialog.
     */
    @Subscribe
    public void onHideProgressDialog(ErrorEvent event) {
        if (cvProgressDialog != null) {
            cvProgressDialog.dismiss();
            cvProgressDialog = null;
        }
    }



    /**
     * Returns RESULT_OK with data "locked" to the caller and closes the player.
     */
    @Subscribe
    public void onKickUserStreamEvent(KickUserStreamEvent event) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("locked"));
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Restores the state saved before the load and points currentChannelId back to liveId. Only
     * HTTP 423 gets extra handling; any other error ends after the restore.
     */
    @Subscribe
    public void onLiveStreamErrorEvent(LiveStreamErrorEvent event) {
        eventBus.post(new ErrorEvent());
        currentLocked = savedLocked;
        currentPosition = savedPosition;
        currentChannelId = liveId;

        if (event.error != null && event.error instanceof HttpException) {
            HttpException ex = (HttpException) event.error;
            // Example: a body of {"error":"limited-access"} gives the limited-access toast. A body
            // without "error" makes get return null and getAsString throw, which the catch below
            // turns into the locked-stream dialog.
            if (ex != null && ex.code() == 423) {

                boolean limitedAccessError = false;
                if (ex.response() != null && ex.response().errorBody() != null) {

                    try {
                        JsonElement cacheElement = gson.fromJson(ex.response().errorBody().string(), JsonElement.class);

                        if (cacheElement != null && cacheElement.getAsJsonObject() != null) {
                            JsonObject jsonObject = cacheElement.getAsJsonObject();
                            if (jsonObject != null && "limited-access".equals(jsonObject.get("error").getAsString()))
                                limitedAccessError = true;
                        }
                    } catch (Exception e) {
                        // An unreadable body is treated as a locked stream
                    }
                }

                if (limitedAccessError) {
                    //Acabaram-se os acessos!
                    Toast.makeText(this, LocalizationHelper.getString(cacheManager, "HOME_SUBSCRIBE_LIMITED_ACCESS", getResources().getString(R.string.home_subscribe_limited_access)), Toast.LENGTH_SHORT).show();
                } else {
                    //Stream locked
                    Intent intent = new Intent(this, GenericDialogActivity.class);
                    intent.putExtra("dialogTitle", LocalizationHelper.getString(cacheManager, "CHANNEL_STREAM_ERROR_TITLE", getResources().getString(R.string.channel_stream_error_title)));

                    Profile profile = profileManager.getProfile();
                    // Subscribed profiles and all other profiles get different dialog texts.
                    if ((profile != null && profile.isSubscribed())) {
                        intent.putExtra("dialogText", LocalizationHelper.getString(cacheManager, "HOME_SUBSCRIBE_DESC_3_TV", getResources().getString(2131886410)));
                    } else {
                        intent.putExtra("dialogText", LocalizationHelper.getString(cacheManager, "HOME_SUBSCRIBE_DESC_1_TV", getResources().getString(2131886409)));
                    }

                    intent.putExtra("dialogPositiveText", LocalizationHelper.getString(cacheManager, "OK", getResources().getString(R.string.ok)));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Closes the loading dialog at once and waits 100 ms before ChannelSwitchRunnable acts on the
     * received stream.
     */
    @Subscribe
    public void onLiveStreamReceivedEvent(LiveStreamReceivedEvent event) {
        eventBus.post(new ErrorEvent());
        new Handler().postDelayed(new ChannelSwitchRunnable(this, event, 0), 100);
    }


    /**
     * Only replaces the stored intent. liveId and the other extras are read in onCreate alone, so
     * a new intent does not change the channel.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (prefsEditor != null) {
            prefsEditor.putString("channelid", "");
            prefsEditor.commit();
        }

        // Unregistering here means bus events posted while the activity is paused do not reach it.
        // onResume registers it again.
        if (eventBus.isRegistered(this))
            eventBus.unregister(this);


        // Marks the task as needing to run again and drops any pending run, so onResume restarts
        // it.
        if (pauseHandler != null && resumeTask != null) {
            resumed = false;
            pauseHandler.removeCallbacks(resumeTask);
        }

        if (registration != null)
            registration.remove();
    }

    /**
     * Each key press pushes the turn-off deadline back by the full delay. Cancelling first keeps
     * only one turnOffTask pending.
     */
    @Subscribe
    public void onResetTurnOffTimerEvent(KeyPressEvent event) {
        // Reset inactivity timer
        cancelTurnOff();
        scheduleTurnOff();
    }

    /**
     * Re-registers on the bus, restarts resumeTask after a pause, reattaches the overlay listener
     * and logs a screen view with the channel label.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (prefsEditor != null) {
            prefsEditor.putString("channelid", liveId);
            prefsEditor.commit();
        }

        if (!eventBus.isRegistered(this))
            eventBus.register(this);

        if (!resumed && pauseHandler != null && resumeTask != null) {

            resumed = true;
            resumeTask.run();
        }
        subscribeToOverlayMessages();

        AnalyticsHelper.logScreenView(firebaseAnalytics, this, profileManager, "Player: Live", AnalyticsHelper.buildPair(liveId, channelAnalytics));
    }

    /**
     * Any existing dialog is dismissed first so only one shows. The new one is indeterminate and
     * cannot be cancelled by the user.
     */
    @Subscribe
    public void onShowProgressDialog(GuideScrollRunnable event) {
        onHideProgressDialog(new ErrorEvent());
        cvProgressDialog = ProgressDialog.show(this, "", getResources().getString(2131886346), true, false, null);
    }

    /**
     * Saves the new choice with a timestamp so onCreate can restore it within 4 hours. Turning
     * overlays off removes the pending hide and hides the overlays at once.
     */
    @Subscribe
    public void onSmartInfoEvent(ThumbEvent event) {
        overlayEnabled = event.enabled;

        if (overlayEnabled) {
            //Turn on smart info
            AnalyticsHelper.logEvent(firebaseAnalytics, "turnSmartInfoOn", profileManager, this, AnalyticsHelper.buildPair(liveId, channelAnalytics));
        } else {
            //Turn off smart info
            AnalyticsHelper.logEvent(firebaseAnalytics, "turnSmartInfoOff", profileManager, this, AnalyticsHelper.buildPair(liveId, channelAnalytics));
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("overlaySwitch", overlayEnabled);
        editor.putLong("overlaySwitchTime", System.currentTimeMillis());
        editor.commit();

        if (!overlayEnabled) {
            overlayHandler.removeCallbacks(overlayHideTask);
            hideOverlays();
        }
        eventBus.post(new OverlayIconEvent(recognitionActive, overlayEnabled));
    }

    /**
     * The Firestore listener and the "channelid" preference are cleared before the superclass
     * stop.
     */
    @Override
    public final void onStop() {

        if (registration != null)
            registration.remove();

        if (prefsEditor != null) {
            prefsEditor.putString("channelid", "");
            prefsEditor.commit();
        }

        super.onStop();
    }

    /**
     * Recognition counts as active only when the event names the channel in liveId. A null or
     * other channel clears it.
     */
    @Subscribe
    public void onStreamRecognitionActiveEvent(StreamRecognitionActiveEvent event) {
        if (event.channelId != null && liveId.equals(event.channelId)) {
            recognitionActive = true;
        } else {
            recognitionActive = false;
        }
        eventBus.post(new OverlayIconEvent(recognitionActive, overlayEnabled));
    }

    /**
     * Opens the video player for the received item and passes liveId so playback can return to
     * this channel. The result comes back under request code 1234.
     */
    @Subscribe
    public void onVideoItemReceivedEvent(VideoItemReceivedEvent event) {
        if (event.item != null) {
            HomeItem item = event.item;
            if (item != null) {
                Intent intent = new Intent(this, VideoTVExoActivity.class);
                intent.putExtra("videoID", item.getId());
                intent.putExtra("videoUrl", item.getVideoUrl());
                intent.putExtra("fromSmartMoment", true);
                intent.putExtra("returnToLiveId", liveId);

                Date myDate = new Date();
                // The item date is in seconds and is turned into milliseconds for formatting.
                myDate.setTime(item.getDate() * 1000L);

                String standardDate = DateFormatter.formatDate(myDate.getTime(), false);

                if (item.getHeadline() != null)
                    intent.putExtra("vodTitle", item.getHeadline());
                String numViews = LocalizationHelper.getFormattedString(cacheManager, "VOD_VIEWS_PLURAL", getResources().getString(R.string.vod_views_plural), CountFormatter.format(item.getViews()) + "");
                // The singular text is used only when views are exactly 1. Every other count, 0
                // included, uses the plural.
                if (item.getViews() == 1)
                    numViews = LocalizationHelper.getFormattedString(cacheManager, "VOD_VIEWS_SINGULAR", getResources().getString(R.string.vod_views_singular), CountFormatter.format(item.getViews()) + "");

                intent.putExtra("vodDescription", numViews + " \u00b7 " + standardDate);

                String tags = "";
                if (item.getTags() != null && !item.getTags().isEmpty()) {
                    ArrayList<String> itemTags = item.getTags();
                    // Tags are joined as hashtags separated by spaces. Example: ["x", "y"] gives
                    // "#x #y". No tags give an empty subtitle.
                    for (int p = 0; p < itemTags.size(); p++) {
                        if (p != 0)
                            tags = StringUtils.concat(tags, " ");
                        tags = StringUtils.builderOf(tags, "#").append(itemTags.get(p)).toString();
                    }
                }
                intent.putExtra("vodSubtitle", tags);

                startActivityForResult(intent, 1234);
            }
        }
    }
}

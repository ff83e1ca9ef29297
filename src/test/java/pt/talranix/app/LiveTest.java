/*
 * Robolectric tests for the player screens opened from home cards: live channels, overlay messages
 * posted to web/overlays or written to Firestore, goal jumps to another channel, smart-moment
 * videos and their return, channel up, premium camera switching, the match player, and the sleep
 * timer. home() signs in and follows screens until HomeTVActivity is current. open then clicks a
 * card the way the home fragment's click handler receives it. prepared, at and behindLiveEdge read
 * the ExoPlayer state: the media URI, the wall-clock position and the lag behind the live edge.
 * Player screens only finish preparing after surfaceCreated fires the surface callbacks that
 * Robolectric would otherwise never call.
 */
package pt.talranix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ArrayObjectAdapter;

import app.player.VodPlayerFragment;
import app.player2.ExoPlayerAdapter;
import app.player3.LiveFragment;
import app.player3.MatchPlayerFragment;
import app.player3.PremiumPlayerFragment;

import com.google.android.exoplayer2.Timeline;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.ui.tv.home.HomeTVActivity;
import pt.talranix.app.ui.tv.home.fragments.HomeTVFragment;
import pt.talranix.app.ui.tv.live.LiveTVExoActivity;
import pt.talranix.app.ui.tv.live.MatchPlayerTVExoActivity;
import pt.talranix.app.ui.tv.live.PremiumTVExoActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveTest {

    @Rule
    public final ApiRule api = new ApiRule();

    /**
     * Set by home(), so each test that calls it has its own runner in both the field and a local.
     */
    private AppRunner app;

    private AppRunner home() throws Exception {
        AppRunner.signIn(this.api.base, "u1");
        AppRunner app = this.app = new AppRunner(new File("target/screens-test"));
        app.launch();
        // follow advances app.current along the started screens, from splash to home, on every
        // poll.
        assertTrue(app.until(() -> follow(app) instanceof HomeTVActivity, Duration.ofSeconds(20)));
        return app;
    }

    /**
     * Wraps follow's checked exception so the method can be called inside the until lambda, which
     * cannot throw one.
     */
    private static Activity follow(AppRunner app) {
        try {
            app.follow();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return app.current;
    }

    /** Chooses the home card with this id (a live channel, a match or a highlight), as the remote's select key does. */
    static Activity open(AppRunner app, String id) throws Exception {
        HomeTVFragment home = (HomeTVFragment) ((FragmentActivity) app.current).getSupportFragmentManager().findFragmentById(R.id.home_fragment);
        // Waits for the live and match rows; the featured row is searched too but is not awaited.
        app.until(() -> home.livesAdapter.size() > 0 && home.matchPlayerAdapter.size() > 0, Duration.ofSeconds(20));
        // Searches the live, then match, then featured rows and takes the first HomeItem with that
        // id. Rows may hold other kinds of items, hence the instanceof check.
        for (ArrayObjectAdapter row : new ArrayObjectAdapter[] {home.livesAdapter, home.matchPlayerAdapter, home.featuredAdapter}) {
            for (int i = 0; i < row.size(); i++) {
                if (row.get(i) instanceof HomeItem && id.equals(((HomeItem) row.get(i)).getId())) {
                    // Calls the fragment's click handler directly with only the item; the view
                    // holder and row arguments are null.
                    home.onItemClicked(null, row.get(i), null, null);
                    return app.await(Duration.ofSeconds(15));
                }
            }
        }
        throw new AssertionError("no home card " + id);
    }

    static Uri prepared(ExoPlayerAdapter player) {
        // Null until a media item is set; otherwise the URI that item was built from.
        return player.player.getCurrentMediaItem() == null ? null : player.player.getCurrentMediaItem().localConfiguration.uri;
    }

    /** The live player's position as wall-clock time (epoch ms), once prepared. */
    static long at(LiveFragment fragment) {
        // For a live window, windowStartTimeMs is wall-clock time. For example, a window starting
        // at 12:00:00.000 with the player at position 90_000 gives 12:01:30. Before preparation
        // the window start is not set, so callers wait for prepared first.
        return window(fragment).windowStartTimeMs + fragment.player.player.getCurrentPosition();
    }

    static String clock(long time) {
        // HH:mm:ss in the default time zone; Locale.ROOT only fixes the digits and symbols used.
        return new java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date(time));
    }

    /** How far the live player is behind its stream's live edge, in ms. */
    static long behindLiveEdge(LiveFragment fragment) {
        // Window duration minus position. For example, a 600_000 ms window with the player at
        // 510_000 gives 90_000, meaning 90 s behind live.
        return window(fragment).getDurationMs() - fragment.player.player.getCurrentPosition();
    }

    /** The TV creating the player's display surface, which Robolectric leaves to the test. */
    static void surfaceCreated(LiveFragment fragment) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(fragment.getSurfaceView()).getFakeSurfaceHolder();
        // Iterates over a copy, because a callback may add or remove callbacks while it runs,
        // which would break iteration over the live list.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    private static Timeline.Window window(LiveFragment fragment) {
        // The window of the media item now playing, read from the current timeline.
        return fragment.player.player.getCurrentTimeline().getWindow(fragment.player.player.getCurrentMediaItemIndex(), new Timeline.Window());
    }

    static boolean overlayShows(LiveTVExoActivity live, String title) {
        TextView name = live.findViewById(R.id.streamOverlayNameLand);
        // The overlay only counts as shown once the name matches, the view is shown, and the
        // container's alpha is exactly 1, so an overlay still fading in does not count yet.
        return title.contentEquals(name.getText()) && name.isShown() && live.findViewById(R.id.streamOverlayLand).getAlpha() == 1f;
    }

    /** Channel up on the remote, with the focus on the player as on a TV. */
    static void channelUp(LiveTVExoActivity live) {
        // Focus goes to the player's view first, as on a TV, and only the key-down event is sent
        // to the activity.
        live.liveFragment.getView().requestFocus();
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP));
    }

    /**
     * The start command's part: from home, a live channel with an overlay message, channel up, a goal message there and
     * its jump, a smart moment there, its video and back, a premium match, a match player.
     */
    public static void startSteps(AppRunner app, String base) throws Exception {
        LiveTVExoActivity live = (LiveTVExoActivity) open(app, "727");
        // The channel was opened from the home card with id "727".
        app.until(() -> prepared(live.liveFragment.player) != null, Duration.ofSeconds(10));
        System.out.println("live channel " + live.liveId + ", player prepares " + prepared(live.liveFragment.player));
        app.idle(Duration.ofSeconds(2));
        app.screenshot("live-727");
        // post returns the HTTP status; the form fields are the overlay's title and message.
        System.out.println("overlay message posted: HTTP " + AppRunner.post(base + "web/overlays/727", "title=Half-time&message=Lions+1-1+Eagles"));
        System.out.println("overlay message shows: " + app.until(() -> overlayShows(live, "Half-time"), Duration.ofSeconds(10)));
        app.screenshot("live-overlay");
        channelUp(live);
        // Channel up finishes this screen and starts a new LiveTVExoActivity for the next channel.
        LiveTVExoActivity next = (LiveTVExoActivity) app.await(Duration.ofSeconds(10));
        app.until(() -> prepared(next.liveFragment.player) != null, Duration.ofSeconds(10));
        System.out.println("channel up: channel " + next.liveId + ", player prepares " + prepared(next.liveFragment.player));
        app.idle(Duration.ofSeconds(2));
        app.screenshot("live-728");
        // The surface must exist before the goal jump, because the jump is measured on a prepared
        // player.
        surfaceCreated(next.liveFragment);
        // A goal message shown on 728 that points to channel 727, 90 s in the past.
        System.out.println("goal message posted on 728: HTTP " + AppRunner.post(base + "web/overlays/728", "type=goal&channel=727&delay=90"));
        System.out.println("goal message shows: " + app.until(() -> next.findViewById(R.id.streamOverlayGoalLand).isShown(), Duration.ofSeconds(10)));
        app.screenshot("live-goal");
        // Clicking the overlay container opens the goal's channel at the goal's moment.
        next.findViewById(R.id.streamOverlayLand).performClick();
        LiveTVExoActivity goal = (LiveTVExoActivity) app.await(Duration.ofSeconds(10));
        surfaceCreated(goal.liveFragment);
        // More than 60 s behind live means the player has made the jump back.
        app.until(() -> goal.liveFragment.player.prepared && behindLiveEdge(goal.liveFragment) > 60_000, Duration.ofSeconds(20));
        System.out.println("smart-info jump to channel " + goal.liveId + " (goal 90 s ago): player starts at " + clock(at(goal.liveFragment)) + ", "
                + behindLiveEdge(goal.liveFragment) / 1000 + " s behind the live edge");
        // The smart moment is posted on 727, the channel now in front, with a duration of 125 s
        // and video 1001.
        System.out.println("smart moment posted on 727: HTTP " + AppRunner.post(base + "web/overlays/727", "type=smart-moment&title=Top+save&description=Eagles+keeper&duration=125&video=1001"));
        System.out.println("smart moment shows: " + app.until(() -> overlayShows(goal, "Top save"), Duration.ofSeconds(30)) + ", duration "
                + ((TextView) goal.findViewById(R.id.smartInfoTime)).getText());
        app.screenshot("live-smart-moment");
        // The goal overlay view doubles as the smart moment's button and opens that video.
        goal.findViewById(R.id.streamOverlayGoalLand).performClick();
        Activity videoScreen = app.await(Duration.ofSeconds(10));
        VodPlayerFragment video = (VodPlayerFragment) ((FragmentActivity) videoScreen).getSupportFragmentManager().findFragmentByTag("VodPlayerFragment");
        System.out.println("its button opens " + videoScreen.getClass().getSimpleName() + ": video " + video.videoId + " \"" + video.vodTitle + "\", from the smart moment "
                + video.fromSmartMoment + ", player prepares " + video.player.dataSourceUri);
        app.idle(Duration.ofSeconds(2));
        app.screenshot("smart-moment-video");
        // The back action returns to the live channel instead of just closing the video.
        video.playerGlue.onActionClicked(video.playerGlue.backAction);
        LiveTVExoActivity returned = (LiveTVExoActivity) app.await(Duration.ofSeconds(10));
        app.until(() -> prepared(returned.liveFragment.player) != null, Duration.ofSeconds(10));
        System.out.println("the video's back action returns to live channel " + returned.liveId + ", player prepares " + prepared(returned.liveFragment.player));
        // The video's screen stays below the channel it returns to (that path does not finish it), and below it the
        // channel it was opened from.
        back(app);
        System.out.println("back from the channel: " + app.current.getClass().getSimpleName());
        back(app);
        back(app);

        // A premium match opens on its first camera.
        PremiumTVExoActivity premium = (PremiumTVExoActivity) open(app, "m2");
        app.until(() -> prepared(premium.playerFragment.playerAdapter) != null, Duration.ofSeconds(10));
        System.out.println("premium " + premium.premiumId + ": " + premium.cameras.size() + " cameras, camera " + premium.activeCamera.getName()
                + ", player prepares " + prepared(premium.playerFragment.playerAdapter));
        app.idle(Duration.ofSeconds(2));
        app.screenshot("premium-m2");
        back(app);

        // The match player titles its glue asynchronously, so the wait is on a non-empty title.
        MatchPlayerTVExoActivity match = (MatchPlayerTVExoActivity) open(app, "m1");
        MatchPlayerFragment player = (MatchPlayerFragment) match.getSupportFragmentManager().findFragmentByTag("MatchPlayerTVFragment");
        app.until(() -> player.playbackGlue.getTitle() != null && player.playbackGlue.getTitle().length() > 0, Duration.ofSeconds(10));
        System.out.println("match player " + match.playerId + ": \"" + player.playbackGlue.getTitle() + "\", " + player.playbackGlue.getSubtitle()
                + ", player prepares " + prepared(player.playerAdapter));
        app.idle(Duration.ofSeconds(2));
        app.screenshot("match-player-m1");
        back(app);
    }

    private static void back(AppRunner app) throws Exception {
        // Finishing the front screen and idling lets the runner move on to the screen below.
        app.current.finish();
        app.idle(Duration.ofSeconds(1));
    }

    @Test
    public void liveChannelPlaysItsStreamAndShowsAPostedOverlayMessage() throws Exception {
        AppRunner app = this.home();
        LiveTVExoActivity live = (LiveTVExoActivity) open(app, "727");
        assertEquals("727", live.liveId);
        assertTrue(app.until(() -> prepared(live.liveFragment.player) != null, Duration.ofSeconds(10)));
        // Live channels play base + "live/<id>.m3u8".
        assertEquals(this.api.base + "live/727.m3u8", prepared(live.liveFragment.player).toString());
        // The overlay messages only reach the screen once recognitionActive is set.
        assertTrue(app.until(() -> live.recognitionActive, Duration.ofSeconds(10)));

        assertEquals(200, AppRunner.post(this.api.base + "web/overlays/727", "title=Half-time&message=Lions+1-1+Eagles"));
        assertTrue(app.until(() -> overlayShows(live, "Half-time"), Duration.ofSeconds(10)));
        assertEquals("Lions 1-1 Eagles", ((TextView) live.findViewById(R.id.streamOverlayInfoLand)).getText().toString());
    }

    @Test
    public void documentWithTwoDetectionsShowsTheFirstThenTheSecond() throws Exception {
        AppRunner app = this.home();
        LiveTVExoActivity live = (LiveTVExoActivity) open(app, "727");
        java.util.Map<String, Object> document = new java.util.HashMap<>();
        // Two detections in one document should appear in turn: first "Corner", then "Free kick".
        document.put("detections", java.util.List.of(java.util.Map.of("title", "Corner"), java.util.Map.of("title", "Free kick")));
        document.put("createdAt", java.time.Instant.now().getEpochSecond());
        // set() is not awaited; the test relies on the screen's listener on collection
        // "live-channel-727" to pick up the document, with createdAt in epoch seconds.
        com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("live-channel-727").document("two").set(document);
        assertTrue(app.until(() -> overlayShows(live, "Corner"), Duration.ofSeconds(10)));
        assertTrue(app.until(() -> overlayShows(live, "Free kick"), Duration.ofSeconds(30)));
    }

    @Test
    public void goalOnAnotherChannelJumpsThereToTheGoalsMoment() throws Exception {
        AppRunner app = this.home();
        LiveTVExoActivity live = (LiveTVExoActivity) open(app, "728");
        // Without the surface the player never prepares, and behindLiveEdge has no window to read.
        surfaceCreated(live.liveFragment);
        assertTrue(app.until(() -> live.liveFragment.player.prepared, Duration.ofSeconds(20)));
        // A fresh channel starts within 10 s of the live edge, so the later lag is caused by the
        // jump alone.
        assertTrue(behindLiveEdge(live.liveFragment) < 10_000);

        assertEquals(200, AppRunner.post(this.api.base + "web/overlays/728", "type=goal&channel=727&delay=90"));
        assertTrue(app.until(() -> live.findViewById(R.id.streamOverlayGoalLand).isShown(), Duration.ofSeconds(10)));
        live.findViewById(R.id.streamOverlayLand).performClick();
        LiveTVExoActivity goal = (LiveTVExoActivity) app.await(Duration.ofSeconds(10));
        assertEquals("727", goal.liveId);
        surfaceCreated(goal.liveFragment);
        assertTrue(app.until(() -> goal.liveFragment.player.prepared && behindLiveEdge(goal.liveFragment) > 60_000, Duration.ofSeconds(20)));
        // delay=90 must put the player 90 s behind live, within 4 s either way.
        assertEquals(90_000, behindLiveEdge(goal.liveFragment), 4_000);
    }

    @Test
    public void smartMomentPlaysItsVideoWhoseBackActionReturnsToTheChannel() throws Exception {
        AppRunner app = this.home();
        LiveTVExoActivity live = (LiveTVExoActivity) open(app, "728");
        assertEquals(200, AppRunner.post(this.api.base + "web/overlays/728", "type=smart-moment&title=Top+save&description=Eagles+keeper&duration=125&video=1001"));
        assertTrue(app.until(() -> overlayShows(live, "Top save"), Duration.ofSeconds(10)));
        // The duration of 125 s is shown as minutes and seconds, "2:05".
        assertEquals("2:05", ((TextView) live.findViewById(R.id.smartInfoTime)).getText().toString());

        live.findViewById(R.id.streamOverlayGoalLand).performClick();
        VodPlayerFragment video = (VodPlayerFragment) ((FragmentActivity) app.await(Duration.ofSeconds(10))).getSupportFragmentManager().findFragmentByTag("VodPlayerFragment");
        assertEquals("1001", video.videoId);
        // fromSmartMoment is what gives the video a back action that leads to the channel.
        assertTrue(video.playerGlue.fromSmartMoment);
        video.playerGlue.onActionClicked(video.playerGlue.backAction);
        LiveTVExoActivity back = (LiveTVExoActivity) app.await(Duration.ofSeconds(10));
        assertEquals("728", back.liveId);
        assertTrue(app.until(() -> prepared(back.liveFragment.player) != null, Duration.ofSeconds(10)));
        assertEquals(this.api.base + "live/728.m3u8", prepared(back.liveFragment.player).toString());
    }

    @Test
    public void channelUpSwitchesToTheNextChannel() throws Exception {
        AppRunner app = this.home();
        LiveTVExoActivity live = (LiveTVExoActivity) open(app, "727");
        channelUp(live);
        LiveTVExoActivity next = (LiveTVExoActivity) app.await(Duration.ofSeconds(10));
        // The previous channel's screen finishes when the next one starts.
        assertTrue(live.isFinishing());
        assertEquals("728", next.liveId);
        assertTrue(app.until(() -> prepared(next.liveFragment.player) != null, Duration.ofSeconds(10)));
        assertEquals(this.api.base + "live/728.m3u8", prepared(next.liveFragment.player).toString());
    }

    @Test
    public void premiumCameraSwitchPlaysTheChosenCamera() throws Exception {
        AppRunner app = this.home();
        PremiumTVExoActivity premium = (PremiumTVExoActivity) open(app, "m2");
        assertEquals("1", premium.activeCamera.getId());
        PremiumPlayerFragment player = premium.playerFragment;
        assertTrue(app.until(() -> prepared(player.playerAdapter) != null, Duration.ofSeconds(10)));
        // The premium stream URL carries the stream name and the camera id as its last query
        // parameters.
        assertTrue(prepared(player.playerAdapter).toString().endsWith("stream=premium-m2&camera=1"));

        // The home-team action starts a new PremiumTVExoActivity on camera 2.
        player.glue.onActionClicked(player.glue.homeTeamAction);
        PremiumTVExoActivity switched = (PremiumTVExoActivity) app.await(Duration.ofSeconds(10));
        assertEquals("equipa casa", switched.activeCamera.getName());
        assertTrue(app.until(() -> prepared(switched.playerFragment.playerAdapter) != null, Duration.ofSeconds(10)));
        assertTrue(prepared(switched.playerFragment.playerAdapter).toString().endsWith("stream=premium-m2&camera=2"));
        // The replaced player gave back its audio focus.
        assertEquals(player.audioFocusHandler, shadowOf(switched.getSystemService(android.media.AudioManager.class)).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void matchPlayerPlaysTheMatchAndTitlesItFromTheLives() throws Exception {
        AppRunner app = this.home();
        MatchPlayerTVExoActivity match = (MatchPlayerTVExoActivity) open(app, "m1");
        MatchPlayerFragment player = (MatchPlayerFragment) match.getSupportFragmentManager().findFragmentByTag("MatchPlayerTVFragment");
        assertTrue(app.until(() -> prepared(player.playerAdapter) != null, Duration.ofSeconds(10)));
        assertTrue(prepared(player.playerAdapter).toString().endsWith("stream=matchplayer-m1"));
        // The title comes from the lives data, so it may arrive after the stream is prepared.
        assertTrue(app.until(() -> "Lions x Eagles".contentEquals(player.playbackGlue.getTitle()), Duration.ofSeconds(10)));
    }

    @Test
    public void highlightedMatchOpensThatMatchUnderItsNameAfterAPremiumOne() throws Exception {
        AppRunner app = this.home();
        // Opening and closing a premium match first checks that no state from it leaks into the
        // match opened next.
        open(app, "m2");
        back(app);
        // The featured card f7 must open match m1 under its own name.
        MatchPlayerTVExoActivity match = (MatchPlayerTVExoActivity) open(app, "f7");
        assertEquals("m1", match.playerId);
        assertEquals("Lions x Eagles", match.playerName);
    }

    @Test
    public void sleepTimerWarnsThenClosesThePlayer() throws Exception {
        AppRunner app = this.home();
        LiveTVExoActivity live = (LiveTVExoActivity) open(app, "727");
        View warning = live.findViewById(R.id.turnOffLayout);
        assertEquals(View.GONE, warning.getVisibility());
        // The stand-in's stream_idle_timer: 5400 s without a key press (the app's default is 14400 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5370));
        assertEquals(View.GONE, warning.getVisibility());
        // Another 40 s brings the total to 5410 s, past the limit, so the warning shows and its
        // countdown runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertTrue(live.cvTurnOffRunning);
        // The countdown ends within 31 s and closes the player.
        app.idle(Duration.ofSeconds(31));
        assertTrue(live.isFinishing());
    }
}

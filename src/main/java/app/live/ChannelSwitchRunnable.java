/*
 * Performs a live channel switch in two stages on a LiveTVExoActivity. Mode 0 posts a
 * ResetPlayerEvent on the activity's event bus and schedules a mode 1 instance 200 ms later. Any
 * other mode moves the activity to currentChannelId, persists it, resubscribes to overlay messages
 * and relaunches the activity with the stream held by the event.
 */
package app.live;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.firebase.firestore.ListenerRegistration;

import pt.talranix.app.core.api.model.stream.StreamObj;
import pt.talranix.app.ui.tv.live.LiveTVExoActivity;

import events.LiveStreamReceivedEvent;
import events.ResetPlayerEvent;

public final class ChannelSwitchRunnable implements Runnable {
    /**
     * 0 selects the reset stage; every other value runs the switch stage.
     */
    public final int mode;
    public final LiveTVExoActivity activity;
    public final LiveStreamReceivedEvent streamHolder;
    public ChannelSwitchRunnable(LiveTVExoActivity activity, LiveStreamReceivedEvent streamHolder,int mode) {
        this.mode=mode;this.activity = activity; this.streamHolder = streamHolder;}

    @Override
    public final void run() {
        LiveStreamReceivedEvent it =streamHolder;
        LiveTVExoActivity liveActivity = activity;
        switch (mode){
            case 0:

                liveActivity.eventBus.post(new ResetPlayerEvent());
                // A Handler created this way is bound to the calling thread's Looper, so this must
                // run on a thread that has one, normally the main thread.
                new Handler().postDelayed(new ChannelSwitchRunnable(liveActivity, it,1), 200L);

            break;

            default:

                // Switch to the pending channel and relaunch the player for it
                ListenerRegistration listenerRegistration = liveActivity.registration;
                // The old channel's overlay listener is removed before liveId changes, because
                // a new subscription is made below for the new channel.
                if (listenerRegistration != null) {
                    listenerRegistration.remove();
                }
                // currentChannelId holds the channel being switched to; it is cleared further down
                // once copied.
                liveActivity.liveId = liveActivity.currentChannelId;
                String finalChannelId = liveActivity.liveId;
                SharedPreferences.Editor editor2 = liveActivity.prefsEditor;
                if (editor2 != null) {
                    // The new channel id is stored under channelid and committed synchronously.
                    editor2.putString("channelid", finalChannelId);
                    liveActivity.prefsEditor.commit();
                }
                if (liveActivity.firebaseFirestore != null) {
                    // Overlay documents for a channel live in a collection named live-channel-
                    // followed by its id; without Firestore the previous ref is kept.
                    liveActivity.ref = liveActivity.firebaseFirestore.collection("live-channel-" + liveActivity.liveId);
                }
                liveActivity.subscribeToOverlayMessages();
                // Lock state and delay are saved before being reset, so the relaunched
                // activity receives them as liveGoBack and liveDelay.
                liveActivity.savedLocked = liveActivity.currentLocked;
                liveActivity.savedPosition = liveActivity.currentPosition;
                liveActivity.currentLocked = false;
                liveActivity.currentPosition = 0;
                liveActivity.currentChannelId = "";
                StreamObj stream = it.stream;
                // If the event carries no stream, the state above is still reset but no new
                // activity is started.
                if (stream != null) {
                    Intent i = new Intent(liveActivity, LiveTVExoActivity.class);
                    i.putExtra("liveId", liveActivity.liveId);
                    i.putExtra("liveUrl", stream.getUrl());
                    i.putExtra("liveDash1Url", stream.getDashUrl());
                    i.putExtra("liveDash2Url", stream.getDash2Url());
                    i.putExtra("rewindLiveToStart", false);
                    i.putExtra("liveStartDate", liveActivity.liveStartDate);
                    i.putExtra("guideItemId", liveActivity.guideItemId);
                    i.putExtra("isLive", true);
                    i.putExtra("liveTitle", "");
                    i.putExtra("liveSubtitle", "");
                    i.putExtra("liveGoBack", liveActivity.savedLocked);
                    i.putExtra("liveDelay", liveActivity.savedPosition);
                    i.putExtra("liveOverlayChannel", liveActivity.overlayChannelId);
                    // NO_HISTORY keeps the relaunched activity off the back stack once the user
                    // leaves it, and FORWARD_RESULT passes any pending result target on to it.
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    // The current activity is finished and replaced by a fresh instance for the
                    // new channel.
                    liveActivity.finish();
                    liveActivity.startActivity(i);
                }

                break;
        }
    }
}

/*
 * Receives Firestore query snapshots of a channel's overlay collection and feeds new documents
 * into the activity's overlay queue. Each added document's field map is round-tripped through the
 * activity's Gson into a StreamOverlay. Its detections, game, smart moment and qualifying goal are
 * appended to overlayQueue, and overlayQueueCount is kept in step. The listener shares that queue,
 * the count, the prefs and liveId with LiveTVExoActivity. It starts display through the static
 * showOverlayMessage only when the count goes from zero to above zero.
 */
package app.live;

import android.content.SharedPreferences;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;

import pt.talranix.app.core.api.model.stream.StreamOverlay;
import pt.talranix.app.core.api.model.stream.StreamOverlayMessage;
import pt.talranix.app.core.api.model.user.Profile;
import pt.talranix.app.core.api.model.user.ProfileFavorite;
import pt.talranix.app.ui.tv.live.LiveTVExoActivity;

public final class OverlayEventListener implements EventListener {
    public final LiveTVExoActivity activity;
    public OverlayEventListener(LiveTVExoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onEvent(Object obj, FirebaseFirestoreException e) {
        QuerySnapshot value = (QuerySnapshot) obj;
        // Errors, null snapshots and snapshots served from the local cache are ignored, so only
        // server-confirmed changes are queued.
        if (e == null && value != null && !value.getMetadata().isFromCache()) {
            for (DocumentChange data: value.getDocumentChanges()) {

                if ((data != null) && (data.getDocument() != null)){

                    if (data.getDocument().getData() != null) {
                        DocumentChange.Type type = data.getType();
                        // Only ADDED changes count; modified and removed documents are skipped.
                        if(type == DocumentChange.Type.ADDED) {
                            // Converting the map to JSON and back lets Gson build the typed
                            // StreamOverlay from Firestore's untyped field map.
                            String json = this.activity.gson.toJson(data.getDocument().getData());
                            if (activity.liveId != null) {
                                // The tutorial flag is set whenever a document arrives while
                                // liveId is set, even with overlays disabled.
                                SharedPreferences.Editor editor = activity.prefs.edit();
                                editor.putBoolean("overlayTutorialDone", true);
                                editor.commit();
                                if (activity.overlayEnabled && json != null) {
                                    StreamOverlay newMessage = activity.gson.fromJson(json, StreamOverlay.class);
                                    if (newMessage != null) {
                                        // Count before this document, used below to decide whether
                                        // display must be started.
                                        int queuedBefore = activity.overlayQueueCount;
                                        List<StreamOverlayMessage> ds = newMessage.getDetections();
                                        if (ds != null && !ds.isEmpty()) {
                                            // Detections keep their order and each adds one to the
                                            // count, so three detections raise it by three.
                                            activity.overlayQueue.addAll(ds);
                                            activity.overlayQueueCount += ds.size();
                                        }
                                        StreamOverlayMessage gl = newMessage.getGame();
                                        if (gl != null) {
                                            activity.overlayQueue.add(gl);
                                            activity.overlayQueueCount++;
                                        }
                                        StreamOverlayMessage sm = newMessage.getSmartMoment();
                                        if (sm != null) {
                                            // Smart moments are tagged with the type smart-moment
                                            // before queuing, while game messages keep their own
                                            // type.
                                            sm.setType("smart-moment");
                                            activity.overlayQueue.add(sm);
                                            activity.overlayQueueCount++;
                                        }
                                        StreamOverlayMessage goal = newMessage.getGoal();
                                        // Goals from other channels are only queued for the user's favourite teams
                                        if (goal != null && goal.getChannelId() != null &&
                                                !goal.getChannelId().equals(activity.liveId)) {
                                            // Goals from the current channel or with no channel id
                                            // never reach here; the rest are tagged goal before
                                            // the favourites check.
                                            goal.setType("goal");
                                            Profile profile = activity.profileManager.getProfile();
                                            // Without a profile, or with an empty favourites list,
                                            // the goal is dropped.
                                            if (profile != null && profile.getFavorites() != null && !profile.getFavorites().isEmpty()) {
                                                for (ProfileFavorite favorite : profile.getFavorites()) {
                                                    if ("team".equals(favorite.getType())) {
                                                        if (goal.getLocalTeamId() != null && favorite.getTeamOrCompetitionId().equals(goal.getLocalTeamId())) {
                                                            activity.overlayQueue.add(goal);
                                                            activity.overlayQueueCount++;
                                                            // The break queues a goal at most once, even when
                                                            // both the local and visitor teams are favourites.
                                                            break;
                                                        } else if (goal.getVisitorTeamId() != null && favorite.getTeamOrCompetitionId().equals(goal.getVisitorTeamId())) {
                                                            activity.overlayQueue.add(goal);
                                                            activity.overlayQueueCount++;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Display starts only when nothing was queued or shown before
                                        // this document and it queued at least one message.
                                        if (queuedBefore == 0 && activity.overlayQueueCount > 0) {
                                            // Example: with the count at 0, a document with two
                                            // detections and a game raises it to 3 and starts
                                            // display; with the count already at 1, this call is
                                            // skipped.
                                            LiveTVExoActivity.showOverlayMessage(activity);
                                        }

                                    }
                                }

                            }
                        }

                    }

                }
            }
        }
    }

}

/*
 * Turns the results and failures of StreamManager's requests into typed events on its EventBus,
 * with the branch fixed at construction choosing the event. Branches 0, 2, 5 and 7 take a
 * Throwable, while 1, 3, 4, 6 and any other value take a parsed model object; a value of the wrong
 * type fails the cast with ClassCastException. StreamManager pairs the branches per request: 8
 * with 0 for premium streams, 1 with 2 for match-player streams, 6 with 7 for live streams, and 4
 * with 5 for home items. Live VOD uses 3 alone.
 */
package pt.talranix.app.core.api.manager;

import events.ErrorEvent;

import videoevents.VideoItemReceivedEvent;

import io.reactivex.functions.Consumer;

import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.core.api.model.stream.StreamObj;

import streamevents.LiveStreamErrorEvent;
import events.LiveStreamReceivedEvent;
import streamevents.LiveVodReceivedEvent;
import streamevents.MatchPlayerStreamErrorEvent;
import streamevents.MatchPlayerStreamReceivedEvent;
import streamevents.PremiumStreamErrorEvent;
import streamevents.PremiumStreamReceivedEvent;

public final class StreamEventConsumer implements Consumer {
    public final StreamManager manager;
    public final int branch;

    public StreamEventConsumer(StreamManager manager, int branch) {
        this.branch = branch;
        this.manager = manager;
    }

    @Override
    public void accept(Object e) {
        switch (this.branch) {
            case 0:
                // Error branches post their specific event first, then hand the throwable to
                // errorHandler.handleError, so subscribers see the event before the general handling.
                Throwable throwable = (Throwable) e;
                PremiumStreamErrorEvent premiumErrorEvent = new PremiumStreamErrorEvent();
                premiumErrorEvent.error = throwable;
                this.manager.eventBus.post(premiumErrorEvent);
                this.manager.errorHandler.handleError(throwable);
                break;
            case 1:
                // Match-player success posts only the received event, with no ErrorEvent before
                // it.
                StreamObj videoStream = (StreamObj) e;
                MatchPlayerStreamReceivedEvent matchPlayerEvent = new MatchPlayerStreamReceivedEvent();
                matchPlayerEvent.stream = videoStream;
                this.manager.eventBus.post(matchPlayerEvent);
                break;
            case 2:
                Throwable throwable1 = (Throwable) e;
                MatchPlayerStreamErrorEvent matchPlayerErrorEvent = new MatchPlayerStreamErrorEvent();
                matchPlayerErrorEvent.error = throwable1;
                this.manager.eventBus.post(matchPlayerErrorEvent);
                this.manager.errorHandler.handleError(throwable1);
                break;
            case 3:
                StreamObj video = (StreamObj) e;
                // Live VOD success posts ErrorEvent before LiveVodReceivedEvent.
                // ErrorToastConsumer also posts ErrorEvent on the failure side, so an ErrorEvent
                // listener fires on both outcomes of this request.
                this.manager.eventBus.post(new ErrorEvent());
                LiveVodReceivedEvent liveVodEvent = new LiveVodReceivedEvent();
                liveVodEvent.stream = video;
                this.manager.eventBus.post(liveVodEvent);
                break;
            case 4:
                // This HomeItem comes from JsonMapper branch 4.
                HomeItem item = (HomeItem) e;
                VideoItemReceivedEvent videoItemEvent = new VideoItemReceivedEvent();
                videoItemEvent.item = item;
                this.manager.eventBus.post(videoItemEvent);
                break;
            case 5:
                // Home-item failures post no specific event and go straight to
                // errorHandler.handleError.
                Throwable throwable2 = (Throwable) e;
                this.manager.errorHandler.handleError(throwable2);
                break;
            case 6:
                StreamObj liveStream = (StreamObj) e;
                LiveStreamReceivedEvent liveStreamEvent = new LiveStreamReceivedEvent();
                liveStreamEvent.stream = liveStream;
                this.manager.eventBus.post(liveStreamEvent);
                break;
            case 7:
                Throwable throwable3 = (Throwable) e;
                LiveStreamErrorEvent liveStreamErrorEvent = new LiveStreamErrorEvent();
                liveStreamErrorEvent.error = throwable3;
                this.manager.eventBus.post(liveStreamErrorEvent);
                this.manager.errorHandler.handleError(throwable3);
                break;
            default:
                // Handles premium stream success. StreamManager passes 8 for it, but any unlisted
                // branch value lands here too.
                StreamObj stream = (StreamObj) e;
                PremiumStreamReceivedEvent premiumEvent = new PremiumStreamReceivedEvent();
                premiumEvent.stream = stream;
                this.manager.eventBus.post(premiumEvent);
        }

    }
}

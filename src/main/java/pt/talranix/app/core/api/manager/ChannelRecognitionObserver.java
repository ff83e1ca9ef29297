/*
 * Receives the result of a channel-recognition check and reports it on the StreamManager's
 * EventBus. A successful response always posts RecognitionCheckStartedEvent first. It then posts
 * either the active channel id or an error event, depending on the status. Failures go to the
 * manager's error handler, except the HTTP 423 case handled in onError.
 */
package pt.talranix.app.core.api.manager;

import events.ChannelRecognitionErrorEvent;
import events.StreamRecognitionActiveEvent;
import events.RecognitionCheckStartedEvent;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import pt.talranix.app.core.api.model.stream.VideoAT;

import retrofit2.HttpException;

public final class ChannelRecognitionObserver implements SingleObserver {
    public final StreamManager manager;

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Object t) {
        VideoAT stream = (VideoAT) t;
        EventBus eventBus = this.manager.eventBus;
        eventBus.post(new RecognitionCheckStartedEvent());

        // The comparison is case-sensitive and null-safe, so a status of "OK" or a missing status
        // takes the error branch.
        if ("ok".equals(stream.getStatus())) {
            String channelRecognitionActive = stream.getChannelRecognitionActive();
            StreamRecognitionActiveEvent recognitionEvent = new StreamRecognitionActiveEvent();
            // The event carries the channel id string exactly as the response gave it.
            recognitionEvent.channelId = channelRecognitionActive;
            eventBus.post(recognitionEvent);
        } else {
            eventBus.post(new ChannelRecognitionErrorEvent());
        }

    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // An HttpException with code 423 and an error body posts only
            // ChannelRecognitionErrorEvent and skips the general error handler.
            if (httpException.response().errorBody() != null && httpException.code() == 423) {
                this.manager.eventBus.post(new ChannelRecognitionErrorEvent());
                return;
            }
        }

        this.manager.errorHandler.handleError(e);
    }

    public ChannelRecognitionObserver(StreamManager stream) {
        this.manager = stream;
    }
}

/*
 * Issues the stream and video requests of UserApi and reports each outcome as an EventBus event.
 * Every method subscribes on the io scheduler, observes on the Android main thread, parses the
 * JSON with a JsonMapper branch and hands the result to consumers that post events. Because map
 * comes after observeOn, the parsing also runs on the main thread. The load methods add their
 * disposables to the shared CompositeDisposable, whose owner decides when they are cancelled.
 */
package pt.talranix.app.core.api.manager;

import android.content.Context;

import com.google.gson.Gson;

import errors.ErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import services.UserApi;

public final class StreamManager {
    public final UserApi streamService;
    public final EventBus eventBus;
    public final Gson gson;
    public final ErrorConsumer errorHandler;
    public final CompositeDisposable disposables;

    public final void loadStreamWithParams(String url, String params) {
        // Premium stream: JsonMapper 0 yields a StreamObj; consumer 8 posts
        // PremiumStreamReceivedEvent, and consumer 0 posts PremiumStreamErrorEvent and then calls
        // the error handler.
        Disposable disposable = this.streamService.getPremiumStream(url, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new JsonMapper(this, 0)).subscribe(new StreamEventConsumer(this, 8), new StreamEventConsumer(this, 0));
        this.disposables.add(disposable);
    }

    public final void loadStream(String url) {
        // Live stream: mapper 5, with consumers 6 and 7 posting LiveStreamReceivedEvent and
        // LiveStreamErrorEvent.
        Disposable disposable = this.streamService.getLiveStream(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new JsonMapper(this, 5)).subscribe(new StreamEventConsumer(this, 6), new StreamEventConsumer(this, 7));
        this.disposables.add(disposable);
    }

    public final void loadVideoStream(String url) {
        // Match-player stream: mapper 1, with consumers 1 and 2.
        Disposable disposable = this.streamService.getMatchPlayerStream(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new JsonMapper(this, 1)).subscribe(new StreamEventConsumer(this, 1), new StreamEventConsumer(this, 2));
        this.disposables.add(disposable);
    }

    public final void loadStreamWithToast(Context context, String url, String error) {
        // A failure here shows the given error text as a toast and does not call
        // errorHandler.handleError.
        Disposable disposable = this.streamService.getLiveVod(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new JsonMapper(this, 2)).subscribe(new StreamEventConsumer(this, 3), new ErrorToastConsumer(this, context, error));
        this.disposables.add(disposable);
    }

    public final void loadHomeItem(String url) {
        // Home item: mapper 4 parses a HomeItem, consumer 4 posts VideoItemReceivedEvent and
        // consumer 5 passes failures to the error handler.
        Disposable disposable = this.streamService.getVideoItem(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new JsonMapper(this, 4)).subscribe(new StreamEventConsumer(this, 4), new StreamEventConsumer(this, 5));
        this.disposables.add(disposable);
    }

    public final void checkRecognition(String url) {
        // Mapper 3 parses a VideoAT, and ChannelRecognitionObserver handles both outcomes.
        this.streamService.checkChannelRecognition(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new JsonMapper(this, 3)).subscribe(new ChannelRecognitionObserver(this));
    }

    public StreamManager(UserApi streamService, ErrorConsumer errorHandler, EventBus eventBus, Gson gson, CompositeDisposable disposables) {
        this.streamService = streamService;
        this.errorHandler = errorHandler;
        this.eventBus = eventBus;
        this.gson = gson;
        this.disposables = disposables;
    }
}

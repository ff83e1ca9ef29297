/*
 * Issues a guide request through ImageService and passes the response through ResultMapper case 0,
 * which parses and stores it, before it reaches ListResultConsumer. ResultMapper reads gson and
 * localStore directly from this instance, so those fields must stay accessible to it.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.Gson;

import errors.ErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import services.ImageService;
import storage.ConfigHolder;

/**
 * Fetches a channel's guide and caches the parsed home items. Requests are tracked in the injected
 * CompositeDisposable, so disposing it cancels them.
 */
public final class ThumbnailLoader {
    public final CompositeDisposable disposables;
    public final ImageService imageService;
    public final ConfigHolder localStore;
    public final EventBus eventBus;
    public final Gson gson;
    public final ErrorConsumer errorHandler;

    public ThumbnailLoader(ImageService imageService, ConfigHolder localStore, EventBus eventBus, Gson gson, ErrorConsumer errorHandler, CompositeDisposable compositeDisposable) {
        this.imageService = imageService;
        this.localStore = localStore;
        this.eventBus = eventBus;
        this.errorHandler = errorHandler;
        this.gson = gson;
        disposables = compositeDisposable;
    }

    /**
     * channel, start and end are passed straight to ImageService.fetch, with no validation here.
     */
    public final void requestGuide(String channel, String start, String end) {
        Disposable request = imageService.fetch(channel, start, end, "thumbnail", 6000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResultMapper(this, 0))
                .subscribe(new ListResultConsumer(this, 0), new ListResultConsumer(this, 1));
        disposables.add(request);
    }
}

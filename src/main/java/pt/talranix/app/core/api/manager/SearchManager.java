/*
 * Runs search queries through TVCodeApi and reads previously stored search sections from
 * ConfigHolder. A search runs on the io scheduler and is mapped by ResultMapper in mode 1 on the
 * main thread. The result then goes to ReminderAlertConsumer mode 2 together with the query, or on
 * failure to ProfileConsumer mode 0.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.Gson;

import errors.ErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pt.talranix.app.core.api.model.search.SearchSection;

import services.TVCodeApi;
import storage.ConfigHolder;

public final class SearchManager {
    public final EventBus eventBus;
    public final ConfigHolder storage;
    public final Gson gson;
    public final ErrorConsumer errorHandler;
    public final TVCodeApi searchService;
    public final CompositeDisposable disposables;

    public final List<SearchSection> getSearchedSections() {
        Type typeToken = new SearchSectionsTypeToken().getType();
        List<SearchSection> searchSections = this.storage.get("st_searched_sections", typeToken);
        // A missing entry yields a new empty list, so callers need no null check.
        return searchSections == null ? new ArrayList() : searchSections;
    }

    public final void search(String query) {
        Disposable disposable = this.searchService.search(query).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new ResultMapper(this, 1)).subscribe(new ReminderAlertConsumer(2, this, query), new ProfileConsumer(this, 0));
        // Each call adds another subscription to the shared CompositeDisposable, which lets its
        // owner cancel pending searches.
        this.disposables.add(disposable);
    }

    public SearchManager(TVCodeApi searchService, EventBus eventBus, ConfigHolder storage, Gson gson, ErrorConsumer errorHandler, CompositeDisposable disposables) {
        this.searchService = searchService;
        this.storage = storage;
        this.errorHandler = errorHandler;
        this.eventBus = eventBus;
        this.gson = gson;
        this.disposables = disposables;
    }
}

/*
 * Builds one of five managers on demand, choosing which by caseId and pulling every dependency
 * from the six injected providers on each get() call. Each case reads the providers in its own
 * order and casts the results. A provider wired to the wrong slot therefore shows up as a
 * ClassCastException only when get() runs, not at construction. The manager is returned as Object,
 * and callers cast it.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.Gson;

import errors.ErrorConsumer;

import inject.Provider;

import io.reactivex.disposables.CompositeDisposable;

import factory.ProviderFactory;

import org.greenrobot.eventbus.EventBus;

import services.ReminderApi;
import services.ImageService;
import services.SearchApi;
import services.TVCodeApi;
import services.UserApi;
import storage.ConfigHolder;

public final class ManagerFactory implements Provider {

    /**
     * Selects the branch in get(): 0 to 3 pick a specific manager, and every other value,
     * including the 4 set by the second constructor, falls to the default branch.
     */
    public final int caseId;
    /**
     * The six slots hold different dependency types per case; for example, secondProvider holds
     * the ConfigHolder in cases 0 and 1, the EventBus in case 2 and the default, and the
     * ErrorConsumer in case 3.
     */
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;
    public final Provider fifthProvider;
    public final Provider sixthProvider;


    /**
     * General form: the caller supplies caseId and must order the providers to match that case's
     * reads in get().
     */
    public ManagerFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider, Provider sixthProvider, int caseId) {
        this.caseId = caseId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }

    /**
     * Shortcut for the reminder branch: caseId is fixed at 4, which no numbered case matches, so
     * get() always builds a ReminderManager.
     */
    public ManagerFactory(Provider firstProvider, Provider secondProvider, ProviderFactory preferencesProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider) {
        this.caseId = 4;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        // The ProviderFactory is the third argument but is stored as the sixth provider, so each
        // argument after it moves up one slot.
        this.sixthProvider = preferencesProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    @Override
    public final Object get() {
        // Every call constructs a new manager; whether its dependencies are shared depends on what
        // the providers return.
        switch (caseId) {
            case 0:
                ImageService imageService = (ImageService) firstProvider.get();
                ConfigHolder localStore = (ConfigHolder) secondProvider.get();
                EventBus eventBus = (EventBus) thirdProvider.get();
                Gson gson = (Gson) fourthProvider.get();
                ErrorConsumer errorHandler = (ErrorConsumer) fifthProvider.get();
                CompositeDisposable disposables = (CompositeDisposable) sixthProvider.get();
                return new ThumbnailLoader(imageService, localStore, eventBus, gson, errorHandler, disposables);
            case 1:
                SearchApi searchApi = (SearchApi) firstProvider.get();
                ConfigHolder localStore1 = (ConfigHolder) secondProvider.get();
                EventBus eventBus1 = (EventBus) thirdProvider.get();
                Gson gson1 = (Gson) fourthProvider.get();
                ErrorConsumer errorHandler1 = (ErrorConsumer) fifthProvider.get();
                CompositeDisposable disposables1 = (CompositeDisposable) sixthProvider.get();
                return new HomeManager(searchApi, localStore1, eventBus1, gson1, errorHandler1, disposables1);
            case 2:
                // Case 2 reads the EventBus before the ConfigHolder, the reverse of cases 0 and 1.
                TVCodeApi tvCodeApi = (TVCodeApi) firstProvider.get();
                EventBus eventBus2 = (EventBus) secondProvider.get();
                ConfigHolder localStore2 = (ConfigHolder) thirdProvider.get();
                Gson gson2 = (Gson) fourthProvider.get();
                ErrorConsumer errorHandler2 = (ErrorConsumer) fifthProvider.get();
                CompositeDisposable disposables2 = (CompositeDisposable) sixthProvider.get();
                return new SearchManager(tvCodeApi, eventBus2, localStore2, gson2, errorHandler2, disposables2);
            case 3:
                // Case 3 expects the ErrorConsumer second and the ConfigHolder fourth, with Gson
                // in the fifth slot.
                UserApi userApi = (UserApi) firstProvider.get();
                ErrorConsumer errorHandler3 = (ErrorConsumer) secondProvider.get();
                EventBus eventBus3 = (EventBus) thirdProvider.get();
                ConfigHolder localStore3 = (ConfigHolder) fourthProvider.get();
                Gson gson3 = (Gson) fifthProvider.get();
                CompositeDisposable disposables3 = (CompositeDisposable) sixthProvider.get();
                return new StreamManager(userApi, errorHandler3, eventBus3, gson3, disposables3);
            default:
                // Default order: ReminderApi, EventBus, error consumer, disposables, Gson. The
                // ProviderFactory sits in sixthProvider.
                ReminderApi reminderApi = (ReminderApi) firstProvider.get();
                EventBus eventBus4 = (EventBus) secondProvider.get();
                sixthProvider.get();
                ErrorConsumer errorHandler4 = (ErrorConsumer) thirdProvider.get();

                CompositeDisposable disposables4 = (CompositeDisposable) fourthProvider.get();
                Gson gson4 = (Gson) fifthProvider.get();
                return new ReminderManager(reminderApi, eventBus4, errorHandler4, disposables4, gson4);
        }
    }

}

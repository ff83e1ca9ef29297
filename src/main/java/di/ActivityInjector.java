/*
 * The constructor assembles a graph of providers in a fixed order. Values from HttpClientConfig
 * and the executors come first, then preferences and configuration, the API registry and error
 * consumer, then the interceptors, HTTP client and Retrofit, and last one API provider and one
 * manager per feature. Each shared provider is wrapped once with DoubleCheck and kept in a field,
 * so every dependent receives that same provider object. injectMembers reads instances from these
 * fields into an activity. The four SharedPreferences methods all return the default preferences
 * for the provided Context.
 */
package di;

import http.HttpClientConfig;

import environment.ApiEnvironment;

import inject.DoubleCheck;
import inject.Provider;

import executors.ExecutorProvider;

import factory.ClientProvider;
import factory.ConfigProvider;
import factory.ProviderFactory;
import factory.ServiceProvider;

import errors.SwitchingProvider;

import base.BaseAuthActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

import pt.talranix.app.core.api.manager.ApiManagerProvider;
import pt.talranix.app.core.api.manager.ApiRegistry;
import pt.talranix.app.core.api.manager.CacheManager;
import pt.talranix.app.core.api.manager.HomeManager;
import pt.talranix.app.core.api.manager.ManagerFactory;
import pt.talranix.app.core.api.manager.ManagerProvider;
import pt.talranix.app.core.api.manager.ProfileManager;
import pt.talranix.app.core.api.manager.ReminderManager;
import pt.talranix.app.core.api.manager.SearchManager;
import pt.talranix.app.core.api.manager.StreamManager;
import pt.talranix.app.core.api.manager.ThumbnailLoader;

import storage.ConfigHolder;

// Builds the app's singleton providers and injects them into BaseAuthActivity.
public final class ActivityInjector {

    public final Provider gson;

    public final Provider context;

    public final Provider eventBus;

    public final Provider application;

    public final Provider apiClient;

    public final Provider apiService;

    /**
     * The only shared provider held without a DoubleCheck wrapper. It is built from
     * httpClientConfig and the context provider.
     */
    public final ProviderFactory defaultPreferences;

    public final Provider configHolder;

    public final Provider disposables;

    public final Provider apiRegistry;

    public final Provider errorConsumer;

    public final Provider authInterceptor;

    public final Provider retrofit;

    public final Provider cacheManager;

    public final Provider streamManager;

    public final Provider searchManager;

    public final Provider homeManager;

    public final Provider reminderManager;

    public final Provider profileManager;

    public final Provider thumbnailLoader;

    /**
     * This field and the typed fields after it are assigned from the raw providers above rather
     * than built separately.
     */
    public final Provider<EventBus> eventBusProvider;

    public final Provider<Gson> gsonProvider;

    public final Provider<CompositeDisposable> compositeDisposableProvider;

    /**
     * The same provider as compositeDisposableProvider; both alias disposables.
     */
    public final Provider<CompositeDisposable> disposablesProvider;

    public final Provider<ConfigHolder> configHolderProvider;

    public final Provider<ApiRegistry> apiRegistryProvider;

    public final Provider<errors.ErrorConsumer> errorConsumerProvider;

    public final Provider<CacheManager> cacheManagerProvider;

    public final Provider<ProfileManager> profileManagerProvider;

    public final Provider<StreamManager> streamManagerProvider;

    public final Provider<HomeManager> homeManagerProvider;

    public final Provider<SearchManager> searchManagerProvider;

    public final Provider<ReminderManager> reminderManagerProvider;

    public final Provider<ThumbnailLoader> thumbnailLoaderProvider;

    /**
     * The same provider object as profileManager, under another name.
     */
    public final Provider<ProfileManager> userRepository;

    /**
     * The same provider object as cacheManager, under another name.
     */
    public final Provider<CacheManager> translationMapProvider;

    /**
     * ioExecutor is used only for the HTTP client, and apiEnvironment only for configHolder.
     * Fields are read through "this.", which Java allows before assignment. Moving a line above
     * the line that assigns a field it reads would therefore pass null instead of failing to
     * compile.
     */
    public ActivityInjector(HttpClientConfig httpClientConfig, ExecutorProvider ioExecutor, ApiEnvironment apiEnvironment, ExecutorProvider mainExecutor) {
        // Built first because apiClient, apiRegistry, errorConsumer and every manager take this
        // provider.
        this.gson = DoubleCheck.provider(new ProviderFactory(mainExecutor, 0));

        // These four ConfigProviders share httpClientConfig and differ only in the integer (0, 3,
        // 1, 2), so that integer is the only thing telling them apart.
        this.context = DoubleCheck.provider(new ConfigProvider(0, httpClientConfig));

        this.eventBus = DoubleCheck.provider(new ConfigProvider(3, httpClientConfig));

        this.application = DoubleCheck.provider(new ConfigProvider(1, httpClientConfig));

        // ServiceProvider index 0 also takes the gson provider, so it must follow the gson
        // assignment.
        this.apiClient = DoubleCheck.provider(new ServiceProvider(mainExecutor, gson, 0));

        this.apiService = DoubleCheck.provider(new ProviderFactory(mainExecutor, 1));

        // Needs the context provider, so it must come after that field is assigned.
        this.defaultPreferences = new ProviderFactory(httpClientConfig, this.context);

        // Uses index 8 with apiEnvironment and context, unlike the later per-API ServiceProviders,
        // which take mainExecutor and retrofit.
        this.configHolder = DoubleCheck.provider(new ServiceProvider(apiEnvironment, this.context, 8));

        this.disposables = DoubleCheck.provider(new ConfigProvider(2, httpClientConfig));

        // Takes nine providers, all assigned above. ErrorConsumer later refreshes tokens through
        // this registry's retrofit and disposables.
        this.apiRegistry = DoubleCheck.provider(new ApiManagerProvider(this.application, this.apiClient, this.context, this.apiService, this.eventBus, this.defaultPreferences, this.configHolder, this.gson, this.disposables));

        // The gson provider is passed because ErrorConsumer parses error bodies through its gson
        // field, which its own constructor leaves unset.
        this.errorConsumer = DoubleCheck.provider(new SwitchingProvider(this.apiRegistry, this.defaultPreferences, this.eventBus, this.gson));

        // Both ClientProviders take the same preferences and application providers and differ only
        // by index, 0 here and 1 for the local one.
        this.authInterceptor = DoubleCheck.provider(new ClientProvider(mainExecutor, this.defaultPreferences, this.application, 0));

        // Kept local because it is only needed to build okHttpClient below.
        Provider safeModeInterceptor = DoubleCheck.provider(new ClientProvider(mainExecutor, this.defaultPreferences, this.application, 1));

        // The only user of ioExecutor and of the local interceptor provider, so both interceptor
        // providers must be built before it.
        Provider okHttpClient = DoubleCheck.provider(new SwitchingProvider(ioExecutor, this.application, this.authInterceptor, safeModeInterceptor, 2));

        // The Retrofit instance feeds all seven per-API providers built below, so it must come first.
        this.retrofit = DoubleCheck.provider(new SwitchingProvider(mainExecutor, okHttpClient, this.apiClient, this.apiService, 1));

        // Each ServiceProvider below shares mainExecutor and retrofit and differs only in
        // its integer argument, which must stay paired with its manager.
        Provider modalityApiProvider = DoubleCheck.provider(new ServiceProvider(mainExecutor, this.retrofit, 1));

        // cacheManager and profileManager use ManagerProvider, which takes seven providers
        // including defaultPreferences and no index. This one sits on the API provider with index
        // 1.
        this.cacheManager = DoubleCheck.provider(new ManagerProvider(modalityApiProvider, this.configHolder, this.eventBus, this.gson, this.errorConsumer, this.defaultPreferences, this.disposables));

        Provider userApiProvider = DoubleCheck.provider(new ServiceProvider(mainExecutor, this.retrofit, 6));

        // Every argument is a Provider, so the compiler cannot catch swapped positions. The order
        // here differs from the searchManager and homeManager calls, so check each position
        // against ManagerFactory rather than copying it from a neighbouring line.
        this.streamManager = DoubleCheck.provider(new ManagerFactory(userApiProvider, this.errorConsumer, this.eventBus, this.configHolder, this.gson, this.disposables, 3));

        Provider tvCodeApiProvider = DoubleCheck.provider(new ServiceProvider(mainExecutor, this.retrofit, 5));

        this.searchManager = DoubleCheck.provider(new ManagerFactory(tvCodeApiProvider, this.eventBus, this.configHolder, this.gson, this.errorConsumer, this.disposables, 2));

        Provider searchApiProvider = DoubleCheck.provider(new ServiceProvider(mainExecutor, this.retrofit, 3));

        // homeManager receives the API provider with index 3. Trace which API a manager uses by
        // the index, not by the local variable's name.
        this.homeManager = DoubleCheck.provider(new ManagerFactory(searchApiProvider, this.configHolder, this.eventBus, this.gson, this.errorConsumer, this.disposables, 1));

        Provider reminderApiProvider = DoubleCheck.provider(new ServiceProvider(mainExecutor, this.retrofit, 4));

        // This six-argument ManagerFactory call takes no index and gets defaultPreferences instead
        // of configHolder.
        this.reminderManager = DoubleCheck.provider(new ManagerFactory(reminderApiProvider, this.eventBus, this.defaultPreferences, this.errorConsumer, this.disposables, this.gson));

        Provider profileApiProvider = DoubleCheck.provider(new ServiceProvider(mainExecutor, this.retrofit, 7));

        // Same class as cacheManager, but the providers come in a different order.
        this.profileManager = DoubleCheck.provider(new ManagerProvider(profileApiProvider, this.configHolder, this.defaultPreferences, this.errorConsumer, this.eventBus, this.gson, this.disposables));

        Provider imageServiceProvider = DoubleCheck.provider(new ServiceProvider(mainExecutor, this.retrofit, 2));

        // Uses ManagerFactory index 0 on the API provider with index 2.
        this.thumbnailLoader = DoubleCheck.provider(new ManagerFactory(imageServiceProvider, this.configHolder, this.eventBus, this.gson, this.errorConsumer, this.disposables, 0));

        // Assigning raw providers to Provider<T> fields is an unchecked conversion, so a type
        // mismatch would appear only as a ClassCastException where a value is used.
        this.eventBusProvider = this.eventBus;
        this.gsonProvider = this.gson;
        this.compositeDisposableProvider = this.disposables;
        this.disposablesProvider = this.disposables;
        this.configHolderProvider = this.configHolder;
        this.apiRegistryProvider = this.apiRegistry;
        this.errorConsumerProvider = this.errorConsumer;
        this.cacheManagerProvider = this.cacheManager;
        this.profileManagerProvider = this.profileManager;
        this.streamManagerProvider = this.streamManager;
        this.homeManagerProvider = this.homeManager;
        this.searchManagerProvider = this.searchManager;
        this.reminderManagerProvider = this.reminderManager;
        this.thumbnailLoaderProvider = this.thumbnailLoader;
        this.userRepository = this.profileManager;
        this.translationMapProvider = this.cacheManager;
    }

    /**
     * Writes sharedPreferences, eventBus, profileManager, homeManager, searchManager and
     * cacheManager onto the activity. Each value comes from a provider stored by the constructor,
     * so repeated injections draw on the same providers.
     */
    public final void injectMembers(BaseAuthActivity activity) {
        Gson gson = (Gson) this.gson.get();

        // Dereferences activity so that a null one throws NullPointerException before any of its
        // fields is written.
        activity.getClass();

        // Looked up through sharedPreferences() on every injection rather than kept in a field.
        activity.sharedPreferences = this.sharedPreferences();

        activity.eventBus = (EventBus) this.eventBus.get();

        errors.ErrorConsumer errorConsumer = (errors.ErrorConsumer) this.errorConsumer.get();

        activity.profileManager = (ProfileManager) this.profileManager.get();

        StreamManager streamManager = (StreamManager) this.streamManager.get();

        activity.homeManager = (HomeManager) this.homeManager.get();

        activity.searchManager = (SearchManager) this.searchManager.get();

        ReminderManager reminderManager = (ReminderManager) this.reminderManager.get();

        activity.cacheManager = (CacheManager) this.cacheManager.get();
    }

    public final void inject(BaseAuthActivity activity) {
        this.injectMembers(activity);
    }

    /**
     * create() and preferences() both simply return sharedPreferences().
     */
    public final SharedPreferences create() {
        return this.sharedPreferences();
    }

    /**
     * Looks up the default SharedPreferences for the Context from the context provider.
     * requireNonNull turns an unexpected null into an immediate NullPointerException instead of
     * handing null to callers.
     */
    public final SharedPreferences sharedPreferences() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences((Context)this.context.get());

        java.util.Objects.requireNonNull(defaultSharedPreferences);
        return defaultSharedPreferences;
    }

    public final SharedPreferences preferences() {
        return this.sharedPreferences();
    }

    // The same lookup as sharedPreferences(); PremiumTVExoActivity makes it where the live
    // screen reads its preferences.
    public final SharedPreferences initDependencies() {
        return this.sharedPreferences();
    }
}

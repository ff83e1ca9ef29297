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

    public final Provider httpClient;

    public final Provider apiManagerA;

    public final Provider apiManagerB;

    public final ProviderFactory clientConfig;

    public final Provider apiHeaders;

    public final Provider apiBaseUrl;

    public final Provider apiService;

    public final Provider tokenStore;

    public final Provider refreshAuth;

    public final Provider sessionManager;

    public final Provider userApi;

    public final Provider profileApi;

    public final Provider playerApi;

    public final Provider channelApi;

    public final Provider settingsApi;

    public final Provider notificationApi;

    public final Provider eventApi;

    public final Provider<EventBus> eventBusProvider;

    public final Provider<Gson> gsonProvider;

    public final Provider<CompositeDisposable> compositeDisposableProvider;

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

    public final Provider<ProfileManager> userRepository;

    public final Provider<CacheManager> translationMapProvider;

    public ActivityInjector(HttpClientConfig httpClientConfig, ExecutorProvider ioExecutor, ApiEnvironment apiEnvironment, ExecutorProvider mainExecutor) {
        // Each field is assigned before any later provider that reads it. Passing a field above
        // its own assignment would hand over null, so keep each line below everything it uses.
        this.gson = DoubleCheck.provider(new ProviderFactory(mainExecutor, 0));

        this.context = DoubleCheck.provider(new ConfigProvider(0, httpClientConfig));

        this.eventBus = DoubleCheck.provider(new ConfigProvider(3, httpClientConfig));

        this.httpClient = DoubleCheck.provider(new ConfigProvider(1, httpClientConfig));

        this.apiManagerA = DoubleCheck.provider(new ServiceProvider(mainExecutor, gson, 0));

        this.apiManagerB = DoubleCheck.provider(new ProviderFactory(mainExecutor, 1));

        // Unlike its neighbours, this factory is stored directly and is not wrapped by
        // DoubleCheck.provider.
        this.clientConfig = new ProviderFactory(httpClientConfig, this.context);

        this.apiHeaders = DoubleCheck.provider(new ServiceProvider(apiEnvironment, this.context, 8));

        this.apiBaseUrl = DoubleCheck.provider(new ConfigProvider(2, httpClientConfig));

        this.apiService = DoubleCheck.provider(new ApiManagerProvider(this.httpClient, this.apiManagerA, this.context, this.apiManagerB, this.eventBus, this.clientConfig, this.apiHeaders, this.gson, this.apiBaseUrl));

        this.tokenStore = DoubleCheck.provider(new SwitchingProvider(this.apiService, this.clientConfig, this.eventBus, this.gson));

        this.refreshAuth = DoubleCheck.provider(new ClientProvider(mainExecutor, this.clientConfig, this.httpClient, 0));

        // Kept local because it is only needed to build sessionProvider below.
        Provider authServiceProvider = DoubleCheck.provider(new ClientProvider(mainExecutor, this.clientConfig, this.httpClient, 1));

        Provider sessionProvider = DoubleCheck.provider(new SwitchingProvider(ioExecutor, this.httpClient, this.refreshAuth, authServiceProvider, 2));

        // sessionManager feeds all six per-API providers built below, so it must come first.
        this.sessionManager = DoubleCheck.provider(new SwitchingProvider(mainExecutor, sessionProvider, this.apiManagerA, this.apiManagerB, 1));

        // Each ServiceProvider below shares mainExecutor and sessionManager and differs only in
        // its integer argument, which must stay paired with its manager.
        Provider userApiProvider = DoubleCheck.provider(new ServiceProvider(mainExecutor, this.sessionManager, 1));

        this.userApi = DoubleCheck.provider(new ManagerProvider(userApiProvider, this.apiHeaders, this.eventBus, this.gson, this.tokenStore, this.clientConfig, this.apiBaseUrl));

        Provider profileApiProvider = DoubleCheck.provider(new ServiceProvider(mainExecutor, this.sessionManager, 6));

        this.profileApi = DoubleCheck.provider(new ManagerFactory(profileApiProvider, this.tokenStore, this.eventBus, this.apiHeaders, this.gson, this.apiBaseUrl, 3));

        Provider playerApiProvider = DoubleCheck.provider(new ServiceProvider(mainExecutor, this.sessionManager, 5));

        this.playerApi = DoubleCheck.provider(new ManagerFactory(playerApiProvider, this.eventBus, this.apiHeaders, this.gson, this.tokenStore, this.apiBaseUrl, 2));

        Provider channelApiProvider = DoubleCheck.provider(new ServiceProvider(mainExecutor, this.sessionManager, 3));

        this.channelApi = DoubleCheck.provider(new ManagerFactory(channelApiProvider, this.apiHeaders, this.eventBus, this.gson, this.tokenStore, this.apiBaseUrl, 1));

        Provider settingsApiProvider = DoubleCheck.provider(new ServiceProvider(mainExecutor, this.sessionManager, 4));

        this.settingsApi = DoubleCheck.provider(new ManagerFactory(settingsApiProvider, this.eventBus, this.clientConfig, this.tokenStore, this.apiBaseUrl, this.gson));

        Provider notificationApiProvider = DoubleCheck.provider(new ServiceProvider(mainExecutor, this.sessionManager, 7));

        this.notificationApi = DoubleCheck.provider(new ManagerProvider(notificationApiProvider, this.apiHeaders, this.clientConfig, this.tokenStore, this.eventBus, this.gson, this.apiBaseUrl));

        Provider eventApiProvider = DoubleCheck.provider(new ServiceProvider(mainExecutor, this.sessionManager, 2));

        this.eventApi = DoubleCheck.provider(new ManagerFactory(eventApiProvider, this.apiHeaders, this.eventBus, this.gson, this.tokenStore, this.apiBaseUrl, 0));

        this.eventBusProvider = this.eventBus;
        this.gsonProvider = this.gson;
        this.compositeDisposableProvider = this.apiBaseUrl;
        this.disposablesProvider = this.apiBaseUrl;
        this.configHolderProvider = this.apiHeaders;
        this.apiRegistryProvider = this.apiService;
        this.errorConsumerProvider = this.tokenStore;
        this.cacheManagerProvider = this.userApi;
        this.profileManagerProvider = this.notificationApi;
        this.streamManagerProvider = this.profileApi;
        this.homeManagerProvider = this.channelApi;
        this.searchManagerProvider = this.playerApi;
        this.reminderManagerProvider = this.settingsApi;
        this.thumbnailLoaderProvider = this.eventApi;
        this.userRepository = this.notificationApi;
        this.translationMapProvider = this.userApi;
    }

    /**
     * Field names do not match the manager types. notificationApi fills profileManager, channelApi
     * homeManager, playerApi searchManager and userApi cacheManager.
     */
    public final void injectMembers(BaseAuthActivity activity) {
        Gson gson = (Gson) this.gson.get();

        // Throws NullPointerException on a null activity before any field is set.
        activity.getClass();

        // A SharedPreferences lookup is made on every call rather than through a provider.
        activity.sharedPreferences = this.sharedPreferences();

        activity.eventBus = (EventBus) this.eventBus.get();

        errors.ErrorConsumer errorConsumer = (errors.ErrorConsumer) this.tokenStore.get();

        activity.profileManager = (ProfileManager) this.notificationApi.get();

        StreamManager streamManager = (StreamManager) this.profileApi.get();

        activity.homeManager = (HomeManager) this.channelApi.get();

        activity.searchManager = (SearchManager) this.playerApi.get();

        ReminderManager reminderManager = (ReminderManager) this.settingsApi.get();

        activity.cacheManager = (CacheManager) this.userApi.get();
    }

    public final void inject(BaseAuthActivity activity) {
        this.injectMembers(activity);
    }

    public final SharedPreferences create() {
        return this.sharedPreferences();
    }

    /**
     * Returns the default preferences for the context supplied by the context provider.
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

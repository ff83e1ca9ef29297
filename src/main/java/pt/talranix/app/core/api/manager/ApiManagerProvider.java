/*
 * Builds an ApiRegistry on demand from nine injected providers. Each get call pulls one value from
 * every provider, casts it to the expected type and passes seven of them to the ApiRegistry
 * constructor. A new ApiRegistry is therefore created on every call. The shared-preferences source
 * is a ProviderFactory, while the other eight are plain Provider instances.
 */
package pt.talranix.app.core.api.manager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

import inject.Provider;
import factory.ProviderFactory;
import service.ApiService;
import client.ApiClient;
import storage.ConfigHolder;

public final class ApiManagerProvider implements Provider
{
  public final Provider applicationProvider;
  public final Provider apiClientProvider;
  public final Provider contextProvider;
  public final Provider serviceProvider;
  public final Provider eventBusProvider;
  public final ProviderFactory sharedPreferencesProvider;
  public final Provider cacheProvider;
  public final Provider gsonProvider;
  public final Provider disposablesProvider;

  /**
   * Stores the providers without calling them, so no dependency is fetched until get runs.
   */
  public ApiManagerProvider(Provider applicationProvider, Provider apiClientProvider, Provider contextProvider, Provider serviceProvider, Provider eventBusProvider, ProviderFactory sharedPreferencesProvider, Provider cacheProvider, Provider gsonProvider, Provider disposablesProvider)
  {
    this.applicationProvider = applicationProvider;
    this.apiClientProvider = apiClientProvider;
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.eventBusProvider = eventBusProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.cacheProvider = cacheProvider;
    this.gsonProvider = gsonProvider;
    this.disposablesProvider = disposablesProvider;
  }

  @Override
  public final Object get()
  {
    // Every provider is called in field order before the registry is built; a provider that
    // returns a value of another type fails here with ClassCastException.
    Application application = (Application)this.applicationProvider.get();
    ApiClient apiClient = (ApiClient)this.apiClientProvider.get();
    Context context = (Context)this.contextProvider.get();
    ApiService apiService = (ApiService)this.serviceProvider.get();
    EventBus eventBus = (EventBus)this.eventBusProvider.get();
    SharedPreferences preferences = (SharedPreferences)this.sharedPreferencesProvider.get();
    ConfigHolder configHolder = (ConfigHolder)this.cacheProvider.get();
    Gson gson = (Gson)this.gsonProvider.get();
    CompositeDisposable disposables = (CompositeDisposable)this.disposablesProvider.get();
    return new ApiRegistry(application, apiClient, apiService, eventBus, preferences, gson, disposables);
  }
}

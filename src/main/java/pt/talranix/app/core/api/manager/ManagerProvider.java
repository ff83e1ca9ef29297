/*
 * Builds either a CacheManager or a ProfileManager from seven injected providers, depending on
 * which constructor was used. The two constructors differ only in where the ProviderFactory sits
 * among the parameters. That position sets kind, which get reads to decide what each provider slot
 * holds and which manager to build. A new manager is constructed on every get call.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.Gson;

import errors.ErrorConsumer;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

import inject.Provider;
import factory.ProviderFactory;
import remote.ModalityApi;
import remote.ProfileApi;
import storage.ConfigHolder;

public final class ManagerProvider implements Provider
{
  public final Provider serviceProvider;
  public final Provider storageProvider;
  public final ProviderFactory applicationProvider;
  /**
   * Holds the EventBus source for kind 0 and the ErrorConsumer source for kind 1.
   */
  public final Provider busOrCacheProvider;
  /**
   * Holds the Gson source for kind 0 and the EventBus source for kind 1.
   */
  public final Provider busOrGsonProvider;
  /**
   * Holds the ErrorConsumer source for kind 0 and the Gson source for kind 1.
   */
  public final Provider gsonOrCacheProvider;
  public final Provider disposablesProvider;
  /**
   * 0 builds a CacheManager and 1 builds a ProfileManager; it is set only by the constructors.
   */
  public final int kind;

  /**
   * A ProviderFactory as the sixth argument selects kind 0. Overload resolution picks a
   * constructor by argument types, so the argument order at the call site decides which manager is
   * built.
   */
  public ManagerProvider(Provider serviceProvider, Provider storageProvider, Provider busOrCacheProvider, Provider busOrGsonProvider, Provider gsonOrCacheProvider, ProviderFactory applicationProvider, Provider disposablesProvider)
  {
    kind = 0;
    this.serviceProvider   = serviceProvider;
    this.storageProvider   = storageProvider;
    this.busOrCacheProvider = busOrCacheProvider;
    this.busOrGsonProvider = busOrGsonProvider;
    this.gsonOrCacheProvider = gsonOrCacheProvider;
    this.applicationProvider = applicationProvider;
    this.disposablesProvider= disposablesProvider;
  }

  /**
   * A ProviderFactory as the third argument selects kind 1.
   */
  public ManagerProvider(Provider serviceProvider, Provider storageProvider, ProviderFactory applicationProvider, Provider busOrCacheProvider, Provider busOrGsonProvider, Provider gsonOrCacheProvider, Provider disposablesProvider)
  {
    kind = 1;
    this.serviceProvider         = serviceProvider;
    this.storageProvider         = storageProvider;
    this.applicationProvider     = applicationProvider;
    this.busOrCacheProvider      = busOrCacheProvider;
    this.busOrGsonProvider       = busOrGsonProvider;
    this.gsonOrCacheProvider     = gsonOrCacheProvider;
    this.disposablesProvider     = disposablesProvider;
  }


  @Override
  public final Object get()
  {
    switch(kind) {

      case 0: {
        ModalityApi modalityService = (ModalityApi)this.serviceProvider.get();
        ConfigHolder storage = (ConfigHolder)this.storageProvider.get();
        EventBus eventBus = (EventBus)this.busOrCacheProvider.get();
        Gson gson = (Gson)this.busOrGsonProvider.get();
        ErrorConsumer errorConsumer = (ErrorConsumer)this.gsonOrCacheProvider.get();
        this.applicationProvider.get();
        CompositeDisposable disposables = (CompositeDisposable)this.disposablesProvider.get();
        return new CacheManager(modalityService, storage, eventBus, gson, errorConsumer, disposables);
      }
      default: {
        ProfileApi profileService = (ProfileApi)this.serviceProvider.get();
        ConfigHolder storage = (ConfigHolder)this.storageProvider.get();
        this.applicationProvider.get();
        ErrorConsumer errorConsumer = (ErrorConsumer)this.busOrCacheProvider.get();
        EventBus eventBus = (EventBus)this.busOrGsonProvider.get();
        Gson gson = (Gson)this.gsonOrCacheProvider.get();
        CompositeDisposable disposables = (CompositeDisposable)this.disposablesProvider.get();
        return new ProfileManager(profileService, storage, eventBus, gson, disposables);
      }
    }
  }
}

/*
 * Builds one of three objects on each get, chosen by kind. Kind 0 gives an ErrorConsumer from the
 * registry, preferences and bus, with its gson set. Kind 1 gives a Retrofit on the API base URL
 * with the given client, converter factory and call adapter factory. Any other kind gives an
 * OkHttpClient with two interceptors. The four-provider constructor fixes kind 0, and the other
 * takes kind explicitly. Every call makes a new object.
 */
package errors;

import android.content.SharedPreferences;

import client.ApiClient;

import com.google.gson.Gson;

import environment.ApiEnvironment;

import executors.ExecutorProvider;

import factory.ProviderFactory;

import inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import pt.talranix.app.core.api.manager.ApiRegistry;

import retrofit2.Retrofit;

import service.ApiService;

// Provides the error consumer, the OkHttp client (kind 2) or the Retrofit instance (kind 1).
public final class SwitchingProvider implements Provider {

    /**
     * Kind 0 stores the registry provider here and casts it back to Provider in get; the other
     * kinds store an ExecutorProvider.
     */
    public final Object module;

    public final Provider first;

    public final Provider second;

    public final Provider third;

    public final int kind;

    public SwitchingProvider(Provider registryProvider, ProviderFactory preferencesProvider, Provider eventBusProvider, Provider gsonProvider) {
        this.module = registryProvider;
        this.first = preferencesProvider;
        this.second = eventBusProvider;
        this.third = gsonProvider;
        this.kind = 0;
    }

    public SwitchingProvider(ExecutorProvider module, Provider first, Provider second, Provider third, int kind) {
        this.module = module;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ErrorConsumer consumer = new ErrorConsumer((ApiRegistry) ((Provider) this.module).get(), (SharedPreferences) this.first.get(), (EventBus) this.second.get());
                consumer.gson = (Gson) this.third.get();
                return consumer;
            case 1:
                // For kind 1, first supplies the OkHttpClient, second the ApiClient and third the
                // ApiService whose factories are used.
                return new Retrofit.Builder()
                        .baseUrl(ApiEnvironment.baseUrl())
                        .client((OkHttpClient) this.first.get())
                        .addConverterFactory(((ApiClient) this.second.get()).converterFactory)
                        .addCallAdapterFactory(((ApiService) this.third.get()).callAdapterFactory)
                        .build();
            default:
                // Any kind other than 0 and 1 ends here. Interceptors run in the order added, so
                // second runs before third.
                return new OkHttpClient.Builder()
                        .addInterceptor((Interceptor) this.second.get())
                        .addInterceptor((Interceptor) this.third.get())
                        .build();
        }
    }
}

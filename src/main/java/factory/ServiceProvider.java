/*
 * Builds a value on each get, chosen by kind: an ApiClient from a Gson, a ConfigHolder from a
 * Context, or a Retrofit service interface created from the Retrofit that dependency supplies. The
 * single dependency provider therefore has to match the kind: Gson for 0, Context for 8, Retrofit
 * otherwise.
 */
package factory;

import android.content.Context;

import client.ApiClient;

import com.google.gson.Gson;

import environment.ApiEnvironment;

import executors.ExecutorProvider;

import inject.Provider;

import remote.ModalityApi;
import remote.ProfileApi;

import retrofit2.Retrofit;

import services.ReminderApi;
import services.ImageService;
import services.SearchApi;
import services.TVCodeApi;
import services.UserApi;

import storage.ConfigHolder;

// Provides the API client (kind 0), the local store (kind 8), or the Retrofit service of each kind.
public final class ServiceProvider implements Provider {

    public final Object module;

    public final Provider dependency;

    public final int kind;

    public ServiceProvider(ExecutorProvider module, Provider dependency, int kind) {
        this.module = module;
        this.dependency = dependency;
        this.kind = kind;
    }

    public ServiceProvider(ApiEnvironment module, Provider dependency, int kind) {
        this.module = module;
        this.dependency = dependency;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new ApiClient((Gson) this.dependency.get());
            case 8:
                return new ConfigHolder((Context) this.dependency.get());
            default:
                // Kinds 1 to 7, and any other kind except 0 and 8, land here, and service maps the
                // kind to its interface.
                return ((Retrofit) this.dependency.get()).create(service(this.kind));
        }
    }

    /**
     * Maps a kind to a service interface; 7 and any unlisted value, such as 9, fall through to
     * ProfileApi.
     */
    public static Class<?> service(int kind) {
        switch (kind) {
            case 1:
                return ModalityApi.class;
            case 2:
                return ImageService.class;
            case 3:
                return SearchApi.class;
            case 4:
                return ReminderApi.class;
            case 5:
                return TVCodeApi.class;
            case 6:
                return UserApi.class;
            default:
                return ProfileApi.class;
        }
    }
}

/*
 * Builds its own Retrofit at construction and runs the login code request on it. The call runs on
 * the io scheduler, its results are mapped and consumed on the main thread, and the subscription
 * is kept in the shared disposables. handleError turns a failure into bus events.
 */
package pt.talranix.app.core.api.manager;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import api.AuthApi;

import client.ApiClient;

import environment.ApiEnvironment;

import com.google.gson.Gson;

import events.ErrorEvent;
import events.NetworkErrorEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

import service.ApiService;

/**
 * The login side of the API: a Retrofit without the session's auth headers, for the TV code and
 * the token refresh, on the API environment's base URL.
 */
public final class ApiRegistry {
    public final EventBus eventBus;
    public final SharedPreferences sharedPreferences;
    public final Gson gson;
    public final CompositeDisposable disposables;
    public final Retrofit retrofit;

    public ApiRegistry(Application application, ApiClient apiClient, ApiService apiService, EventBus eventBus, SharedPreferences sharedPreferences, Gson gson, CompositeDisposable disposables) {
        this.eventBus = eventBus;
        this.sharedPreferences = sharedPreferences;
        this.gson = gson;
        this.disposables = disposables;
        // No client is set, so Retrofit uses a plain OkHttpClient of its own and none of the app's
        // interceptors apply.
        this.retrofit = new Retrofit.Builder()
                .baseUrl(ApiEnvironment.baseUrl())
                .addConverterFactory(apiClient.converterFactory)
                .addCallAdapterFactory(apiService.callAdapterFactory)
                .build();
    }

    /**
     * Asks for a new login code; LoginCodeReceivedEvent brings it.
     */
    public final void refreshTVCode() {
        // observeOn comes before map, so ResultMapper and both LoginConsumers run on the main
        // thread; kind 2 receives results and kind 3 receives errors.
        Disposable disposable = this.retrofit.create(AuthApi.class).requestCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResultMapper(this, 2))
                .subscribe(new LoginConsumer(this, 2), new LoginConsumer(this, 3));
        // Adding the subscription to the shared container means clearing the container cancels a
        // request still in flight.
        this.disposables.add(disposable);
    }

    /**
     * A failed code request ends any loading state; a network failure is also reported as such.
     */
    public static void handleError(ApiRegistry registry, Throwable error) {
        Log.e("ApiRegistry", "code request failed", error);
        registry.eventBus.post(new ErrorEvent());
        // Retrofit's HttpException is not an IOException, so an error status posts only
        // ErrorEvent, while a lost connection posts both events.
        if (error instanceof IOException) {
            registry.eventBus.post(new NetworkErrorEvent());
        }
    }
}

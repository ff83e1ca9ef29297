/*
 * Makes a value on each get, chosen by kind: a new Gson, a new ApiService, or the default
 * SharedPreferences of the context from contextProvider. The ExecutorProvider constructor takes
 * kind 0 or 1 and sets no context provider. The HttpClientConfig constructor fixes kind 2.
 */
package factory;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import executors.ExecutorProvider;

import http.HttpClientConfig;

import inject.Provider;

import service.ApiService;

// Provides the Gson instance (kind 0), the API service (kind 1), or the default shared preferences.
public final class ProviderFactory implements Provider {

    public final int kind;

    public final Object module;

    public final Provider contextProvider;

    public ProviderFactory(ExecutorProvider module, int kind) {
        this.module = module;
        this.kind = kind;
        this.contextProvider = null;
    }

    public ProviderFactory(HttpClientConfig module, Provider contextProvider) {
        this.module = module;
        this.kind = 2;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new Gson();
            case 1:
                return new ApiService();
            default:
                // Only the second constructor sets contextProvider, so this branch needs an
                // instance built with that constructor.
                return PreferenceManager.getDefaultSharedPreferences((Context) this.contextProvider.get());
        }
    }
}

/*
 * Makes a fresh interceptor on each get from the shared preferences: kind 0 gives AuthInterceptor
 * and every other kind gives SafeModeInterceptor. Preferences are fetched on every call, so each
 * interceptor gets whatever that provider returns at that time.
 */
package factory;

import android.content.SharedPreferences;

import executors.ExecutorProvider;

import inject.Provider;

import network.AuthInterceptor;
import network.SafeModeInterceptor;

// Provides the HTTP client's interceptors: the auth headers (kind 0) and the safe mode header reader (kind 1).
public final class ClientProvider implements Provider {

    public final ExecutorProvider module;

    public final ProviderFactory preferencesProvider;

    public final Provider applicationProvider;

    public final int kind;

    public ClientProvider(ExecutorProvider module, ProviderFactory preferencesProvider, Provider applicationProvider, int kind) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.applicationProvider = applicationProvider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        SharedPreferences preferences = (SharedPreferences) this.preferencesProvider.get();
        // Any kind besides 0, not only 1, yields SafeModeInterceptor.
        return this.kind == 0 ? new AuthInterceptor(preferences) : new SafeModeInterceptor(preferences);
    }
}

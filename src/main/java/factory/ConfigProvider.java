/*
 * Serves four values from the application module, chosen by kind. Kinds 0 and 1 read
 * module.application() on every call, and kind 3 and above all get the default EventBus.
 */
package factory;

import http.HttpClientConfig;

import inject.Provider;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

// Provides from the application module: its context (0), the application (1), the shared disposables (2), the event bus (3).
public final class ConfigProvider implements Provider {

    public final int kind;

    public final HttpClientConfig module;

    public ConfigProvider(int kind, HttpClientConfig module) {
        this.kind = kind;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.module.application().getApplicationContext();
            case 1:
                return this.module.application();
            case 2:
                // Makes a new container on each call; sharing one set requires wrapping this
                // provider in DoubleCheck.
                return new CompositeDisposable();
            default:
                return EventBus.getDefault();
        }
    }
}

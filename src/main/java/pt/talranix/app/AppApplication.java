/*
 * Creates the application-wide dependency container once at startup: onCreate builds four module
 * objects and hands them, in a fixed argument order, to an ActivityInjector kept in a public
 * field.
 */
package pt.talranix.app;

import http.HttpClientConfig;

import environment.ApiEnvironment;

import executors.ExecutorProvider;

import di.ActivityInjector;

import android.app.Application;
import android.content.Context;

public class AppApplication extends Application {

    /**
     * Null until onCreate has run, so any code reading it must run after the application is
     * created.
     */
    public ActivityInjector appComponent;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        /* Builds App component */
        HttpClientConfig networkModule = new HttpClientConfig(this, 10);
        ExecutorProvider viewModelModule = new ExecutorProvider(11);
        ApiEnvironment apiMockModule = new ApiEnvironment(11);
        ExecutorProvider eventBusModule = new ExecutorProvider(10);
        appComponent = new ActivityInjector(networkModule, viewModelModule, apiMockModule, eventBusModule);
    }
}

/*
 * JUnit rule around each test: before runs ahead of the test method, and after runs behind it even
 * when the test fails. Each test therefore gets its own server and base URL, and tests build their
 * request URLs from base, such as base + "home/lives".
 */
package pt.talranix.app;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import standin.ApiServer;

/**
 * Runs the stand-in API on a free port for a test, with the app pointed at it, no sticky events
 * left over, and the test's screens closed after it.
 */
public final class ApiRule extends ExternalResource {

    public ApiServer api;

    public String base;

    @Override
    protected void before() {
        this.api = ApiServer.start(0);
        this.base = "http://127.0.0.1:" + this.api.port() + "/";
        System.setProperty("api.base.url", this.base);
        // Sticky events stay on the default bus for the life of the JVM; without this, one test's
        // sticky event would reach the next test's subscribers when they register.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    protected void after() {
        // Screens close before the server stops, so their teardown still runs while it answers.
        AppRunner.closeAll();
        this.api.stop();
    }
}

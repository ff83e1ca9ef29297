/*
 * Thread factory that runs each task on a new WrappedThread and applies no naming or other
 * settings.
 */
package threads;

import java.util.concurrent.ThreadFactory;

import threading.WrappedThread;

public final class WrappingThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        return new WrappedThread(runnable);
    }
}

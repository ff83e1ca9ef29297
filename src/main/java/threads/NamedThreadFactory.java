/*
 * Thread factory that wraps each task in a PolicyRunnable, has WrappingThreadFactory create the
 * thread, and gives the thread a numbered name.
 */
package threads;

import runnables.PolicyRunnable;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final WrappingThreadFactory wrappedFactory;
    public final ThreadPolicy policy;
    public final boolean guaranteeAccessingThread;
    /**
     * Shared across calls. getAndIncrement gives each thread a distinct number, starting at 0,
     * even when threads are created concurrently.
     */
    public final AtomicInteger threadCounter = new AtomicInteger();

    public NamedThreadFactory(WrappingThreadFactory wrappedFactory, String name, boolean guaranteeAccessingThread) {
        this.wrappedFactory = wrappedFactory;
        this.name = name;
        this.policy = ThreadPolicy.DEFAULT;
        this.guaranteeAccessingThread = guaranteeAccessingThread;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Runnable wrapped =
                new PolicyRunnable(this, 27, runnable, false);
        Thread result = wrappedFactory.newThread(wrapped);
        // With name "source", the first two threads are named glide-source-thread-0 and
        // glide-source-thread-1.
        result.setName("glide-" + name + "-thread-" + threadCounter.getAndIncrement());
        return result;
    }
}

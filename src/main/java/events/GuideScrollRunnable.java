/*
 * Runs by posting itself to the default EventBus. Subscribers therefore receive this same
 * instance, not a new one, whoever calls run.
 */
package events;

import org.greenrobot.eventbus.EventBus;

/**
 * The "show progress" event: screens answer it with their loading dialog, and ErrorEvent hides it
 * again. Posted to a view instead, it goes on the bus when the view's queue runs it.
 */
public final class GuideScrollRunnable implements Runnable {

    @Override
    public void run() {
        EventBus.getDefault().post(this);
    }
}

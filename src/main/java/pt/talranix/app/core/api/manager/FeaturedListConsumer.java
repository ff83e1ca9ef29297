/*
 * Turns the item list mapped by HomeManager.loadHome into a HomeLivesEvent on the manager's event
 * bus; a silent request posts nothing, and fromCache is passed through as the event's
 * loadSchedules flag.
 */
package pt.talranix.app.core.api.manager;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import homeevents.HomeLivesEvent;

public final class FeaturedListConsumer implements Consumer {
    public final HomeManager manager;
    public final boolean silent;
    public final boolean fromCache;

    public FeaturedListConsumer(HomeManager homeManager, boolean silent, boolean fromCache) {
        this.manager = homeManager;
        this.silent = silent;
        this.fromCache = fromCache;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        List liveItems = (List) obj;
        if (!this.silent) {
            EventBus eventBus = this.manager.eventBus;
            HomeLivesEvent event = new HomeLivesEvent();
            event.items = liveItems;
            // The fromCache argument given to loadHome ends up here, so the two flags have
            // different names but carry the same value.
            event.loadSchedules = this.fromCache;
            eventBus.post(event);
        }
    }
}

/*
 * Delivers the outcome of a home-screen request to the rest of the app, with typeId, fixed at
 * construction, deciding how the value is read. Ids 0, 2, 4, 6 and 8 take a parsed result and post
 * a matching event on the manager's bus. Ids 1, 3, 5, 7 and any other value treat the input as a
 * Throwable and pass it to the manager's error handler. Ids 6 and 7 also post an ErrorEvent, and
 * id 6 caches its category first.
 */
package pt.talranix.app.core.api.manager;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import homeevents.FeaturedItemsEvent;
import homeevents.HomeCategoryEvent;
import homeevents.HomeSectionVideosItemsEvent;
import homeevents.HomeSportsEvent;
import homeevents.HomeVideosItemsEvent;

import events.ErrorEvent;

import pt.talranix.app.core.api.model.home.HomeCategory;
import pt.talranix.app.core.api.model.home.HomeSports;

public final class HomeResultConsumer implements Consumer {
    /**
     * A success id given an error, or an error id given a result, fails with a ClassCastException
     * at the first cast.
     */
    public final int typeId;
    public final HomeManager manager;

    public HomeResultConsumer(HomeManager manager, int typeId) {
        this.typeId = typeId;
        this.manager = manager;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.typeId) {
            case 0: {
                List list = (List) obj;
                EventBus eventBus = this.manager.eventBus;
                FeaturedItemsEvent event = new FeaturedItemsEvent();
                event.items = list;
                eventBus.post(event);
                return;
            }
            case 1: {
                Throwable error = (Throwable) obj;
                this.manager.errorHandler.accept(error);
                return;
            }
            case 2: {
                List list = (List) obj;
                EventBus eventBus = this.manager.eventBus;
                HomeVideosItemsEvent event = new HomeVideosItemsEvent();
                event.categories = list;
                eventBus.post(event);
                return;
            }
            case 3: {
                Throwable error = (Throwable) obj;
                this.manager.errorHandler.accept(error);
                return;
            }
            case 4: {
                // Ids 4 and 6 both take a HomeCategory; id 4 only posts it, while id 6 also caches
                // it.
                HomeCategory category = (HomeCategory) obj;
                EventBus eventBus = this.manager.eventBus;
                HomeCategoryEvent event = new HomeCategoryEvent();
                // updateTrending is set true only in this branch.
                event.updateTrending = true;
                event.category = category;
                eventBus.post(event);
                return;
            }
            case 5: {
                Throwable error = (Throwable) obj;
                this.manager.errorHandler.accept(error);
                return;
            }
            case 6: {
                HomeCategory category = (HomeCategory) obj;
                HomeManager homeManager = this.manager;
                // The section is stored before any event goes out; ErrorEvent is posted next, and
                // only then the section event, so subscribers see them in that order.
                homeManager.cache.save("st_section_videos", category, HomeCategory.class);
                ErrorEvent errorEvent = new ErrorEvent();
                EventBus eventBus = homeManager.eventBus;
                eventBus.post(errorEvent);
                HomeSectionVideosItemsEvent event = new HomeSectionVideosItemsEvent();
                event.category = category;
                eventBus.post(event);
                return;
            }
            case 7: {
                Throwable error = (Throwable) obj;
                HomeManager homeManager = this.manager;
                // Unlike ids 1, 3 and 5, this error path also posts an ErrorEvent, before the
                // handler runs.
                homeManager.eventBus.post(new ErrorEvent());
                homeManager.errorHandler.accept(error);
                return;
            }
            case 8: {
                HomeSports sports = (HomeSports) obj;
                EventBus eventBus = this.manager.eventBus;
                HomeSportsEvent event = new HomeSportsEvent();
                event.sports = sports;
                eventBus.post(event);
                return;
            }
            default: {
                // Catches ids 9 and above as well as negative ids, and handles them all as errors.
                Throwable error = (Throwable) obj;
                this.manager.errorHandler.accept(error);
                return;
            }
        }
    }
}

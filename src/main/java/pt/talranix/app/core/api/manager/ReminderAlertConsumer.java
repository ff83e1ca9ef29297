/*
 * Routes reminder and search results by typeId, casting owner and item to what each branch needs.
 * Id 0 posts the alert for the given HomeItem, and id 1 posts the same event with a null alert
 * when the request fails. Any other id caches the search sections and posts them together with
 * their query string.
 */
package pt.talranix.app.core.api.manager;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import events.ErrorEvent;

import homeevents.ReminderAlertEvent;

import searchevents.SearchQueryEvent;

import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.core.api.model.home.ReminderAlert;

public final class ReminderAlertConsumer implements Consumer {
    public final int typeId;
    public final Object owner;
    public final Object item;

    /**
     * The argument order differs from the other consumers here: typeId comes first.
     */
    public ReminderAlertConsumer(int typeId, Object owner, Object item) {
        this.typeId = typeId;
        this.owner = owner;
        this.item = item;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object t) {
        switch (this.typeId) {
            case 0:
                ReminderAlert alert = (ReminderAlert) t;
                ((ReminderManager) this.owner).eventBus.post(new ReminderAlertEvent((HomeItem) this.item, alert));
                return;
            case 1:
                Throwable error = (Throwable) t;
                ((ReminderManager) this.owner).eventBus.post(new ReminderAlertEvent((HomeItem) this.item, null));
                return;
            default:
                List sections = (List) t;
                SearchManager searchManager = (SearchManager) this.owner;
                Type type = new SearchedSectionsToken().getType();
                // Sections are saved before the events, and ErrorEvent is then posted ahead of
                // SearchQueryEvent.
                searchManager.storage.save("st_searched_sections", sections, type);
                ErrorEvent errorEvent = new ErrorEvent();
                EventBus eventBus = searchManager.eventBus;
                eventBus.post(errorEvent);
                SearchQueryEvent queryEvent = new SearchQueryEvent();
                queryEvent.query = (String) this.item;
                queryEvent.sections = sections;
                eventBus.post(queryEvent);
                return;
        }
    }
}

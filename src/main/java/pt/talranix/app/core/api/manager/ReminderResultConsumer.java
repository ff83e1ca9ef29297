/*
 * Turns reminder request outcomes into events by typeId: 0 and 2 post sticky add and remove
 * events, 1 and 3 forward errors to the handler, 4 posts the search results, and any other id
 * posts a results event holding null.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

import java.util.List;

import homeevents.ReminderAddedEvent;
import homeevents.ReminderRemovedEvent;

import guideevents.SearchResultsEvent;

public final class ReminderResultConsumer implements Consumer {
    public final int typeId;
    public final ReminderManager manager;

    public ReminderResultConsumer(ReminderManager manager, int typeId) {
        this.typeId = typeId;
        this.manager = manager;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.typeId) {
            case 0:
                JsonObject response = (JsonObject) obj;
                // postSticky keeps the event on the bus so a subscriber that registers later still
                // receives it; the response body is not read.
                this.manager.eventBus.postSticky(new ReminderAddedEvent());
                return;
            case 1:
                this.manager.errorHandler.accept((Throwable) obj);
                return;
            case 2:
                JsonObject cancelResponse = (JsonObject) obj;
                this.manager.eventBus.postSticky(new ReminderRemovedEvent());
                return;
            case 3:
                this.manager.errorHandler.accept((Throwable) obj);
                return;
            case 4:
                this.manager.eventBus.post(new SearchResultsEvent((List) obj));
                return;
            default:
                Throwable error = (Throwable) obj;
                // Errors on this path are not forwarded to the handler; the null result list is
                // the only signal.
                this.manager.eventBus.post(new SearchResultsEvent(null));
                return;
        }
    }
}

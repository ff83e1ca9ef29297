/*
 * Handles a list request for ThumbnailLoader through a branch chosen at construction: branch 0
 * receives the result list and any other branch receives the failure. Both use the loader's
 * EventBus.
 */
package pt.talranix.app.core.api.manager;

import events.ErrorEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

import resultevents.ListResultEvent;

public final class ListResultConsumer implements Consumer {
    public final ThumbnailLoader manager;
    public final int branch;

    public ListResultConsumer(ThumbnailLoader manager, int branch) {
        this.branch = branch;
        this.manager = manager;
    }

    @Override
    public void accept(Object e) {
        // Both paths post ErrorEvent first; on success ListResultEvent follows, on failure the
        // throwable goes to errorHandler.handleError.
        switch (this.branch) {
            case 0:
                List results = (List) e;
                this.manager.eventBus.post(new ErrorEvent());
                ListResultEvent resultEvent = new ListResultEvent();
                // The list is handed to subscribers as received, with no copy or null check.
                resultEvent.results = results;
                this.manager.eventBus.post(resultEvent);
                break;
            default:
                // Any non-zero branch expects a Throwable; any other value throws
                // ClassCastException.
                Throwable throwable = (Throwable) e;
                this.manager.eventBus.post(new ErrorEvent());
                this.manager.errorHandler.handleError(throwable);
        }

    }
}

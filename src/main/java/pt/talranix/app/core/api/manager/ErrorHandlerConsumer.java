/*
 * Receives errors from the home request started by HomeManager.loadHome and passes them to the
 * manager's error handler, unless that request was started silently, in which case they are
 * dropped.
 */
package pt.talranix.app.core.api.manager;

import io.reactivex.functions.Consumer;

public final class ErrorHandlerConsumer implements Consumer {
    public final HomeManager manager;
    public final boolean silent;

    public ErrorHandlerConsumer(HomeManager homeManager, boolean silent) {
        this.manager = homeManager;
        this.silent = silent;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        if (!this.silent) {
            this.manager.errorHandler.accept(error);
        }
    }
}

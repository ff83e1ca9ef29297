/*
 * Handles a failed live VOD load by posting ErrorEvent and, when a context was given, showing the
 * stored message as a short toast.
 */
package pt.talranix.app.core.api.manager;

import android.content.Context;
import android.widget.Toast;

import events.ErrorEvent;

import io.reactivex.functions.Consumer;

public final class ErrorToastConsumer implements Consumer {
    public final StreamManager manager;
    public final Context context;
    public final String message;

    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
        this.manager.eventBus.post(new ErrorEvent());
        // A null context skips only the toast; the ErrorEvent has already been posted.
        if (this.context != null) {
            Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT).show();
        }

    }

    public ErrorToastConsumer(StreamManager manager, Context context, String message) {
        this.manager = manager;
        this.context = context;
        this.message = message;
    }
}

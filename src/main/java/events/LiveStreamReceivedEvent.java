/*
 * Carries one StreamObj in a mutable field, which is null until a poster sets it.
 */
package events;

import pt.talranix.app.core.api.model.stream.StreamObj;

public final class LiveStreamReceivedEvent {
    public StreamObj stream;
}

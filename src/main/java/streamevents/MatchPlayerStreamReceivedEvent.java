/*
 * Mutable event holder whose only data is the public StreamObj stream.
 */
package streamevents;

import pt.talranix.app.core.api.model.stream.StreamObj;

public final class MatchPlayerStreamReceivedEvent {
    public StreamObj stream;
}

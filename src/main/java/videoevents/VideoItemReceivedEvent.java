/*
 * Mutable event holder whose only data is the public HomeItem item.
 */
package videoevents;

import pt.talranix.app.core.api.model.home.HomeItem;

public final class VideoItemReceivedEvent {
    public HomeItem item;
}

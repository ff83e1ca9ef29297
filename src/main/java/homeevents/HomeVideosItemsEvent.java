/*
 * Carries a raw List named categories whose element type is unchecked.
 */
package homeevents;

import java.util.List;

public final class HomeVideosItemsEvent {
    public List categories;
}

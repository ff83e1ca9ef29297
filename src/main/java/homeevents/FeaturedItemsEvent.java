/*
 * Carries a raw, untyped List in a mutable field; its elements are unchecked.
 */
package homeevents;

import java.util.List;

public final class FeaturedItemsEvent {
    public List items;
}

/*
 * Orders guide items by channel name, case-sensitively via String.compareTo; items lacking an
 * item, a channel or a name sort before named ones and tie with each other.
 */
package tv.guide.list;

import java.util.Comparator;

import pt.talranix.app.core.api.model.home.HomeItem;

public final class ChannelNameComparator implements Comparator {
    @Override
    public final int compare(Object objA, Object objB) {

        HomeItem a = (HomeItem) objA;
        HomeItem b = (HomeItem) objB;

        boolean aNamed = a != null && a.getGuideChannel() != null && a.getGuideChannel().getName() != null;
        boolean bNamed = b != null && b.getGuideChannel() != null && b.getGuideChannel().getName() != null;
        // Both unnamed gives Boolean.compare(false, false) = 0.
        if (aNamed && bNamed) {
            return a.getGuideChannel().getName().compareTo(b.getGuideChannel().getName());
        }

        // Items without a channel name come first.
        return Boolean.compare(aNamed, bNamed);
    }
}

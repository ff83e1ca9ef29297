package tv.guide.list;

import java.util.Comparator;

import pt.talranix.app.core.api.model.home.HomeItem;

/**
 * Orders home items by guide channel name using String.compareTo, which is case-sensitive.
 */
public final class ChannelNameComparator implements Comparator {
    @Override
    public final int compare(Object objA, Object objB) {

        HomeItem a = (HomeItem) objA;
        HomeItem b = (HomeItem) objB;

        if (a != null && a.getGuideChannel() != null && a.getGuideChannel().getName() != null &&
                b != null && b.getGuideChannel() != null && b.getGuideChannel().getName() != null) {
            return a.getGuideChannel().getName().compareTo(b.getGuideChannel().getName());
        }

        return -1;
    }
}

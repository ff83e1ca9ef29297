package guideevents;

import java.util.List;

import pt.talranix.app.core.api.model.home.HomeItem;

public final class GuideItemsReceivedEvent {
    public List<HomeItem> items;
}

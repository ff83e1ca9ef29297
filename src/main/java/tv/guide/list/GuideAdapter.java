/*
 * Turns a flat list of guide entries into a sectioned RecyclerView list: entries are split by
 * their start and end time against now into past, live, later-today and later-day blocks, each
 * block gets a title row, and hour header rows are inserted where the hour or block changes. The
 * section string on each row then picks its view type, which picks the layout and holder that
 * onCreateViewHolder inflates and onBindViewHolder fills. buildSections must run before the
 * adapter is queried, since items is only created there.
 */
package tv.guide.list;

import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.ui.tv.guide.TVGuideActivity;
import pt.talranix.app.ui.tv.guide.adapters.GuideAdapter$GuideTitleViewHolder;
import pt.talranix.app.ui.tv.guide.adapters.GuideAdapter$ViewHolder;

public final class GuideAdapter extends RecyclerView.Adapter {
    /**
     * Rows in the past block including its title row, or 0 when there are no past entries.
     */
    public int oldItemCount;
    public TVGuideActivity activity;
    public ArrayList items;
    /**
     * Last list passed with notify set to true; buildSections only writes it.
     */
    public List sourceItems;

    /**
     * Header rows compare each entry only with the one before it, so an hour gets one header per
     * run of consecutive entries in the same hour and block.
     */
    public final void buildSections(List nextVideos, boolean notify) {
        this.oldItemCount = 0;
        if (notify) {
            this.sourceItems = nextVideos;
        }
        this.items = new ArrayList();
        ArrayList oldItems = new ArrayList();
        ArrayList nitems = new ArrayList();
        ArrayList fitems = new ArrayList();
        ArrayList liveitems = new ArrayList();
        // One now is taken for the whole pass so every entry is classified against the same
        // instant.
        Date now = new Date();
        String previousDateSection = "";
        String previousType = "old";
        Iterator it = nextVideos.iterator();
        while (true) {
            if (it.hasNext()) {
                HomeItem guideItem = (HomeItem) it.next();
                long time = guideItem.getGuideDate();
                Date guideItemDateAndTime = new Date();
                guideItemDateAndTime.setTime(time);
                // Hour bucket as the 24-hour hour plus ':00'; an entry starting at 14:35 lands in
                // '14:00'.
                String guideTime = DateFormat.format("HH:00", guideItemDateAndTime).toString();
                boolean isSameDate = previousDateSection.equals(guideTime);
                if (!isSameDate) {
                    previousDateSection = guideTime;
                }
                // Start plus duration, both in the unit Date.setTime takes, so milliseconds.
                long endTimeInMillis = guideItem.getGuideDate() + ((long) guideItem.getDuration());
                Date guideItemEndDateAndTime = new Date();
                guideItemEndDateAndTime.setTime(endTimeInMillis);
                // Every entry records its hour bucket, which title rows and bind later read.
                guideItem.setDateSection(previousDateSection);
                // Ended before now is past; starting after now is later today or a later day;
                // anything else, started at or before now and not ended, is live.
                if (guideItemEndDateAndTime.before(now)) {
                    // A header row is added when the hour changes or the previous classified entry
                    // was in another block; past entries at 14:35 and 14:50 share one '14:00'
                    // header.
                    if (!isSameDate || !previousType.equals("old")) {
                        oldItems.add(new HomeItem("gDate", previousDateSection));
                    }
                    oldItems.add(guideItem);
                    previousType = "old";
                } else if (guideItemDateAndTime.after(now)) {
                    // isToday checks the start against the device's current day, so an entry
                    // starting after midnight goes to the later-day block.
                    if (DateUtils.isToday(guideItemDateAndTime.getTime())) {
                        if (!isSameDate || !previousType.equals("next")) {
                            nitems.add(new HomeItem("gDate", previousDateSection));
                        }
                        nitems.add(guideItem);
                        previousType = "next";
                    } else {
                        if (!isSameDate || !previousType.equals("future")) {
                            fitems.add(new HomeItem("gDate", previousDateSection));
                        }
                        fitems.add(guideItem);
                        previousType = "future";
                    }
                } else {
                    // Live entries get no hour headers and leave previousType unchanged, so a live
                    // entry between two past entries of the same hour leaves them under one
                    // header.
                    liveitems.add(guideItem);
                }
            } else {
                // Blocks are appended in the order past, live, later today, later day; each title
                // row takes the date section of its block's first row.
                if (!oldItems.isEmpty()) {
                    this.items.add(new HomeItem("gOldTitle", ((HomeItem) oldItems.get(0)).getDateSection()));
                    Iterator oldIterator = oldItems.iterator();
                    while (oldIterator.hasNext()) {
                        HomeItem item = (HomeItem) oldIterator.next();
                        // Only rows with no guide section yet are tagged, and that section is what
                        // getItemViewType later reads.
                        if (item.getGuideSection() == null || item.getGuideSection().isEmpty()) {
                            item.setGuideSection("gOld");
                        }
                        this.items.add(item);
                    }
                    // oldItems already holds its header rows; one header and two entries give 3 +
                    // 1 = 4 for the title.
                    this.oldItemCount += oldItems.size() + 1;
                }
                if (!liveitems.isEmpty()) {
                    this.items.add(new HomeItem("gLiveTitle", ((HomeItem) liveitems.get(0)).getDateSection()));
                    ArrayList sortedLiveItems = new ArrayList();
                    Iterator liveIterator = liveitems.iterator();
                    while (liveIterator.hasNext()) {
                        HomeItem liveItem = (HomeItem) liveIterator.next();
                        if (liveItem.getGuideSection() == null || liveItem.getGuideSection().isEmpty()) {
                            liveItem.setGuideSection("gLive");
                        }
                        sortedLiveItems.add(liveItem);
                    }
                    // Live rows are sorted by channel name, unnamed first.
                    Collections.sort(sortedLiveItems, new ChannelNameComparator());
                    Iterator sortedIterator = sortedLiveItems.iterator();
                    while (true) {
                        if (sortedIterator.hasNext()) {
                            HomeItem sortedItem = (HomeItem) sortedIterator.next();
                            // The first row whose channel name equals this literal is moved to the
                            // end of the live block.
                            if (sortedItem.getGuideChannel() != null && sortedItem.getGuideChannel().getName() != null && "NBA TV".equals(sortedItem.getGuideChannel().getName())) {
                                sortedLiveItems.remove(sortedItem);
                                sortedLiveItems.add(sortedItem);
                                // Breaking right after the remove stops before the iterator is
                                // used again on the changed list, which would throw
                                // ConcurrentModificationException.
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    this.items.addAll(sortedLiveItems);
                }
                if (!nitems.isEmpty()) {
                    this.items.add(new HomeItem("gNextTitle", ((HomeItem) nitems.get(0)).getDateSection()));
                    Iterator nextIterator = nitems.iterator();
                    while (nextIterator.hasNext()) {
                        HomeItem nextItem = (HomeItem) nextIterator.next();
                        if (nextItem.getGuideSection() == null || nextItem.getGuideSection().isEmpty()) {
                            nextItem.setGuideSection("gNext");
                        }
                        this.items.add(nextItem);
                    }
                }
                if (!fitems.isEmpty()) {
                    this.items.add(new HomeItem("gFutureTitle", ((HomeItem) fitems.get(0)).getDateSection()));
                    Iterator futureIterator = fitems.iterator();
                    while (futureIterator.hasNext()) {
                        HomeItem futureItem = (HomeItem) futureIterator.next();
                        if (futureItem.getGuideSection() == null || futureItem.getGuideSection().isEmpty()) {
                            futureItem.setGuideSection("gFuture");
                        }
                        this.items.add(futureItem);
                    }
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        int viewType = 8;
        String guideSection = ((HomeItem) this.items.get(position)).getGuideSection();
        // Title sections map to even types 0, 2, 4 and 6, entry sections to the odd type after
        // their title, hour headers to 8, and any other section to -1.
        switch (guideSection) {
            case "gOld":
                viewType = 1;
                break;
            case "gOldTitle":
                viewType = 0;
                break;
            case "gLive":
                viewType = 3;
                break;
            case "gLiveTitle":
                viewType = 2;
                break;
            case "gNext":
                viewType = 5;
                break;
            case "gNextTitle":
                viewType = 4;
                break;
            case "gFuture":
                viewType = 7;
                break;
            case "gFutureTitle":
                viewType = 6;
                break;
            case "gDate":
                viewType = 8;
                break;
            default:
                viewType = -1;
                break;
        }
        return viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The row's own date section is passed as the time argument to bind.
        HomeItem homeItem = (HomeItem) this.items.get(i);
        ((GuideItemViewHolder) viewHolder).bind(homeItem, homeItem.getDateSection(), i);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        GuideItemViewHolder viewHolder;
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        TVGuideActivity guideActivity = this.activity;
        // The four title types share one layout and GuideTitleViewHolder, the four entry types
        // share another layout with ViewHolder, and hour headers use a third layout with
        // GuideTitleViewHolder.
        switch (i) {
            case 0:
            case 2:
            case 4:
            case 6:
                itemView = inflater.inflate(2131624003, viewGroup, false);
                viewHolder = new GuideAdapter$GuideTitleViewHolder(this, itemView, guideActivity);
                break;
            case 1:
            case 3:
            case 5:
            case 7:
                itemView = inflater.inflate(2131624002, viewGroup, false);
                viewHolder = new GuideAdapter$ViewHolder(this, itemView, guideActivity);
                break;
            case 8:
                itemView = inflater.inflate(2131624001, viewGroup, false);
                viewHolder = new GuideAdapter$GuideTitleViewHolder(this, itemView, guideActivity);
                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }
}

/*
 * Day entry of the guide whose values are all fixed by the constructor except active, which
 * setActive changes.
 */
package pt.talranix.app.core.api.model.guide;

import java.util.Date;

/**
 * A day of the guide, built locally: id is the day's offset from today, startDay and endDay bound
 * it.
 */
public class GuideDate {

    private int id;

    private String title;

    private Date startDay;

    private Date endDay;

    private boolean active;

    public GuideDate(int id, String title, Date startDay, Date endDay, boolean active) {
        this.id = id;
        this.title = title;
        // Keeps the caller's Date objects by reference, so later setTime calls on them show up
        // here.
        this.startDay = startDay;
        this.endDay = endDay;
        this.active = active;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Hands out the stored Date itself, not a copy, so changing it alters this entry.
     */
    public Date getStartDay() {
        return startDay;
    }

    public Date getEndDay() {
        return endDay;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}

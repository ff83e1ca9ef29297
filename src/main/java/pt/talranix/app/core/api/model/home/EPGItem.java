/*
 * Read-only programme record; its end is getDate() + getDuration(), e.g. 1,000,000 + 5,400,000 =
 * 6,400,000 ms for a 90-minute slot. The nested channel, evento and agregador1 objects stay null
 * unless set.
 */
package pt.talranix.app.core.api.model.home;

import pt.talranix.app.core.api.model.guide.Channel;

/**
 * One programme of a channel's guide. date is the start in epoch milliseconds and duration is in
 * milliseconds.
 */
public class EPGItem {

    private String description;

    /**
     * A long, since epoch milliseconds are far beyond the int range.
     */
    private long date;

    private long duration;

    private String image;

    private String tipoEmissao;

    private Channel channel;

    private HomeItemEvent evento;

    private HomeItemAgregador agregador1;

    public String getDescription() {
        return description;
    }

    public long getDate() {
        return date;
    }

    public long getDuration() {
        return duration;
    }

    public String getImage() {
        return image;
    }

    public String getTipoEmissao() {
        return tipoEmissao;
    }

    public Channel getChannel() {
        return channel;
    }

    public HomeItemEvent getEvento() {
        return evento;
    }

    public HomeItemAgregador getAgregador1() {
        return agregador1;
    }
}

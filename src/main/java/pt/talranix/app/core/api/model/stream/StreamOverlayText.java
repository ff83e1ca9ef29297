/*
 * Read-only text block: statisticsType decides whether the shortBio string or the nested
 * statistics object is used, and either may be null when unset.
 */
package pt.talranix.app.core.api.model.stream;

/**
 * The text part of an overlay message: statisticsType ("bio", "competition", "game", ...) tells
 * whether shortBio or statistics is shown.
 */
public class StreamOverlayText {

    private String statisticsType;

    private String shortBio;

    private StreamOverlayStatistics statistics;

    public String getStatisticsType() {
        return statisticsType;
    }

    public String getShortBio() {
        return shortBio;
    }

    public StreamOverlayStatistics getStatistics() {
        return statistics;
    }
}

/*
 * Read-only overlay document: a list of detections plus three single messages of the same
 * StreamOverlayMessage type. Parts that are not set stay null, so one overlay may carry only
 * detections, or only a goal.
 */
package pt.talranix.app.core.api.model.stream;

import java.util.List;

/**
 * One overlay document of a live channel: the detections it lists plus, when present, a game, a
 * smart moment and a goal message.
 */
public class StreamOverlay {

    private List<StreamOverlayMessage> detections;

    private StreamOverlayMessage game;

    private StreamOverlayMessage smartMoment;

    private StreamOverlayMessage goal;

    public List<StreamOverlayMessage> getDetections() {
        return detections;
    }

    public StreamOverlayMessage getGame() {
        return game;
    }

    public StreamOverlayMessage getSmartMoment() {
        return smartMoment;
    }

    public StreamOverlayMessage getGoal() {
        return goal;
    }
}

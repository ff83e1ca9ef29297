/*
 * Posted by VodPlaybackGlue when its forward action is clicked; it carries no data.
 */
package events;

public final class ForwardEvent {
}

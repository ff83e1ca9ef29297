/*
 * Posted by VodPlaybackGlue when its rewind action is clicked; it carries no data.
 */
package events;

public final class RewindEvent {
}

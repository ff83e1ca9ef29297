/*
 * Carries nothing; subscribers respond to the class being posted.
 */
package liveevents;

public final class ChannelWatchLiveEvent {
}

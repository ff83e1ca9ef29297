/*
 * Event with no data; its type alone tells subscribers what happened.
 */
package vod;

public final class VodGoBackEvent {
}

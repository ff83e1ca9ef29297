/*
 * imageUrl is a plain public field, read as it was set, with no checks.
 */
package events;

/**
 * Posted when a home card gains focus; imageUrl is the background to show, or null for the plain
 * background colour.
 */
public final class FocusRequestRunnable {
    public String imageUrl;
}

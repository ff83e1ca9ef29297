/*
 * Carries an optional message, which the no-argument constructor leaves null.
 */
package events;

public final class IOErrorEvent {
    public final String message;

    public IOErrorEvent() {
        this(null);
    }

    public IOErrorEvent(String message) {
        this.message = message;
    }
}

/*
 * Four visibility levels declared from PUBLIC to PRIVATE, with ordinals following that order.
 */
package reflection;

public enum Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE;

    Visibility() {
    }
}

/*
 * Fieldless marker type; a subscriber can react to its arrival but has no details to read.
 */
package auth;

public final class AuthGenericAccessDeniedEvent {
}

/*
 * Marker class with no fields; an instance carries no data beyond its type.
 */
package auth;

public final class AuthErrorEvent {
}

/*
 * An empty class with no fields, so it stores nothing at all.
 */
package pt.talranix.app.core.api.model.user;

public class ReferFriend {
}

/*
 * Carries the TVCode from a code request; the field starts out null.
 */
package events;

import pt.talranix.app.core.api.model.user.TVCode;

public final class LoginCodeReceivedEvent {
    public TVCode tvCode;
}

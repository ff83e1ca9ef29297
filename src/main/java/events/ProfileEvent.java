/*
 * Carries one Profile in a public mutable field, which is null unless set.
 */
package events;

import pt.talranix.app.core.api.model.user.Profile;

public final class ProfileEvent {
    public Profile profile;
}

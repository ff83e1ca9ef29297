/*
 * Carries one PremiumCamera in a mutable field, which is null until set.
 */
package playerevents;

import pt.talranix.app.core.api.model.stream.PremiumCamera;

public final class ChangeCameraEvent {
    public PremiumCamera camera;
}

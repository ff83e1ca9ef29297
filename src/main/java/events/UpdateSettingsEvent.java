/*
 * Pairs GenericSettings with a reloadRows flag; both are final and set once in the constructor.
 */
package events;

import pt.talranix.app.core.api.model.generic.GenericSettings;

public final class UpdateSettingsEvent {
    public final GenericSettings settings;
    public final boolean reloadRows;

    public UpdateSettingsEvent(GenericSettings settings, boolean reloadRows) {
        this.settings = settings;
        this.reloadRows = reloadRows;
    }
}

/*
 * An empty event class whose type alone is the signal delivered.
 */
package module.app.core.ui.tv.settings.events;

public final class SettingsLogoutEvent {
}

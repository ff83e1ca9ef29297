package homeevents;

public final class StickyReminderEvent {
}

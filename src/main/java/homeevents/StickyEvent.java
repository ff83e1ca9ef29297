package homeevents;

public final class StickyEvent {
}

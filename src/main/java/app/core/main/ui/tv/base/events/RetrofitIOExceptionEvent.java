package app.core.main.ui.tv.base.events;

public final class RetrofitIOExceptionEvent {
}

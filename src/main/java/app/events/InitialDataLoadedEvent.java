package app.events;

/** Posted when start-up has stored new initial data (config, theme, shop). */
public final class InitialDataLoadedEvent {
}

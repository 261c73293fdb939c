package app.bus;

/** The app's event bus under the name some callers use. */
public class EventDispatcher extends org.greenrobot.eventbus.EventBus {
}

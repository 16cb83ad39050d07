package events;

import org.greenrobot.eventbus.EventBus;

/** Hands out the app's one event bus (EventBus's default instance). */
public final class EventBusProvider {
    private EventBusProvider() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    public static EventBus get() {
        return EventBus.getDefault();
    }
}

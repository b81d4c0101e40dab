/*
 * Converts each logged event's type and value to their platform forms and passes them to
 * PlatformCalls.setValue with the inherited platformBuilder.
 */
package unnamed;

public class EventLogger extends BaseEventLogger {
    public EventLogger() {
    }

    @Override
    public void logEvent(int type, EventValue value) {
        PlatformCalls.setValue(platformBuilder, EventTypes.toPlatformType(type), value.toPlatformValue());
    }

    public EventLogger(EventListeners eventListeners) {
        super(eventListeners);
    }
}

// Replacement for the task SDK's re-update event (posted on the EventBus).
package sdk.core.task.event;

public class ReUpdateEvent {
}

// Replacement for the task SDK's resume event (posted on the EventBus).
package sdk.core.task.event;

public class ResumeEvent {
}

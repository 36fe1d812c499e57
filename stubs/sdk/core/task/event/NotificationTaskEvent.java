// Replacement for the task SDK's scheduled-notification event (posted on the EventBus).
package sdk.core.task.event;

import sdk.core.task.model.notification.NotificationTask;

public class NotificationTaskEvent {
    public NotificationTask task;

    public NotificationTaskEvent(NotificationTask task) {
        this.task = task;
    }
}

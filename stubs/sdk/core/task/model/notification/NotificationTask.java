// Replacement for the task SDK's notification task: show limits plus the recorded outcome of a run.
package sdk.core.task.model.notification;

import sdk.core.task.model.ScheduledTask;

public class NotificationTask extends ScheduledTask {
    /** Outcome of the run: null until skip() or markShown(). */
    public Boolean shown;
    /** Time of the outcome, System.currentTimeMillis(). */
    public long outcomeTime;

    public NotificationTask() {
    }

    public int getShowType() {
        return 0;
    }

    /** At most this many notifications a day. */
    public int getShowLimit() {
        return 3;
    }

    /** Minutes between two notifications. */
    public int getShowInterval() {
        return 240;
    }

    public void skip() {
        shown = false;
        outcomeTime = System.currentTimeMillis();
    }

    public void markShown() {
        shown = true;
        outcomeTime = System.currentTimeMillis();
    }
}

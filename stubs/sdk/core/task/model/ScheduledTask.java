// Replacement for the task SDK's scheduled task: quiet hours in minutes of day (default 0:00-8:00).
package sdk.core.task.model;

public class ScheduledTask {
    protected int quietStart = 0;
    protected int quietEnd = 8 * 60;

    public int getQuietStart() {
        return quietStart;
    }

    public int getQuietEnd() {
        return quietEnd;
    }
}

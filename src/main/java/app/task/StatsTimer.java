package app.task;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The timer that collects a media client's RTC stats and the task it runs; the task is cancelled
 * together with the timer.
 */
public final class StatsTimer {
    public final Timer timer;
    public TimerTask task;

    public StatsTimer(Timer timer, TimerTask task) {
        this.timer = timer;
        this.task = task;
    }
}

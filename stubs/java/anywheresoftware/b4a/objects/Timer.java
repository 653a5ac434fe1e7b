// Stand-in for the B4J runtime's Timer (written from its callers in this project).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Raises {@code <eventName>_tick} on the FX thread every interval while enabled; starts disabled. */
public class Timer {
    private BA ba;
    private String eventName;
    /**
     * The B4J Timer also lets Interval be read and changed after Initialize, but this stub keeps
     * the value given to Initialize for as long as the timer lives.
     */
    private long interval;
    private boolean enabled;
    private ScheduledFuture<?> task;
    private int generation;

    public void Initialize(BA ba, String eventName, long interval) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase() + "_tick";
        this.interval = interval;
        setEnabled(false);
    }

    public boolean getEnabled() {
        return enabled;
    }

    public synchronized void setEnabled(boolean value) {
        enabled = value;
        generation++;
        if (task != null)
            task.cancel(false);
        task = null;
        if (value) {
            final int gen = generation;
            long ms = Math.max(1, interval);
            task = Common.SCHEDULER.scheduleWithFixedDelay(() -> BA.runOnMain(() -> tick(gen)), ms, ms, TimeUnit.MILLISECONDS);
        }
    }

    private void tick(int gen) {
        synchronized (this) {
            if (!enabled || gen != generation)
                return;
        }
        ba.raiseEvent(this, eventName);
    }
}

/*
 * Countdown that can be paused and resumed. onTick() is called every interval while it runs and
 * onFinish() once when the time is up, both on the main thread. The screens poll
 * getRemainingTime(); a cancelled timer reads its full length again, so a screen that already
 * handed over at 0 does not do it a second time.
 */
package com.brisavio.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class Timer {

    private final long interval;
    private final long duration;
    // Restzeit, solange der Timer nicht läuft
    private long remaining;
    // Zeitpunkt (elapsedRealtime), an dem die Zeit abgelaufen ist, solange der Timer läuft
    private long endTime;
    private boolean running = false;
    private boolean paused = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = getRemainingTime();
            if (left <= 0) {
                running = false;
                remaining = 0;
                onFinish();
            } else {
                onTick();
                handler.postDelayed(this, Math.min(interval, left));
            }
        }
    };

    public Timer() {
        this(1000, 0);
    }

    public Timer(long interval, long duration) {
        this.interval = interval;
        this.duration = duration;
        this.remaining = duration;
    }

    public void start() {
        handler.removeCallbacks(tick);
        endTime = SystemClock.elapsedRealtime() + duration;
        running = true;
        paused = false;
        handler.post(tick);
    }

    public void pause() {
        if (running) {
            remaining = getRemainingTime();
            running = false;
            paused = true;
            handler.removeCallbacks(tick);
        }
    }

    // Läuft der Timer schon, ändert sich nichts
    public void resume() {
        if (paused) {
            endTime = SystemClock.elapsedRealtime() + remaining;
            running = true;
            paused = false;
            handler.post(tick);
        }
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        running = false;
        paused = false;
        remaining = duration;
    }

    public boolean isRunning() {
        return running;
    }

    // Restzeit in Millisekunden, nie unter 0
    public long getRemainingTime() {
        if (running) {
            return Math.max(0, endTime - SystemClock.elapsedRealtime());
        }
        return remaining;
    }

    protected abstract void onTick();

    protected abstract void onFinish();
}

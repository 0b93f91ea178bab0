/*
 * A Rebound spring looper that advances the spring system once per display frame through Android's
 * Choreographer. start records the current uptime and posts the frame callback. Each callback
 * passes the milliseconds since the previous frame to the system's loop, stores the new time and
 * reposts itself. This repeats until stop clears running and removes the callback.
 */
package app.resources;

import android.annotation.TargetApi;
import android.os.SystemClock;
import android.view.Choreographer;

import com.facebook.rebound.SpringLooper;

/**
 * Choreographer.FrameCallback requires API level 16.
 */
@TargetApi(16)
public class ChoreographerTicker extends SpringLooper {
    /**
     * Drives the spring system once per display frame with the milliseconds elapsed since the previous
     * frame.
     */
    public final Choreographer.FrameCallback frameCallback = new FrameTickCallback();
    public final Choreographer choreographer;
    public long lastFrameTime;
    public boolean running;

    public ChoreographerTicker(Choreographer choreographer) {
        this.choreographer = choreographer;
    }

    @Override
    public void start() {
        // The guard keeps a second start from resetting lastFrameTime or queuing the callback
        // twice.
        if (!this.running) {
            this.running = true;
            this.lastFrameTime = SystemClock.uptimeMillis();
            // Removing before posting leaves at most one pending copy of the callback.
            this.choreographer.removeFrameCallback(this.frameCallback);
            this.choreographer.postFrameCallback(this.frameCallback);
        }
    }

    @Override
    public void stop() {
        this.running = false;
        this.choreographer.removeFrameCallback(this.frameCallback);
    }

    class FrameTickCallback implements Choreographer.FrameCallback {
        @Override
        public void doFrame(long frameTimeNanos) {
            // A frame that arrives after stop, or before a spring system is attached, does nothing
            // and does not repost, which ends the loop.
            if (ChoreographerTicker.this.running && ChoreographerTicker.this.mSpringSystem != null) {
                long uptimeMillis = SystemClock.uptimeMillis();
                // The delta uses uptimeMillis rather than frameTimeNanos; on a 60 Hz display it is
                // about 16 ms per frame.
                ChoreographerTicker.this.mSpringSystem.loop(uptimeMillis - ChoreographerTicker.this.lastFrameTime);
                ChoreographerTicker.this.lastFrameTime = uptimeMillis;
                ChoreographerTicker.this.choreographer.postFrameCallback(this);
            }
        }

        public FrameTickCallback() {
        }
    }
}

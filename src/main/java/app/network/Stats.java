package app.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

/**
 * Picasso's Stats, as far as the handlers use it: a handler on its own thread that takes
 * DOWNLOAD_FINISHED (4, obj = the byte count as a Long) and keeps the download totals.
 */
public class Stats {
    static final int DOWNLOAD_FINISHED = 4;

    final HandlerThread statsThread;
    final Handler handler;
    long totalDownloadSize;
    long averageDownloadSize;
    int downloadCount;

    public Stats() {
        // The stats get their own background-priority thread, so bookkeeping never runs on a
        // loading thread.
        statsThread = new HandlerThread("Picasso-Stats", Process.THREAD_PRIORITY_BACKGROUND);
        statsThread.start();
        handler = new StatsHandler(statsThread.getLooper(), this);
    }

    /**
     * StatsHandler calls this on the stats thread, so the counters are updated one message at a
     * time.
     */
    void performDownloadFinished(Long size) {
        downloadCount++;
        totalDownloadSize += size;
        // Integer division: 3 downloads totalling 1000 bytes average 333.
        averageDownloadSize = totalDownloadSize / downloadCount;
    }

    private static class StatsHandler extends Handler {
        private final Stats stats;

        StatsHandler(Looper looper, Stats stats) {
            super(looper);
            this.stats = stats;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DOWNLOAD_FINISHED) {
                // obj must be a non-null Long; a null fails with a NullPointerException when
                // unboxed.
                stats.performDownloadFinished((Long) msg.obj);
            }
        }
    }
}

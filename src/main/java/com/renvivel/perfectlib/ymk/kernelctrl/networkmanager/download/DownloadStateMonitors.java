/*
 * Supplies DownloadListener implementations: a shared no-op listener and a monitor that sends
 * analytics events for a look download. The monitor's clock starts at onUIClick. Start and
 * complete events are sent only after that click and carry the milliseconds elapsed since it.
 * onAbort sets a flag that suppresses later failure events and is passed along with start and
 * complete events.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download;

import com.renvivel.common.network.DownloadListener;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKDownloadLookEvent.Builder;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKDownloadLookEvent.Source;
import com.renvivel.perfectlib.ymk.clflurry.MCSDKDownloadLookEvent.Status;

import java.util.concurrent.TimeUnit;

/** this factory comes for {@link DownloadListener} */
public final class DownloadStateMonitors {

    private DownloadStateMonitors() {
    }

    /**
     * The no-op listener has no state, so this one instance can serve every caller.
     */
    public static final DownloadListener DEFAULT = new EmptyDownloadStateMonitor();

    public static class EmptyDownloadStateMonitor implements DownloadListener {
        private EmptyDownloadStateMonitor() {
        }

        @Override
        public void onAvailable() {
        }

        @Override
        public void onUIClick() {
        }

        @Override
        public void onDownloadStart() {
        }

        @Override
        public void onFailed(Throwable t) {
        }

        @Override
        public void onAbort() {
        }

        @Override
        public void onDownloadComplete() {
        }
    }

    public static final class DownloadLookMonitor extends EmptyDownloadStateMonitor {
        /**
         * Zero means onUIClick has not been called, and start and complete events are skipped in
         * that case.
         */
        private long startNanos;
        private final String guid;
        private final long fileSize;
        private final Source source;
        /**
         * Volatile so an abort on one thread is seen by callbacks running on another.
         */
        private volatile boolean ignored;

        private DownloadLookMonitor(String in_lookGuid, long in_fileSize, Source in_source) {
            guid = in_lookGuid;
            fileSize = in_fileSize;
            source = in_source;
        }
        
        @Override
        public final void onAvailable() {
        }
        
        @Override
        public final void onUIClick() {
            // A second click restarts the clock, so elapsed times are measured from the latest
            // click.
            startNanos = System.nanoTime();
        }

        @Override
        public final void onDownloadComplete() {
            if (startNanos == 0) return;

            // Example: a click at 1,000,000,000 ns and completion at 3,500,000,000 ns give a
            // difference of 2500 ms.
            new Builder(Status.COMPLETE_DOWNLOAD, source)
                    .setFileSize(fileSize)
                    .setGuid(guid)
                    .setDiffTimeMs(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos))
                    .setIgnore(ignored)
                    .send();
        }

        @Override
        public final void onDownloadStart() {
            if (startNanos == 0) return;

            new Builder(Status.START_DOWNLOAD, source)
                    .setFileSize(fileSize)
                    .setGuid(guid)
                    .setDiffTimeMs(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos))
                    .setIgnore(ignored)
                    .send();
        }

        @Override
        public final void onAbort() {
            // Abort blocks later failure events here; start and complete events carry the ignore
            // flag, so send drops them too.
            ignored = true;
        }

        @Override
        public final void onFailed(Throwable t) {
            // Failures after an abort are dropped. Failure events carry no elapsed time and are
            // not gated on the click.
            if (ignored) return;

            new Builder(Status.FAIL_DOWNLOAD, source)
                    .setFileSize(fileSize)
                    .setGuid(guid)
                    .setIgnore(ignored)
                    .send();
        }
    }

    /**
     * Takes the source first, while the constructor takes the GUID first; the arguments are
     * reordered here.
     */
    public static DownloadListener createDownloadLookMonitor(Source in_source, String in_guid, long in_fileSize) {
        return new DownloadLookMonitor(in_guid, in_fileSize, in_source);
    }
}

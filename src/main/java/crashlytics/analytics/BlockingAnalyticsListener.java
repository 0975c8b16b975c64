package crashlytics.analytics;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.internal.g_2;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A listener that forwards an event to Firebase Analytics and then blocks until Analytics
 * reports the "_ae" event back, or until the wait times out.
 */
public final class BlockingAnalyticsListener implements AnalyticsEventReceiver, AnalyticsEventLogger {

    /**
     * Held for the whole forward-and-wait, so concurrent calls run one at a time and never replace
     * each other's latch.
     */
    public final Object lock = new Object();

    public final AnalyticsEventForwarder forwarder;
    public final TimeUnit timeUnit;

    /**
     * Non-null only while onAnalyticsEvent holds the lock; onEventLogged takes null to mean nobody
     * is waiting.
     */
    public CountDownLatch exceptionLatch;

    /**
     * Construct a listener that forwards through the given forwarder and waits in the given unit.
     *
     * @param forwarder the forwarder that hands events to Firebase Analytics
     * @param u the unit of the wait for the "_ae" callback
     */
    public BlockingAnalyticsListener(@NonNull AnalyticsEventForwarder forwarder, TimeUnit u) {
        this.forwarder = forwarder;
        this.timeUnit = u;
    }

    /**
     * Forwards the event and waits for Firebase Analytics to report it back.
     */
    @Override
    public void onAnalyticsEvent(Bundle bundle) {

        synchronized (lock) {

            // Prepare the CountDownLatch for the duration of the forwarding.
            Objects.toString(bundle);
            g_2.a.a(2);
            // Created before the forward so an "_ae" callback delivered during
            // forwarder.onAnalyticsEvent still finds a latch to release. A count of 1 means the
            // first "_ae" ends the wait.
            exceptionLatch = new CountDownLatch(1);

            // The actual forward to FA.
            forwarder.onAnalyticsEvent(bundle);

            // This blocks until we've seen the "_ae" event forwarded
            // by the FA API, or the wait times out.
            g_2.a.a(2);

            boolean success;
            try {
                // Waits 500 in the constructor's unit, e.g. half a second with MILLISECONDS. False
                // means the wait timed out; the event has been forwarded either way.
                success = exceptionLatch.await(500, timeUnit);
                if (success) {
                    g_2.a.a(2);
                } else {
                    g_2.a.b("Timeout exceeded while awaiting app exception callback from Analytics listener.", null);
                }
            } catch (InterruptedException e) {
                Log.e("FirebaseCrashlytics","Interrupted while awaiting app exception callback from Analytics listener.",
                        null);
            }

            // Cleared so that "_ae" callbacks arriving after the wait, including late ones after a
            // timeout, are ignored.
            exceptionLatch = null;
        }
    }

    /**
     * Releases the waiting thread once the "_ae" event is reported.
     */
    @Override
    public void onEventLogged(@NonNull Bundle bundle, @NonNull String eventName) {
        // Read once into a local so that a reset to null between the check and countDown cannot
        // cause a NullPointerException.
        final CountDownLatch latch = this.exceptionLatch;
        if (latch == null) {
            return;
        }

        // Other event names leave the latch untouched.
        if ("_ae".equals(eventName)) {
            latch.countDown();
        }
    }
}

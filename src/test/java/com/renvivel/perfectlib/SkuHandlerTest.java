/*
 * Checks SkuHandler.cancelOnReleased. A Cancelable registered while the handler is initialised
 * stays uncancelled until release. One registered after release is cancelled during the call. Flag
 * is a minimal Cancelable that only records whether cancel ran.
 */
package com.renvivel.perfectlib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkuHandlerTest {

    private static final class Flag implements Cancelable {
        private boolean canceled;

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }

    @Test
    public void cancelOnReleasedWaitsForReleaseOrCancelsAtOnce() {
        SkuHandler.init();
        Flag pending = new Flag();
        // The handler is initialised, so the flag is held until release.
        SkuHandler.cancelOnReleased(pending);
        assertFalse(pending.isCanceled());
        SkuHandler.release();
        assertTrue(pending.isCanceled());

        Flag late = new Flag();
        // The handler is already released, so cancelOnReleased cancels the flag before it returns.
        SkuHandler.cancelOnReleased(late);
        assertTrue(late.isCanceled());
    }
}

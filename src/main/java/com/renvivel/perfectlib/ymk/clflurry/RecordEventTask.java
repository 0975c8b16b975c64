/*
 * Records one event. It blocks until the helper's initialization future completes and stops if the
 * helper is disabled. It then adds an SDK version entry to the given map and passes name, map and
 * count to UMA.recordEvent. It flushes the logger at once when a test config or debug flag asks
 * for it.
 */
package com.renvivel.perfectlib.ymk.clflurry;

import com.renvivel.common.guava.FutureUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.internal.DebugConfig;
import com.renvivel.perfectlib.ymk.kernelctrl.TestConfigHelper;
import com.renvivel.uma.UMA;
import com.renvivel.uma.UmaCore;
import com.renvivel.uma.UmaLogger;

import java.util.Map;

final class RecordEventTask implements Runnable {
    private Map<String, String> params;
    private BaseEvent event;

    @Override
    public final void run() {
        // Blocks until the initialization future is done, so nothing is recorded before it.
        FutureUtils.getUnchecked(ClflurryHelper.getInitFuture());
        if (ClflurryHelper.isDisabled()) {
            return;
        }

        // The map is written to here, so it must be non-null and mutable.
        params.put("sdk_version", "5.8.2.88171902");

        Log.d("CLFlurryAgentHelper", "recordEvent (UMA) name=" + event.getNameWithPrefix() + ", "
                + "Parameters is " + params + ", Count: " + event.getCount());
        UMA.recordEvent(event.getNameWithPrefix(), params, event.getCount());

        if (TestConfigHelper.getInstance().isAlwaysFlushCountly() || DebugConfig.current.flushCountly) {
            // UmaCore.logger is read under UmaCore.lock. Throws if UMA has not been initialized.
            synchronized (UmaCore.lock) {
                final UmaLogger logger = UmaCore.logger;
                if (logger == null) {
                    throw new IllegalStateException("UMA.init() must be called first.");
                }
                logger.flush();
            }
        }
    }

    public RecordEventTask(final Map<String, String> params, final BaseEvent event) {
        this.params = params;
        this.event = event;
    }
}

/*
 * Routes lifecycle events to an InAppUpdateManager: ON_RESUME calls its onResume and ON_DESTROY
 * its onDestroy, while other events are ignored.
 */
package com.elvalia.updatelib;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class InAppUpdateManager_LifecycleAdapter implements GeneratedAdapter {
    public final InAppUpdateManager mReceiver;

    public InAppUpdateManager_LifecycleAdapter(InAppUpdateManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasMethod = logger != null;
        // The catch-all pass has no handler here, so it returns before any event is checked.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // Without a logger the call always goes through; with one, approveCall decides, keyed
            // by method name.
            if (!hasMethod || logger.approveCall("onResume", 1)) {
                this.mReceiver.onResume();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasMethod || logger.approveCall("onDestroy", 1)) {
                this.mReceiver.onDestroy();
            }
        }
    }
}

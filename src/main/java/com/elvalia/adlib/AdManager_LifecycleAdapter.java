/*
 * Delivers process lifecycle events to AdManager: only ON_STOP is handled, by calling
 * onAppBackgrounded, and the ON_ANY pass returns at once. When a MethodCallsLogger is supplied,
 * the call runs only if the logger approves that method name and call type.
 */
package com.elvalia.adlib;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AdManager_LifecycleAdapter implements GeneratedAdapter {
    public final AdManager adManager;

    public AdManager_LifecycleAdapter(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall(
                    "onAppBackgrounded", 1)) {
                adManager.onAppBackgrounded();
            }
        }
    }
}

/*
 * Lifecycle observer that calls checkUpdate each time its owner resumes and cleanUp when the owner
 * is destroyed. The event methods only forward to these final methods.
 */
package com.elvalia.updatelib;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class InAppUpdateManager implements LifecycleObserver {

    public final void checkUpdate() {
        throw null;
    }

    public final void cleanUp() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        cleanUp();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        checkUpdate();
    }
}

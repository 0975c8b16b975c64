/*
 * Keeps sets keyed by class identity. dispatch copies the set stored under
 * TagHandler.SyncServerCallback.class and runs a PublishRunnable on the given executor, which
 * passes each copied element to the subscriber.
 */
package com.renvivel.common.utility;

import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.perfectlib.TagHandler;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Set;

public final class EventBus {
    public final IdentityHashMap subscribers = new IdentityHashMap();

    public interface Event {
    }

    public interface Subscriber<T extends Event> {
        void publish(T event);
    }

    public void dispatch(Subscriber subscriber, CallingThread callingThread) {
        ArrayList arrayList;
        // Copying under the lock lets the publish run outside it, unaffected by later changes to
        // the set.
        synchronized (this.subscribers) {
            Set set = (Set) this.subscribers.get(TagHandler.SyncServerCallback.class);
            if (set == null) {
                arrayList = null;
            } else {
                arrayList = new ArrayList(set);
            }
        }
        // With no set under that key, nothing is scheduled.
        if (arrayList != null) {
            PublishRunnable publishRunnable = new PublishRunnable();
            publishRunnable.items = arrayList;
            publishRunnable.subscriber = subscriber;
            callingThread.execute(publishRunnable);
        }
    }
}

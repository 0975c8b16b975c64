/*
 * When run, passes each element of items to the subscriber in iteration order; both fields must be
 * set first.
 */
package com.renvivel.common.utility;

public final class PublishRunnable implements Runnable {
    public Iterable items;
    public EventBus.Subscriber subscriber;

    @Override // java.lang.Runnable
    public void run() {
        for (EventBus.Event event : (Iterable<EventBus.Event>) this.items) {
            this.subscriber.publish(event);
        }
    }
}

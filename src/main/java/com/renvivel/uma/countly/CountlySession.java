package com.renvivel.uma.countly;

/**
 * The tracker's current session: events recorded while it is open go to its store.
 */
public final class CountlySession {
    public final CountlyStore store;

    public CountlySession(CountlyStore store) {
        this.store = store;
    }
}

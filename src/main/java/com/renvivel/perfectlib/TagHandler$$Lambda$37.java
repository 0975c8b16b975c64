/*
 * Runnable that calls TagHandler.notifyListGuidsUnlicensed with the ListGuidsCallback stored at
 * creation; each create call returns a new instance.
 */
package com.renvivel.perfectlib;

final class TagHandler$$Lambda$37 implements Runnable {
    private final TagHandler.ListGuidsCallback callback;

    private TagHandler$$Lambda$37(TagHandler.ListGuidsCallback listGuidsCallback) {
        this.callback = listGuidsCallback;
    }

    public static Runnable create(TagHandler.ListGuidsCallback listGuidsCallback) {
        return new TagHandler$$Lambda$37(listGuidsCallback);
    }

    @Override
    public void run() {
        TagHandler.notifyListGuidsUnlicensed(this.callback);
    }
}

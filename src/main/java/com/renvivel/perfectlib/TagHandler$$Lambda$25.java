/*
 * Runnable that calls TagHandler.notifyListGroupsUnlicensed with the ListGroupsCallback stored at
 * creation; each create call returns a new instance.
 */
package com.renvivel.perfectlib;

final class TagHandler$$Lambda$25 implements Runnable {
    private final TagHandler.ListGroupsCallback callback;

    private TagHandler$$Lambda$25(TagHandler.ListGroupsCallback listGroupsCallback) {
        this.callback = listGroupsCallback;
    }

    public static Runnable create(TagHandler.ListGroupsCallback listGroupsCallback) {
        return new TagHandler$$Lambda$25(listGroupsCallback);
    }

    @Override
    public void run() {
        TagHandler.notifyListGroupsUnlicensed(this.callback);
    }
}

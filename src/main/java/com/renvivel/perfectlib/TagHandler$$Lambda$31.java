/*
 * Runnable that calls TagHandler.notifyListTagsUnlicensed with the ListTagsCallback fixed at
 * creation; each create call returns a new instance.
 */
package com.renvivel.perfectlib;

final class TagHandler$$Lambda$31 implements Runnable {
    private final TagHandler.ListTagsCallback callback;

    private TagHandler$$Lambda$31(TagHandler.ListTagsCallback listTagsCallback) {
        this.callback = listTagsCallback;
    }

    public static Runnable create(TagHandler.ListTagsCallback listTagsCallback) {
        return new TagHandler$$Lambda$31(listTagsCallback);
    }

    @Override
    public void run() {
        TagHandler.notifyListTagsUnlicensed(this.callback);
    }
}

/*
 * Consumer that passes each received Throwable to TagHandler.onImageDownloadFailed together with
 * the GenericTag and string captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTag;

import io.reactivex.functions.Consumer;

final class TagHandler$$Lambda$20 implements Consumer {
    private final GenericTag tag;
    private final String str;

    private TagHandler$$Lambda$20(GenericTag genericTag, String str) {
        this.tag = genericTag;
        this.str = str;
    }

    public static Consumer create(GenericTag genericTag, String str) {
        return new TagHandler$$Lambda$20(genericTag, str);
    }

    @Override
    public void accept(Object obj) {
        // The element is cast to Throwable, so any other type throws ClassCastException here.
        TagHandler.onImageDownloadFailed(this.tag, this.str, (Throwable) obj);
    }
}

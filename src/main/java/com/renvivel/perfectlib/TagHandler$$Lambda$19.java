/*
 * Consumer that calls TagHandler.onImageDownloaded with a GenericTag and a string captured at
 * creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTag;

import io.reactivex.functions.Consumer;

final class TagHandler$$Lambda$19 implements Consumer {
    private final GenericTag tag;
    private final String str;

    private TagHandler$$Lambda$19(GenericTag genericTag, String str) {
        this.tag = genericTag;
        this.str = str;
    }

    public static Consumer create(GenericTag genericTag, String str) {
        return new TagHandler$$Lambda$19(genericTag, str);
    }

    /**
     * The received element is ignored and only its arrival triggers the call, so each emission
     * repeats it with the same arguments.
     */
    @Override
    public void accept(Object obj) {
        TagHandler.onImageDownloaded(this.tag, this.str);
    }
}

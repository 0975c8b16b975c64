/*
 * RxJava Function that maps each GenericTag through TagHandler.convertTag with the
 * Configuration.ImageSource captured at creation, so the same source is used for every element.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTag;

import io.reactivex.functions.Function;

final class TagHandler$$Lambda$34 implements Function {
    private final Configuration.ImageSource imageSource;

    private TagHandler$$Lambda$34(Configuration.ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    public static Function create(Configuration.ImageSource imageSource) {
        return new TagHandler$$Lambda$34(imageSource);
    }

    @Override
    public Object apply(Object obj) {
        // A non-GenericTag element throws ClassCastException.
        return TagHandler.convertTag(this.imageSource, (GenericTag) obj);
    }
}

/*
 * RxJava Function that converts each GenericTagGroup by calling TagHandler.convertTagGroup.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTagGroup;

import io.reactivex.functions.Function;

final class TagHandler$$Lambda$28 implements Function {
    /**
     * The class holds no state, so a single shared instance is made when the class loads and
     * create always returns it.
     */
    private static final TagHandler$$Lambda$28 instance = new TagHandler$$Lambda$28();

    private TagHandler$$Lambda$28() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return TagHandler.convertTagGroup((GenericTagGroup) obj);
    }
}

/*
 * Guava Function that maps each GenericTag to whatever TagHandler.toLongId returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTag;
import com.google.common.base.Function;

final class TagHandler$$Lambda$23 implements Function {
    /**
     * The class holds no state, so one instance is built when the class loads and create returns
     * that same instance every time.
     */
    private static final TagHandler$$Lambda$23 instance = new TagHandler$$Lambda$23();

    private TagHandler$$Lambda$23() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return TagHandler.toLongId((GenericTag) obj);
    }
}

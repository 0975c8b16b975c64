package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.database.ymk.generictag.GenericTagGroup;

import Functions2.Function5;

final class TagHandler$$Lambda$28 implements Function5 {
    /**
     * One stateless shared instance that converts each GenericTagGroup through
     * TagHandler.convertTagGroup. create never allocates.
     */
    private static final TagHandler$$Lambda$28 instance = new TagHandler$$Lambda$28();

    private TagHandler$$Lambda$28() {
    }

    public static Function5 create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return TagHandler.convertTagGroup((GenericTagGroup) obj);
    }
}

/*
 * RxJava Function that maps each File element through TagHandler.buildDownloadImageInfo together
 * with the DownloadImageInfo.Builder captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageInfo;

import java.io.File;

import io.reactivex.functions.Function;

final class TagHandler$$Lambda$18 implements Function {
    private final DownloadImageInfo.Builder builder;

    private TagHandler$$Lambda$18(DownloadImageInfo.Builder builder) {
        this.builder = builder;
    }

    public static Function create(DownloadImageInfo.Builder builder) {
        return new TagHandler$$Lambda$18(builder);
    }

    @Override
    public Object apply(Object obj) {
        // The same builder object is passed for every element, and a non-File element throws
        // ClassCastException.
        return TagHandler.buildDownloadImageInfo(this.builder, (File) obj);
    }
}

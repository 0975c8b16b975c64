/*
 * Consumer that hands each received Iterable to TagHandler.handleRefDataItems along with five
 * values fixed at creation: a progress listener, a type, three lists and a TaggingTask. The
 * constructor stores the lists by reference without copying them, so every accept call reaches the
 * same list objects and sees any changes made to them elsewhere.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.tagging.TaggingTask;

import java.util.List;

import io.reactivex.functions.Consumer;

final class TagHandler$$Lambda$16 implements Consumer {
    private final ProgressListener progressListener;
    private final TagHandler.Type type;
    /**
     * first, second and third keep their positions, and handleRefDataItems receives them in that
     * order, so swapping arguments in create changes which list lands where.
     */
    private final List first;
    private final List second;
    private final List third;
    private final TaggingTask taggingTask;

    private TagHandler$$Lambda$16(ProgressListener progressListener, TagHandler.Type tagType, List first, List second, List third, TaggingTask taggingTask) {
        this.progressListener = progressListener;
        this.type = tagType;
        this.first = first;
        this.second = second;
        this.third = third;
        this.taggingTask = taggingTask;
    }

    public static Consumer create(ProgressListener progressListener, TagHandler.Type tagType, List first, List second, List third, TaggingTask taggingTask) {
        return new TagHandler$$Lambda$16(progressListener, tagType, first, second, third, taggingTask);
    }

    @Override
    public void accept(Object obj) {
        // The element must be an Iterable; anything else throws ClassCastException.
        TagHandler.handleRefDataItems(this.progressListener, this.type, this.first, this.second, this.third, this.taggingTask, (Iterable) obj);
    }
}

/*
 * RxJava Function that maps each String from a stream to Operations.loadSource, using the task and
 * image source fixed at creation.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.Configuration;

import io.reactivex.functions.Function;

final class ImageSourceFunction implements Function {

    private final MakeupDownloader.Operations task;
    private final Configuration.ImageSource source;

    public static Function create(MakeupDownloader.Operations task,
                                Configuration.ImageSource source) {
        return new ImageSourceFunction(task, source);
    }

    private ImageSourceFunction(
            MakeupDownloader.Operations task,
            Configuration.ImageSource source) {
        this.task = task;
        this.source = source;
    }

    @Override
    public final Object apply(Object value) {
        // The value must be a String, or the cast throws ClassCastException. The captured source
        // goes before the value, in the order loadSource expects.
        return MakeupDownloader.Operations.loadSource(task, source, (String) value);
    }
}

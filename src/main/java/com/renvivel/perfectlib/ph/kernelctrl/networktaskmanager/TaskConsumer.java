/*
 * RxJava Consumer that ignores each value and calls Operations.runTask on the task captured at
 * creation. The call is repeated for every emission.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import io.reactivex.functions.Consumer;

final class TaskConsumer implements Consumer {

    private final MakeupDownloader.Operations task;

    public static Consumer create(MakeupDownloader.Operations task) {
        return new TaskConsumer(task);
    }
    
    private TaskConsumer(MakeupDownloader.Operations task) {
        this.task = task;
    }

    @Override
    public final void accept(Object value) {
        MakeupDownloader.Operations.runTask(task);
    }
}

/*
 * Final mapping step after the pattern downloads. It logs completion tagged with the request id,
 * then wraps the tasks, Singles, cancelables and the collected map into a ScheduledTaskRegistry.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.common.utility.Log;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds the task registry from the collected results map once all pattern downloads are done.
 */
final class ResultMapper implements io.reactivex.functions.Function {

    /**
     * Used only in the debug log line, to tie this completion to its request.
     */
    private final int requestId;

    /**
     * The three lists are held by reference here and handed to the registry constructor.
     */
    private final ArrayList tasks;

    private final ArrayList singles;

    private final ArrayList cancelables;

    public static io.reactivex.functions.Function create(int requestId, ArrayList tasks, ArrayList singles, ArrayList cancelables) {
        return new ResultMapper(requestId, tasks, singles, cancelables);
    }

    @Override
    public final Object apply(Object finished) {
        int requestId = this.requestId;
        ArrayList tasks = this.tasks;
        ArrayList singles = this.singles;
        ArrayList cancelables = this.cancelables;
        // The input must be a ConcurrentHashMap; the cast fails for any other Map type.
        final ConcurrentHashMap patternErrors = (ConcurrentHashMap) finished;
        // Example: requestId 7 logs "[#7] trigger #downloadPatternImages(); done" under the
        // IdSystemDataHelper tag.
        Log.d("IdSystemDataHelper", "[#" + requestId + "] trigger #downloadPatternImages(); done");
        return new TaskRegistry.ScheduledTaskRegistry(tasks, singles, cancelables, patternErrors);
    }

    private ResultMapper(int requestId, ArrayList tasks, ArrayList singles, ArrayList cancelables) {
        this.requestId = requestId;
        this.tasks = tasks;
        this.singles = singles;
        this.cancelables = cancelables;
    }
}

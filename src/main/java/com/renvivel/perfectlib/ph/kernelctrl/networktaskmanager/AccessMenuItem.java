/*
 * Takes progress for one pattern download, stores it on the matching pattern state, and recomputes
 * the task's overall progress as a weighted average over every pattern state in the shared
 * TaskState. It then publishes the task's progress through TaskState.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.common.network.KeyFactory;
import com.renvivel.common.network.KeyValuePair;

final class AccessMenuItem implements io.reactivex.functions.Consumer {

    private NetworkTaskManager2.TaskState state;

    public AccessMenuItem(NetworkTaskManager2.TaskState state) {
        this.state = state;
    }

    @Override
    public final void accept(Object input) {
        final KeyValuePair progressPair = (KeyValuePair.ProgressPair) input;
        double sum = 0.0;
        double totalProgress = 0.0;
        int totalWeights = 0;
        for (int i = 0; i < NetworkTaskManager2.TaskState.getPatternStates(state).size(); i++) {
            final String guid = ((NetworkTaskManager2.PatternState) NetworkTaskManager2.TaskState.getPatternStates(state).get(i)).getGuid();
            // Only the pattern whose GUID, wrapped as a StringKey, equals the pair's key is
            // updated; every other pattern keeps its last stored progress.
            if (new KeyFactory.StringKey(guid).equals(progressPair.key)) {
                ((NetworkTaskManager2.PatternState) NetworkTaskManager2.TaskState.getPatternStates(state).get(i)).setProgress(((Double) progressPair.value).doubleValue());
            }
            double patternWeight = ((NetworkTaskManager2.PatternState) NetworkTaskManager2.TaskState.getPatternStates(state).get(i)).getProgress() *
                ((NetworkTaskManager2.PatternState) NetworkTaskManager2.TaskState.getPatternStates(state).get(i)).getWeight();
            totalProgress = patternWeight + sum;
            sum = totalProgress;
            // The running weight total is cast to int on every pass, so any fractional part is
            // dropped at each step.
            totalWeights = (int) (totalWeights + ((NetworkTaskManager2.PatternState) NetworkTaskManager2.TaskState.getPatternStates(state).get(i)).getWeight());
        }

        // Example: progresses 0.5 and 1.0 with weights 1 and 3 give (0.5 + 3.0) / 4 = 0.875; with
        // no patterns or a zero weight total the result is 0, not a division by zero.
        double overallProgress = totalWeights > 0 ? totalProgress / totalWeights : (double) 0;
        NetworkTaskManager2.TaskState.setOverallProgress(state, overallProgress);
        NetworkTaskManager2.TaskState.publishProgress(state, NetworkTaskManager2.TaskState.getProgress
            (state));
    }
}

/*
 * Wraps a pupil detection result and exposes its pupil distance and success flag, reading both
 * from the given ResultInfo on each call.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.makeupcam.camera.ResultInfo;

@Keep
@KeepPublicClassMembers
public final class PupilData {
    private final ResultInfo detectionResult;

    /**
     * The info is kept as given; a null info makes both getters throw.
     */
    public PupilData(ResultInfo info) {
        detectionResult = info;
    }

    /**
     * Get the pupil-distance.
     */
    public float getPupilDistance() {
        return detectionResult.pd;
    }

    /**
     * Is the result of pupil detection succeeded or not.
     */
    public boolean isValid() {
        return detectionResult.is_success;
    }
}

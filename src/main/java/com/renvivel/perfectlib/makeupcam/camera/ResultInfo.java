package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.KeepClassMembers;

/**
 * Result info with success flag and pupil distance.
 */
@KeepClassMembers
public class ResultInfo {
    /**
     * whether the result is valid
     */
    public boolean is_success;
    /**
     * pupil distance
     */
    public float pd = -1;
}

package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/** Where a MakeupPlugin draws: over the finished frame, inside the filter stage, or once that stage is ready. */
@Keep @KeepPublicClassMembers public enum PluginPosition {
    FRONT,
    WITHIN_FILTER_STAGE,
    FILTER_STAGE_READY
}

package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/** The kind of look a LookHandler call works on. */
@Keep @KeepPublicClassMembers public enum LookType {
    MAKEUP,
    NAIL
}

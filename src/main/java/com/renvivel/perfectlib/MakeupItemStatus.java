package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/** What the server's metadata says about a downloaded look: gone, unsupported, newer, or current. */
@Keep @KeepPublicClassMembers public enum MakeupItemStatus {
    NOT_FOUND,
    NOT_SUPPORTED,
    OUTDATED,
    UPDATED
}

package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/** A running task that the caller may cancel. */
@Keep @KeepPublicClassMembers public interface Cancelable {
    void cancel();

    boolean isCanceled();
}

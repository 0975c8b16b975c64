package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

/** What a VtoApplier applies effects to: a PhotoMakeup or a MakeupCam. */
@Keep public interface ApplierTarget {
}

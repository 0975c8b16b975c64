/*
 * Adapts a PhotoMakeupInternal instance to the On4SplitScreenIndexSwitchListener interface. Each
 * index switch is forwarded, together with that instance, to the static
 * onSplitScreenIndexSwitched, and the Single it produces goes back to the caller unchanged.
 */
package com.renvivel.perfectlib;

import io.reactivex.Single;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$1 implements PhotoMakeup.On4SplitScreenIndexSwitchListener {
    private final PhotoMakeupInternal photoMakeupInternal;

    private PhotoMakeupInternal$$Lambda$1(PhotoMakeupInternal photoMakeupInternal) {
        this.photoMakeupInternal = photoMakeupInternal;
    }

    public static PhotoMakeup.On4SplitScreenIndexSwitchListener create(PhotoMakeupInternal photoMakeupInternal) {
        return new PhotoMakeupInternal$$Lambda$1(photoMakeupInternal);
    }

    @Override
    public Single onIndexSwitched(int i) {
        // The index is passed on exactly as given, and no range check happens here.
        return PhotoMakeupInternal.onSplitScreenIndexSwitched(this.photoMakeupInternal, i);
    }
}

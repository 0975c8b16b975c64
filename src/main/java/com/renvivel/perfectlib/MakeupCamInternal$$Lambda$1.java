/*
 * Turns a picture-taken notification into a call on MakeupCamInternal: create binds one instance,
 * and each onTaken passes that same instance to the static handlePictureTaken.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$1 implements MakeupCam.OnPictureTakenListener {
    private final MakeupCamInternal makeupCamInternal;

    private MakeupCamInternal$$Lambda$1(MakeupCamInternal makeupCamInternal) {
        this.makeupCamInternal = makeupCamInternal;
    }

    /**
     * Returns a fresh listener on every call; the constructor is private, so this factory is the
     * only way to build one.
     */
    public static MakeupCam.OnPictureTakenListener create(MakeupCamInternal makeupCamInternal) {
        return new MakeupCamInternal$$Lambda$1(makeupCamInternal);
    }

    @Override
    public final void onTaken() {
        MakeupCamInternal.handlePictureTaken(this.makeupCamInternal);
    }
}

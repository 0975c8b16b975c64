/*
 * Carries the mesh state and material state for 3D eyewear. The constructor accepts nulls;
 * validate throws IllegalArgumentException naming the first null field, with the mesh state
 * checked before the material state.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.torletro.clgpuimage.cosmetic.CLMakeupLive3DFilter;

public final class Real3DEyewearPayload implements PayloadValidator {
    final CLMakeupLive3DFilter.MeshState3D eyewearSetting;
    final CLMakeupLive3DFilter.MaterialState3D eyewearGlassInfo;

    /**
     * Constructs an object with the given setting.
     *
     * @param eyewearSetting  mesh state
     * @param eyewearGlassInfo material state
     *
     * @see #validate()
     */
    public Real3DEyewearPayload(CLMakeupLive3DFilter.MeshState3D eyewearSetting, CLMakeupLive3DFilter.MaterialState3D eyewearGlassInfo) {
        this.eyewearSetting = eyewearSetting;
        this.eyewearGlassInfo = eyewearGlassInfo;
    }

    @Override
    public void validate() {
        // Checks run in field order, so when both fields are null only eyewearSetting is reported.
        if (eyewearSetting == null) {
            throw new IllegalArgumentException("eyewearSetting is null");
        }

        if (eyewearGlassInfo == null) {
            throw new IllegalArgumentException("eyewearGlassInfo is null");
        }
    }
}

/*
 * Packages a skin-smoothing configuration and an intensity as a Runnable, so the intensity can be
 * applied later through the configuration type's static applyIntensity.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class SkinSmoothTask implements Runnable {
    private final ApplyEffectCtrl.SkinSmoothConfiguration configuration;
    private final int intensity;

    private SkinSmoothTask(ApplyEffectCtrl.SkinSmoothConfiguration configuration, int intensity) {
        this.configuration = configuration;
        this.intensity = intensity;
    }

    /**
     * The only way to build the task, because the constructor is private. It exposes only the
     * Runnable interface.
     */
    public static Runnable create(ApplyEffectCtrl.SkinSmoothConfiguration taskTarget, int intensity) {
        return new SkinSmoothTask(taskTarget, intensity);
    }

    @Override
    public final void run() {
        ApplyEffectCtrl.SkinSmoothConfiguration.applyIntensity(configuration, intensity);
    }
}

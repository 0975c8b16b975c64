/*
 * Defers a reshape intensity change: when run, it sets the stored intensity on the configuration's
 * live settings for the configuration's beauty mode.
 */
package com.renvivel.perfectlib.makeupcam.camera;

class ReshapeIntensityTask implements Runnable {
    private ApplyEffectCtrl.ReshapeConfiguration configuration;
    private int intensity;

    public ReshapeIntensityTask(ApplyEffectCtrl.ReshapeConfiguration what, int intensity) {
        this.configuration = what;
        this.intensity = intensity;
    }

    @Override
    public void run() {
        configuration.liveSettings.setReshapeIntensity(configuration.beautyMode, intensity);
    }
}

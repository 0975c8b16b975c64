/*
 * Wraps a lipstick configuration, a configuration builder and an index in a Runnable so the
 * prepare step can be queued and run later. When run, it hands all three to the static
 * delegatePrepare method on LipStickPrepareTask's configuration type.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class LipStickPrepareTask implements Runnable {
    private final ApplyEffectCtrl.LipStickConfiguration configuration;
    private final ApplyEffectCtrl.ConfigurationBuilder builder;
    private final int index;

    private LipStickPrepareTask(ApplyEffectCtrl.LipStickConfiguration configuration, ApplyEffectCtrl.ConfigurationBuilder builder, int index) {
        this.configuration = configuration;
        this.builder = builder;
        this.index = index;
    }

    /**
     * The factory returns the plain Runnable type, and it is the only way to build the task
     * because the constructor is private.
     */
    public static Runnable create(ApplyEffectCtrl.LipStickConfiguration configuration, ApplyEffectCtrl.ConfigurationBuilder builder, int index) {
        return new LipStickPrepareTask(configuration, builder, index);
    }

    @Override
    public final void run() {
        ApplyEffectCtrl.LipStickConfiguration.delegatePrepare(configuration, builder, index);
    }
}

package com.renvivel.perfectlib.makeupcam.camera;

import com.torletro.clgpuimage.GPUImageRenderer;
import com.torletro.clgpuimage.BaseGLFilter;
import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.renvivel.perfectlib.core.ApplyEffectParams;
import com.renvivel.perfectlib.core.BaseVenus;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;

/**
 * Base camera providing the makeup APIs.
 */
public abstract class MakeupCam implements GPUImageRenderProvider {
    private final CLMakeupLiveFilter filter;
    private final GPUImageRenderer gpuImageRender;
    private final ApplyEffectCtrl applyEffectCtrl;
    private final LiveMakeupCtrl liveMakeupCtrl;

    /**
     * liveMakeupCtrl must be built before applyEffectCtrl is read, since the latter comes from it.
     * Both then refer to the same controller.
     */
    public MakeupCam(BaseVenus venus, GPUImageRenderer gpuImageRender,
            CLMakeupLiveFilter filter, ApplyEffectParams params, boolean useGPUDecode) {
        this.gpuImageRender = gpuImageRender;
        this.filter = filter;
        this.liveMakeupCtrl = new LiveMakeupCtrl(this, venus, filter, params, useGPUDecode);
        this.applyEffectCtrl = liveMakeupCtrl.getApplyEffectCtrl();
    }

    /**
     * Mutates the given configuration in place and returns that same instance for chaining.
     */
    public static ApplyEffectCtrl.Configuration configure(ApplyEffectCtrl.Configuration configuration) {
        configuration.configure();
        return configuration;
    }

    /**
     * Applies the given configuration on the GL thread and returns a future of the applied configuration.
     *
     * @param configuration the given configuration which you want to apply
     */
    public ListenableFuture<ApplyEffectCtrl.Configuration> applyConfiguration(ApplyEffectCtrl.Configuration configuration) {
        return applyConfiguration(null, configuration);
    }

    /**
     * The same as {@link MakeupCam#applyConfiguration(ApplyEffectCtrl.Configuration)}.
     *
     * @param caller the calling class; not used here
     */
    public ListenableFuture<ApplyEffectCtrl.Configuration> applyConfiguration(Class<?> caller, ApplyEffectCtrl.Configuration configuration) {
        // The same object is scheduled and returned. The future completes only once runOnGLThread
        // actually runs it, and stays pending otherwise.
        ListenableFutureTask<ApplyEffectCtrl.Configuration> futureTask = ListenableFutureTask.create(newConfigurationCallable(configuration));
        runOnGLThread(futureTask);
        return futureTask;
    }

    /**
     * Returns the apply effect controller of this MakeupCam.
     */
    public ApplyEffectCtrl getApplyEffectCtrl() {
        return applyEffectCtrl;
    }

    /**
     * Returns the {@link BaseGLFilter} this MakeupCam used.
     */
    public BaseGLFilter getFilter() {
        return filter;
    }

    /**
     * Returns the {@link GPUImageRenderer} this MakeupCam used.
     */
    @Override
    public GPUImageRenderer getGPUImageRender() {
        return gpuImageRender;
    }

    /**
     * Returns the live makeup controller of this MakeupCam.
     */
    public LiveMakeupCtrl getLiveMakeupCtrl() {
        return liveMakeupCtrl;
    }

    /**
     * Subclasses may override this to supply a different callable for applyConfiguration.
     */
    public Callable<ApplyEffectCtrl.Configuration> newConfigurationCallable(final ApplyEffectCtrl.Configuration configuration) {
        return () -> configure(configuration);
    }

    /**
     * Runs the specific task on the GL thread.
     *
     * @param task task to run
     */
    public abstract void runOnGLThread(Runnable task);


}

/*
 * Declares the operations of a live camera makeup controller: a readiness check, access to its
 * filter, settings controller, camera id, face count and BaseVenus, and setters for enabling
 * makeup, the background, earrings and skin smoothing. Callers work only against these methods, so
 * each implementation decides how calls map onto its filter and rendering state.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.renvivel.perfectlib.core.BaseVenus;

import java.util.List;

public interface LiveMakeupCtrlInterface
{
    boolean isReady();

    CLMakeupLiveFilter getFilter();

    int getCameraId();

    void reset();

    LiveSettingCtrl getLiveSettingCtrl();

    void setMakeupEnabled(final boolean enable, final int blockingFlag);

    int getFaceCount();

    void setBackground(final BackgroundPayload payload);

    /**
     * Takes earring configuration as many separate lists next to the primary and secondary
     * renderer lists, plus a Runnable named onComplete. The interface does not say how the lists
     * line up by index or when the Runnable runs; implementations define both.
     */
    void setEarringSettings(final List<MakeupRenderer> primaryMakeupRenderers,
                            final List<MakeupRenderer> secondaryMakeupRenderers,
                            final List<Integer> colorIndexes,
                            final List<Integer> colorIntensities,
                            final List<Integer> shineIntensities,
                            final List<Float> scales,
                            final List<List<EarringObjectSettings>> earringObjectSettings,
                            final List<List<EarringChainSettings>> earringChainSettings,
                            final List<List<EarringJointSettings>> earringJointsSettings,
                            final List<Float> voronoiMaxFactors,
                            final List<Float> xAxisRadii,
                            final List<List<EarringConvexColliders>> earringConvexCollidersList,
                            final Runnable onComplete);

    int getSkinSmoothIntensity();

    /**
     * Pairs with getSkinSmoothIntensity, which reads the same int setting back.
     */
    void setSkinSmoothIntensity(int intensity);

    FunStickerTemplate getFunStickerTemplate();

    BaseVenus getBaseVenus();
}

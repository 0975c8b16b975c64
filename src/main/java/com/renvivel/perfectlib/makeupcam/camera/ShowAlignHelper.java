package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.PointF;

import com.renvivel.perfectlib.core.BaseVenus;
import com.renvivel.perfectlib.jniproxy.CUIMakeupLive;
import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.torletro.clgpuimage.cosmetic.CLShowAlignFilter;
import com.torletro.clgpuimage.cosmetic.GPUImageBackgroundFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Reads each face's alignment (whether it was found, its rotation and its dense landmarks) from the
 * engine after a frame's analysis, and tells the makeup and background filters which faces they
 * draw. Called with ApplyEffectCtrl.VENUS_WRITE_LOCK held, like the other engine calls.
 */
public final class ShowAlignHelper {
    private final BaseVenus venus;
    private final CLMakeupLiveFilter makeupFilter;
    private final GPUImageBackgroundFilter backgroundFilter;
    private final CLShowAlignFilter.ShowAlignData[] alignData;
    private final PointF[][] landmarks;
    private final List<PointF>[] denseLandmarks;

    @SuppressWarnings("unchecked")
    public ShowAlignHelper(BaseVenus venus, CLMakeupLiveFilter makeupFilter, GPUImageBackgroundFilter backgroundFilter) {
        this.venus = venus;
        this.makeupFilter = makeupFilter;
        this.backgroundFilter = backgroundFilter;
        final int maxFaceCount = CUIMakeupLive.GetMaxDetectedFaceCount();
        this.alignData = new CLShowAlignFilter.ShowAlignData[maxFaceCount];
        this.landmarks = new PointF[maxFaceCount][];
        this.denseLandmarks = new List[maxFaceCount];
        for (int i = 0; i < maxFaceCount; i++) {
            alignData[i] = new CLShowAlignFilter.ShowAlignData();
            denseLandmarks[i] = Collections.emptyList();
        }
    }

    /**
     * Reads the alignment of the frame last analyzed (width x height). Returns false when the
     * engine aligned no face; a face it did not align gets no landmarks.
     */
    public boolean align(int width, int height) {
        final boolean aligned = venus.GetFaceAlignData(width, height, alignData, landmarks);
        for (int i = 0; i < alignData.length; i++) {
            denseLandmarks[i] = alignData[i].m_is_data_valid && landmarks[i] != null
                    ? Collections.unmodifiableList(new ArrayList<>(Arrays.asList(landmarks[i])))
                    : Collections.emptyList();
        }
        return aligned;
    }

    public CLShowAlignFilter.ShowAlignData[] getAlignData() {
        return alignData;
    }

    public List<PointF>[] getDenseLandmarks() {
        return denseLandmarks;
    }

    /** Draws makeup and background only on the faces whose flag is set. */
    public void setFaceVisibility(boolean[] faceFlags) {
        makeupFilter.setVisibleFaces(faceFlags);
        backgroundFilter.setVisibleFaces(faceFlags);
    }
}

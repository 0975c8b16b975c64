/*
 * Builds the live makeup filter. Its scale factor comes from a fixed device list or from total
 * memory and maximum texture size. The device list is checked once, when DeviceTierProbe is first
 * used.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.PointF;
import android.os.Build;
import android.util.Pair;

import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.renvivel.common.utility.CapacityUnit;
import com.renvivel.perfectlib.ymk.utility.DeviceInfoUtils;

import imaging.ImageCapabilities;

public final class GPUImageFilterBuilder {
    /**
     * Tier 2 for the single listed manufacturer and model pair, matched exactly, and 0 otherwise.
     */
    public static final class DeviceTierProbe {
        private static final Pair<String, String>[] knownDevices;
        static final int deviceTier;

        static {
            Pair[] devices = new Pair[1];
            Pair device = Pair.create("Google", "Pixel 6a");
            devices[0] = device;
            knownDevices = devices;
            int tier = 0;
            int index = 0;
            while (index < knownDevices.length) {
                Pair<String, String> candidate = knownDevices[index];
                if (Build.MANUFACTURER.equals(candidate.first) && Build.MODEL.equals(candidate.second)) {
                    tier = 2;
                    break;
                }

                ++index;
            }

            deviceTier = tier;
        }
    }

    private GPUImageFilterBuilder() {
        super();
    }

    /**
     * Selects the scale. A listed device uses its tier as is. Otherwise more than 4 GB of memory
     * gives 4, and a texture size over 4096 with more than 3 GB gives 2, both capped by
     * limitByMemory. Anything else, including unknown memory, gives 1.
     */
    public static CLMakeupLiveFilter createMakeupFilter(int packIndex, int maxSizeFactor) {
        int scale;
        PointF[] anchorPoints = EyeModel.anchorPoints;
        int blendMode = CLMakeupLiveFilter.BlendMode.BLEND_ONE;
        if (DeviceTierProbe.deviceTier > 0) {
            scale = DeviceTierProbe.deviceTier;
        } else {
            Integer totalMemoryInKbs = DeviceInfoUtils.getTotalMemoryInKbs();
            if (totalMemoryInKbs != null && totalMemoryInKbs.intValue() > CapacityUnit.GBS.toKBs(4L)) {
                scale = 4;
                scale = GPUImageFilterBuilder.limitByMemory(scale, maxSizeFactor);
            } else if (ImageCapabilities.maxTextureSize > 4096 && totalMemoryInKbs != null && totalMemoryInKbs.intValue() > CapacityUnit.GBS.toKBs(3L)) {
                scale = 2;
                scale = GPUImageFilterBuilder.limitByMemory(scale, maxSizeFactor);
            } else {
                scale = 1;
            }
        }

        return new CLMakeupLiveFilter(packIndex, anchorPoints, blendMode, scale);
    }

    /**
     * A maxSizeFactor of zero or less disables the cap. Example: texture size 8192 with factor
     * 3000 gives 2, below the target 4, so it becomes 2. With factor 5000 it gives 1, and a
     * quotient of 0 stays 0.
     */
    private static int limitByMemory(int targetSize, int maxSizeFactor) {
        if (maxSizeFactor <= 0) {
            return targetSize;
        }

        int size = ImageCapabilities.maxTextureSize / maxSizeFactor;
        if (size < targetSize) {
            size = Integer.highestOneBit(size);
        } else {
            size = targetSize;
        }

        return size;
    }
}

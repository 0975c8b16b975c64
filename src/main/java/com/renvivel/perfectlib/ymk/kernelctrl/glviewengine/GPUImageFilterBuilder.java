/*
 * Builds the live makeup filter and decides, once per process, whether a GPU bitmap round trip
 * works. Reading GpuSupportHolder's static field makes the JVM run isGpuFilterSupported when that
 * class is first initialized, and the cached answer is passed into every CLMakeupLiveFilter built
 * afterwards. A direct call to isGpuFilterSupported runs the whole offscreen test again each time.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.glviewengine;

import android.graphics.Bitmap;

import com.torletro.clgpuimage.CLMakeupLiveFilter;
import com.torletro.clgpuimage.FilterRenderer;
import com.torletro.clgpuimage.ImageFilter;
import com.torletro.clgpuimage.MappingTestFilter;
import com.torletro.clgpuimage.OffscreenBuffer;
import com.torletro.clgpuimage.Rotation;
import com.renvivel.common.utility.SizeUnit;
import com.renvivel.perfectlib.makeupcam.camera.EyeModel;
import com.renvivel.perfectlib.ymk.utility.DeviceInfo;

import javax.microedition.khronos.egl.EGL10;

public final class GPUImageFilterBuilder
{
    private GPUImageFilterBuilder()
    {
    }

    public static CLMakeupLiveFilter getLiveMakeupFilter(int livePreviewLevel)
    {
        // The support flag comes from the holder and the thread count from getOptimalThreadCount;
        // the other numeric arguments are fixed for every call.
        return new CLMakeupLiveFilter(GpuSupportHolder.bitmapRoundTripSupported, livePreviewLevel, 900, 600, 2,
                EyeModel.POINTS_EYESHADOW_MODEL_SAMPLE, 200, 200, 300, 300, CLMakeupLiveFilter.Mode.YOUCAM_MAKEUP_MODE, getOptimalThreadCount(), true);
    }

    private static int getOptimalThreadCount()
    {
        // A null count, meaning the core count is unknown, falls to the two-thread branch; for
        // example, 8 cores gives 4 threads, while 3 cores or null gives 2.
        final Integer cpuCoreCount = DeviceInfo.getCpuCoreCount();
        if (cpuCoreCount != null && cpuCoreCount.intValue() > 3)
        return 4;
        else return 2;
    }

    // Renders a test bitmap offscreen and checks whether the result survives the round trip.
    public static boolean isGpuFilterSupported()
    {
        final MappingTestFilter.Mapping conversionMapping = MappingTestFilter.Mapping.BYTE_TO_FLOAT_MAPPING;

        final Bitmap b = MappingTestFilter.createInputBitmap(conversionMapping);

        final ImageFilter converter = new MappingTestFilter(conversionMapping);
        final FilterRenderer filter = FilterRenderer.create(converter);

        final Rotation rotation = Rotation.NORMAL;
        final boolean flipHorizontal = false;
        final boolean flipVertical = false;

        filter.setRotation(rotation, flipHorizontal, flipVertical);

        final int contextWidth = b.getWidth();
        final int contextHeight = b.getHeight();
        // The offscreen surface matches the test bitmap's size so the output can be compared pixel
        // for pixel; EGL_NO_CONTEXT is passed as the context argument.
        final OffscreenBuffer offscreenSurface = new OffscreenBuffer(contextWidth, contextHeight, EGL10.EGL_NO_CONTEXT);

        offscreenSurface.setRenderer(filter);

        // input bitmap params
        final boolean recycle = false;

        // recycle is false so b stays usable after it is handed to the filter.
        filter.setImageBitmap(b, recycle);

        final Bitmap results = offscreenSurface.getBitmap();

        // All three GPU objects are released before verification; only the results bitmap is used
        // afterwards.
        converter.destroy();
        filter.release();
        offscreenSurface.destroy();

        return MappingTestFilter.verifyOutput(results);
    }

    public static final class GpuSupportHolder
    {
        /**
         * The JVM runs this initializer at most once, on first access to the holder, even when
         * several threads reach it at the same time.
         */
        static final boolean bitmapRoundTripSupported = isGpuFilterSupported();
    }
}

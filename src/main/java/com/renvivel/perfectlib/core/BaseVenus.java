/*
 * Wraps the native makeup engine base class so that its setup and preprocessing calls report
 * failure by exception instead of a false return. The Set, Initialize and Preprocess overrides
 * call the superclass and throw when it returns false, so they return true whenever they return at
 * all. SetMaxDetectedFaceNumber instead clamps its argument. The class also hands out up to 14
 * decoder indices from a lock-free bit mask: callers take one with getDecoderIndex and must give
 * it back with returnDecoderIndex.
 */
package com.renvivel.perfectlib.core;

import com.renvivel.common.utility.IOUtils;


import com.renvivel.perfectlib.jniproxy.CUIMakeupLive;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import com.renvivel.common.utility.AppContext;

@SuppressWarnings("unused")
public class BaseVenus extends CUIMakeupLive
{
    /*
     * Bit mask of the decoder slots that are currently in use.
     */
    private final AtomicInteger decoderSlots = new AtomicInteger(0);

    public BaseVenus()
    {
        // The engine library path is built from the directory that holds the loaded "perfect"
        // library, so libvenus.so is expected to sit beside it. The cast requires the application
        // class loader to be a PathClassLoader, otherwise a ClassCastException is thrown.
        super(IOUtils.withSeparator(new File(((PathClassLoader) AppContext.get().getClassLoader()).findLibrary("perfect")).getParent()) + "libvenus.so");
    }

    @Override
    public final boolean SetInternalModelPaths(final String detectPath, final String alignPath, final String eyePath)
    {
        if (!super.SetInternalModelPaths(detectPath, alignPath, eyePath))
        {
            throw new RuntimeException("SetInternalModelPaths failed. detect=" + detectPath + ", align=" + alignPath + ", eye=" + eyePath);
        }

        return true;
    }

    @Override
    public boolean InitializeEyebrowTexture(final Object subtone, final Object texture)
    {
        if (!super.InitializeEyebrowTexture(subtone, texture))
        {
            throw new IllegalArgumentException("InitializeEyebrowTexture failed.");
        }
        return true;
    }

    @Override
    public boolean InitializeFaceContour(final Object bitmap, final Object defaultVertex, final Object maleTipsVertex, final Object femaleTipsVertex)
    {
        if (!super.InitializeFaceContour(bitmap, defaultVertex, maleTipsVertex, femaleTipsVertex))
        {
            throw new IllegalArgumentException("InitializeFaceContour failed.");
        }
        return true;
    }

    @Override
    public final boolean PreprocessEyeContactModel(final int[] intermediateModel, final byte[] staticModel, final Object[] colorableLayers, final int[] colors, final int count, final int preProcWidth, final int preProcHeight, final int preprocStride, final int authWidth, final int authHeight)
    {
        // Arguments are checked before the superclass call, so a null array fails here with a
        // message that names the argument.
        Objects.requireNonNull(intermediateModel, "intermediate_model == null");
        Objects.requireNonNull(staticModel, "static_model == null");

        // colorableLayers must hold exactly count entries, all non-null. For example, count 3 with
        // a length-2 array throws IllegalArgumentException, and a null at index 1 throws
        // NullPointerException naming colorable_layers[1].
        final Object[] layers = ArgsChecker.requireAllElementsNonNull(colorableLayers, "colorable_layers", count);

        Objects.requireNonNull(colors, "colors == null");

        if (!super.PreprocessEyeContactModel(intermediateModel, staticModel, layers, colors, count, preProcWidth, preProcHeight, preprocStride, authWidth, authHeight))
        {
            throw new IllegalArgumentException("PreprocessEyeContactModel failed.");
        }

        return true;
    }

    @Override
    public final boolean PreprocessEyelashModel(final byte[] staticModel, final Object[] colorableLayers, final int width, final int height, final int preprocWidth, final int preprocHeight)
    {
        if (!super.PreprocessEyelashModel(staticModel, colorableLayers, width, height, preprocWidth, preprocHeight))
        {
            throw new IllegalArgumentException("PreprocessEyelashModel failed.");
        }
        return true;
    }

    @Override
    public final boolean PreprocessEyelinerModel(final int[] intermediateModel, final Object[] colorableLayers, final int[] colors, final int[] toRenderListIndex, final int width, final int height, final int preProcWidth)
    {
        if (!super.PreprocessEyelinerModel(intermediateModel, colorableLayers, colors, toRenderListIndex, width, height, preProcWidth))
        {
            throw new IllegalArgumentException("PreprocessEyelinerModel failed.");
        }

        return true;
    }

    @Override
    public final boolean PreprocessEyeshadowModel(final int[] intermediateModel, final Object[] colorableLayers, final int[] colors, final int[] toRenderListIndex, final int width, final int height, final int preProcWidth, final int preProcHeight, final int count, final int[] staticImg, final int staticImgBufferSize, final byte[] staticModel, final byte[] dynamicModel)
    {
        if (!super.PreprocessEyeshadowModel(intermediateModel, colorableLayers, colors, toRenderListIndex, width, height, preProcWidth, preProcHeight, count, staticImg, staticImgBufferSize, staticModel, dynamicModel))
        {
            throw new IllegalArgumentException("PreprocessEyeshadowModel failed.");
        }

        return true;
    }

    @Override
    public boolean SetMaxDetectedFaceNumber(final int maxNum)
    {
        // Only 0 to 3 pass through; any other request, such as -1 or 5, becomes 1.
        final int m = maxNum >= 0 && maxNum < 4 ? maxNum : 1;
        return super.SetMaxDetectedFaceNumber(m);
    }

    /**
     * Claims the lowest free slot among bits 0 to 13 and returns its index. While all 14 slots are
     * taken, it spins without sleeping until another thread returns one.
     */
    public int getDecoderIndex()
    {
        while(true)
        {
            final int slots = decoderSlots.get();
            // Inverting the mask turns free slots into set bits, so the trailing-zero count is the
            // lowest free index. For example, slots 0b0111 gives index 3, and a mask with bits 0
            // to 13 all set gives 14.
            final int index = Integer.numberOfTrailingZeros(~slots);
            if (index >= 14) // all slots taken, keep trying until one is returned
            {
                continue;
            }
            final int newSlots = slots | (0x00000001 << index);
            // If another thread changed the mask after it was read, the compare-and-set fails and
            // the loop rereads it, so two callers never get the same index.
            if (decoderSlots.compareAndSet(slots, newSlots))
            {
                return index;
            }
        }
    }

    /**
     * Clears the bit of decoderIndex in the mask, retrying until the compare-and-set succeeds.
     */
    public void returnDecoderIndex(final int decoderIndex)
    {
        while (true)
        {
            final int slots = decoderSlots.get();
            final int newSlots = slots & ~(0x00000001 << decoderIndex);
            if (decoderSlots.compareAndSet(slots, newSlots))
            {
                break;
            }
        }
    }
}

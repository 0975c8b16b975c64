/*
 * Shared stateless Guava Function that casts each input to YMKPrimitiveData.MakeupColor and
 * returns MakeupCamInternal.toMakeupColorPair for it. A single instance is built when the class
 * loads and is returned by every call to instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.google.common.base.Function;

final class MakeupColorPairFunction implements Function
{
    private static final MakeupColorPairFunction INSTANCE = new MakeupColorPairFunction();

    private MakeupColorPairFunction()
    {
    }

    public static Function instance()
    {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj)
    {
        return MakeupCamInternal.toMakeupColorPair((YMKPrimitiveData.MakeupColor) obj);
    }
}

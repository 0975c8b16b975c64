/*
 * Shared stateless Guava Function that casts each input to YMKPrimitiveData.MakeupColor and
 * returns MakeupCamInternal.getMakeupColorKey for it. A single instance is built when the class
 * loads and is returned by every call to instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.google.common.base.Function;

final class MakeupColorKeyFunction implements Function
{
    private static final MakeupColorKeyFunction INSTANCE = new MakeupColorKeyFunction();

    private MakeupColorKeyFunction()
    {
    }

    public static Function instance()
    {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj)
    {
        return MakeupCamInternal.getMakeupColorKey((YMKPrimitiveData.MakeupColor) obj);
    }
}

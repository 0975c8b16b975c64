package com.renvivel.perfectlib;

import com.renvivel.perfectlib.FunctionalInterfaces.ThrowingFunction;

/**
 * Binds useCache and source at creation, so every string mapped by this instance uses the same
 * pair.
 */
final class ImageSourceFunction implements ThrowingFunction
{
    private final boolean useCache;
    private final Configuration.ImageSource source;

    private ImageSourceFunction(boolean useCache, Configuration.ImageSource source)
    {
        this.useCache = useCache;
        this.source = source;
    }

    public static ThrowingFunction create(boolean useCache, Configuration.ImageSource source)
    {
        return new ImageSourceFunction(useCache, source);
    }

    @Override
    public Object apply(Object value)
        throws Exception
    {
        // Input that is not a String throws ClassCastException; the cast also selects this a
        // overload.
        return SkinCare3RecommendationHandler.a(useCache, source, (String) value);
    }
}

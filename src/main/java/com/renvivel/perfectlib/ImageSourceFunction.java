/*
 * An RxJava Function that maps each incoming String through SkinCare3RecommendationHandler.a,
 * together with a cache flag and an image source fixed at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ImageSourceFunction implements Function
{
    private final boolean useCache;
    private final Configuration.ImageSource source;

    private ImageSourceFunction(boolean useCache, Configuration.ImageSource source)
    {
        this.useCache = useCache;
        this.source = source;
    }

    public static Function create(boolean useCache, Configuration.ImageSource source)
    {
        return new ImageSourceFunction(useCache, source);
    }

    @Override
    public Object apply(Object value)
        throws Exception
    {
        // A non-String value fails this cast with ClassCastException before a is called.
        return SkinCare3RecommendationHandler.a(useCache, source, (String) value);
    }
}

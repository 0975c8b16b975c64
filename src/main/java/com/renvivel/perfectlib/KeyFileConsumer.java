package com.renvivel.perfectlib;

import com.renvivel.perfectlib.FunctionalInterfaces.ThrowingConsumer;

import java.io.File;

/**
 * Binds a key and an h_2, held by reference; each accepted File goes to a together with both.
 */
final class KeyFileConsumer implements ThrowingConsumer
{
    private final String key;
    private final com.renvivel.thirdparty.com.google.common.collect.h_2 multimap;

    private KeyFileConsumer(String key, com.renvivel.thirdparty.com.google.common.collect.h_2 multimap)
    {
        this.key = key;
        this.multimap = multimap;
    }

    public static ThrowingConsumer create(String key, com.renvivel.thirdparty.com.google.common.collect.h_2 multimap)
    {
        return new KeyFileConsumer(key, multimap);
    }

    @Override
    public void accept(Object file)
        throws Exception
    {
        // Input that is not a File throws ClassCastException.
        SkinCare3RecommendationHandler.a(key, multimap, (File) file);
    }
}

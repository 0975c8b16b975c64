/*
 * An RxJava Consumer that, for each File it receives, calls SkinCare3RecommendationHandler.a with
 * a key and an h_2 instance, both fixed at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.io.File;

final class KeyFileConsumer implements Consumer
{
    private final String key;
    /**
     * The h_2 instance is held by reference, so every consumer created with the same instance
     * passes that same object to a.
     */
    private final com.google.common.collect.h_2 multimap;

    private KeyFileConsumer(String key, com.google.common.collect.h_2 multimap)
    {
        this.key = key;
        this.multimap = multimap;
    }

    public static Consumer create(String key, com.google.common.collect.h_2 multimap)
    {
        return new KeyFileConsumer(key, multimap);
    }

    @Override
    public void accept(Object file)
        throws Exception
    {
        SkinCare3RecommendationHandler.a(key, multimap, (File) file);
    }
}

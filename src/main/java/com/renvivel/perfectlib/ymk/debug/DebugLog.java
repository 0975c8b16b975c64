/*
 * Tracing stubs: init does nothing, and execution returns one shared Tracer whose close does
 * nothing.
 */
package com.renvivel.perfectlib.ymk.debug;

public final class DebugLog
{
    private DebugLog()
    {
    }
    private static final Tracer tracer = ()->{};

    public static void init() {}

    public static Tracer execution(final String name, final String additionalInfo)
    {
        return tracer;
    }

    @FunctionalInterface
    public interface Tracer extends AutoCloseable
    {
        /**
         * Redeclared without throws, so try-with-resources on a Tracer needs no catch.
         */
        @Override
        void close();
    }

}

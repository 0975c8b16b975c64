/*
 * Implements r_2 by forwarding each subscribe call, with the emitter it receives, to
 * SkinCare3RecommendationHandler.a. It also passes a JsExecutor and a key fixed at creation.
 */
package com.renvivel.perfectlib;

import xi.i_2;
import xi.r_2;

final class JsSubscribe implements r_2
{
    private final JsExecutor executor;
    private final String key;

    private JsSubscribe(JsExecutor executor, String key)
    {
        this.executor = executor;
        this.key = key;
    }

    public static r_2 create(JsExecutor executor, String key)
    {
        return new JsSubscribe(executor, key);
    }

    @Override
    public void subscribe(i_2 emitter)
        throws Exception
    {
        SkinCare3RecommendationHandler.a(executor, key, emitter);
    }
}

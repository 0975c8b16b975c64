/*
 * An Android ValueCallback that hands each received value, cast to String, to the onSuccess of the
 * emitter it was created with. This turns a callback-style result into an emitter signal.
 */
package com.renvivel.perfectlib;

import android.webkit.ValueCallback;

import xi.i_2;

final class JsValueCallback implements ValueCallback
{
    private final i_2 emitter;

    private JsValueCallback(i_2 emitter)
    {
        this.emitter = emitter;
    }

    public static ValueCallback create(i_2 emitter)
    {
        return new JsValueCallback(emitter);
    }

    @Override
    public void onReceiveValue(Object value)
    {
        emitter.onSuccess((String) value);
    }
}

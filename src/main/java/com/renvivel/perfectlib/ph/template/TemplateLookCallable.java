/*
 * Returns TemplateUtils.getEffect for the captured effect id when called. A JSONException is not
 * caught here and propagates to the caller.
 */
package com.renvivel.perfectlib.ph.template;

import java.util.concurrent.Callable;

import org.json.JSONException;

final class TemplateLookCallable implements Callable {
    private LookEffectLoader loader;
    private String effectId;

    public TemplateLookCallable(LookEffectLoader l, String e) {
        loader = l;
        effectId = e;
    }

    @Override
    public Object call() throws JSONException {
        return TemplateUtils.getEffect(effectId);
    }
}

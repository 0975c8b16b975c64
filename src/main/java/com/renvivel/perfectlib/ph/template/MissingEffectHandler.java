/*
 * Turns a Throwable into a warning that names the loader's look id and this effect id, then
 * returns the loader's preset effect as the result in its place.
 */
package com.renvivel.perfectlib.ph.template;

import com.renvivel.common.utility.Log;

final class MissingEffectHandler implements io.reactivex.functions.Function {
    private LookEffectLoader loader;
    private String effectId;

    public MissingEffectHandler(LookEffectLoader loader, String e) {
        this.loader = loader;
        effectId = e;
    }

    @Override
    public Object apply(Object o) {
        Throwable throwable = (Throwable) o;
        Log.warn("PanelDataCenter", "EffectInfo doesn't exist in the Look. Look id=" + loader.look.getId() + ", effect id=" + effectId, throwable);
        return loader.effect;
    }
}

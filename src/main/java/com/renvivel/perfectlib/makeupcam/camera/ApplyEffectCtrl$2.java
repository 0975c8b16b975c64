package com.renvivel.perfectlib.makeupcam.camera;

class ApplyEffectCtrl$2 implements com.google.common.base.Function<YMKPrimitiveData.Look, String> {
    public ApplyEffectCtrl$2() {
    }

    @Override
    public String apply(YMKPrimitiveData.Look look) {
        // Keys a look by its id; a null look throws NullPointerException.
        return look.getId();
    }
}

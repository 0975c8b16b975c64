/*
 * Subclasses Gson's TypeToken for List<Long>, so the generic element type can be read at runtime
 * despite erasure. It keeps a reference to the owning RecommendationSetting.
 */
package com.renvivel.perfectlib;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SkinCare3RecommendationHandler$RecommendationSetting$1
extends TypeToken<List<Long>> {
    final SkinCare3RecommendationHandler.RecommendationSetting setting;

    public SkinCare3RecommendationHandler$RecommendationSetting$1(SkinCare3RecommendationHandler.RecommendationSetting recommendationSetting) {
        this.setting = recommendationSetting;
    }
}

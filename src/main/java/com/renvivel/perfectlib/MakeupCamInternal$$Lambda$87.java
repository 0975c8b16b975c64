/*
 * Stateless Guava Function that converts a List into the result of
 * ProductMappingUtility.toProductIds. The constructor is private, so callers obtain the one shared
 * instance through getInstance.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;

import java.util.List;

final class MakeupCamInternal$$Lambda$87 implements Function {
    private static final MakeupCamInternal$$Lambda$87 instance = new MakeupCamInternal$$Lambda$87();

    private MakeupCamInternal$$Lambda$87() {
    }

    @Override
    public Object apply(Object obj) {
        return ProductMappingUtility.toProductIds((List) obj);
    }

    public static Function getInstance() {
        return instance;
    }
}

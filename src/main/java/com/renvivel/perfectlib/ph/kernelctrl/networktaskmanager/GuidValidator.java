/*
 * Stateless Guava Predicate, shared as one instance, that tests a String with
 * Operations.isValidGuid.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

final class GuidValidator implements com.google.common.base.Predicate {

    private static final GuidValidator INSTANCE = new GuidValidator();

    private GuidValidator() {
    }

    public static com.google.common.base.Predicate instance() {
        return INSTANCE;
    }

    @Override
    public final boolean apply(Object input) {
        return NetworkTaskManager2.Operations.isValidGuid((String) input);
    }
}

/*
 * A shared Guava predicate that accepts an input only when SkuManager.isNonEmpty returns true for
 * it.
 */
package com.renvivel.perfectlib.ph.kernelctrl.sku;

final class NonEmptyStringPredicate implements com.google.common.base.Predicate {
    private static final NonEmptyStringPredicate INSTANCE = new NonEmptyStringPredicate();

    private NonEmptyStringPredicate() {
    }

    public static com.google.common.base.Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean apply(Object input) {
        // Any input that is not a String throws ClassCastException.
        return SkuManager.isNonEmpty((String) input);
    }
}

package beauty.makeup.cosmo.app.data.abtest;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Builds the property reference that a delegated top-level property hands to its delegate
 * (the stores' "$$delegatedProperties" tables).
 */
public final class PropertyReferences {
    private PropertyReferences() {
    }

    @SuppressWarnings("unchecked")
    public static KProperty<Object> create(Class<?> owner, String name, String signature, int flags) {
        return (KProperty<Object>) (KProperty<?>) Reflection.property1(
                new PropertyReference1Impl(owner, name, signature, flags));
    }
}

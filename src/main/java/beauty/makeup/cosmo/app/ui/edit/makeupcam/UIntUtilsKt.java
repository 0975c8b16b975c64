/*
 * Wrap-around int helpers: plusInt adds to a UInt's raw bits, so 0xFFFFFFFF plus 1 gives 0;
 * hashCombine returns (hashCode + hash) * seed.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam;

import hashing.HashedItem;
import kotlin.UInt;

public final class UIntUtilsKt {
    public static int plusInt(UInt value, int v) {
        return UInt.constructor_impl(value.unbox_impl() + v);
    }
    public static int hashCombine(HashedItem r, int hash, int seed) {
        return ((r.hashCode() + hash) * seed);
    }
}

/*
 * Orders products by the natural order of their name; the repository sorts each effect's product
 * list with it.
 */
package beauty.makeup.cosmo.app.data.sdk

import com.renvivel.perfectlib.ProductInfo

internal class ProductNameComparator : Comparator<ProductInfo> {
    override fun compare(left: ProductInfo, right: ProductInfo): Int {
        return compareValues(left.name, right.name)
    }
}

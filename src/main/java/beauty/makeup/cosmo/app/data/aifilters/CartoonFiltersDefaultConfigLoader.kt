/*
 * Reads the bundled cartoon defaults JSON from app assets through the data source's context,
 * returning readAssetText's nullable result.
 */
package beauty.makeup.cosmo.app.data.aifilters

import beauty.makeup.cosmo.app.utils.ext.readAssetText

internal class CartoonFiltersDefaultConfigLoader(
    private val dataSource: CartoonFiltersAssetDataSource
) {

    suspend operator fun invoke(): String? {
        return dataSource.context.readAssetText("cosmo/cartoonDefaults.json")
    }
}

/*
 * Reads the bundled hair color defaults JSON from app assets through the data source's context,
 * returning readAssetText's nullable result.
 */
package beauty.makeup.cosmo.app.data.aifilters

import beauty.makeup.cosmo.app.utils.ext.readAssetText

internal class HairColorFiltersDefaultConfigLoader(
    private val dataSource: HairColorFiltersAssetDataSource
) {

    suspend operator fun invoke(): String? {
        return dataSource.context.readAssetText("cosmo/hairColorDefaults.json")
    }
}

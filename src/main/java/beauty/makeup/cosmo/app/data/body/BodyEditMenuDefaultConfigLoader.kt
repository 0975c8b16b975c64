/*
 * Reads the body edit defaults asset on the caller's thread; BodyEditMenuDefaultsCollector wraps
 * the call in withContext.
 */
package beauty.makeup.cosmo.app.data.body

import beauty.makeup.cosmo.app.utils.ext.readAssetText

class BodyEditMenuDefaultConfigLoader(private val dataSource: BodyEditMenuDataSource) {
    operator fun invoke(): String = dataSource.context.readAssetText("cosmo/bodyEditDefaults.json")
}

/*
 * Lets one list mix V3CategoryData categories and V3Filter filters, which a when over the two
 * wrappers can match exhaustively.
 */
package beauty.makeup.cosmo.app.data.aifilters

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3Filter

sealed interface FilterItem {
    data class Category(val category: V3CategoryData) : FilterItem
    data class Filter(val filter: V3Filter) : FilterItem
}

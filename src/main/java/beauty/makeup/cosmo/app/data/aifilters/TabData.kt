package beauty.makeup.cosmo.app.data.aifilters

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3Filter

/**
 * One entry of the filter strip: a category, or one of its filters.
 */
sealed interface TabData {
    data class Category(val category: V3CategoryData) : TabData

    data class Filter(val filter: V3Filter) : TabData
}

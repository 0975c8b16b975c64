/*
 * Converts an AiCategory into the library's V3CategoryData. The gender list comes from whichever
 * filter lists are non-null. Each filter is converted with its own list's gender, and all male
 * filters come before all female ones. Thumbnail fields are left empty.
 */
package beauty.makeup.cosmo.app.data.aifilters

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3Filter
import java.util.Locale

fun AiCategory.toV3CategoryData(): V3CategoryData {

    val id = id
    val name = name
    val categoryThumbnail = null
    val categoryThumbnailList = emptyMap<Locale, String>()

    // A non-null but empty list still adds its gender: femaleFilters = [] yields genders [Female]
    // with no female filters.
    val genders = buildList<Gender> {
        if (maleFilters != null) {
            add(Gender.Male)
        }
        if (femaleFilters != null) {
            add(Gender.Female)
        }
    }

    val filters = buildList<V3Filter> {

        if (maleFilters != null) {
            maleFilters.mapTo(this) { aiFilter ->
                aiFilter.toV3Filter(Gender.Male)
            }
        }

        if (femaleFilters != null) {
            femaleFilters.mapTo(this) { aiFilter ->
                aiFilter.toV3Filter(Gender.Female)
            }
        }
    }

    return V3CategoryData(
        id,
        name,
        categoryThumbnail,
        filters,
        genders,
        null,
        categoryThumbnailList
    )
}

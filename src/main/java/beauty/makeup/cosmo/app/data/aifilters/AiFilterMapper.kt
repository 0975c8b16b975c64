/*
 * Maps an AiFilter to a V3Filter tagged with a single gender, using the icon for two fields and
 * wrapping the id in a one-item list.
 */
package beauty.makeup.cosmo.app.data.aifilters

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.FilterType
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3Filter

fun AiFilter.toV3Filter(gender: Gender): V3Filter {
    // The access check is exact and case-sensitive, so "Free" becomes Pro.
    return V3Filter(
        icon,
        listOf(gender),
        id,
        icon,
        name,
        if (access == "free") FilterType.Free else FilterType.Pro,
        listOf(id),
        emptyMap()
    )
}

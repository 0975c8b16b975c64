/*
 * Map mutation that records variantId under the filter's id, replacing any variant already stored
 * for that filter.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3Filter

private class AiPhotoEditViewModelOnFilterSelectMutation(private val filter: V3Filter, private val variantId: String): ((MutableMap<String, String>) -> (Unit))
{
    override fun invoke(p: MutableMap<String, String>)
    {
        p[filter.id] = variantId
    }
}

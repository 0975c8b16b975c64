/*
 * Routes an edit category to its matching view model field. Makeup, sculpt and looks categories
 * are each stored, and any other category is ignored.
 */
package beauty.makeup.cosmo.app.ui.edit

import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory.LooksCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory.MakeupCategory
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory.SculptCategory

internal class CategoryCollector(private val model: BaseEditViewModel<*>) {
    suspend operator fun invoke(category: EditCategory) {
        // Sculpt categories go into the reshape field.
        when (category) {
            is MakeupCategory -> model.makeupCategory = category
            is SculptCategory -> model.reshapeCategory = category
            is LooksCategory -> model.looksCategory = category
            else -> {}
        }
    }
}

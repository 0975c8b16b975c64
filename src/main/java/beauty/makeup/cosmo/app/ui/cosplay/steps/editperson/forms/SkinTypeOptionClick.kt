/*
 * Binds one SkinType to a shared selection callback, so a no-argument click reports that type.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.forms

import beauty.makeup.cosmo.app.data.cosplay.editperson.SkinType
import kotlin.jvm.functions.Function0

internal class SkinTypeOptionClick(
    private val onClick: (SkinType) -> Unit,
    private val skinType: SkinType,
) : Function0<Unit> {
    override fun invoke() = onClick(skinType)


}

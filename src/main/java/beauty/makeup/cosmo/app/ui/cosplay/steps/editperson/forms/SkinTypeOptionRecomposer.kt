/*
 * Stores every argument of one SkinTypeOption call so that a Composer restart callback can run the
 * composable again.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.forms

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import beauty.makeup.cosmo.app.data.cosplay.editperson.SkinType
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2

// Restarts SkinTypeOption with the same arguments when its scope is invalidated.
internal class SkinTypeOptionRecomposer(
    private val skinType: SkinType,
    private val onClick: (SkinType) -> Unit,
    private val modifier: Modifier,
    private val selected: Boolean,
    private val changed: Int,
    private val defaultMask: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        SkinTypeOption(
            skinType = skinType,
            onClick = onClick,
            modifier = modifier,
            selected = selected,
            changed = updateChangedFlags(changed or 1),
            defaultMask = defaultMask,
        )
    }


}

/*
 * Stores every argument of one StartGeneratingButton call so that the button can be composed again
 * from a restart callback.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.forms

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

// Restarts StartGeneratingButton with the same arguments when its scope is invalidated.
internal class StartGeneratingButtonRecomposer(
    private val enabled: Boolean,
    private val onClick: Function0<Unit>,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaultMask: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        StartGeneratingButton(
            enabled = enabled,
            onClick = onClick,
            modifier = modifier,
            __changed = updateChangedFlags(changed or 1),
            __default = defaultMask,
        )
    }

}

/*
 * Wraps the BlankPhoto composable as a parameterless composable function object.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens

import androidx.compose.runtime.Composable

internal class BlankPhotoLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BlankPhoto()
    }
}

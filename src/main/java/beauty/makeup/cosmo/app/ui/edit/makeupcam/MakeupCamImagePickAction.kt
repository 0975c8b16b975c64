/*
 * Adapter that forwards each invocation unchanged to the supplied no-argument callback.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

class MakeupCamImagePickAction(private val onImagePick: () -> Unit) : () -> Unit {
    override fun invoke() = onImagePick()
}

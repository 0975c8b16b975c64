/*
 * Reacts to a file save result. On success it passes the saved path, tagged with the body edit
 * module id, to onSuperEditChanged. On error it shows a long toast with the exception message, or
 * a fixed fallback when that message is null, and then calls onClose. Null or any other result
 * does nothing.
 */
package beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit

import android.widget.Toast
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.ui.supereditor.data.ModuleResultData
import beauty.makeup.cosmo.app.utils.ext.showToast
import result.FileSaveResult

class SaveResultObserver(private val fragment: BodyEditorFragment) : Function1<FileSaveResult?, Unit> {
    override fun invoke(result: FileSaveResult?) {
        when (result) {
            is FileSaveResult.Success -> {
                fragment.onSuperEditChanged?.invoke(
                    ModuleResultData(
                        SeModule.BODYEDIT.id,
                        result.savedFilePath
                    )
                )
            }

            is FileSaveResult.Error -> {
                fragment.requireContext().showToast(
                    Toast.LENGTH_LONG,
                    message = result.exception.message ?: "Image cannot saved"
                )
                fragment.onClose?.invoke()
            }

            else -> Unit
        }
    }
}

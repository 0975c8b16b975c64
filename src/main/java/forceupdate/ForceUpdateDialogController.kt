/*
 * Builds one non-cancelable full-screen dialog at construction, then fills it from dialog data and
 * shows it each time display is called. The view binding is created in init, so display relies on
 * init having run. The confirm callback is stored on the controller and looked up when the button
 * is clicked.
 */
package forceupdate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.elvalia.cosplaylib.databinding.ForceupdateCustomAlertDialogBinding
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import app.res2.ColorIds
import app.res2.LayoutIds

/**
 * Shows the forceupdate_custom_alert_dialog layout for a [ForceUpdateAlertDialogData] instance.
 * */
class ForceUpdateDialogController(context: Context) {

    private var data: ForceUpdateAlertDialogData? = null
    var onConfirm: (() -> Unit)? = null

    private lateinit var viewBinding: ForceupdateCustomAlertDialogBinding

    private val tinted = false

    /**
     * The dialog that hosts the force update layout.
     */
    val dialog = ForceUpdateDialog(context, android.R.style.Theme_Translucent_NoTitleBar)

    init {
        dialog.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            viewBinding = ForceupdateCustomAlertDialogBinding.bind(
                LayoutInflater.from(dialog.context).inflate(
                    LayoutIds.forceupdate_custom_alert_dialog,
                    null,
                    false
                )
            )
            setContentView(viewBinding.rootView)

            // Together with ForceUpdateDialog ignoring the back key, neither outside touches nor
            // back can close the dialog.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    fun display(data: ForceUpdateAlertDialogData?, onConfirm: (() -> Unit)?) {
        this.data = data
        this.onConfirm = onConfirm

        viewBinding.run {
            if (tinted) {
                rootView.setBackgroundResource(ColorIds.cosplaylib_colorPrimary)
                dialogHolder.setBackgroundResource(ColorIds.cosplaylib_colorPrimary)
            }
            headerWE.text = data?.title
            expWE.text = data?.subTitle
            positiveBt.text = data?.positiveButton
            // A null id leaves the image view's visibility as it was.
            data?.imageId?.let { imageId ->
                forceUpdateImage.setImageResource(imageId)
                forceUpdateImage.show()
            }
            positiveBt.setOnClickListener {
                // Reads the property at click time, so a later display call replaces the callback;
                // nothing here dismisses the dialog.
                this@ForceUpdateDialogController.onConfirm?.invoke()
            }
            // Only the positive button is offered.
            negativebt.hide()
        }

        dialog.show()
    }
}

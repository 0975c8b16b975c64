/*
 * Runs a full-screen loading dialog that the user cannot cancel, whose header counts 300 ms
 * countdown ticks. Init builds the dialog and binds its layout once. Each show stores the data and
 * listener, restarts the timer and resets texts, colours and the button. The button disables
 * itself, runs the listener, then dismisses. showError repaints the same views without dismissing.
 */
package app.ui.loading

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.elvalia.cosplaylib.databinding.CustomLoadingDialogBinding
import androidx.core.content.ContextCompat
import app.res2.ColorIds
import app.res2.LayoutIds
import kotlin.jvm.internal.Ref

class LoadingDialog(context: Context) {
    //region Private Properties
    private val dialog: NonCancelableDialog
    internal var positiveClickListener: (() -> Unit)? = null
    /**
     * Only one timer is kept at a time; show replaces it and dismissDialog clears it.
     */
    private var loadingCountDownTimer: CountDownTimer? = null
    //endregion
    //region Public Properties
    internal var progressData: ProgressDialogData? = null
    /**
     * Assigned in init, so it is set before any public method or timer tick reads it.
     */
    internal lateinit var viewBinding: CustomLoadingDialogBinding

    init {
        dialog = NonCancelableDialog(context, android.R.style.Theme_Translucent_NoTitleBar)
        // Must come before initViewBinding, because Android rejects window feature requests after
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        initViewBinding()
    }
    //endregion
    //region Public Methods
    fun show(
        progressDialogData: ProgressDialogData?,
        positiveButtonClickListener: () -> Unit
    ) {
        progressData = progressDialogData
        positiveClickListener = positiveButtonClickListener
        showProgressDialog()
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    fun dismissDialog() {
        // Stops further ticks from writing into the header after dismissal.
        loadingCountDownTimer?.cancel()
        loadingCountDownTimer = null
        dialog.dismiss()
    }

    fun showError(exp: String) {
        with(viewBinding) {
            expWE.text = exp

            headerWE.setTextColor(
                ContextCompat.getColor(rootLayout.context, ColorIds.cosplaylib_purple)
            )

            doneIc.visibility = View.VISIBLE
            btn1.visibility = View.INVISIBLE
        }
    }
    //endregion
    //region Private Methods
    private fun initViewBinding() {
        val contentView = LayoutInflater.from(dialog.context).run {
            CustomLoadingDialogBinding.bind(
                inflate(
                    LayoutIds.custom_loading_dialog, null, false
                )
            )
        }

        dialog.setContentView(contentView.rootLayout)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        viewBinding = contentView
    }

    private fun showProgressDialog() {
        with(viewBinding) {

            // Size 5 gives 1500 ms, or about five ticks; null data falls back to 10 steps, 3000
            // ms.
            val timeSum: Long = (progressData?.size ?: 10) * 300L
            loadingCountDownTimer?.cancel()
            loadingCountDownTimer = null
            // A fresh IntRef restarts the tick count from zero on every show.
            loadingCountDownTimer = LoadingCountDownTimer(Ref.IntRef(), this@LoadingDialog, timeSum)
            loadingCountDownTimer?.start()

            // The timer's ticks overwrite this header with the counter.
            headerWE.text = progressData?.header
            expWE.text = progressData?.exp
            btn1.text = progressData?.positiveButton
            // Restores the normal colour, since showError may have set purple.
            headerWE.setTextColor(
                ContextCompat.getColor(rootLayout.context, ColorIds.cosplaylib_textColorButton)
            )

            doneIc.visibility = View.GONE
            btn1.isEnabled = true
            btn1.setOnClickListener {
                // Disabling first stops a second tap from running the listener again before
                // dismissal.
                btn1.isEnabled = false
                positiveClickListener?.invoke()
                dismissDialog()
            }
        }

        dialog.show()
    }
    //endregion
}

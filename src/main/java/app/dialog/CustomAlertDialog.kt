/*
 * Wraps a back-blocking full-screen dialog around an inflated alert layout with an optional icon,
 * a title, a subtitle and one or two buttons. The window and binding are built once at
 * construction. Each show call stores the data and callbacks on the instance, refreshes the views,
 * re-enables both buttons and attaches listeners that read the stored callbacks at click time.
 * Back presses and outside touches cannot cancel it, so it closes only through dismiss.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.databinding.CustomAlertDialogBinding
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.cosplaylib.uimodule.extensions.visible
import app.res2.LayoutIds

class CustomAlertDialog(context: Context) {
    val dialog = CustomAlertBackBlockDialog(
        context,
        android.R.style.Theme_Translucent_NoTitleBar
    )
    val binding: CustomAlertDialogBinding

    var onPositiveClick: (() -> Unit)? = null
    var onNegativeClick: (() -> Unit)? = null
    var data: CustomAlertDialogData? = null

    init {
        // The feature must be requested before setContentView, which comes later in this block.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        var inflater = LayoutInflater.from(dialog.context)

        binding = CustomAlertDialogBinding.bind(
            inflater.inflate(
                LayoutIds.custom_alert_dialog,
                null,
                false
            )
        )
        dialog.setContentView(binding.rootLayout)

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    fun dismiss() {
        dialog.dismiss()
    }

    fun show(
        data: CustomAlertDialogData?,
        onPositiveClick: (() -> Unit)?,
        onNegativeClick: (() -> Unit)?
    ) {
        this.data = data
        this.onPositiveClick = onPositiveClick
        this.onNegativeClick = onNegativeClick

        // With no icon, the image view is hidden rather than left showing a picture from an
        // earlier show.
        data?.icon?.let { icon ->
            Glide.with(binding.rootLayout.context).load(icon).into(binding.image).apply {
                binding.image.visible()
            }
        } ?: kotlin.run {
            binding.image.gone()
        }

        binding.headerWE.text = data?.title
        binding.expWE.text = data?.subTitle
        binding.positiveButton.text = data?.positiveButton
        // The click listeners disable their button, so re-enabling here lets a reused instance be
        // clicked again after the next show.
        binding.positiveButton.isEnabled = true
        binding.negativeButton.isEnabled = true

        // A null negative label hides that button, which makes it a single-button alert.
        data?.negativeButton?.let { negativeText ->
            binding.negativeButton.text = negativeText
            binding.negativeButton.visible()
        } ?: kotlin.run {
            binding.negativeButton.gone()
        }

        binding.positiveButton.setOnClickListener(
            PositiveClickListener(
                binding,
                this
            )
        )

        binding.negativeButton.setOnClickListener(
            NegativeClickListener(
                binding,
                this
            )
        )
        dialog.show()
    }
}

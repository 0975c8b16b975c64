/*
 * Shows a full-screen, back-blocking notice with a fixed image, a title, a subtitle and one
 * button. The binding is built while properties initialise, before init sets it as content, so
 * declaration order matters. show stores the callback on the instance, and the click listener
 * reads it there.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.databinding.DialogDailyLimitExceededBinding
import app.res2.Drawables
import app.res2.LayoutIds

class DailyLimitDialog(context: Context) {
    val dialog = DailyLimitBackBlockDialog(
        context,
        android.R.style.Theme_Translucent_NoTitleBar
    )

    /**
     * The window feature is requested here because it must come before setContentView in the init
     * block below.
     */
    val binding = dialog.let {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val inflater = LayoutInflater.from(dialog.context)
        DialogDailyLimitExceededBinding.bind(
            inflater.inflate(
                LayoutIds.dialog_daily_limit_exceeded,
                null,
                false
            )
        )
    }

    var onPositiveClick: (() -> Unit)? = null
    var data: DailyLimitDialogData? = null

    init {
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    fun show(
        data: DailyLimitDialogData?,
        onPositiveClick: (() -> Unit)?
    ) {
        this.data = data
        this.onPositiveClick = onPositiveClick

        // The image is always the same drawable and is loaded again on every show.
        Glide.with(binding.root.context).load(Drawables.ic_icecream)
            .into(binding.forceUpdateImage)

        binding.headerText.text = data?.title
        binding.expWeText.text = data?.subTitle
        // A null label leaves the button with no text, but the button is never hidden.
        binding.positiveButton.text = data?.positiveButton

        binding.positiveButton.setOnClickListener(
            DailyLimitClickListener(
                binding,
                this
            )
        )

        dialog.show()
    }
}

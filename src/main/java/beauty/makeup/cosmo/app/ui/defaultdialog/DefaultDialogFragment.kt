package beauty.makeup.cosmo.app.ui.defaultdialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult

import beauty.makeup.cosmo.app.R

import com.elvalia.enhancementlib.databinding.EnhancementlibDialogDefaultBinding

import app.ui.util.hide

/**
 * Generic default dialog.
 *
 * It has a body text, imaged view, title text, a primaryAction button
 * and an optional secondary Action button.
 *
 * On [onCancel] it returns an [DefaultDialogAction.OutSide] to indicate that
 * the dialog was dismissed because of an action outside of the dialog.
 */
class DefaultDialogFragment : DialogFragment() {

    //region DialogFragment Overrides
    override fun onCancel(dialog: DialogInterface) {
        val requestKey = requireArguments().getString(KEY_REQUEST_KEY, "")
        val backPressAction = DefaultDialogAction.OutSide(key = requestKey)

        val reason = requireArguments().getString(KEY_REASON, null)

        // The result is always posted under the fixed key
        // "EnhancementLibDefaultDialogResultHelper", so listeners must use that key; the caller's
        // request key travels only inside the action.
        val result = bundleOf(
            "ProcessingIncompleteAction" to backPressAction,
        ).apply {
            // The reason is added only when the caller gave one, so listeners must handle its
            // absence.
            if (reason != null) {
                putString("ProcessingIncompleteReason", reason)
            }
        }
        setFragmentResult("EnhancementLibDefaultDialogResultHelper", result)
        super.onCancel(dialog)
    }

    /**
     * Sets the dialog cancellable and styles the dialog
     *
     * @see setCancelable
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The default of true applies only when the argument is missing; newInstance always stores
        // false, so dialogs it builds are not cancellable and onCancel does not fire for them.
        val cancellable = requireArguments().getBoolean(KEY_CANCELLABLE, true)
        isCancelable = cancellable
        // The style must be set before onCreateDialog builds the dialog, or it has no effect.
        setStyle(STYLE_NORMAL, R.style.EnhancementLibDialogTheme)

        super.onCreate(savedInstanceState)
    }

    /**
     * Sets the dialog gravity.
     *
     * If [DefaultDialogFragmentData] is null, returns as to not modify the dialogs window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Without a window there is nothing to position, so the dialog is returned as built.
        if (dialog.window == null) {
            return dialog
        }

        // With no data, the default gravity stays; onViewCreated then dismisses the dialog.
        val fragmentData = requireArguments().getParcelable<DefaultDialogFragmentData>(
            KEY_BUNDLE
        ) ?: return dialog

        dialog.window?.setGravity(fragmentData.gravity)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding here only inflates the layout; onViewCreated binds the same root again to
        // reach its views.
        return EnhancementlibDialogDefaultBinding.bind(
            inflater.inflate(
                R.layout.enhancementlib_dialog_default,
                container,
                false,
            ),
        ).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = EnhancementlibDialogDefaultBinding.bind(view)

        val fragmentData = requireArguments().getParcelable<DefaultDialogFragmentData>(
            KEY_BUNDLE,
        )

        // if we're here we cant show the dialog so dismiss
        if (fragmentData == null) {
            // Allowing state loss keeps the dismissal from throwing when the state is already
            // saved.
            dismissAllowingStateLoss()
            return
        }

        // sets the image data type if DefaultDialogImageData is an Icon, otherwise Hides the iconView
        when (val imgData = fragmentData.imgData) {
            is DefaultDialogImageData.Icon -> binding.imgIcon.setImageResource(imgData.imgResID)
            is DefaultDialogImageData.None -> binding.imgIcon.hide()
        }

        // set the dialog text content / buttons etc
        binding.tvDialogBody.text = fragmentData.bodyTextData.resolveText {
            this.getString(it)
        }
        // Without LinkMovementMethod, link spans in the body text do not respond to taps.
        binding.tvDialogBody.movementMethod = LinkMovementMethod.getInstance()
        binding.tvDialogTitle.setText(fragmentData.titleResID)

        val primaryButton = binding.btnDialogPrimary
        val primaryButtonTextResId = fragmentData.primaryBtnResID

        primaryButton.setText(primaryButtonTextResId)
        val secondaryButton = binding.btnDialogSecondary

        val secondaryButtonTextResId = fragmentData.secondaryBtnResID
        // Resource IDs are never 0, so DEFAULT_VALUE means no secondary button.
        if (secondaryButtonTextResId == DEFAULT_VALUE) {
            secondaryButton.hide()
        } else {
            secondaryButton.setText(secondaryButtonTextResId)
        }

        primaryButton.setOnClickListener(ActionClickListener(this@DefaultDialogFragment, 0))
        secondaryButton.setOnClickListener(SecondaryClickListener(this@DefaultDialogFragment))
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // An IllegalStateException from showing is swallowed; the dialog does not appear and
            // the caller gets no signal.
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // The dialog is not shown in this case
        }
    }
    //endregion

    companion object Factory {
        private const val KEY_REQUEST_KEY = "DefaultDialogFragmentRequestKey"
        private const val KEY_REASON = "DefaultDialogFragmentReasonKey"

        private const val KEY_BUNDLE = "DefaultDialogFragmentBundle"
        private const val KEY_CANCELLABLE = "DefaultDialogFragmentCancellable"

        const val DEFAULT_VALUE = 0

        fun newInstance(
            data: DefaultDialogFragmentData,
            requestKey: String,
            reason: String?,
        ): DefaultDialogFragment {
            val dialog = DefaultDialogFragment()
            val bundle = bundleOf(KEY_BUNDLE to data, KEY_CANCELLABLE to false)

            bundle.putString(KEY_REQUEST_KEY, requestKey)
            // A null reason is not stored, so onCancel reads null and leaves the reason out of the
            // result.
            if (reason != null) {
                bundle.putString(KEY_REASON, reason)
            }
            dialog.arguments = bundle
            return dialog
        }
    }
}

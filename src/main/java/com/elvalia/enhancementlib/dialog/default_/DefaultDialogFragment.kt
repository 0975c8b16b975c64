/*
 * Shows an alert dialog described by a parcelled DefaultDialogFragmentData and reports the user's
 * choice through the fragment result API. The factory stores the data, a request key, an optional
 * reason and a cancellable flag in the arguments. onCreate, onCreateDialog and onViewCreated read
 * these arguments back, so a recreated fragment rebuilds the same dialog. Button taps and
 * cancellation each publish a Bundle under one shared result key, holding a DefaultDialogAction
 * tagged with the request key.
 */
package com.elvalia.enhancementlib.dialog.default_

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import app.ui.util.hide
import com.elvalia.enhancementlib.R
import com.elvalia.enhancementlib.databinding.EnhancementlibDialogDefaultBinding

/**
 * Argument keys, written by DefaultDialogFragmentFactory and read back in the lifecycle callbacks.
 */
private const val DIALOG_FRAGMENT_ARGUMENTS_KEY = "DefaultDialogFragmentBundle"
private const val DIALOG_FRAGMENT_CANCELLABLE = "DefaultDialogFragmentCancellable"
private const val DIALOG_FRAGMENT_REQUEST_KEY = "DefaultDialogFragmentRequestKey"
private const val DIALOG_FRAGMENT_REASON_KEY = "DefaultDialogFragmentReasonKey"

/**
 * One result key serves every instance, so a listener tells dialogs apart by the request key
 * inside the action.
 */
private const val ENHANCEMENTLIB_DEFAULT_DIALOG_RESULT = "EnhancementLibDefaultDialogResultHelper"
private const val PROCESSING_INCOMPLETE_ACTION = "ProcessingIncompleteAction"
private const val PROCESSING_INCOMPLETE_REASON = "ProcessingIncompleteReason"

internal class DefaultDialogFragment : DialogFragment() {

    companion object {
        const val DEFAULT_STYLE = 0
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancellation reports an OutSide action; a missing request key becomes an empty string,
        // and the reason is added only when the arguments hold one.
        setFragmentResult(ENHANCEMENTLIB_DEFAULT_DIALOG_RESULT, Bundle().apply {
            val outSideAction = DefaultDialogAction.OutSide(requireArguments().getString(DIALOG_FRAGMENT_REQUEST_KEY, ""))
            val reason = requireArguments().getString(DIALOG_FRAGMENT_REASON_KEY, null)

            putParcelable(PROCESSING_INCOMPLETE_ACTION, outSideAction)
            if (reason != null) {
                putString(PROCESSING_INCOMPLETE_REASON, reason)
            }
        })
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Defaults to true if the flag is absent, though the factory always writes false.
        val isCancellable = requireArguments().getBoolean(DIALOG_FRAGMENT_CANCELLABLE, true)
        isCancelable = isCancellable
        // The style has to be set before the dialog is built in onCreateDialog, since later calls
        // have no effect.
        setStyle(DEFAULT_STYLE, R.style.EnhancementLibDialogTheme)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window ?: return dialog

        val data = requireArguments().getParcelable<DefaultDialogFragmentData>(DIALOG_FRAGMENT_ARGUMENTS_KEY)

        //Set gravity according to data
        if (data != null) {
            window.setGravity(data.gravity)
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = EnhancementlibDialogDefaultBinding.bind(
            inflater.inflate(
                R.layout.enhancementlib_dialog_default,
                container,
                false
            )
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = EnhancementlibDialogDefaultBinding.bind(view)

        val data = requireArguments().getParcelable<DefaultDialogFragmentData>(DIALOG_FRAGMENT_ARGUMENTS_KEY)
        // Without data nothing can be shown, so the dialog closes; the state-loss variant avoids
        // an exception if state was already saved.
        if (data == null) {
            dismissAllowingStateLoss()
            return
        }

        when (val imgData = data.imgData) {
            is DefaultDialogImageData.None -> binding.imgIcon.hide()
            is DefaultDialogImageData.Icon -> binding.imgIcon.setImageResource(imgData.imgResID)
        }
        // HtmlData bodies become spanned text, and LinkMovementMethod makes any links in them
        // respond to taps.
        binding.tvDialogBody.text = data.bodyTextData.getText { getString(it) }
        binding.tvDialogBody.movementMethod = LinkMovementMethod.getInstance()
        binding.tvDialogTitle.setText(data.titleResID)
        binding.btnDialogPrimary.setText(data.primaryBtnResID)
        binding.btnDialogSecondary.apply {
            // A secondary resource ID of 0 means no secondary button, so the button is hidden
            // rather than given a text.
            if (data.secondaryBtnResID == 0) {
                hide()
            } else {
                setText(data.secondaryBtnResID)
            }
        }

        binding.btnDialogPrimary.setOnClickListener {
            setFragmentResult(ENHANCEMENTLIB_DEFAULT_DIALOG_RESULT, Bundle().apply {
                // The primary result carries no reason entry, unlike the secondary and cancel
                // results.
                val primaryAction = DefaultDialogAction.Primary(requireArguments().getString(DIALOG_FRAGMENT_REQUEST_KEY, ""))
                putParcelable(PROCESSING_INCOMPLETE_ACTION, primaryAction)
            })
        }
        binding.btnDialogSecondary.setOnClickListener {
            setFragmentResult(ENHANCEMENTLIB_DEFAULT_DIALOG_RESULT, Bundle().apply {
                val secondaryAction = DefaultDialogAction.Secondary(requireArguments().getString(DIALOG_FRAGMENT_REQUEST_KEY, ""))
                // The reason is copied only when present, so listeners must treat it as optional.
                if (requireArguments().getString(DIALOG_FRAGMENT_REASON_KEY, null) != null) {
                    putString(PROCESSING_INCOMPLETE_REASON, requireArguments().getString(DIALOG_FRAGMENT_REASON_KEY))
                }
                putParcelable(PROCESSING_INCOMPLETE_ACTION, secondaryAction)
            })
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // The dialog is simply not shown when the fragment manager rejects it
        }
    }


    object DefaultDialogFragmentFactory {
        /**
         * The fragment manager restores arguments on recreation, so everything the dialog needs
         * goes there; a null completeReason leaves the reason key absent.
         */
        fun newInstance(data: DefaultDialogFragmentData, requestKey: String, completeReason: String?): DefaultDialogFragment {
            val defaultDialogFragment = DefaultDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable(DIALOG_FRAGMENT_ARGUMENTS_KEY, data)
            bundle.putBoolean(DIALOG_FRAGMENT_CANCELLABLE, false)
            bundle.putString(DIALOG_FRAGMENT_REQUEST_KEY, requestKey)
            if (completeReason != null) {
                bundle.putString(DIALOG_FRAGMENT_REASON_KEY, completeReason)
            }
            defaultDialogFragment.arguments = bundle
            return defaultDialogFragment
        }
    }
}

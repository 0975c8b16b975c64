/*
 * Shows a configurable dialog built from a DefaultDialogFragmentData parcel and reports a cancel
 * through the Fragment Result API. newInstance packs the data, request key and optional reason
 * into the arguments bundle. onCreate, onCreateDialog and onViewCreated then read those arguments
 * back, in that lifecycle order, to set cancelability, window gravity and view content. On cancel,
 * onCancel wraps the request key in a DefaultDialogAction.OutSide and publishes it, with the
 * reason, under one fixed result key. Button clicks go to PrimaryActionClickListener and
 * SecondaryActionClickListener, each given this fragment.
 */
package com.elvalia.eraserlib.dialog.default_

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
import com.elvalia.eraserlib.R
import com.elvalia.eraserlib.databinding.EraserlibDialogDefaultBinding

class DefaultDialogFragment : DialogFragment() {

    /**
     * On dialog cancel, send a new [DefaultDialogAction.OutSide] as fragment result
     * */
    override fun onCancel(dialog: DialogInterface) {
        // requireArguments throws if the fragment was created without arguments, so instances must
        // come from newInstance or carry an equivalent bundle.
        val requestKey: String = requireArguments().getString(DEFAULT_REQUEST_KEY, "")

        val action = DefaultDialogAction.OutSide(key = requestKey)

        // The reason is optional and is copied into the result only when newInstance was given a
        // non-null one.
        val reason = requireArguments().getString(DEFAULT_REASON_KEY, null)

        val result = Bundle()
        result.putParcelable(KEY_PROCESSING_INCOMPLETE, action)
        if (reason != null) {
            result.putString(KEY_PROCESSING_REASON, reason)
        }

        // Every dialog publishes on the same fixed key, so a listener registered for
        // DEFAULT_REQUEST_DIALOG_KEY gets results from all of them and reads the caller's request
        // key from the OutSide action.
        setFragmentResult(DEFAULT_REQUEST_DIALOG_KEY, result)

        super.onCancel(dialog)
    }

    /**
     * Set style and cancelable property before [super.onCreate]
     *
     * [Dialog] creation sequence is [onCreate] [onCreateDialog] [onCreateView] [onViewCreated]
     *
     * Note that [DefaultDialogFragmentData] set in [Fragment.getArguments] maybe null
     * Let view to handle that situation for not to crash the app
     *
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Defaults to true when the flag is absent, but newInstance always stores false, so
        // dialogs built through it are not dismissed by back press or outside touch.
        val isCancellable =
            requireArguments().getBoolean(DEFAULT_CANCELLABLE, true)

        isCancelable = isCancellable

        setStyle(DialogFragment.STYLE_NORMAL, R.style.EraserLibDialogTheme)

        super.onCreate(savedInstanceState)
    }

    /**
     * Modify [Dialog.getWindow]
     * */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg = super.onCreateDialog(savedInstanceState)
        // Without a window there is nothing to position, so the dialog is returned unchanged.
        dlg.window ?: return dlg

        val dialogArguments =
            requireArguments().getParcelable<DefaultDialogFragmentData>(DEFAULT_DATA)

        if (dialogArguments != null) {
            // Gravity comes from the data and stays Gravity.CENTER unless the caller passed
            // another value.
            dlg.window?.setGravity(dialogArguments.gravity)
        }

        return dlg
    }

    /**
     * Inflate the dialog layout and return its root view
     * */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        val inflatedView = inflater.inflate(
            R.layout.eraserlib_dialog_default,
            container,
            false
        )

        val binding = EraserlibDialogDefaultBinding.bind(inflatedView)

        return binding.root
    }

    /**
     * Set data to view
     * */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding again to the same view finds the same child views, so no binding field has to be
        // kept between onCreateView and here.
        val binding = EraserlibDialogDefaultBinding.bind(view)

        val dialogArguments =
            requireArguments().getParcelable<DefaultDialogFragmentData>(DEFAULT_DATA)

        //Without data there is nothing to show, so dismiss
        if (dialogArguments == null) {
            this.dismissAllowingStateLoss()

            return
        }

        //Set image
        val imgData = dialogArguments.imgData

        // DefaultDialogImageData has only these two subclasses, so every image choice either hides
        // the icon or shows the given drawable.
        if (imgData == DefaultDialogImageData.None) {
            binding.imgIcon.hide()
        } else if (imgData is DefaultDialogImageData.Icon) {
            binding.imgIcon.setImageResource(imgData.imgResID)
        }

        //Set body text and title
        binding.tvDialogBody.text = dialogArguments.bodyTextData.toText(this::getString)
        // LinkMovementMethod makes links in the body clickable, which matters for HtmlData bodies
        // whose anchors come through fromHtml.
        binding.tvDialogBody.movementMethod = LinkMovementMethod.getInstance()

        binding.tvDialogTitle.setText(dialogArguments.titleResID)

        //Set buttons
        val btnPrimary = binding.btnDialogPrimary
        btnPrimary.setText(dialogArguments.primaryBtnResID)

        val btnSecondary = binding.btnDialogSecondary

        //if [secondaryBtnResID] is 0 hide the button else set text
        if (dialogArguments.secondaryBtnResID == 0) {
            btnSecondary.hide()
        } else {
            btnSecondary.setText(dialogArguments.secondaryBtnResID)
        }

        // Both listeners receive the fragment itself, and the secondary one is attached even when
        // its button is hidden.
        btnPrimary.setOnClickListener(PrimaryActionClickListener(this))
        btnSecondary.setOnClickListener(SecondaryActionClickListener(this))
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // An IllegalStateException from showing, such as when the fragment manager has already
            // saved its state, is swallowed and the dialog is not shown.
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // Ignored
        }
    }


    companion object Factory2 {

        /**
         * Argument and result bundle keys; arguments written by newInstance are read back with
         * these same constants.
         */
        private const val DEFAULT_DATA = "DefaultDialogFragmentBundle"
        private const val DEFAULT_CANCELLABLE = "DefaultDialogFragmentCancellable"
        private const val DEFAULT_REQUEST_KEY = "DefaultDialogFragmentRequestKey"
        private const val DEFAULT_REASON_KEY = "DefaultDialogFragmentReasonKey"
        private const val KEY_PROCESSING_INCOMPLETE = "ProcessingIncompleteAction"
        private const val KEY_PROCESSING_REASON = "ProcessingIncompleteReason"
        private const val DEFAULT_REQUEST_DIALOG_KEY = "EraserLibDefaultDialogResultHelper"

        fun newInstance(
            data: DefaultDialogFragmentData,
            requestKey: String,
            reason: String?,
        ): DefaultDialogFragment {
            return DefaultDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(DEFAULT_DATA, data)
                    putBoolean(DEFAULT_CANCELLABLE, false)
                    putString(DEFAULT_REQUEST_KEY, requestKey)
                    if (reason != null) {
                        putString(DEFAULT_REASON_KEY, reason)
                    }
                }
            }
        }
    }
}

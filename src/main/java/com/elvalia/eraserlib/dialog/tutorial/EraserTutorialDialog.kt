/*
 * Presents the tutorial as a dialog fragment whose image view shows a raw resource through Glide.
 * Pressing Got it or cancelling asks the view model to store the flag; after the write the view
 * model posts Intro, and the observer set up here dismisses the dialog. The view model lives in
 * this dialog's own store and gets its data source from the application context in the creation
 * extras.
 */
package com.elvalia.eraserlib.dialog.tutorial

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bumptech.glide.Glide
import com.elvalia.eraserlib.R
import com.elvalia.eraserlib.databinding.EraserlibDialogTutorialBinding

class EraserTutorialDialog : DialogFragment() {

    lateinit var tutorialViewModel: EraserTutorialDialogViewModel

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancel by back press or outside touch marks the tutorial as seen, just like the
        // button.
        tutorialViewModel.onGotItClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NORMAL, R.style.EraserLibDialogTheme)
        super.onCreate(savedInstanceState)

        // defaultViewModelCreationExtras supplies APPLICATION_KEY, which the initializer's !!
        // relies on.
        tutorialViewModel = ViewModelProvider(
            viewModelStore,
            viewModelFactory {
                initializer {
                    EraserTutorialDialogViewModel(
                        EraserTutorialDataSource(
                            this[APPLICATION_KEY]!!.applicationContext
                        )
                    )
                }
            },
            defaultViewModelCreationExtras
        ).get(EraserTutorialDialogViewModel::class)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return EraserlibDialogTutorialBinding.inflate(
            inflater,
            container,
            false,
        ).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = EraserlibDialogTutorialBinding.bind(view)
        binding.textViewActionGotIt.setOnClickListener(GotItClickListener(this))

        // Bound to the view lifecycle so the observer goes away with the view; states other than
        // Intro do nothing.
        tutorialViewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is TutorialState.Intro -> {
                    dismissAllowingStateLoss()
                }
                else -> Unit
            }
        }

        Glide.with(this)
            .load(R.raw.eraserlib_tutorial_video)
            .into(binding.imageViewTutorial)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Showing commits a fragment transaction, which throws IllegalStateException after the
            // host's state is saved.
            super.show(manager, tag)
        } catch (_: IllegalStateException) {
            // Failures to show the dialog are ignored.
        }
    }

    companion object {

        internal const val REQUEST_CODE = 0
    }
}

/*
 * Provides a dialog base whose view is the root of the subclass's createBinding result and whose
 * viewModel mirrors the PayBoxInstance subscription flow. On attach the host context becomes the
 * callbacks listener. After view creation, each emission's isActive() result is stored in
 * viewModel.mutableState while the fragment is at least started. Only onResume, onDetach and
 * onDestroyView are final; the last two drop listener and binding.
 */
package com.elvalia.cosplaylib.core.base.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * This class is used for base dialog operations.
 */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    var listener: BaseActivity.ActivityCallbacks? = null

    var binding: VB? = null


    abstract fun createBinding(): VB?

    abstract val viewModel: BaseViewModel


    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            listener = context as BaseActivity.ActivityCallbacks
        } catch (exception: ClassCastException) {
            exception.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is stored before its root is returned; a null binding means no view is
        // returned.
        return createBinding().also {
            binding = it
        }?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {

            this@BaseDialogFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {

                // the view model is resolved before subscribing
                viewModel
                // collectLatest cancels an unfinished handler when a newer emission arrives; here
                // each handler is a single assignment.
                PayBoxInstance.getSubscriptionFlow().collectLatest {
                    viewModel.mutableState.value = it.isActive()
                }
            }
        }
    }

    final override fun onResume() {
        super.onResume()

    }

    final override fun onDetach() {
        listener = null
        super.onDetach()
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Clearing binding after the view is gone stops it from holding the destroyed view
        // hierarchy.
        binding = null
    }
}

/*
 * Builds a bottom sheet base that shows the root of the subclass's createBinding result and feeds
 * the PayBoxInstance subscription flow into its view model. On attach the host context becomes the
 * callbacks listener. After the view is created, each emission's isActive() result is written to
 * the view model's mutableState while the fragment is at least started. All lifecycle overrides
 * are final, so subclasses supply only the binding and the view model.
 */
package com.elvalia.cosplaylib.core.base.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.payboxlib.PayBoxInstance
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * This class is used for base bottom sheet dialog operations.
 */
abstract class BaseBottomSheetDialogFragment<VB : ViewBinding> : BottomSheetDialogFragment() {

    var listener: BaseActivity.ActivityCallbacks? = null

    var binding: VB? = null


    abstract fun createBinding(): VB?

    abstract fun getViewModel(): BaseViewModel


    final override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A host that does not implement ActivityCallbacks makes this cast throw; the trace is
            // printed and listener keeps its prior value.
            listener = context as BaseActivity.ActivityCallbacks
        } catch (exception: ClassCastException) {
            exception.printStackTrace()
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createBinding().also {
            binding = it
        }?.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {

            // Collection restarts each time the fragment returns to STARTED and stops when it
            // drops below; the launching scope ends with the view.
            this@BaseBottomSheetDialogFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {

                // the view model is resolved before subscribing
                getViewModel()
                PayBoxInstance.getSubscriptionFlow().collectLatest {
                    getViewModel().mutableState.value = it.isActive()
                }
            }
        }
    }

    final override fun onResume() {
        super.onResume()

    }

    final override fun onDetach() {
        super.onDetach()
    }

    final override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Base class for view-binding fragments that pass navigation, messages and uploads to a host
 * activity implementing BaseActivity.ActivityCallbacks. The listener is set in onAttach and
 * cleared in onDetach. The binding exists only from onCreateView to onDestroyView, so callers must
 * treat both as nullable. While the fragment is started, it copies the PayBoxInstance
 * subscription's active flag into its view model's mutableState.
 */
package com.elvalia.cosplaylib.core.base.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.uimodule.extensions.hideKeyboard
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    companion object {

        /**
         * Sends showMessage(null) to the host, and like every relay here it does nothing when no
         * listener is attached.
         */
        fun notifyBackPressed(fragment: BaseFragment<*>) {
            fragment.eventListener?.showMessage(null)
        }

        fun navigateWithDirections(fragment: BaseFragment<*>, navDirections: NavDirections) {
            fragment.eventListener?.navigateWithDirections(navDirections, null)
        }
    }

    /**
     * Subclasses can override this. The default hides the keyboard, then pops one destination off
     * the navigation back stack.
     */
    open val toolbarListener = object : StandardCustomToolbar.ToolbarClickListener {
        override fun onClick() {
            hideKeyboard()

            findNavController().navigateUp()
        }
    }

    var binding: VB? = null

    val bindingOrNull: VB? get() = binding

    var eventListener: BaseActivity.ActivityCallbacks? = null

    abstract fun createBinding(): VB?
    abstract val viewModel: BaseViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement the callbacks, the cast throws and the error is only
            // logged, which leaves eventListener null.
            eventListener = context as BaseActivity.ActivityCallbacks
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view on the back stack, so clearing the binding keeps it
        // from holding destroyed views.
        binding = null
    }

    final override fun onDetach() {
        eventListener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the lifecycle reaches STARTED and is cancelled when it
            // drops below that. collectLatest drops a pending update when a newer value arrives.
            this@BaseFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
                PayBoxInstance.getSubscriptionFlow().collectLatest { subData ->
                    viewModel.mutableState.value = subData.isActive()
                }
            }
        }
    }

    fun startUpload(
        uploadArgs: UploadBaseArg,
        filePath: String
    ) {
        eventListener?.openUploadScreen(uploadArgs, filePath)
    }

}

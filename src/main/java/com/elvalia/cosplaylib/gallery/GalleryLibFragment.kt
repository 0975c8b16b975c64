package com.elvalia.cosplaylib.gallery

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import com.elvalia.cosplaylib.databinding.FragmentGalleryWrapperBinding

class GalleryLibFragment : BaseFragment<FragmentGalleryWrapperBinding>() {

    /**
     * Scoped to this fragment through viewModels() and handed to BaseFragment through
     * the viewModel property.
     */
    private val galleryViewModel: GalleryScreen by viewModels()

    override fun createBinding(): FragmentGalleryWrapperBinding = FragmentGalleryWrapperBinding.inflate(layoutInflater)

    override val viewModel: BaseViewModel get() = galleryViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no binding there is nothing to set up, so the method returns early.
        val localBinding = binding ?: return

        childFragmentManager.beginTransaction()
        // fromBundle throws IllegalArgumentException when a required argument is missing or
        // wrongly null.
        GalleryLibFragmentArgs.fromBundle(requireArguments())
        emptyList<Any>()
        // The gallery cannot be set up without the library configuration
        throw IllegalStateException("Cosplay CosplayLibConfigProvider.init() should be called")
    }
}

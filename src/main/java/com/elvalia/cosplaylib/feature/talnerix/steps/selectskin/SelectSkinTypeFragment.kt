/*
 * Shows the skin tone step as a two-column grid with a header and four skin swatches, and keeps
 * the one chosen swatch id in the screen view model's uiState. onViewCreated builds the toolbar,
 * the grid and the list, restores any earlier choice from uiState, and shows only the progress
 * dashes that fit the path argument. A tap on a swatch goes from DefaultListPicker to
 * onItemSelected, which moves the selected flag, stores the id and enables the continue button. On
 * continue, SkinTypeNextClickListener reads both uiState and the activity-wide CosplayViewModel.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectskin

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.InitializerViewModelFactory
import app.viewmodel.ViewModelInitializer
import androidx.recyclerview.widget.GridLayoutManager
import app.listpicker.DefaultListPicker
import app.res2.ColorIds
import app.res2.Drawables
import app.res2.StringIds
import com.elvalia.cosplaylib.core.CosplayViewModel
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.databinding.FragmentSelectSkinBinding
import com.elvalia.cosplaylib.feature.talnerix.steps.selectskin.adapter.SkinTypeData
import com.elvalia.cosplaylib.feature.talnerix.steps.selectskin.adapter.SkinTypeHeaderData
import com.elvalia.cosplaylib.uimodule.extensions.animateProgress
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.setMaxProgress
import com.elvalia.cosplaylib.uimodule.toolbar.StandardToolbarData

class SelectSkinTypeFragment : BaseFragment<FragmentSelectSkinBinding>() {

    /**
     * Scoped to this fragment and created on first use. The initializer takes the Application from
     * the creation extras, and the !! throws if the factory is given extras without it.
     */
    override val viewModel: SelectSkinTypeViewModel by lazy {
        ViewModelProvider(
            this,
            InitializerViewModelFactory(
                ViewModelInitializer(SelectSkinTypeViewModel::class.java) {
                    SelectSkinTypeViewModel(this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!)
                }
            )
        )[SelectSkinTypeViewModel::class.java]
    }

    override fun createBinding(): FragmentSelectSkinBinding {
        return FragmentSelectSkinBinding.inflate(layoutInflater)
    }

    /**
     * Activity-scoped, so values the continue listener writes here are visible to later steps. Its
     * name also decides the step count in the title.
     */
    val sharedViewModel by activityViewModels<CosplayViewModel>()

    /**
     * The picker calls onItemSelected with the tapped item's data, and onItemSelected ignores
     * anything that is not a SkinTypeData.
     */
    val skinTypeAdapter by lazy {
        DefaultListPicker(this::onItemSelected)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.repository.eventProvider.selectSkinOpen()
        binding?.apply {
            // String.replace swaps every occurrence, and the order matters. First 2 becomes 4 (for
            // animateDiff) or 3, then 1 becomes 2. In the reverse order, the new 2 would also be
            // turned into 4 or 3.
            customToolbar.setToolbar(
                StandardToolbarData(
                    // The step numbers in the title depend on the flow's total step count
                    title = getString(StringIds.cosplaylib_step_1_2).replace(
                        "2",
                        if (sharedViewModel.name == "animateDiff") {
                            "4"
                        } else "3"
                    ).replace("1", "2"),
                    titleColorId = ColorIds.cosplaylib_textColorPrimary,
                    isTitleCenter = true,
                    leftIconResourceId = -1,
                    leftIconColorId = ColorIds.cosplaylib_textColorPrimary,
                    toolbarLeftIconClick = toolbarListener
                )
            )
        }
        binding?.rwSelectSkinType?.apply {
            layoutManager = GridLayoutManager(
                requireContext(),
                2
            ).apply {
                spanSizeLookup =
                    SelectSkinSpanSizeLookup(this@SelectSkinTypeFragment)
            }
            adapter = skinTypeAdapter
        }
        skinTypeAdapter.apply {
            val list = arrayListOf(
                SkinTypeHeaderData(
                    id = "0", header = getString(StringIds.cosplaylib_select_skin_tone)
                ),
                SkinTypeData(
                    id = "porcelain skin",
                    resourceId = Drawables.skin_1,
                    isSelected = false
                ),
                SkinTypeData(
                    id = "caucasian skin",
                    resourceId = Drawables.skin_2,
                    isSelected = false
                ),
                SkinTypeData(
                    id = "moderate brown skin",
                    resourceId = Drawables.skin_4,
                    isSelected = false
                ),
                SkinTypeData(
                    id = "black skin",
                    resourceId = Drawables.skin_6,
                    isSelected = false
                )
            )
            // Restores a choice made before the view was recreated, since uiState lives in the
            // view model. The ids double as the stored value, so a match depends on these exact
            // strings. A null uiState selects nothing.
            list.forEach {
                if (it is SkinTypeData && it.id == viewModel.uiState.value) {
                    it.isSelected = true
                }
            }
            submitList(list)
        }
        binding?.secondDash?.apply {
            setMaxProgress()
            animateProgress()
        }
        binding?.continueBtn?.setOnClickListener(
            SkinTypeNextClickListener(
                this
            )
        )
        // With no stored choice, the button keeps its layout state until onItemSelected enables
        // it.
        if (viewModel.uiState.value != null) {
            binding?.continueBtn?.isEnabled = true
            binding?.continueBtn?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorIds.cosplaylib_textColorButton
                )
            )
        }

        // For animateDiff the third and fourth dashes are hidden. For aiAvatar all of them stay.
        // Any other path hides only the third.
        if (SelectSkinTypeFragmentArgs.fromBundle(requireArguments()).path == "animateDiff") {
            binding?.forthDash?.hide()
            binding?.thirdDash?.hide()
        } else if (SelectSkinTypeFragmentArgs.fromBundle(
                requireArguments()
            ).path != "aiAvatar") binding?.thirdDash?.hide()
    }

    /**
     * The list objects are changed in place rather than replaced, so each changed row is redrawn
     * through notifyItemChanged with the item as payload. Tapping the swatch that is already
     * selected sets and notifies it again.
     */
    private fun onItemSelected(data: Any) {
        if (data is SkinTypeData) {
            // Deselect the previous skin type and select the tapped one
            skinTypeAdapter.currentList.forEachIndexed { index, baseAdapterData ->
                if (baseAdapterData is SkinTypeData) {
                    if (data.id != baseAdapterData.id && baseAdapterData.isSelected) {
                        baseAdapterData.isSelected = false
                        skinTypeAdapter.notifyItemChanged(index, baseAdapterData)
                    } else if (data.id == baseAdapterData.id) {
                        baseAdapterData.isSelected = true
                        skinTypeAdapter.notifyItemChanged(
                            index,
                            baseAdapterData
                        )
                    }
                }
            }
            // This id is what the continue listener reports and copies into the shared view model.
            viewModel.uiState.value = data.id
            binding?.continueBtn?.isEnabled = true
            binding?.continueBtn?.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    ColorIds.cosplaylib_textColorButton
                )
            )
        }
    }
}

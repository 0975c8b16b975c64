/*
 * Shows the gender-selection step. It builds a toolbar whose step title depends on the shared flow
 * name, a list with a header and female and male rows, a continue button, and progress dashes that
 * are hidden per flow. The chosen id lives in the fragment-scoped view model's state, and
 * onViewCreated reapplies it to the rows and the button. Row taps go through onItemSelected, which
 * updates the row flags and the state. The continue button's GenderClickListener with type 0 then
 * reads that state and the activity-scoped model to navigate. Back, from either the system or the
 * toolbar, finishes the whole activity.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectgender

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.InitializerViewModelFactory
import app.viewmodel.ViewModelInitializer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.res2.ColorIds
import app.res2.StringIds
import app.tracking.AppAnalytics
import com.elvalia.cosplaylib.core.CosplayViewModel
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.databinding.FragmentSelectGenderBinding
import com.elvalia.cosplaylib.feature.talnerix.steps.selectgender.adapter.GenderTypeData
import com.elvalia.cosplaylib.feature.talnerix.steps.selectgender.adapter.GenderTypeHeaderData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData
import com.elvalia.cosplaylib.uimodule.extensions.animateProgress
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.setMaxProgress
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar
import com.elvalia.cosplaylib.uimodule.toolbar.StandardToolbarData as ToolbarData
import gendertype.GenderTypeAdapter

class SelectGenderTypeFragment : BaseFragment<FragmentSelectGenderBinding>() {

    /**
     * This model is activity-scoped, so the flow name, key, mode and pendingTitle are shared with
     * the other steps hosted by the same activity.
     */
    val sharedViewModel: CosplayViewModel by activityViewModels()

    /**
     * The adapter is lazy, so onViewCreated and onItemSelected work on the same instance.
     */
    private val genderTypeAdapter by lazy { GenderTypeAdapter(::onItemSelected) }


    /**
     * The factory builds SelectGenderViewModel with the application taken from the creation
     * extras. The !! throws NullPointerException if APPLICATION_KEY is missing.
     */
    override val viewModel by lazy {
        ViewModelProvider(
            this,
            InitializerViewModelFactory(
                ViewModelInitializer(
                    SelectGenderViewModel::class.java
                ) { SelectGenderViewModel(appContext = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!) }
            )
        )[SelectGenderViewModel::class.java]
    }

    override fun createBinding(): FragmentSelectGenderBinding {
        return FragmentSelectGenderBinding.inflate(layoutInflater)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with this fragment as lifecycle owner, so it only intercepts
        // back presses while the fragment is started, and it is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backAction.onClick()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppAnalytics.logEvent(null, "selectGenderOpen")

        (binding as FragmentSelectGenderBinding?)?.apply {
            // Flows other than the AI avatar one show a different step count in the title
            val title = if (sharedViewModel.name == "aiAvatar") {
                getString(StringIds.cosplaylib_step_1_2)
            } else {
                // The replace changes every "2" in the resolved string. For example, "1/2" would
                // become "1/4" for "animateDiff" and "1/3" for any other non-"aiAvatar" flow.
                getString(
                    StringIds.cosplaylib_step_1_2
                ).replace(
                    oldValue = "2",
                    newValue = if (sharedViewModel.name == "animateDiff") "4" else "3"
                )
            }

            val toolbarData = ToolbarData(
                leftIconResourceId = -1,
                title = title,
                titleColorId = ColorIds.cosplaylib_textColorPrimary,
                isTitleCenter = true,
                leftIconColorId = ColorIds.cosplaylib_textColorPrimary,
                toolbarLeftIconClick = backAction,
            )

            customToolbar.setToolbar(toolbarData)
        }

        val adapter = genderTypeAdapter

        (binding as FragmentSelectGenderBinding?)?.apply {
            rwSelectGenderType.apply {
                this.adapter = adapter
                layoutManager = LinearLayoutManager(requireContext())
            }
        }

        val adapterList = arrayListOf<BaseAdapterData>()
        // The row ids "female" and "male" are the values stored in state and later passed on as
        // the navigation argument. The header row is not a GenderTypeData.
        adapterList.add(GenderTypeHeaderData("0", getString(StringIds.cosplaylib_select_gender)))
        adapterList.add(
            GenderTypeData(
                "female",
                getString(StringIds.cosplaylib_female), false
            )
        )
        adapterList.add(GenderTypeData("male", getString(StringIds.cosplaylib_male), false))
        // Only the row whose id equals the stored value is marked selected. When the state is
        // null, both rows stay unselected.
        adapterList.forEach { item ->
            when (item) {
                is GenderTypeData -> if (item.id == viewModel.state.value) item.isSelected = true
            }
        }
        adapter.submitList(adapterList)
        (binding as FragmentSelectGenderBinding?)?.apply {
            // The dash views are nullable binding fields, so they are absent from some layout
            // variants and are skipped there.
            firstDash?.setMaxProgress()
            firstDash?.animateProgress()
        }
        (binding as FragmentSelectGenderBinding?)?.apply {
            continueBtn.setOnClickListener(
                GenderClickListener(this@SelectGenderTypeFragment, 0)
            )
        }
        // When a gender was already chosen, the continue button is enabled immediately instead of
        // waiting for a tap.
        if (viewModel.state.value != null)
            (binding as FragmentSelectGenderBinding?)?.apply {
                continueBtn.isEnabled = true
                continueBtn.setTextColor(
                    ContextCompat.getColor(requireContext(), ColorIds.cosplaylib_textColorButton)
                )
            }
        // "animateDiff" hides the third and fourth dashes, other flows except "aiAvatar" hide only
        // the third, and "aiAvatar" keeps all of them.
        if (sharedViewModel.name == "animateDiff") {
            (binding as FragmentSelectGenderBinding?)?.apply {
                forthDash?.hide()
            }
            (binding as FragmentSelectGenderBinding?)?.apply {
                thirdDash?.hide()
            }
        } else if(sharedViewModel.name != "aiAvatar") {
            (binding as FragmentSelectGenderBinding?)?.apply {
                thirdDash?.hide()
            }
        }
    }

    private val backAction = object : StandardCustomToolbar.ToolbarClickListener {
        override fun onClick() {
            // If the fragment is detached, activity is null and the press does nothing.
            activity?.finish()
        }
    }

    private fun onItemSelected(item: Any) {
        // Only GenderTypeData items react, and any other item passed in is ignored.
        when (item) {
            is GenderTypeData -> {
                // Rows are mutated in place and each changed index is pushed through updateItem.
                // For example, with female selected, tapping male clears index 1 and sets index 2.
                // Tapping the already selected row only re-marks that row.
                genderTypeAdapter.currentList.forEachIndexed { index, genderTypeData ->
                    when (genderTypeData) {
                        is GenderTypeData -> {
                            if (genderTypeData.id != (item as GenderTypeData).id && genderTypeData.isSelected) {
                                genderTypeData.isSelected = false
                                genderTypeAdapter.updateItem(index, genderTypeData)
                            } else if (genderTypeData.id == (item as GenderTypeData).id) {
                                genderTypeData.isSelected = true
                                genderTypeAdapter.updateItem(index, genderTypeData)
                            }
                        }
                    }

                }
                // The state is set after the rows are updated, and the continue button's listener
                // reads this value.
                viewModel.state.value = item.id
                (binding as FragmentSelectGenderBinding?)?.apply {
                    // This repeats the enabling done in onViewCreated, so the first tap makes
                    // continue usable.
                    continueBtn.isEnabled = true
                    continueBtn.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            ColorIds.cosplaylib_textColorButton
                        )
                    )
                }
            }
        }
    }
}

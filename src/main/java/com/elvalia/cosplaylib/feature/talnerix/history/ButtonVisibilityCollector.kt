/*
 * Maps a pair of flags, first for uploaded image results and second for uploaded video results, to
 * the visibility of two section titles and two lists in the history screen's binding.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.databinding.FragmentHistoryBinding
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import kotlinx.coroutines.flow.FlowCollector

class ButtonVisibilityCollector(private val fragment: HistoryFragment) : FlowCollector<Pair<Boolean, Boolean>> {

    /**
     * Each branch sets all four views, so the screen depends only on the latest pair and not on
     * earlier ones; when the binding is null, the safe calls leave every view as it is.
     */
    override suspend fun emit(value: Pair<Boolean, Boolean>) {
        // Examples: (true, true) shows all four views; (true, false) shows only historyRv and
        // hides even tvSectionAiAvatar; (false, true) shows tvSectionAiVideo and resultRv; (false,
        // false) hides all four.
        if (value.first && value.second) { // Both exists
            (fragment.binding as FragmentHistoryBinding?)?.tvSectionAiAvatar?.show()

            (fragment.binding as FragmentHistoryBinding?)?.historyRv?.show()

            (fragment.binding as FragmentHistoryBinding?)?.tvSectionAiVideo?.show()

            (fragment.binding as FragmentHistoryBinding?)?.resultRv?.show()
        } else if (value.first && value.second.not()) { // Image exists
            (fragment.binding as FragmentHistoryBinding?)?.tvSectionAiAvatar?.hide()

            (fragment.binding as FragmentHistoryBinding?)?.historyRv?.show()

            (fragment.binding as FragmentHistoryBinding?)?.tvSectionAiVideo?.hide()

            (fragment.binding as FragmentHistoryBinding?)?.resultRv?.hide()
        } else if (value.first.not() && value.second) { // Video exists
            (fragment.binding as FragmentHistoryBinding?)?.tvSectionAiAvatar?.hide()

            (fragment.binding as FragmentHistoryBinding?)?.historyRv?.hide()

            (fragment.binding as FragmentHistoryBinding?)?.tvSectionAiVideo?.show()

            (fragment.binding as FragmentHistoryBinding?)?.resultRv?.show()
        } else { // None of these exists
            (fragment.binding as FragmentHistoryBinding?)?.tvSectionAiAvatar?.hide()

            (fragment.binding as FragmentHistoryBinding?)?.historyRv?.hide()

            (fragment.binding as FragmentHistoryBinding?)?.tvSectionAiVideo?.hide()

            (fragment.binding as FragmentHistoryBinding?)?.resultRv?.hide()
        }
    }
}

/*
 * Holds one immutable snapshot of the AI photo edit screen: the chosen module, the processing
 * stage, the input and sampled images, the detected faces with per-face gender picks, the filter
 * history lists, the categories and the rewarded and paywall flags. Its helper functions only read
 * these fields to derive values: the selected face and filter (by id lookup), the effective
 * gender, a paywall id chosen from module and gender, and the image URL to show in the edit stage.
 * As a data class it is changed through copy, which runs the constructor again and so recomputes
 * hasAnyEdit.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import android.graphics.Matrix
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.photoprocess.AppliedFilter
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3Filter
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FaceDetail
import app.result.AsyncResult
import app.result.Success
import androidx.compose.ui.unit.IntSize
import java.io.File

/**
 * UI state of the AI photo edit screen.
 */
data class AiPhotoEditUiState(
    val appModule: AppModule,
    /** Sub-module used when [appModule] is [AppModule.SUPER_EDITOR]. */
    val seModule: SeModule?,
    val state: ProcessState,
    val isUserPro: Boolean?,
    val inputImage: File?,
    val sampledImage: File?,
    val sampledImageSize: IntSize?,
    val faceDetails: List<FaceDetail>?,
    val selectedFaceId: String?,
    /** User-chosen gender per face, keyed by [FaceDetail.faceId]. */
    val selectedGenders: Map<String, Gender>,
    val savedFilters: List<AppliedFilter>,
    val appliedFilters: List<AppliedFilter>,
    val revertedFilters: List<AppliedFilter>,
    val selectedCategoryId: String?,
    /** Id of the currently selected filter. */
    val selectedFilterId: String?,
    val selectedVariants: Map<String, String>,
    val appliedFilter: AsyncResult<AppliedFilter>?,
    val processAgreementVisible: Boolean,
    val categories: List<V3CategoryData>,
    val matrix: Matrix?,
    val isRewardedEnabled: Boolean,
    val isRewardedEnabledForAll: Boolean,
    val showRewardedRatingDialog: Boolean,
    val freeFilterId: String?,
    val activeTooltipState: FilterAccess
) {
    /**
     * Computed once at construction, not on each read; copy builds a new instance, so the value
     * follows the new appliedFilter and appliedFilters.
     */
    val hasAnyEdit: Boolean =
        appliedFilter is Success || appliedFilters.isNotEmpty()

    /**
     * Only while editing: the current result's value, else the last applied filter's
     * (when the result succeeded), else the last saved filter's.
     */
    fun resolveActiveFilterId(): String? {
        // During agreement or face selection no URL is returned, even when filters exist.
        if (state !is ProcessState.EditState) return null
        // The result is an image URL, not a filter id. The middle fallback needs appliedFilter to
        // be Success, so any other result skips straight to savedFilters, and empty lists give
        // null.
        return (appliedFilter?.value?.imageUrl
            ?: (if (appliedFilter is Success) appliedFilters.lastOrNull()?.imageUrl else null)
            ?: savedFilters.lastOrNull()?.imageUrl)
    }

    /**
     * Null when faces are not yet detected, no face is selected or no face id matches.
     */
    fun findSelectedFace(): FaceDetail? = faceDetails?.firstOrNull { it.faceId == selectedFaceId }

    /**
     * Searches every category's filters in order, so if an id appears in two categories the first
     * match wins.
     */
    fun findSelectedFilter(): V3Filter? =
        categories.flatMap { it.filters }.firstOrNull { it.id == selectedFilterId }

    /** The user's pick for the selected face wins; the detected gender is the fallback. */
    fun resolveGender(): Gender? =
        selectedGenders[selectedFaceId] ?: findSelectedFace()?.gender

    /**
     * The paywall id for this module and the selected face's gender.
     */
    fun getPaywallId(): String {
        // A null or non-male gender counts as not male and gets the female paywall.
        val isMale = resolveGender() == Gender.Male
        return when (appModule) {
            // With seModule null or another sub-module, the super editor gets the same ids as the
            // default branch below.
            AppModule.SUPER_EDITOR -> when (seModule) {
                SeModule.HAIR -> if (isMale) PaywallConstants.PaywallType.SW2PCL_MH.id else PaywallConstants.PaywallType.SW2PCL_FH.id
                SeModule.HAIR_COLOR -> if (isMale) PaywallConstants.PaywallType.SW2PCL_MHC.id else PaywallConstants.PaywallType.SW2PCL_FHC.id
                else -> if (isMale) PaywallConstants.PaywallType.SW2PCLAI_FL_M.id else PaywallConstants.PaywallType.SW2PCLAI_FL_F.id
            }
            // The cartoon module ignores gender and always uses one paywall.
            AppModule.CARTOON -> PaywallConstants.PaywallType.SW2PCL_CE.id
            else -> if (isMale) {
                PaywallConstants.PaywallType.SW2PCLAI_FL_M.id
            } else {
                PaywallConstants.PaywallType.SW2PCLAI_FL_F.id
            }
        }
    }

    /**
     * Stage of the screen; only EditState lets resolveActiveFilterId return a value.
     */
    sealed interface ProcessState {
        /**
         * Each stage overrides toString to give a short label instead of the data object's default
         * text.
         */
        data object AgreementState : ProcessState {
            override fun toString() = "Agreement"
        }

        data object FaceSelectionState : ProcessState {
            override fun toString() = "FaceSelection"
        }

        data object EditState : ProcessState {
            override fun toString() = "Edit"
        }
    }
}

/*
 * Serves as the gender menu's (Gender) -> Unit callback. It compares the pick with the state's
 * resolved gender to decide on logging, then always closes the menu and forwards the pick.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import androidx.compose.runtime.MutableState
import beauty.makeup.cosmo.app.analytics.Analytics
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender

/** Handles a pick from the gender menu: logs a real switch, closes the menu and forwards the pick. */
internal class GenderSelectHandler(
    private val uiState: AiPhotoEditUiState,
    private val analytics: Analytics,
    private val onGenderClick: (Gender) -> Unit,
    private val genderMenuExpandedDelegate: MutableState<Boolean>,
) : (Gender) -> Unit {

    override fun invoke(gender: Gender) {
        val currentGender = uiState.resolveGender()
        // Picking the already active gender skips genderSwitch but still closes the menu and calls
        // onGenderClick.
        if (gender != currentGender) {
            analytics.logEvent(
                "genderSwitch",
                "result" to when (gender) {
                    Gender.Male -> "male"
                    Gender.Female -> "female"
                },
            )
        }
        // The menu closes before the pick is forwarded.
        genderMenuExpandedDelegate.value = false
        onGenderClick(gender)
    }
}

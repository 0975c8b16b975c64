/*
 * Renders a two-person selection form in Compose: a scrollable list with a title and an animated
 * per-person card, plus a bottom action button. All content is read from EditPersonUiState, and
 * user actions go back out through the callback parameters; the form keeps no selection state of
 * its own. currentPersonIndex picks the step texts, the button label and the slide direction: 0 is
 * treated as the first person and any other value as the second. Shake feedback runs through two
 * remembered controllers, which a LaunchedEffect arms whenever the UI state asks for a shake.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.forms

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.data.cosplay.editperson.SkinType
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.components.PrimaryLargeButton
import beauty.makeup.cosmo.app.theme.components.CosmoCard
import beauty.makeup.cosmo.app.ui.components.ResponsiveText
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.EditPersonUiState
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.UserSelections
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectedPhotos
import beauty.makeup.cosmo.app.utils.HeightSpacer
import beauty.makeup.cosmo.app.utils.ShakeConfig
import beauty.makeup.cosmo.app.utils.WidthSpacer
import beauty.makeup.cosmo.app.utils.rememberShakeController
import beauty.makeup.cosmo.app.utils.shake
import beauty.makeup.cosmo.app.R

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender

/**
 * Full-width primary button whose label comes from a string resource id. enabled and onClick are
 * passed to PrimaryLargeButton unchanged.
 */
@Composable
fun ActionButton(
    @StringRes text: Int,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth is chained after the caller's modifier, so the caller's modifiers are applied
    // first.
    PrimaryLargeButton(modifier = modifier.fillMaxWidth(), onClick = onClick, enabled = enabled) {
        ResponsiveText(
            stringResource(text),
            style = TextStyle(
                color = LocalCosmoColorScheme.current.onPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * The caller owns all state changes: this composable only reads uiState and reports skin type
 * picks, photo taps, button presses and handled shakes.
 */
@Composable
fun MultipleUserForm(
    uiState: EditPersonUiState,
    onSkinTypeSelect: (SkinType?) -> Unit,
    onAddPhotoClick: (SelectedPhotos?) -> Unit,
    onActionButton: () -> Unit,
    onShakeHandle: () -> Unit,
    modifier: Modifier = Modifier
) {
    // There are separate controllers so the skin type section and the photo section can shake
    // independently. Both are remembered across recompositions.
    val skinTypeShakeController = rememberShakeController()
    val photosShakeController = rememberShakeController()
    // Built again with default arguments on every recomposition; only the effect below reads it.
    val shakeConfig = ShakeConfig()
    // Lets the effect call the newest onShakeHandle without restarting when the caller passes a
    // new lambda.
    val currentOnShakeHandle by rememberUpdatedState(onShakeHandle)

    // Keys are compared by equality. If only timerRestarted changes while both shake states stay
    // equal, the block still runs again, so a pending shake is armed once more.
    LaunchedEffect(
        key1 = uiState.skinTypeShakeState,
        key2 = uiState.photosShakeState,
        key3 = uiState.timerRestarted
    ) {
        // Only a section whose state has shouldShake set gets the config, so an unchanged section
        // stays still.
        if (uiState.skinTypeShakeState.shouldShake) {
            skinTypeShakeController.setShakeConfig(shakeConfig)
        }
        if (uiState.photosShakeState.shouldShake) {
            photosShakeController.setShakeConfig(shakeConfig)
        }
        // This gets called every time any shake state changes or timer restarts
        currentOnShakeHandle()
    }

    Column(
        modifier = modifier
    ) {
        // weight(1f) gives the list the height left in the Column, which keeps the ActionButton
        // pinned below it.
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            item(key = "title") {
                Column {
                    ResponsiveText(
                        text = stringResource(id = R.string.aicreation_selectionflow_couple_title),
                        style = TextStyle(
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Medium
                        ),
                        color = LocalCosmoColorScheme.current.surface80
                    )
                    HeightSpacer(10.dp)

                    // Index 0 shows the step 1 message; any other index shows the step 2 message.
                    Text(
                        text = stringResource(id = if (uiState.currentPersonIndex == 0) R.string.aicreation_step1msg else R.string.aicreation_step2msg),
                        style = TextStyle(
                            color = LocalCosmoColorScheme.current.surface80,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    )
                }
            }
            item(key = "user_selection") {
                // contentKey uses only the person index. New selections for the same person update
                // the card in place, and only a change of person triggers the slide.
                AnimatedContent(
                    targetState = uiState.currentPersonIndex to uiState.currentUserSelections,
                    contentKey = { it.first },
                    label = "user_selection",
                    transitionSpec = {
                        if (targetState.first == 1) {
                            // Moving to index 1 slides the new card in from the right by its full
                            // width while the old card leaves to the left, over 500 ms.
                            slideInHorizontally(animationSpec = tween(500)) { it } togetherWith slideOutHorizontally(
                                animationSpec = tween(500)
                            ) { -it }
                        } else {
                            // Any other target index reverses the direction, for example going
                            // back to index 0.
                            slideInHorizontally(animationSpec = tween(500)) { -it } togetherWith slideOutHorizontally(
                                animationSpec = tween(500)
                            ) { it }
                        }
                    }) { (_, userSelections) ->
                    CosmoCard(
                        shape = RoundedCornerShape(16.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = LocalCosmoColorScheme.current.surface20,
                            contentColor = LocalCosmoColorScheme.current.surface80
                        )
                    ) {
                        Column {
                            // userSelections comes from the animated state, so during a slide the
                            // outgoing card still shows its own person's data.
                            GenderText(userSelections)
                            SeparatorLine()
                            SkinTypeSelection(
                                selectedSkinType = userSelections.skinType,
                                onSkinTypeSelect = onSkinTypeSelect,
                                shakeController = skinTypeShakeController
                            )
                            // The deep link is taken from uiState and is shared by both persons,
                            // unlike the photos.
                            SelectedPhotoSection(
                                deeplink = uiState.deepLink,
                                selectedPhotos = userSelections.selectedPhotos,
                                onAddPhotoClick = onAddPhotoClick,
                                shakeController = photosShakeController
                            )
                        }
                    }
                }
            }
        }

        // The button is enabled only when gender, skin type and photos are all non-null. For
        // example, a skin type and photos with a null gender keep it disabled.
        ActionButton(
            text = if (uiState.currentPersonIndex == 0) R.string.aicreation_continuenextpersonbtn else R.string.aicreation_startgeneratingbtn,
            onClick = onActionButton,
            enabled = uiState.currentUserSelections.gender != null
                    && uiState.currentUserSelections.skinType != null
                    && uiState.currentUserSelections.selectedPhotos != null
        )
    }
}

/**
 * A header row showing the person's gender as an icon followed by a label.
 */
@Composable
fun GenderText(userSelections: UserSelections, modifier: Modifier = Modifier) {
    // Female maps to the female icon and string. Every other value, including null, falls back to
    // the male pair.
    val genderDrawable = when (userSelections.gender) {
        Gender.Female -> Pair<Int, Int>(R.drawable.ic_gender_female, R.string.ai_filters_female)
        else -> Pair<Int, Int>(R.drawable.ic_gender_male, R.string.ai_filters_male)
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        WidthSpacer(16.dp)
        // contentDescription is null because the Text beside the icon already carries the gender
        // label.
        Image(painter = painterResource(genderDrawable.first), contentDescription = null)

        Text(
            text = stringResource(id = genderDrawable.second),
            style = TextStyle(
                color = LocalCosmoColorScheme.current.surface80,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        )
    }
}

/**
 * A 2 dp horizontal rule in the background color, drawn as an empty Surface.
 */
@Composable
fun SeparatorLine() {
    // The padding comes after fillMaxWidth, so the rule is inset 16 dp on each side while the
    // layout still takes the full width.
    Surface(
        modifier = Modifier
            .height(2.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        color = LocalCosmoColorScheme.current.background
    ) {

    }
}

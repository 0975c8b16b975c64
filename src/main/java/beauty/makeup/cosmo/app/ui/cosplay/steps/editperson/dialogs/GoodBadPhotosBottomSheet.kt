/*
 * Shows a modal bottom sheet with sample good and bad photo uploads, a consent switch and a button
 * for adding photos. GoodBadPhotosBottomSheet puts GoodBadPhotosContent inside the generic
 * BottomSheet, which can only be fully open or hidden. The content keeps its own switch state,
 * seeded from isConsentGiven. Turning the switch on reports through onConsentGivenSwitchOn, and
 * the add-photos button is enabled only while the switch is on. The consent row shakes when
 * shakeState or timerRestarted changes and shakeState.shouldShake is true. The button label is
 * formatted with the deep link's path range and falls back to 2 and 4 when deepLink or the range
 * values are null.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.cosplay.Deeplink
import beauty.makeup.cosmo.app.data.cosplay.getPathRange
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.components.PrimaryLargeButton
import beauty.makeup.cosmo.app.theme.components.CosmoCard
import beauty.makeup.cosmo.app.ui.components.ResponsiveText
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.ShakeState
import beauty.makeup.cosmo.app.utils.ShakeConfig
import beauty.makeup.cosmo.app.utils.HeightSpacer
import beauty.makeup.cosmo.app.utils.WidthSpacer
import beauty.makeup.cosmo.app.utils.rememberShakeController
import beauty.makeup.cosmo.app.utils.shake

/**
 * Wraps ModalBottomSheet with the app's surface color, a default drag handle that callers can
 * replace or drop by passing null, and a padded spacer under the caller's content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    dragHandle: (@Composable () -> Unit)? = { BottomSheetDefaults.DragHandle() },
    content: @Composable () -> Unit
) {
    // Rejecting PartiallyExpanded in confirmValueChange, together with skipPartiallyExpanded,
    // limits the sheet to Expanded or Hidden, so a drag can never leave it half open.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = {
            it != SheetValue.PartiallyExpanded
        }
    )
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = LocalCosmoColorScheme.current.surface20,
        dragHandle = dragHandle
    ) {
        // The spacer after the content adds the navigation bar inset plus 48dp, so the last
        // element, here the add-photos button, sits above the system bar instead of under it.
        content()
        Spacer(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(bottom = 48.dp)
        )
    }
}

/**
 * Opens the sheet with the default drag handle and routes every dismiss request, such as a swipe
 * down or a tap on the scrim, to dismissActiveDialog.
 */
@Composable
fun GoodBadPhotosBottomSheet(
    shakeState: ShakeState,
    timerRestarted: Boolean,
    isConsentGiven: Boolean,
    deepLink: Deeplink?,
    dismissActiveDialog: () -> Unit,
    onConsentGivenSwitchOn: () -> Unit,
    onAddPhotosFromBottomSheet: () -> Unit,
) {
    BottomSheet(
        onDismissRequest = dismissActiveDialog,
        content = {
            GoodBadPhotosContent(
                shakeState = shakeState,
                timerRestarted = timerRestarted,
                isConsentGiven = isConsentGiven,
                deepLink = deepLink,
                onAddPhotosFromBottomSheet = onAddPhotosFromBottomSheet,
                onConsentGivenSwitchOn = onConsentGivenSwitchOn
            )
        })
}

/**
 * Draws one example thumbnail as three stacked layers in a Box: the photo, a same-sized gradient
 * overlay clipped to the same 12dp corners, then a status icon centered on the bottom edge.
 */
@Composable
fun PhotoExampleItem(
    photo: Int,
    isGood: Boolean,
    modifier: Modifier = Modifier
) {
    // Both resources follow isGood, so a good example gets the green gradient and tick, and a bad
    // one gets the red gradient and cancel icon.
    val iconRes = if (isGood) R.drawable.green_gradient else R.drawable.red_gradient
    val iconVectorRes = if (isGood) R.drawable.ic_good_photo_tick else R.drawable.ic_bad_photo_cancel

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {

        Image(
            painter = painterResource(photo),
            contentDescription = null,
            modifier = Modifier
                .size(72.dp)
                .align(Alignment.BottomCenter)
                .clip(RoundedCornerShape(12.dp))
        )

        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .size(72.dp)
                .clip(RoundedCornerShape(12.dp))
        )

        // The offset moves only where the icon is drawn, 8dp lower, without changing the Box's
        // measured size, so the icon overlaps the bottom edge of the 72dp thumbnail.
        Image(
            imageVector = ImageVector.vectorResource(iconVectorRes),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = 8.dp)
        )
    }
}

/**
 * Renders a rounded card with a bold title, a smaller description and one row of thumbnails, all
 * marked with the same isGood value.
 */
@Composable
fun PhotoExamplesSection(
    title: String,
    description: String,
    photos: List<Int>,
    isGood: Boolean,
    modifier: Modifier = Modifier
) {
    CosmoCard(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = LocalCosmoColorScheme.current.surface36,
            contentColor = LocalCosmoColorScheme.current.onSurface
        ),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(
                        top = 16.dp,
                        bottom = 24.dp
                    )
            ) {
                // Title
                Text(
                    text = title,
                    color = LocalCosmoColorScheme.current.onSurface,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

                HeightSpacer(8f)

                Text(
                    text = description,
                    color = LocalCosmoColorScheme.current.onSurface,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                )

                HeightSpacer(8f)

                // Photos row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // SpaceBetween pins the first thumbnail to the start and the last to the end,
                    // with equal gaps between, so four 72dp items spread across the card's width;
                    // an empty list leaves the row empty.
                    photos.forEach { photo ->
                        PhotoExampleItem(
                            photo = photo,
                            isGood = isGood
                        )
                    }
                }
            }
        }
    )
}

/**
 * Builds the sheet body: a title, a scrolling list of the two example cards, the consent row and
 * the add-photos button, with the switch state tying the last two together.
 */
@Composable
fun GoodBadPhotosContent(
    shakeState: ShakeState,
    timerRestarted: Boolean,
    isConsentGiven: Boolean,
    deepLink: Deeplink?,
    onAddPhotosFromBottomSheet: () -> Unit,
    onConsentGivenSwitchOn: () -> Unit,
    modifier: Modifier = Modifier,
) {

    // remember has no key, so the switch takes isConsentGiven only on first composition; later
    // changes to that parameter do not reset what the user has toggled.
    var isSwitchOn by remember { mutableStateOf(isConsentGiven) }
    val shakeController = rememberShakeController()
    // Shake effect when enabled
    LaunchedEffect(shakeState, timerRestarted) {
        // A restart with shouldShake false does nothing; otherwise a fresh default ShakeConfig is
        // handed to the controller that the consent row's shake modifier uses.
        if (shakeState.shouldShake) {
            shakeController.setShakeConfig(ShakeConfig())
        }
    }
    // The column is capped at 85% of the available height, and the LazyColumn below has
    // weight(1f), so the example cards take the space left after the title, consent row and
    // button, and scroll when they do not fit.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight(0.85f)
            .padding(start = 16.dp, end = 16.dp),
    ) {
        // Title
        Text(
            text = stringResource(R.string.aicreation_ageconsent_title),
            modifier = Modifier.padding(bottom = 16.dp),
            color = LocalCosmoColorScheme.current.onSurface,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        // Good examples section
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The good-example card lists four correct-upload drawables with isGood true, so each
            // gets the green overlay and tick.
            item {
                PhotoExamplesSection(
                    title = stringResource(R.string.aicreation_good_photouploads),
                    description = stringResource(R.string.aicreation_good_photouploads_desc),
                    photos = listOf(
                        R.drawable.aicreation_upload_correct_example1,
                        R.drawable.aicreation_upload_correct_example2,
                        R.drawable.aicreation_upload_correct_example3,
                        R.drawable.aicreation_upload_correct_example4
                    ),
                    isGood = true
                )
            }

            // Bad examples section
            item {
                // The bad-example card lists four incorrect-upload drawables with isGood false, so
                // each gets the red overlay and cancel icon.
                PhotoExamplesSection(
                    title = stringResource(R.string.aicreation_bad_photouploads),
                    description = stringResource(R.string.aicreation_bad_photouploads_desc),
                    photos = listOf(
                        R.drawable.aicreation_upload_incorrect_example1,
                        R.drawable.aicreation_upload_incorrect_example2,
                        R.drawable.aicreation_upload_incorrect_example3,
                        R.drawable.aicreation_upload_incorrect_example4
                    ),
                    isGood = false
                )
            }
        }

        // Consent switch section
        Row(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .shake(shakeController),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The switch also drives the add-photos button further down through enabled =
            // isSwitchOn, so photos can be added only while consent is on.
            Switch(
                checked = isSwitchOn,
                onCheckedChange = {
                    isSwitchOn = it
                    if (isSwitchOn) {
                        // Runs after the local state has been updated and only on an off-to-on
                        // change; switching off calls nothing, and switching on again calls this
                        // callback again.
                        onConsentGivenSwitchOn()
                    }
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = LocalCosmoColorScheme.current.onPrimary,
                    checkedTrackColor = LocalCosmoColorScheme.current.primary,
                    checkedBorderColor = Color.Transparent,
                    uncheckedThumbColor = LocalCosmoColorScheme.current.onSurface,
                    uncheckedTrackColor = LocalCosmoColorScheme.current.surface36,
                    uncheckedBorderColor = Color.Transparent
                )
            )

            WidthSpacer(8f)

            // The consent text uses the dimmer onSurface70 color while the switch is off and full
            // onSurface once it is on, and it wraps to at most five lines.
            ResponsiveText(
                text = stringResource(R.string.aicreation_ageconsentmsg),
                style = TextStyle(
                    color = if (!isSwitchOn) LocalCosmoColorScheme.current.onSurface70 else LocalCosmoColorScheme.current.onSurface,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    lineHeight = 16.sp
                ),
                maxLines = 5
            )
        }

        // Add photos button
        PrimaryLargeButton(
            onClick = onAddPhotosFromBottomSheet,
            modifier = Modifier.fillMaxWidth(),
            enabled = isSwitchOn,
            content = {
                val pathRange = deepLink?.getPathRange()
                Text(
                    text = stringResource(
                        R.string.aicreation_item_addphoto_title,
                        pathRange?.first ?: 2,
                        pathRange?.second ?: 4
                    ),
                    color = LocalCosmoColorScheme.current.onBackground,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        )
    }

}

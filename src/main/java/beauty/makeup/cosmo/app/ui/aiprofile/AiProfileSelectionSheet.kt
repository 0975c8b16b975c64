/*
 * Shows a bottom sheet that asks whether to keep the current AI profile or start a new one, and
 * logs a view event once when it appears. The choice is a local int state: 0 keeps the profile and
 * 1 starts a new one. Both option cards and their round indicators write that state. When the user
 * taps Continue, the choice becomes the arguments to onContinueClick. Keeping passes the deeplink
 * with modelId and gender, while a new profile passes the deeplink with two nulls.
 */
package beauty.makeup.cosmo.app.ui.aiprofile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource

import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.data.cosplay.Deeplink
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.CosmoImage
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs.BottomSheet
import beauty.makeup.cosmo.app.ui.home.AiProfileBottomSheetInfo
import beauty.makeup.cosmo.app.utils.HeightSpacer
import beauty.makeup.cosmo.app.R

@Composable
fun AiProfileSelectionBottomSheet(
    aiProfileBottomSheetInfo: AiProfileBottomSheetInfo,
    dismissActiveDialog: () -> Unit,
    onContinueClick: (Deeplink, String?, String?) -> Unit
) {
    val analytics = LocalAnalytics.current
    // A Unit key runs this effect once each time the sheet enters composition, so recompositions
    // do not log the event again.
    LaunchedEffect(Unit) {
        analytics.logEvent("aiProfileChoosingViewed")
    }

    // Only the sheet's own dismiss request reaches dismissActiveDialog, because the Continue
    // button calls only onContinueClick.
    BottomSheet(
        onDismissRequest = dismissActiveDialog,
        content = {
            ProfileSelectionContent(aiProfileBottomSheetInfo, onContinueClick)
        }
    )
}

@Composable
private fun ProfileSelectionContent(
    aiProfileBottomSheetInfo: AiProfileBottomSheetInfo,
    onContinueClick: (Deeplink,String?,String?) -> Unit
) {
    // 0 = keep the current profile, 1 = create a new one
    var selectedProfile by remember { mutableIntStateOf(0) }
    // The image is keyed on the info object, so it is recomputed only when a different (non-equal)
    // info arrives. It is the first image URL of the first content item. The safe calls give null
    // when resultUiData, content or image_urls is null, and ProfileOption then shows the
    // placeholder.
    val initialImage = remember(aiProfileBottomSheetInfo) {
        mutableStateOf(
            aiProfileBottomSheetInfo.entity.resultUiData?.content?.first()?.image_urls?.first()
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Text(
            text = stringResource(R.string.aicreation_ai_profile_question),
            color = LocalCosmoColorScheme.current.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(vertical = 24.dp)
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The keep option shows the existing profile's image when one was found.
            ProfileOption(
                title = stringResource(R.string.aicreation_ai_profile_current_choice),
                isSelected = selectedProfile == 0,
                imageUrl = initialImage.value,
                onClick = { selectedProfile = 0 }
            )

            // The new-profile option always passes a null image, so it always shows the
            // placeholder drawable.
            ProfileOption(
                title = stringResource(R.string.aicreation_ai_profile_new_choice),
                isSelected = selectedProfile == 1,
                imageUrl = null,
                onClick = { selectedProfile = 1 }
            )
        }

        HeightSpacer(32.dp)

        Button(
            onClick = {
                when (selectedProfile) {
                    // Keeping the profile forwards its modelId and gender along with the deeplink,
                    // and either may itself be null.
                    0 -> {
                        onContinueClick(aiProfileBottomSheetInfo.deeplink,aiProfileBottomSheetInfo.modelId,aiProfileBottomSheetInfo.gender)
                    }
                    else -> {
                        onContinueClick(aiProfileBottomSheetInfo.deeplink,null,null)
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary
            )
        ) {
            Text(text = stringResource(R.string.common_continue))
        }
    }
}

/**
 * Draws one selectable card with an avatar, a title and a round check indicator. Selection state
 * lives in the caller, and this card only reports taps through onClick.
 */
@Composable
fun ProfileOption(
    title: String,
    isSelected: Boolean,
    imageUrl: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(12.dp)
    // Passing onClick to Surface makes the whole 72dp card tappable. The border uses the same 12dp
    // shape as the Surface, so the outline matches the card's corners.
    Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(72.dp)
            .border(
                width = 1.dp,
                color = LocalCosmoColorScheme.current.surface60,
                shape = shape
            ),
        shape = shape,
        color = LocalCosmoColorScheme.current.surface
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null imageUrl the model falls back to a drawable resource id, so CosmoImage
            // receives either a URL string or a resource id. Clipping before the border keeps the
            // cropped picture inside the circle.
            CosmoImage(
                model = imageUrl ?: R.drawable.ic_empty_profile,
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .border(
                        width = 1.dp,
                        color = LocalCosmoColorScheme.current.surface60,
                        shape = CircleShape
                    ),
                contentScale = ContentScale.Crop
            )

            // A weight of 1f lets the title take all remaining width, which pushes the indicator
            // to the row's end.
            Text(
                text = title,
                color = LocalCosmoColorScheme.current.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp)
            )

            // The clip comes before the background so that the selected fill is circular. The
            // conditional then adds that fill only when selected. The clickable here repeats the
            // card's onClick, so tapping the indicator selects it the same way as tapping the
            // card.
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .then(
                        if(isSelected) Modifier.background(LocalCosmoColorScheme.current.primary)
                        else Modifier
                    )
                    .border(
                        width = 1.dp,
                        color = LocalCosmoColorScheme.current.surface60,
                        shape = CircleShape
                    )
                    .clickable { onClick() },
                contentAlignment = Alignment.Center
            ) {
                // The check icon appears only for the selected option, tinted onPrimary to
                // contrast with the primary fill added above.
                if (isSelected) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_module_apply),
                        contentDescription = null,
                        tint = LocalCosmoColorScheme.current.onPrimary,
                        modifier = Modifier.size(16.dp)
                    )
                }
            }
        }
    }
}

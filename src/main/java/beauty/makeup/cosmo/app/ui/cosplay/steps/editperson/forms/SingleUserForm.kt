/*
 * Builds the single-person setup form of the edit-person step: a gender picker, a skin-type picker
 * and a photo section in a scrolling list, above a start button that turns on only once all three
 * choices exist. SingleUserForm reads every value from EditPersonUiState and sends each tap back
 * through a callback, so the pickers keep no selection of their own. Each card is wrapped in a
 * shake modifier driven by a controller that SingleUserForm owns. A launched effect sets those
 * controllers whenever the state flags a section, then reports back through onShakeHandle.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.forms

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.ResponsiveText
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.data.cosplay.Deeplink
import beauty.makeup.cosmo.app.data.cosplay.getPathRange
import beauty.makeup.cosmo.app.data.cosplay.editperson.SkinType
import beauty.makeup.cosmo.app.data.media.MediaItem
import beauty.makeup.cosmo.app.theme.components.CosmoCard
import beauty.makeup.cosmo.app.theme.components.PrimaryLargeButton
import beauty.makeup.cosmo.app.ui.components.CosmoImage
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.EditPersonUiState
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectedPhotos
import beauty.makeup.cosmo.app.utils.HeightSpacer
import beauty.makeup.cosmo.app.utils.ShakeConfig
import beauty.makeup.cosmo.app.utils.ShakeConfigHolder
import beauty.makeup.cosmo.app.utils.rememberShakeController
import beauty.makeup.cosmo.app.utils.shake
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender

/**
 * Title content for the form's list. The LazyItemScope receiver means it can only be invoked
 * inside a lazy list item, as the "title" item does. The getter builds a new lambda on each read.
 */
val singleUserFormTitle: @Composable LazyItemScope.() -> Unit
    get() = {
        ResponsiveText(
            text = stringResource(R.string.aicreation_selectionflow_single_title),
            style = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
            ),
            color = LocalCosmoColorScheme.current.onSurface
        )
    }

/**
 * Start-button label as RowScope content. Its colour, size, weight and centring all come from the
 * TextStyle rather than from separate Text parameters.
 */
val singleUserFormButton: @Composable RowScope.() -> Unit
    get() = {
        ResponsiveText(
            text = stringResource(R.string.aicreation_startgeneratingbtn),
            style = TextStyle(
                color = LocalCosmoColorScheme.current.onSurface15,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
    }

/**
 * Stateless form body: every selection comes from uiState.currentUserSelections and every change
 * goes out through a callback. A tap shows as selected only after the caller feeds an updated
 * uiState back in.
 */
@Composable
internal fun SingleUserForm(
    uiState: EditPersonUiState,
    onGenderSelect: (Gender) -> Unit,
    onSkinTypeSelect: (SkinType) -> Unit,
    onAddPhotoClick: (SelectedPhotos?) -> Unit,
    onActionButton: () -> Unit,
    onShakeHandle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A default ShakeConfig is built on each recomposition. The same instance goes to every
    // controller that is set during one run of the effect.
    val shakeConfig = ShakeConfig()
    // There is one remembered controller per card. Each is kept across recompositions, so the
    // effect below and that card's shake modifier work on the same holder.
    val genderShakeController = rememberShakeController()
    val skinTypeShakeController = rememberShakeController()
    val photosShakeController = rememberShakeController()
    // Wrapping the callback lets the effect call the newest onShakeHandle without making the
    // callback one of its restart keys.
    val currentOnShakeHandle by rememberUpdatedState(onShakeHandle)

    // Shakes every section that still needs input, then reports the shake as handled
    LaunchedEffect(
        uiState.genderShakeState,
        uiState.skinTypeShakeState,
        uiState.photosShakeState,
        uiState.timerRestarted
    ) {
        // Each section is checked on its own, so several cards can be set in one run. For example,
        // with gender and photos flagged and skin type not flagged, exactly two controllers
        // receive the config.
        if (uiState.genderShakeState.shouldShake) {
            genderShakeController.setShakeConfig(shakeConfig)
        }

        if (uiState.skinTypeShakeState.shouldShake) {
            skinTypeShakeController.setShakeConfig(shakeConfig)
        }

        if (uiState.photosShakeState.shouldShake) {
            photosShakeController.setShakeConfig(shakeConfig)
        }
        // This runs after the checks whether or not any flag was set, including on the first
        // launch. A change in timerRestarted alone also reruns the block and calls it again, even
        // when the shake states are unchanged.
        currentOnShakeHandle()
    }

    // The list takes weight 1f of the column's height, so the start button stays below it instead
    // of scrolling away. The button is enabled only when gender, skin type and selectedPhotos are
    // all non-null. With gender Female, skin type Black and no photos, it stays disabled.
    Column(
        modifier = modifier
    ) {
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Fixed keys keep each card's item identity stable across recompositions of the list.
            item(key = "title") { singleUserFormTitle() }

            // Gender Selection
            item(key = "gender_selection") {
                GenderSelection(
                    selectedGender = uiState.currentUserSelections.gender,
                    onGenderSelect = onGenderSelect,
                    shakeController = genderShakeController
                )
            }

            // Skin Type Selection
            item(key = "skin_type_selection") {
                SkinTypeSelection(
                    selectedSkinType = uiState.currentUserSelections.skinType,
                    onSkinTypeSelect = onSkinTypeSelect,
                    shakeController = skinTypeShakeController
                )
            }

            // Photo Upload Section
            item(key = "photo_upload_section") {
                // The deep link is passed down so the photo card can show the photo-count range in
                // its title.
                SelectedPhotoSection(
                    deeplink = uiState.deepLink,
                    selectedPhotos = uiState.currentUserSelections.selectedPhotos,
                    onAddPhotoClick = onAddPhotoClick,
                    shakeController = photosShakeController
                )
            }
        }

        // Fixed Button
        StartGeneratingButton(
            enabled = uiState.currentUserSelections.gender != null &&
                uiState.currentUserSelections.skinType != null &&
                uiState.currentUserSelections.selectedPhotos != null,
            onClick = onActionButton
        )
    }
}

/**
 * Gender card. The passed modifier is chained with shake. When no controller is given, a locally
 * remembered one is used, and nothing outside this function can set it.
 */
@Composable
fun GenderSelection(
    selectedGender: Gender?,
    onGenderSelect: (Gender) -> Unit,
    modifier: Modifier = Modifier,
    shakeController: ShakeConfigHolder = rememberShakeController(),
) {
    CosmoCard(
        modifier = modifier.shake(shakeController),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = LocalCosmoColorScheme.current.surface,
            contentColor = LocalCosmoColorScheme.current.onSurface
        )
    ) {
        Column {
            HeightSpacer(16.dp)

            Text(
                text = stringResource(R.string.aicreation_item_selectablegender_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Both buttons take weight 1f on either side of a fixed 12dp spacer, so they split
                // the remaining width evenly.
                GenderButton(
                    R.string.ai_filters_female,
                    modifier = Modifier.weight(1f),
                    selected = selectedGender == Gender.Female,
                    onClick = { onGenderSelect(Gender.Female) }
                )
                Spacer(Modifier.width(12.dp))
                GenderButton(
                    R.string.ai_filters_male,
                    modifier = Modifier.weight(1f),
                    selected = selectedGender == Gender.Male,
                    onClick = { onGenderSelect(Gender.Male) }
                )
            }
        }
    }
}

/**
 * Selection shows only as a 1dp border in MaterialTheme's onSurface colour. The container and
 * content colours are the same whether or not the button is selected.
 */
@Composable
fun GenderButton(
    @StringRes text: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false
) {
    val shape = RoundedCornerShape(8.dp)
    val borderModifier = if (selected)
        Modifier.border(
            width = 1.dp,
            color = MaterialTheme.colorScheme.onSurface,
            shape = shape
        )
    else Modifier
    Button(
        onClick = onClick,
        modifier = modifier.then(borderModifier),
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = LocalCosmoColorScheme.current.surface20,
            contentColor = LocalCosmoColorScheme.current.onSurface
        )
    ) {
        Text(text = stringResource(text))
    }
}

/**
 * Skin-type card with the same card, title and shake setup as GenderSelection, offering four fixed
 * options in the order shown.
 */
@Composable
fun SkinTypeSelection(
    selectedSkinType: SkinType?,
    onSkinTypeSelect: (SkinType) -> Unit,
    modifier: Modifier = Modifier,
    shakeController: ShakeConfigHolder = rememberShakeController()
) {
    CosmoCard(
        modifier = modifier.shake(shakeController),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = LocalCosmoColorScheme.current.surface,
            contentColor = LocalCosmoColorScheme.current.onSurface
        )
    ) {
        Column {
            HeightSpacer(16.dp)
            Text(
                text = stringResource(R.string.aicreation_item_skin_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The options carry no weight, so SpaceBetween spreads them at their natural
                // widths, with the first and last at the row's edges. Each option is marked
                // selected by plain equality with selectedSkinType.
                SkinTypeOption(
                    type = SkinType.Porcelain,
                    onClick = onSkinTypeSelect,
                    selected = selectedSkinType == SkinType.Porcelain
                )
                SkinTypeOption(
                    type = SkinType.Caucasian,
                    onClick = onSkinTypeSelect,
                    selected = selectedSkinType == SkinType.Caucasian
                )
                SkinTypeOption(
                    type = SkinType.ModerateBrown,
                    onClick = onSkinTypeSelect,
                    selected = selectedSkinType == SkinType.ModerateBrown
                )
                SkinTypeOption(
                    type = SkinType.Black,
                    onClick = onSkinTypeSelect,
                    selected = selectedSkinType == SkinType.Black
                )
            }
        }
    }
}

@Composable
fun SkinTypeOption(
    type: SkinType,
    onClick: (SkinType) -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false
) {
    // The icon is taken from the enum value's own icon resource and has no content description.
    val painter = painterResource(type.icon)
    val shape = RoundedCornerShape(8.dp)
    val borderModifier = if (selected)
        Modifier.border(
            width = 1.dp,
            color = MaterialTheme.colorScheme.onSurface,
            shape = shape
        )
    else Modifier
    // The lambda passes this option's own type, which lets all four options share one callback.
    Button(
        onClick = { onClick(type) },
        modifier = modifier.then(borderModifier),
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = LocalCosmoColorScheme.current.surface20,
            contentColor = LocalCosmoColorScheme.current.onSurface
        )
    ) {
        Image(
            painter = painter,
            contentDescription = null
        )
    }
}

@Composable
fun SelectedPhotoSection(
    deeplink: Deeplink?,
    selectedPhotos: SelectedPhotos?,
    onAddPhotoClick: (SelectedPhotos?) -> Unit,
    modifier: Modifier = Modifier,
    shakeController: ShakeConfigHolder = rememberShakeController(),
) {
    CosmoCard(
        modifier = modifier.shake(shakeController),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = LocalCosmoColorScheme.current.surface,
            contentColor = LocalCosmoColorScheme.current.onSurface
        )
    ) {
        Column {
            HeightSpacer(16.dp)

            // Photo-count bounds for the title come from the deep link's path range when the deep
            // link and its range are both present, and otherwise fall back to 2 and 4. With no
            // deep link, the title is formatted with 2 and 4.
            val min = deeplink?.getPathRange()?.first ?: 2
            val max = deeplink?.getPathRange()?.second ?: 4

            Text(
                text = stringResource(R.string.aicreation_item_addphoto_title, min, max),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The photo strip and the add button each take weight 1f, so each gets half of the
                // row's width.
                Photos(
                    photos = selectedPhotos,
                    modifier = Modifier.weight(1f)
                )
                AddPhotoButton(
                    photos = selectedPhotos,
                    onClick = onAddPhotoClick,
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

@Composable
fun Photos(
    photos: SelectedPhotos?,
    modifier: Modifier = Modifier
) {
    // Scrolling is off, so photos that do not fit in the half-row width cannot be reached by
    // swiping. A null selection shows one placeholder circle. A non-null selection with an empty
    // photo list shows nothing.
    LazyRow(
        modifier = modifier,
        userScrollEnabled = false
    ) {
        if (photos == null) {
            item {
                EmptyPhoto()
            }
        } else {
            items(photos.photos) { image ->
                SelectedPhoto(image)
            }
        }
    }
}

@Composable
fun SelectedPhoto(
    image: MediaItem.Image,
    modifier: Modifier = Modifier
) {
    // The border comes before size and clip, so it sits on the outer 48dp circle. The image is
    // requested at 200 by 200 and cropped to fill the circle.
    CosmoImage(
        model = image.uri,
        modifier = modifier
            .border(1.dp, LocalCosmoColorScheme.current.surface, CircleShape)
            .size(48.dp)
            .clip(CircleShape),
        size = IntSize(200, 200),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun EmptyPhoto(
    modifier: Modifier = Modifier
) {
    val painter = painterResource(id = R.drawable.ic_user_photo_placeholder)
    // The placeholder uses the same 48dp circle as a selected photo, so the row keeps its height
    // before any photo is picked.
    Surface(
        modifier = modifier
            .size(48.dp),
        shape = CircleShape,
        color = LocalCosmoColorScheme.current.surface
    ) {
        Image(
            painter = painter,
            contentDescription = null
        )
    }
}

@Composable
fun AddPhotoButton(
    photos: SelectedPhotos?,
    onClick: (SelectedPhotos?) -> Unit,
    modifier: Modifier = Modifier
) {
    val arrowPainter = painterResource(id = R.drawable.ic_arrow_right)
    // The label switches from the add text to the change text as soon as any selection exists,
    // even one with no photos.
    val text = when (photos) {
        null -> R.string.aicreation_addphotobtn
        else -> R.string.aicreation_changephotobtn
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The click hands the current selection, or null, back to the caller.
        TextButton(
            onClick = { onClick(photos) }
        ) {
            Text(text = stringResource(text))
            Icon(
                painter = arrowPainter,
                contentDescription = null
            )
        }
    }
}

@Composable
fun StartGeneratingButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The button is full width and the caller decides whether it is enabled. Its label uses a
    // different string resource from the one in singleUserFormButton.
    PrimaryLargeButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled
    ) {
        Text(text = stringResource(R.string.aicreation_item_selectablegender_startgenerate_button))
    }
}

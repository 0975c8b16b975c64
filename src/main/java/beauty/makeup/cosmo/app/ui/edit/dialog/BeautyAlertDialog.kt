/*
 * Shows a modal dialog whose card stacks an optional image, title and text above required buttons.
 * BeautyAlertDialog reads dimensions from the caller's configuration, then passes them through
 * Content, which draws a padded rounded Surface, to ColumnContent, which centers the slots in a
 * column. Each present title or text slot gets a leading spacer, full content alpha and a centered
 * style from TitleContent or TextContent. Absent slots add nothing.
 */
package beauty.makeup.cosmo.app.ui.edit.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import beauty.makeup.cosmo.app.ui.dimensions.Dimensions
import beauty.makeup.cosmo.app.ui.dimensions.rememberDimensions

@Composable
fun BeautyAlertDialog(
    onDismissRequest: () -> Unit,
    buttons: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    image: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    text: (@Composable () -> Unit)? = null,
    properties: DialogProperties = DialogProperties(),
) {
    // Computed in the caller's composition before Dialog opens, then passed down as a parameter
    // rather than read inside the dialog content.
    val dimensions = rememberDimensions()
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties,
    ) {
        Content(
            modifier,
            dimensions,
            image,
            title,
            text,
            buttons
        )
    }
}

@Composable
private fun Content(
    modifier: Modifier,
    dimensions: Dimensions,
    image: (@Composable () -> Unit)?,
    title: (@Composable () -> Unit)?,
    text: (@Composable () -> Unit)?,
    buttons: @Composable (() -> Unit),
) {
    // The 16.dp padding is chained after the caller's modifier, so it applies inside any size or
    // offset the caller set.
    Surface(
        modifier = modifier.padding(16.dp),
        shape = RoundedCornerShape(12.dp),
    ) {
        ColumnContent(
            dimensions,
            image,
            title,
            text,
            buttons
        )
    }
}

@Composable
private fun ColumnContent(
    dimensions: Dimensions,
    image: (@Composable () -> Unit)?,
    title: (@Composable () -> Unit)?,
    text: (@Composable () -> Unit)?,
    buttons: @Composable (() -> Unit),
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(dimensions.padding * 2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        image?.invoke()
        // The spacer is added only when a title exists, so a missing title leaves no extra gap.
        if (title != null) {
            Spacer(Modifier.height(dimensions.spacing))
            // ContentAlpha.high replaces any lower alpha inherited from the surrounding
            // composition.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                TitleContent(title)
            }
        }
        if (text != null) {
            Spacer(Modifier.height(dimensions.spacing))
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                TextContent(text)
            }
        }
        // This fixed gap always precedes the buttons, even when image, title and text are all
        // null.
        Spacer(Modifier.height(20.dp))
        buttons()
    }
}

@Composable
private fun TitleContent(
    title: @Composable (() -> Unit)
) {
    // The style starts from the theme's h6, but color, size, weight and alignment are overridden,
    // so only h6's remaining attributes come from the theme.
    ProvideTextStyle(
        value = MaterialTheme.typography.h6.copy(
            color = MaterialTheme.colors.onSurface,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    ) {
        title()
    }
}

@Composable
private fun TextContent(
    text: @Composable (() -> Unit)
) {
    // Same pattern on body1, at 13.sp and normal weight.
    ProvideTextStyle(
        value = MaterialTheme.typography.body1.copy(
            color = MaterialTheme.colors.onSurface,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    ) {
        text()
    }
}

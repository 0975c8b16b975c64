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

/**
 * This is a getter, so every read builds a new lambda. The LazyItemScope receiver means it can
 * only be used as lazy list item content.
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
 * The RowScope receiver fits a button's content slot. Unlike the title, the color is set inside
 * the TextStyle rather than passed as a separate argument.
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

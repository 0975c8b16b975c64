/*
 * Draws one tappable button for a SeModule on the share screen: an icon chosen by the module, a 4
 * dp gap, then the Module title. A tap first logs a moduleClick analytics event with the
 * super-editor app module id, the SeModule id and source "share", and only then hands the Module
 * to the click callback. Everything is captured when the object is built, so each invocation draws
 * and logs the same module.
 */
package beauty.makeup.cosmo.app.ui.share

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.share.Module
import beauty.makeup.cosmo.app.utils.HeightSpacer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * $seModule picks the icon and the logged id, while $module supplies the title and is the value
 * passed to $onClick.
 */
internal class ModuleButtonContentLambda(
    private val `$analytics`: Analytics,
    private val `$seModule`: SeModule,
    private val `$onClick`: (Module) -> Unit,
    private val `$module`: Module,
) {

    @Composable
    operator fun invoke() {
        // Because padding is applied after clickable, the 12 dp top and bottom padding lies inside
        // the tappable area. The analytics event is sent before $onClick, so it is logged even if
        // the callback navigates away.
        val it = Modifier.Companion
            .clickable(
                onClick = {
                    `$analytics`.logEvent(
                        "moduleClick",
                        "appModule" to AppModule.SUPER_EDITOR.id,
                        "module" to `$seModule`.id,
                        "source" to "share",
                    )
                    `$onClick`.invoke(`$module`)
                },
            )
            .padding(vertical = 12.dp)
        // Centers the icon and the title on the same vertical axis.
        val horizontalAlignment = Alignment.Companion.CenterHorizontally
        Column(
            modifier = it,
            horizontalAlignment = horizontalAlignment,
            verticalArrangement = Arrangement.Center,
        ) {
            // This when is an expression with no else branch, so it must cover every SeModule
            // value; adding a value to the enum stops compilation until the value gets an icon.
            // Despite its name, imageVector holds a drawable resource id.
            val imageVector = when (`$seModule`) {
                SeModule.LOOKS -> R.drawable.ic_super_menu_look
                SeModule.MAKEUP -> R.drawable.ic_super_menu_makeup
                SeModule.SCULPT -> R.drawable.ic_super_menu_sclupt
                SeModule.BODYEDIT -> R.drawable.ic_super_menu_body
                SeModule.BEAUTY_FILTERS -> R.drawable.ic_super_menu_beauty_filters
                SeModule.MAGIC_ERASER -> R.drawable.ic_super_menu_magic_eraser
                SeModule.HAIR -> R.drawable.ic_super_menu_hair
                SeModule.ENHANCE -> R.drawable.ic_super_menu_enhance
                SeModule.HAIR_COLOR -> R.drawable.ic_super_menu_hair_color
                SeModule.BLUR -> R.drawable.ic_super_menu_blur
            }
            // A null contentDescription makes accessibility services skip the icon, so the title
            // Text below is the only label.
            Icon(
                painter = painterResource(id = imageVector),
                contentDescription = null,
            )
            // Sets the 4 dp gap between the icon and the title.
            HeightSpacer(4.dp)
            // The 13.2 sp line height is 1.2 times the 11 sp font size.
            Text(
                text = `$module`.title,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 13.2.sp,
            )
        }
    }
}

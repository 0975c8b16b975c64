/*
 * Holds Compose lambdas exposed as static JVM fields: a close icon, a share button label, and the
 * content of the color analysis navigation destination. The destination reads the
 * "colorAnalysisType" and "access" arguments from its back stack entry and shows the analysis
 * screen only when the type is present; otherwise it draws nothing. Dismissing just pops the back
 * stack. Requesting a new photo first writes the module id, the analysis type and the access value
 * into the previous entry's saved state handle and then pops, leaving those values for the screen
 * below.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.ResponsiveText
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController

// Close icon shown by the analysis pager.
@JvmField
val closeIcon: @Composable () -> Unit =
    {
        Icon(
            painter =
                painterResource(
                    id = R.drawable.ic_close
                ),
            contentDescription = null
        )
    }

// Navigation destination content for the color analysis route.
@JvmField
val colorAnalysisDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { backStackEntry: NavBackStackEntry ->
        val navController = LocalNavController.current
        val colorAnalysisType =
            backStackEntry.arguments?.getString("colorAnalysisType")
        val access =
            backStackEntry.arguments?.getString("access")
        if (colorAnalysisType != null) {
            // In onNewPhoto the writes must come before popBackStack, because after the pop the
            // previous entry becomes the current one and previousBackStackEntry no longer points
            // at it. If there is no previous entry, the safe-call chain skips the writes and only
            // the pop runs. A missing "access" argument is stored as null.
            ColorAnalysisRoute(
                onDismissClick = { navController.popBackStack() },
                onNewPhoto = {
                    navController.navController.previousBackStackEntry
                        ?.savedStateHandle
                        ?.apply {
                            set(
                                "REQUESTED_APP_MODULE_ID",
                                AppModule.COLORANALYSIS.id
                            )
                            set("colorAnalysisType", colorAnalysisType)
                            set("colorAnalysisAccess", access)
                        }
                    navController.popBackStack()
                }
            )
        }
    }

// Label of the share button on the analysis screen.
@JvmField
val shareButtonContent: @Composable RowScope.() -> Unit =
    {
        ResponsiveText(
            text = stringResource(
                R.string.share_button_text
            ),
            style = TextStyle(
                color = LocalCosmoColorScheme.current.onSurface15,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
    }

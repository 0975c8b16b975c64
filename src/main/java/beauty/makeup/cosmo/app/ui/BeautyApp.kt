/*
 * Defines the themed app root, whose body is empty, and a handler that matches the system bar
 * colors to the current theme.
 */
package beauty.makeup.cosmo.app.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color

import beauty.makeup.cosmo.app.ui.theme.BeautyTheme

import com.google.accompanist.systemuicontroller.rememberSystemUiController

@Composable
fun BeautyApp() {
    BeautyTheme {
    }
}

@Composable
fun SystemUiHandler() {
    val systemUiController = rememberSystemUiController()

    val useDarkIcons = MaterialTheme.colors.isLight
    val surfaceColor = MaterialTheme.colors.surface

    // SideEffect runs after each successful composition, so the bars follow theme changes.
    SideEffect {
        systemUiController.setNavigationBarColor(surfaceColor, useDarkIcons)
        systemUiController.setStatusBarColor(Color.Transparent, useDarkIcons)
    }
}

/*
 * Shows a web page inside a Compose screen under a custom top bar with back, share and refresh
 * buttons. WebViewScreen owns the web view's state and navigator and hands lambdas built from them
 * to AppBar, which holds no state itself. Share and refresh both act on the url first passed in,
 * not on any page the user has since navigated to.
 */
package beauty.makeup.cosmo.app.ui.webview

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowLeft
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewNavigator
import com.google.accompanist.web.rememberWebViewState

/**
 * A 56dp bar whose children are placed by Box alignment: back at the start edge, the title in the
 * centre and the action buttons at the end edge.
 */
@Composable
fun AppBar(
    onBackClick: () -> Unit,
    onShareClick: () -> Unit,
    onRefreshClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
    ) {
        IconButton(
            onClick = onBackClick,
            modifier = Modifier.align(Alignment.CenterStart)
        ) {
            Icon(
                imageVector = Icons.Outlined.KeyboardArrowLeft,
                contentDescription = "Back",
                tint = LocalContentColor.current
            )
        }
        Text(
            text = "User Research",
            modifier = Modifier.padding(8.dp).align(Alignment.Center),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            )
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onShareClick) {
                Icon(
                    imageVector = Icons.Outlined.Share,
                    contentDescription = "Share",
                    tint = LocalContentColor.current
                )
            }
            IconButton(onClick = onRefreshClick) {
                Icon(
                    imageVector = Icons.Outlined.Refresh,
                    contentDescription = "Refresh",
                    tint = LocalContentColor.current
                )
            }
        }
    }
}

/**
 * Silences the lint warning raised by turning JavaScript on in onCreated below.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewScreen(
    url: String,
    onBackClick: () -> Unit,
    onShareClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val state = rememberWebViewState(url = url)
    // The navigator is the handle AppBar's refresh uses to load pages into the same web view that
    // this state drives.
    val webViewNavigator = rememberWebViewNavigator()
    // An ARGB literal: alpha B2 makes the dark grey about 70% opaque.
    val customColor = Color(0xB2292929)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .safeDrawingPadding()
            .background(customColor)
    ) {
        AppBar(
            onBackClick = onBackClick,
            onShareClick = { onShareClick(url) },
            // Refresh reloads the original url rather than the current page
            onRefreshClick = { webViewNavigator.loadUrl(url) }
        )
        WebView(
            state = state,
            navigator = webViewNavigator,
            onCreated = { webView ->
                webView.settings.javaScriptEnabled = true
            }
        )
    }
}

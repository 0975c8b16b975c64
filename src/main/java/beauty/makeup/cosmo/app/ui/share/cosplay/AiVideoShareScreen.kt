/*
 * Shows a generated AI video on a share screen, with a back and home bar, a looping ExoPlayer
 * preview, and save and share buttons, plus an optional rating dialog and feedback sheet.
 * AiVideoShareScreen holds the isLoaded flag and passes it down. Video sets the flag through
 * onLoad when its player first reports a playing change, and VideoMenu keeps both buttons disabled
 * until then. Video owns its ExoPlayer from creation to release, and a local isPlaying state
 * drives play, pause and the play overlay.
 */
package beauty.makeup.cosmo.app.ui.share.cosplay

import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.ActionToast
import beauty.makeup.cosmo.app.ui.rate.RatingDialog
import beauty.makeup.cosmo.app.ui.settings.feedback.FeedbackBottomSheet
import beauty.makeup.cosmo.app.ui.share.PlayIcon
import beauty.makeup.cosmo.app.ui.share.ShareTopAppBar
import beauty.makeup.cosmo.app.ui.share.ShareUiState
import beauty.makeup.cosmo.app.utils.WidthSpacer
import beauty.makeup.cosmo.app.utils.disableSplitMotionEvents
import beauty.makeup.cosmo.app.utils.ext.getActivity
import androidx.compose.ui.platform.LocalUriHandler
import beauty.makeup.cosmo.app.BuildConfig
import kotlinx.coroutines.delay

/**
 * Screen state comes from uiState and every user action is handed to a callback, except the two
 * local flags below.
 */
@Composable
fun AiVideoShareScreen(
    uiState: ShareUiState,
    onBackClick: () -> Unit,
    onHomeClick: () -> Unit,
    onAiVideoSaveClick: () -> Unit,
    onAiVideoShareClick: () -> Unit,
    dismissRateDialog: (Int) -> Unit,
    onFeedbackClick: (String) -> Unit,
    dismissActiveToast: () -> Unit,
    modifier: Modifier = Modifier
) {
    var showFeedbackModalSheet by remember { mutableStateOf(false) }
    // Starts false so a spinner shows and the buttons stay disabled. It only ever changes to true,
    // through onLoad, and it never resets for the life of this composition.
    var isLoaded by remember { mutableStateOf(false) }
    val uriHandler = LocalUriHandler.current
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(LocalCosmoColorScheme.current.background)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppBar(
                text = uiState.aiVideoInfo?.videoName,
                onBackClick = onBackClick,
                onHomeClick = onHomeClick
            )

            Video(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                videoPath = uiState.aiVideoInfo?.aiVideoPath,
                onLoad = { isLoaded = true },
                isLoaded = isLoaded
            )

            VideoMenu(
                isLoaded = isLoaded,
                onSaveClick = onAiVideoSaveClick,
                onShareClick = onAiVideoShareClick,
                modifier = Modifier.padding(vertical = 24.dp)
            )
        }

        ActionToast(
            activeToastState = uiState.activeToastState,
            dismissActiveToast = dismissActiveToast,
            Modifier.align(Alignment.TopCenter)
        )
    }

    // The sheet is opened only from the rating dialog's onRateClick, and it closes itself after
    // feedback is sent or on dismiss.
    if (showFeedbackModalSheet) {
        FeedbackBottomSheet(
            onDismiss = {
                showFeedbackModalSheet = false
            },
            onFeedbackClick = { feedBack ->
                onFeedbackClick(feedBack)
                showFeedbackModalSheet = false
            }
        )
    }
    if (uiState.showRateDialog) {
        // Each path reports a rating through dismissRateDialog. A plain dismiss passes -1, the
        // store button passes 5 before opening the app's store page, and an in-app rating passes
        // the chosen value and then opens the feedback sheet.
        RatingDialog(
            onDismissRequest = {
                dismissRateDialog(-1)
            },
            onGooglePlayRateClick = {
                dismissRateDialog.invoke(5)
                uriHandler.openUri("https://play.google.com/store/apps/details?id=${BuildConfig.APPLICATION_ID}")
            },
            onRateClick = { rating ->
                dismissRateDialog.invoke(rating)
                showFeedbackModalSheet = true
            }
        )
    }
}

@Composable
fun Video(isLoaded: Boolean, videoPath: String?, onLoad: () -> Unit, modifier: Modifier = Modifier) {
    // With no path nothing is drawn and no player is built, so onLoad never fires and the menu
    // buttons stay disabled.
    if (videoPath == null) return
    val context = LocalContext.current
    // Starts true so the video plays on its own once it is ready. Taps on the video, the play icon
    // and the player listener all write this state.
    var isPlaying by remember { mutableStateOf(true) }
    // The listener below is created once per lifecycle owner, so it reads the latest onLoad
    // through this holder instead of the lambda captured at creation.
    val onLoadCallback by rememberUpdatedState(onLoad)
    // Built once per context and keyed only on context. The player starts preparing right away,
    // even while the spinner hides the view, and it loops the single item forever.
    val exoPlayer = remember(context) {
        ExoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_ALL
            setMediaItem(MediaItem.fromUri(Uri.parse(videoPath)))
            prepare()
            playWhenReady = true
        }
    }
    // On API 26 playback is restarted after a short pause once the video has loaded
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        // Keyed on isLoaded, so this runs once when loading finishes. Because delay suspends, the
        // UI thread is not blocked, and the effect is cancelled if Video leaves composition during
        // the wait.
        LaunchedEffect(isLoaded) {
            if (isLoaded) {
                exoPlayer.apply {
                    pause()
                    delay(100)
                    playWhenReady = true
                }
            }
        }
    }
    Box(modifier = modifier) {
        // The PlayerView joins the composition only after load, and the spinner fills the same
        // rounded area until then.
        if (isLoaded) ExoPlayerView(
            exoPlayer,
            Modifier
                .clickable {
                    isPlaying = !isPlaying
                }
                .align(Alignment.Center)
        ) else LoadingIndicator(
            Modifier
                .align(Alignment.Center)
                .fillMaxSize()
                .clip(RoundedCornerShape(24.dp))
                .background(LocalCosmoColorScheme.current.secondary)
        )

        // This runs on every recomposition of the box and pushes the current isPlaying into the
        // player. Toggling the state is therefore enough to play or pause.
        if (isPlaying) exoPlayer.play() else exoPlayer.pause()

        // The play icon fades in only while paused, and tapping it sets isPlaying back to true.
        AnimatedVisibility(
            visible = !isPlaying,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            PlayIcon(onClick = {
                isPlaying = true
            })
        }

        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the lifecycle owner, so the observer and listener are attached once. Disposal
        // removes them and releases the player.
        DisposableEffect(lifecycleOwner) {
            val lifecycleObserver = LifecycleEventObserver { _, event ->
                when (event) {
                    // Only pausing is handled, so after the app returns to the foreground the
                    // video stays paused until the user taps play.
                    Lifecycle.Event.ON_PAUSE -> {
                        exoPlayer.pause()
                    }
                    else -> {}
                }
            }
            val playerListener = object : Player.Listener {
                override fun onIsPlayingChanged(playing: Boolean) {
                    // isLoaded here is the value captured when the effect started, false on first
                    // composition, so later playing changes also call onLoad. Setting the flag to
                    // true again changes nothing.
                    if (!isLoaded) onLoadCallback()
                    // Keeps isPlaying in step with whether the player intends to play, so a pause
                    // the player makes on its own, such as on ON_PAUSE, also shows the paused overlay.
                    isPlaying = playing || exoPlayer.playWhenReady
                }
            }
            lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
            exoPlayer.addListener(playerListener)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
                exoPlayer.removeListener(playerListener)
                // The player is released here, so this composable owns it and no other code may
                // use it after Video leaves composition.
                exoPlayer.release()
            }
        }
    }
}

@Composable
fun ExoPlayerView(exoPlayer: ExoPlayer, modifier: Modifier = Modifier) {
    // The factory runs once per view, so the player is attached a single time. Hiding the built-in
    // controller leaves play and pause to the tap handlers in Video.
    AndroidView(factory = { context ->
        PlayerView(context).apply {
            player = exoPlayer
            useController = false
        }
    }, modifier = modifier.clip(RoundedCornerShape(24.dp)))
}

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            color = LocalCosmoColorScheme.current.primary
        )
    }
}

/**
 * A 56 dp bar with back at the start, the centred video name, and home at the end. A null name
 * shows empty text.
 */
@Composable
fun AppBar(text: String?, onBackClick: () -> Unit, onHomeClick: () -> Unit, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .height(56.dp)
    ) {
        ShareTopAppBar(
            icon = R.drawable.ic_appbar_back,
            onClick = onBackClick,
            modifier = Modifier.align(Alignment.CenterStart)
        )

        Text(
            text = text ?: "",
            modifier = Modifier.align(Alignment.Center),
            color = LocalCosmoColorScheme.current.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )

        ShareTopAppBar(
            icon = R.drawable.ic_share_home,
            onClick = onHomeClick,
            modifier = Modifier.align(Alignment.CenterEnd)
        )
    }
}

/**
 * Both buttons take the same enabled flag, so save and share stay unavailable until the video has
 * loaded.
 */
@Composable
fun VideoMenu(isLoaded: Boolean, onSaveClick: () -> Unit, onShareClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .disableSplitMotionEvents(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        MenuButton(
            icon = R.drawable.ic_save,
            text = R.string.save,
            onClick = onSaveClick,
            enabled = isLoaded,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(Modifier.size(12.dp))

        MenuButton(
            icon = R.drawable.ic_share,
            text = R.string.share_button_text,
            onClick = onShareClick,
            enabled = isLoaded,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
fun MenuButton(icon: Int, @StringRes text: Int, enabled: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Surface ignores clicks while disabled. The clip rounds the ripple and background to 16 dp.
    Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp)),
        enabled = enabled,
        color = LocalCosmoColorScheme.current.surface,
        contentColor = LocalCosmoColorScheme.current.onSurface
    ) {
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // The icon has no content description because the text next to it names the action.
            Icon(painterResource(icon), contentDescription = null, modifier = Modifier.padding(vertical = 12.dp))
            WidthSpacer(6.dp)
            Text(text = stringResource(text), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}

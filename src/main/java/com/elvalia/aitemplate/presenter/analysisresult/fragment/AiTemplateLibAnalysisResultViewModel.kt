/*
 * Saves a result bitmap to external storage as a JPEG, waits for the media scanner to index it,
 * and then either records a save or shares the file with a chosen external app. Progress is
 * published through the state flow. It moves from ReadyToSaveSuperApp without a path, to
 * ReadyToSaveSuperApp with the path, and then to Saved, or to Failed if writing returns no file.
 * The save and share actions call saveBitmap and read this state, so a share after a finished save
 * can reuse the stored path. Analytics events go out only after the file is saved and scanned.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import androidx.lifecycle.ViewModel
import beauty.makeup.cosmo.app.analytics.AnalyticsEventSender
import beauty.makeup.cosmo.app.analytics.AnalyticsParamUtils
import beauty.makeup.cosmo.app.analytics.MapMerger
import com.elvalia.aitemplate.R
import com.elvalia.aitemplate.presenter.analysisresult.data.AiTemplateLibAnalysisResultFragmentState
import com.elvalia.aitemplate.presenter.analysisresult.data.AiTemplateLibShareExternalApp
import com.elvalia.aitemplate.presenter.util.ImageShareHelper
import com.elvalia.aitemplate.presenter.util.MediaScanResultListener
import com.elvalia.aitemplate.presenter.util.MediaScanner
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.external.ExternalBitmapSaver
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import net.elvalia.analyticslib.eventbox.EventRequest

class AiTemplateLibAnalysisResultViewModel(
    private val appContext: Context
) : ViewModel() {

    /**
     * Tags the appShare and appSave events, while app_convert is sent with an empty map instead.
     */
    private val analyticsParams: Map<String, Any> = mapOf("src" to "color_analysis")

    /**
     * The helpers are lazy, so none is built until a save or a share first needs it.
     */
    private val bitmapSaver: ExternalBitmapSaver by lazy {
        ExternalBitmapSaver(appContext)
    }
    private val mediaScanner: MediaScanner by lazy {
        MediaScanner(appContext)
    }

    /**
     * Public because ShareAction shares an already saved file through it without calling
     * saveBitmap.
     */
    val shareImageFile: ImageShareHelper by lazy {
        ImageShareHelper(appContext)
    }

    private val _state = MutableStateFlow<AiTemplateLibAnalysisResultFragmentState>(
        AiTemplateLibAnalysisResultFragmentState.Idle
    )

    val state: StateFlow<AiTemplateLibAnalysisResultFragmentState> = _state.asStateFlow()

    val events = MutableSharedFlow<Any>().asSharedFlow()

    /**
     * Suspends on the media scan, so it must run in a coroutine. A null app means save only. A
     * non-null app also opens sharing to that app's package once the file is indexed.
     */
    internal suspend fun saveBitmap(
        superAppShareExternalApp: AiTemplateLibShareExternalApp?,
        rawBitmap: Bitmap
    ) {
        // Announces the start with no path yet, so observers can tell that saving is under way.
        _state.value = AiTemplateLibAnalysisResultFragmentState.ReadyToSaveSuperApp(
            rawBitmap, null
        )

        val loadedFile = bitmapSaver.saveBitmap(rawBitmap, FileExtension.JPEG)
        // A null result ends the call here: only Failed is set, and no analytics or sharing
        // follow.
        if (loadedFile == null) {
            _state.value = AiTemplateLibAnalysisResultFragmentState.Failed(
                Throwable("ShareViewModel : bitmap not saved to file")
            )

            return
        }

        val filePath = loadedFile.absolutePath

        _state.value = AiTemplateLibAnalysisResultFragmentState.ReadyToSaveSuperApp(
            rawBitmap, filePath
        )

        // Waits until the media scanner has indexed the saved file.
        suspendCancellableCoroutine { continuation ->
            MediaScannerConnection.scanFile(
                mediaScanner.context,
                arrayOf(filePath),
                null,
                MediaScanResultListener(continuation, filePath)
            )
        }

        // The third argument records whether this save was made for sharing.
        _state.value = AiTemplateLibAnalysisResultFragmentState.Saved(
            rawBitmap,
            filePath,
            superAppShareExternalApp != null
        )

        // app_convert goes out on every successful save, before the save or share event, and is
        // sent through AnalyticsEventSender.
        val convertData = emptyMap<String, Any>()
        val convertPayload = AnalyticsParamUtils.createPayload(
            "app_convert", "eventName", convertData, "eventData", "payload"
        )
        val convertParams = LinkedHashMap<String, Any>()
        AnalyticsEventSender.send(
            "app_convert",
            convertParams,
            MapMerger.merge(convertParams, convertData, convertPayload),
            EventBoxFacade
        )

        // Exactly one of appShare or appSave follows, chosen by whether an app was passed.
        if (superAppShareExternalApp != null) {
            val sharePayload = AnalyticsParamUtils.createPayload(
                "appShare", "eventName", analyticsParams, "eventData", "payload"
            )
            val shareParams = LinkedHashMap<String, Any>()
            val shareData = MapMerger.merge(shareParams, analyticsParams, sharePayload)
            EventBoxFacade.send(EventRequest("appShare", shareParams, shareData))
            shareImageFile.shareImage(
                imageFile = File(checkNotNull(filePath)),
                message = R.string.aitemplatelib_share_text,
                packageName = superAppShareExternalApp.packageName
            )
        } else {
            val savePayload = AnalyticsParamUtils.createPayload(
                "appSave", "eventName", analyticsParams, "eventData", "payload"
            )
            val saveParams = LinkedHashMap<String, Any>()
            val saveData = MapMerger.merge(saveParams, analyticsParams, savePayload)
            EventBoxFacade.send(EventRequest("appSave", saveParams, saveData))
        }
    }
}

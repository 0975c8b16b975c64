package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.tracking.AppAnalytics
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.cosplaylib.share.main.ShareState
import com.elvalia.cosplaylib.uimodule.extensions.gone
import kotlinx.coroutines.launch

/*
 * The listeners, runnables and routines ResultDetailFragmentAll names, each joined to the
 * screen's existing tasks (SaveImageTask, ShareImageTask, Save4kHandler, the state collectors).
 */

/** Pinch on the carousel scales it (1x to 3x) while two fingers are down; one finger scrolls. */
class PinchZoomTouchListener(private val fragment: ResultDetailFragmentAll) : View.OnTouchListener {
    private var detector: ScaleGestureDetector? = null

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val scaleDetector = detector ?: ScaleGestureDetector(view.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(gesture: ScaleGestureDetector): Boolean {
                val scale = (view.scaleX * gesture.scaleFactor).coerceIn(1f, 3f)
                view.scaleX = scale
                view.scaleY = scale
                return true
            }
        }).also { detector = it }
        scaleDetector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            view.scaleX = 1f
            view.scaleY = 1f
        }
        return event.pointerCount > 1
    }
}

class HideSnackbarRunnable(private val fragment: ResultDetailFragmentAll) : Runnable {
    override fun run() {
        fragment.binding?.snackbar?.gone()
    }
}

/** The current page's url, or null when the list has no item there. */
private fun ResultDetailFragmentAll.currentUrl(): String? =
    viewModel.resultItems.getOrNull(viewModel.totalCount)?.url

private fun ResultDetailFragmentAll.paywallData(ref: String) =
    PaywallData(null, null, ref, null, viewModel.selectionValue, viewModel.selectionGender)

/**
 * Locked results (viewModel.isReady, the unlock holder shown) go to the paywall first; the url is
 * kept and saved or shared when the paywall answers Fragment_RESULT_HISTORY_RESUB.
 */
private fun ResultDetailFragmentAll.saveOrShareCurrent(share: Boolean) {
    val url = currentUrl() ?: return
    if (viewModel.isReady) {
        viewModel.latestSelectedSaveUrl = if (share) null else url
        viewModel.latestSelectedShareUrl = if (share) url else null
        val paywall = ActionAiavatarShareToUnlock(paywallData(if (share) "exportShare" else "exportSave"))
        eventListener?.navigateWithDirections(paywall, null)
    } else {
        viewLifecycleOwner.lifecycleScope.launch { if (share) shareImage(url) else saveImage(url) }
    }
}

class SaveImageClickListener(private val fragment: ResultDetailFragmentAll) : View.OnClickListener {
    override fun onClick(view: View) = fragment.saveOrShareCurrent(share = false)
}

class ShareImageClickListener(private val fragment: ResultDetailFragmentAll) : View.OnClickListener {
    override fun onClick(view: View) = fragment.saveOrShareCurrent(share = true)
}

/** Keeps the page's url and avatar id (restored after the quality paywall) and runs Save4kHandler. */
class Save4kClickListener(private val fragment: ResultDetailFragmentAll) : View.OnClickListener {
    override fun onClick(view: View) {
        val index = fragment.viewModel.totalCount
        val item = fragment.viewModel.resultItems.getOrNull(index) ?: return
        val url = item.url ?: return
        fragment.viewModel.fullResultUrl = url
        fragment.viewModel.crownAssetName = item.avatarID
        fragment.viewModel.resultCount = index
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            Save4kHandler(fragment, url, item.avatarID.orEmpty(), index)()
        }
    }
}

class UnlockClickListener(private val fragment: ResultDetailFragmentAll) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.eventListener?.navigateWithDirections(ActionAiavatarShareToUnlock(fragment.paywallData("exportUnlock")), null)
    }
}

class ShareBackClickListener(private val fragment: ResultDetailFragmentAll) : View.OnClickListener {
    override fun onClick(view: View) {
        AppAnalytics.logEvent(null, "shareBack")
        fragment.findNavController().popBackStack()
    }
}

/** Home leaves the cosplay screens: the hosting activity finishes. */
class ShareHomeClickListener(private val fragment: ResultDetailFragmentAll) : View.OnClickListener {
    override fun onClick(view: View) {
        AppAnalytics.logEvent(null, "shareHome")
        fragment.activity?.finish()
    }
}

class CollapseSheetClickListener(private val fragment: ResultDetailFragmentAll) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.binding?.bottomDialog?.setCollapsed()
    }
}

internal suspend fun collectState(fragment: ResultDetailFragmentAll) = SubscriptionStateCollector(fragment)()

internal suspend fun collectSaveState(fragment: ResultDetailFragmentAll) = ObserveSaveStateRoutine(fragment).run()

internal fun listenSaver(fragment: ResultDetailFragmentAll): Observer<ShareState> =
    FunctionObserver(SaverStateListener(fragment))

internal suspend fun ResultDetailFragmentAll.saveImage(url: String) = SaveImageTask(this, url).run()

internal suspend fun ResultDetailFragmentAll.shareImage(url: String) = ShareImageTask(this, url).run()

/** Opens AiAvatarActivity through the companion's startAiAvatar. */
internal fun ResultDetailFragmentAll.startAiProfileCreation(path: String, collection: String, usageState: String, version: String) {
    with(ResultDetailFragmentAll) {
        startAiAvatar(path, collection, usageState, version)
    }
}

/** A stored result with a model: the profile sheet offers it. */
internal suspend fun saveAiProfile(
    viewModel: ResultDetailFragmentAll,
    path: String,
    usageState: String,
    eligibleCosplay: com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity,
    collection: String,
    version: String
) = viewModel.checkAiProfileifExist(path, collection, eligibleCosplay, usageState, version)

/** No stored model: a new profile is created. */
internal fun saveAiProfileFallback(
    viewModel: ResultDetailFragmentAll,
    path: String,
    usageState: String,
    collection: String,
    version: String
) = viewModel.startAiProfileCreation(path, collection, usageState, version)

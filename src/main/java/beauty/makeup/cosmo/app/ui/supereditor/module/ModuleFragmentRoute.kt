/*
 * Shows the super editor's module screens (body edit, magic eraser, enhancement, blur) as
 * fragments inside a Compose navigation destination and turns their results into the caller's
 * apply, cancel and paywall callbacks. The route object registers the destination and builds its
 * URL. The composable picks a fragment by module id, builds its request from the photo path and
 * the view model's stored matrix, and commits it into a fragment container. The eraser,
 * enhancement and blur fragments report back through activity-level fragment result listeners,
 * while the body editor has its callbacks set directly.
 */
package beauty.makeup.cosmo.app.ui.supereditor.module

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.animation.EnterTransition
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgument
import app.analytics.CrashlyticsAnalyticsListener
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.ui.bodyeditor.bodyedit.BodyEditorFragment
import beauty.makeup.cosmo.app.ui.components.FragmentContainer
import beauty.makeup.cosmo.app.ui.depthblur.BlurFragment
import beauty.makeup.cosmo.app.ui.depthblur.BlurFragmentResultAction
import beauty.makeup.cosmo.app.ui.depthblur.BlurResultListener
import beauty.makeup.cosmo.app.ui.navigation.LocalNavController
import beauty.makeup.cosmo.app.ui.navigation.NavGraphRouteProvider
import beauty.makeup.cosmo.app.ui.navigation.buildUrl
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants.PaywallSource
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants.PaywallType
import beauty.makeup.cosmo.app.ui.supereditor.data.ModuleResultData
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import beauty.makeup.cosmo.app.utils.ScreenshotDisabler
import beauty.makeup.cosmo.app.utils.ext.findAppCompatActivity
import com.elvalia.aifilterslib.operations.eraser.controller.request.EraserMethodType
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.enhancementlib.EnhancementFragmentRequest
import com.elvalia.enhancementlib.EnhancementFragmentResultAction
import com.elvalia.enhancementlib.EnhancementImageTransformationData
import com.elvalia.enhancementlib.EnhancementType
import com.elvalia.enhancementlib.EnhancementTypeModelData
import com.elvalia.eraserlib.ActionBarStyle
import com.elvalia.eraserlib.EraserFragment
import com.elvalia.eraserlib.EraserFragmentLiveEvent
import com.elvalia.eraserlib.EraserFragmentRequest
import com.elvalia.eraserlib.EraserFragmentResultAction
import com.elvalia.eraserlib.ImageTransformationData
import com.elvalia.eraserlib.ResultListenerWrapper
import enhancement.result.EnhancementResultListener
import eraser.util.toKey

/**
 * Navigation destination for one module, addressed by a photo path and a module id passed as query
 * arguments.
 */
object ModuleFragmentRoute : NavGraphRouteProvider {
    /**
     * The placeholder names in this template must match the navArgument names in addGraph and the
     * map keys in buildRoute.
     */
    override operator fun invoke() = "module?photoPath={photoPath}&modId={modId}"

    /**
     * Registers the destination with no enter animation; both arguments are typed as strings and
     * the screen content comes from moduleRouteContent.
     */
    override fun NavGraphBuilder.addGraph() {
        composable(
            route = invoke(),
            arguments = listOf(
                navArgument("photoPath") { type = NavType.StringType },
                navArgument("modId") { type = NavType.StringType },
            ),
            enterTransition = { EnterTransition.None },
            content = moduleRouteContent,
        )
    }

    /**
     * Builds a concrete URL for this route by handing both values to buildUrl under the template's
     * argument names.
     */
    fun buildRoute(photoPath: String, moduleId: String): String {
        return buildUrl(
            provider = this,
            args = mapOf("photoPath" to photoPath, "modId" to moduleId)
        )
    }
}

/**
 * moduleId selects which fragment is shown, and an id with no branch below throws. onApplyClick
 * receives the module id and the result photo path. onCancelClick covers explicit cancels as well
 * as applies that made no change. onNavigateToPaywall receives the module, a paywall source id and
 * a paywall type id.
 */
@Composable
fun ModuleFragmentRoute(
    moduleId: String,
    photoPath: String,
    onApplyClick: (ModuleResultData) -> Unit,
    onCancelClick: () -> Unit,
    onNavigateToPaywall: (SeModule, String, String) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ModuleEditorHandlerViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // The fragment manager and the result listeners belong to the hosting AppCompatActivity; if
    // the context does not resolve to one, the non-null assertion throws.
    val activity = context.findAppCompatActivity()!!
    val fragmentManager = activity.supportFragmentManager
    val navController = LocalNavController.current
    val analytics = LocalAnalytics.current

    // The result listeners are registered once inside LaunchedEffect(Unit), so they read the
    // callbacks through these updated-state delegates and call the lambdas from the most recent
    // composition rather than those from the first one.
    val currentOnApplyClicked by rememberUpdatedState(onApplyClick)
    val currentOnCancelClicked by rememberUpdatedState(onCancelClick)
    val currentOnNavigateToPaywall by rememberUpdatedState(onNavigateToPaywall)

    // Back pops the visible module's own back stack first, otherwise leaves the editor
    BackHandler {
        fragmentManager.fragments.forEach { fragment ->
            fragment?.let { f ->
                if (f is NavHostFragment || f.isVisible.not()) return@forEach

                // A module with entries on its own child back stack unwinds one of them; the
                // destination is popped only once that stack is empty.
                if (f.childFragmentManager.backStackEntryCount != 0) {
                    f.childFragmentManager.popBackStack()
                } else {
                    // The body editor gets no cancel result through a listener, so it is told
                    // about the discard here before the destination is popped.
                    if (f is BodyEditorFragment) {
                        f.trackDiscard()
                    }
                    navController.popBackStack()
                }
            }
        }
    }

    // Block screenshots for non-pro users
    val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    if (!state.isUserPro) {
        ScreenshotDisabler()
    }
    // The fragment manager keeps one listener per key, so registering here replaces any listener
    // left from an earlier entry into this screen. Results are delivered only while the activity,
    // the lifecycle owner passed here, is started.
    LaunchedEffect(Unit) {
        activity.supportFragmentManager.setFragmentResultListener(
            "ERASER_FRAGMENT_RESULT_OBSERVE_KEY",
            activity,
            ResultListenerWrapper { eraserFragmentResultAction ->
                when (eraserFragmentResultAction) {
                    is EraserFragmentResultAction.ApplyClicked -> {
                        // An apply with no edits is reported as a cancel, so the caller receives a
                        // new photo path only when the eraser changed something.
                        if (eraserFragmentResultAction.hasAnyChange) {
                            val module = SeModule.MAGIC_ERASER
                            currentOnApplyClicked.invoke(
                                ModuleResultData(
                                    modId = module.id,
                                    photoPath = eraserFragmentResultAction.filePath,
                                )
                            )
                            // Logged after the apply callback has run, with the eraser type's key
                            // as the item.
                            analytics.logEvent(
                                "moduleApplied",
                                "appModule" to AppModule.SUPER_EDITOR.id,
                                "module" to module.id,
                                "item" to eraserFragmentResultAction.eraserType.toKey()
                            )
                        } else {
                            currentOnCancelClicked()
                        }
                    }
                    is EraserFragmentResultAction.CancelClicked -> {
                        currentOnCancelClicked()
                    }
                    is EraserFragmentResultAction.ProClicked -> {
                        // Every eraser paywall uses this one type; only the source differs,
                        // depending on where the pro click came from.
                        val type = PaywallType.SW2PCL_ME

                        // This when is used as a value and has no else branch, so a new origin
                        // value must be mapped here before the code compiles.
                        val source = when (eraserFragmentResultAction.originInfo) {
                            EraserFragmentResultAction.ProClicked.OriginInfo.AdvancedEraser -> PaywallSource.MagicEraser
                            EraserFragmentResultAction.ProClicked.OriginInfo.Booster -> PaywallSource.MagicEraserBooster
                        }
                        currentOnNavigateToPaywall(SeModule.MAGIC_ERASER, source.id, type.id)
                    }
                }
            }
        )

        activity.supportFragmentManager.setFragmentResultListener(
            "ERASER_FRAGMENT_LIVE_EVENT_OBSERVE_KEY",
            activity,
            CrashlyticsAnalyticsListener { eraserFragmentLiveEvent: EraserFragmentLiveEvent ->
                when (eraserFragmentLiveEvent) {
                    is EraserFragmentLiveEvent.OnProcessPrepared -> {
                        // The eraser's correlation ID is kept on the view model's creation event
                        // data (its user field) so later creation events can be linked to this
                        // process.
                        viewModel.creationEventProvider.user =
                            eraserFragmentLiveEvent.correlationID
                    }
                }
            }
        )
    }

    // Separate effect for enhancement results; like the eraser listeners, it is registered once
    // when this composable first enters the composition.
    LaunchedEffect(Unit) {
        activity.supportFragmentManager.setFragmentResultListener(
            "ENHANCEMENT_FRAGMENT_RESULT_OBSERVE_KEY",
            activity,
            EnhancementResultListener { enhancementFragmentResultAction ->
                when (enhancementFragmentResultAction) {
                    is EnhancementFragmentResultAction.ApplyClicked -> {
                        // The enhancement's transformation matrix values are passed to the view
                        // model on apply and on cancel alike, before the result callback runs.
                        viewModel.onMatrixChange(
                            enhancementFragmentResultAction.imageTransformationData.matrixValues
                        )

                        // Choosing the ORIGINAL type counts as no change, so it is reported as a
                        // cancel and nothing is logged.
                        if (enhancementFragmentResultAction.enhancementType != EnhancementType.ORIGINAL) {
                            val module = SeModule.ENHANCE
                            currentOnApplyClicked.invoke(
                                ModuleResultData(
                                    modId = module.id,
                                    photoPath = enhancementFragmentResultAction.filePath,
                                )
                            )
                            // Besides the module and the item, this event also records the chosen
                            // intensity.
                            analytics.logEvent(
                                "moduleApplied",
                                "appModule" to AppModule.SUPER_EDITOR.id,
                                "module" to module.id,
                                "item" to enhancementFragmentResultAction.enhancementType.toKey(),
                                "intensity" to enhancementFragmentResultAction.intensity
                            )
                        } else {
                            currentOnCancelClicked()
                        }
                    }
                    is EnhancementFragmentResultAction.CancelClicked -> {
                        viewModel.onMatrixChange(
                            enhancementFragmentResultAction.imageTransformationData.matrixValues
                        )

                        currentOnCancelClicked()
                    }
                    is EnhancementFragmentResultAction.ProClicked -> {
                        val source = when (enhancementFragmentResultAction.originInfo) {
                            EnhancementFragmentResultAction.ProClicked.OriginInfo.AdvancedEnhancement -> PaywallSource.Enhance
                            EnhancementFragmentResultAction.ProClicked.OriginInfo.Booster -> PaywallSource.EnhanceBooster
                            // Excessive-use upgrades are credited to the same source as advanced
                            // enhancement, and every enhancement paywall shares the SW2PCL_EH
                            // type.
                            EnhancementFragmentResultAction.ProClicked.OriginInfo.ExcessiveUseUpgrade -> PaywallSource.Enhance
                        }

                        currentOnNavigateToPaywall(
                            SeModule.ENHANCE,
                            source.id,
                            PaywallType.SW2PCL_EH.id
                        )
                    }
                }
            }
        )
    }

    LaunchedEffect(Unit) {
        activity.supportFragmentManager.setFragmentResultListener(
            "BLUR_FRAGMENT_RESULT_OBSERVE_KEY",
            activity,
            BlurResultListener { blurFragmentResultAction ->
                when (blurFragmentResultAction) {
                    is BlurFragmentResultAction.ApplyClicked -> {
                        val blurType = blurFragmentResultAction.blurType
                        // An apply without a blur type is treated as a cancel, and no analytics
                        // event is logged.
                        if (blurType == null) {
                            currentOnCancelClicked()
                        } else {
                            val module = SeModule.BLUR
                            currentOnApplyClicked.invoke(
                                ModuleResultData(
                                    modId = module.id,
                                    photoPath = blurFragmentResultAction.filePath,
                                )
                            )
                            // Blur analytics also record the intensity and the option that the
                            // fragment reports.
                            analytics.logEvent(
                                "moduleApplied",
                                "appModule" to AppModule.SUPER_EDITOR.id,
                                "module" to module.id,
                                "item" to blurType.id,
                                "intensity" to blurFragmentResultAction.intensity,
                                "option" to blurFragmentResultAction.option
                            )
                        }
                    }
                    is BlurFragmentResultAction.CancelClicked -> {
                        currentOnCancelClicked()
                    }
                    is BlurFragmentResultAction.ProClicked -> {
                        // Both origins map to the Blur source, but each is listed so that a new
                        // origin must be mapped before this compiles.
                        val source = when (blurFragmentResultAction.originInfo) {
                            BlurFragmentResultAction.ProClicked.OriginInfo.Booster -> {
                                PaywallSource.Blur
                            }
                            BlurFragmentResultAction.ProClicked.OriginInfo.ExcessiveUseUpgrade -> {
                                PaywallSource.Blur
                            }
                        }

                        currentOnNavigateToPaywall(
                            SeModule.BLUR,
                            source.id,
                            PaywallType.SW2PCL_BL.id
                        )
                    }
                }
            }
        )
    }

    // Fills the screen inside the system bars, so the fragment is not drawn under them.
    val fragmentContainerModifier = modifier
        .fillMaxSize()
        .systemBarsPadding()

    // A new fragment instance is built each time this function recomposes; the module id picks
    // which kind is built.
    val newFragment: Fragment = when {
        moduleId == SeModule.BODYEDIT.id -> {
            // The body editor does not use a fragment result listener. Its apply, close and
            // paywall callbacks are set directly, using the callback values current at this
            // composition.
            BodyEditorFragment().apply {
                arguments = Bundle()
                onSuperEditChanged = currentOnApplyClicked
                onClose = currentOnCancelClicked
                // Paywall requests from the body editor are forwarded with the BODYEDIT module and
                // the fragment's own source and type strings.
                onParamChanged = { source, type ->
                    currentOnNavigateToPaywall(SeModule.BODYEDIT, source, type)
                }
            }
        }
        moduleId == SeModule.MAGIC_ERASER.id -> {
            AnalyticsHelper.tagScreenName("MagicEraserVC")

            // The eraser starts from the matrix in the view model's current state, read once here
            // without subscribing to later changes.
            val matrix = viewModel.uiStateFlow.value.matrix

            // Nine slots, one for each entry of the 3×3 matrix that getValues fills; when no
            // matrix is stored, the array keeps its zero defaults.
            val imageMatrixValues = FloatArray(9)
            matrix?.getValues(imageMatrixValues)

            val request = EraserFragmentRequest(
                filePath = photoPath,
                appID = "beauty.makeup.cosmo.app",
                callerID = AppModule.SUPER_EDITOR.id,
                eraserMethodType = EraserMethodType.TYPE_4,
                imageTransformationData = ImageTransformationData(
                    imageMatrixValues
                ),
                // The booster's pro click is handled above (MagicEraserBooster).
                showBoosterViewOnLoading = true,
                actionBarStyle = ActionBarStyle.BOTTOM_BAR
            )
            // The request reaches the fragment as a parcelable argument under this key.
            EraserFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_ERASER_FRAGMENT_REQUEST", request)
                }
            }
        }
        moduleId == SeModule.ENHANCE.id -> {

            AnalyticsHelper.tagScreenName("PhotoEnhanceVC")
            // Built the same way as the eraser request, from the same stored matrix read once from
            // the current state.
            val matrix = viewModel.uiStateFlow.value.matrix

            val imageMatrixValues = FloatArray(9)
            matrix?.getValues(imageMatrixValues)
            // Positional order here is file path, app id, caller id, then transformation data; the
            // remaining settings are named.
            val request = EnhancementFragmentRequest(
                photoPath,
                "beauty.makeup.cosmo.app",
                AppModule.SUPER_EDITOR.id,
                EnhancementImageTransformationData(
                    imageMatrixValues
                ),
                // The booster's pro click is handled above (EnhanceBooster).
                showBoosterViewOnLoading = true,
                excludedEnhancementTypes = arrayListOf(),
                showComingSoonType = false,
                enhancementTypeModelData = EnhancementTypeModelData(
                    classicEnhancementModelType = "type_1",
                    advancedEnhancementFactor = 3
                )
            )
            EnhancementFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_ENHANCEMENT_FRAGMENT_REQUEST", request)
                }
            }
        }
        moduleId == SeModule.BLUR.id -> {
            AnalyticsHelper.tagScreenName("PhotoBlurVC")
            // Blur gets an empty argument bundle and no request; its results arrive only through
            // the blur listener above.
            BlurFragment().apply {
                arguments = Bundle()
            }
        }
        else -> throw IllegalStateException("New module fragment should be handled")
    }

    // The container runs the returned transaction step to place the chosen fragment.
    FragmentContainer(
        modifier = fragmentContainerModifier,
        fragmentManager = fragmentManager,
        commitFragment = getCommitFunction(newFragment, moduleId)
    )
}

/**
 * Returns the transaction step that FragmentContainer runs: it replaces whatever sits in the
 * container with the fragment and tags it with the module id, so it can be looked up by that tag.
 */
private fun getCommitFunction(
    fragment: Fragment,
    tag: String
): FragmentTransaction.(containerId: Int) -> Unit = { containerId ->
    replace(containerId, fragment, tag)
}

/*
 * Hosts the makeup camera. When the SDK is initialised it creates the camera on the layout's
 * surface view, and it always puts the Compose menu over it, sending each menu callback to the
 * shared MakeupCamViewModel or updating its state directly. One-off view model events are
 * collected for the view's lifetime and become either a route string handed to onNavigateCallback
 * or the init-fail dialog. Resume, pause and view destruction are forwarded to the view model and
 * its camera, and FLAG_SECURE is set only while the fragment is resumed. Both callbacks are called
 * with a safe call, so while the host has not set them, dismiss and navigation do nothing.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ads.CosmoAdManager
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto
import beauty.makeup.cosmo.app.databinding.FragmentMakeupCamBinding
import beauty.makeup.cosmo.app.theme.CosmoTheme
import beauty.makeup.cosmo.app.ui.edit.dialog.InitFailDialog
import beauty.makeup.cosmo.app.ui.paywall.PaywallRoute
import beauty.makeup.cosmo.app.ui.photoregister.PhotoRegisterViewModel
import beauty.makeup.cosmo.app.ui.share.ShareRoute
import beauty.makeup.cosmo.app.ui.supereditor.SuperEditorRoute
import beauty.makeup.cosmo.app.utils.ext.showToastFromResource
import com.renvivel.perfectlib.MakeupCam
import com.renvivel.perfectlib.PerfectLib
import com.renvivel.perfectlib.SkuInfo
import dagger.hilt.android.AndroidEntryPoint
import java.net.URLEncoder
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import beauty.makeup.cosmo.app.ui.edit.makeupcam.util.CameraFacing
import makeup.camera.CameraHandler
import palette.CameraListener
import palette.PaletteListener

/**
 * The makeup camera: the SDK's camera view with the Compose menus over it. The view model is the
 * activity's, so the route and this fragment share it. The host sets [onDismissCallback] (leave the
 * camera) and [onNavigateCallback] (open another route).
 */
@AndroidEntryPoint
class MakeupCamFragment : Hilt_MakeupCamFragment(R.layout.fragment_makeup_cam) {

    @Inject
    lateinit var adManager: CosmoAdManager

    /**
     * Called from the top menu's back (after any confirmation) and when the init-fail dialog is
     * closed.
     */
    var onDismissCallback: (() -> Unit)? = null
    /**
     * Receives a finished route string: paywall, share or super editor.
     */
    var onNavigateCallback: ((String) -> Unit)? = null

    private val viewModel: MakeupCamViewModel by activityViewModels()
    private val photoRegisterViewModel: PhotoRegisterViewModel by activityViewModels()
    /**
     * Set in onViewCreated and cleared in onDestroyView, so the fragment does not hold a destroyed
     * view while it sits on the back stack.
     */
    private var binding: FragmentMakeupCamBinding? = null
    /**
     * Compose state, so setting it from the SDK check or from an ErrorEffect recomposes the
     * content and shows InitFailDialog. It is not saved, so it starts as false again when the
     * fragment is recreated.
     */
    private var initFailure by mutableStateOf(false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentMakeupCamBinding.bind(view).also { binding = it }
        // The SDK makes a camera only once it is initialised (its licence granted); until then
        // the camera ends in the init-fail dialog, as the super editor's makeup modules do.
        if (PerfectLib.getState() == PerfectLib.State.INITIALIZED) {
            MakeupCam.create(binding.cameraSurfaceView, MakeupCamCreateCallback(viewModel))
        } else {
            initFailure = true
        }
        // Ties the composition to the fragment's view lifecycle rather than the fragment, so the
        // menu is disposed with the view.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.composeView.setContent {
            CosmoTheme {
                val uiState by viewModel.state.collectAsStateWithLifecycle()
                // Suspend work from the menu is launched in viewModelScope, not the view's scope,
                // so recording, the gallery pick and the storage answer keep running if the view
                // is torn down.
                MakeupCamMenu(
                    uiState = uiState,
                    onMainMenuItemClick = viewModel::selectMainCategory,
                    onMakeupItemClick = viewModel::onMakeupEffectClick,
                    onLookItemClick = viewModel::onLookItemClick,
                    resetDialogEvent = viewModel::trackResetClick,
                    onTopMenuBack = { handleBackPress { onDismissCallback?.invoke() } },
                    onSubMenuBack = {
                        viewModel.mutableState.update { it.copy(selectedEditMethodology = null) }
                    },
                    onFlipCameraClick = ::flipCamera,
                    cameraButtonListener = cameraListener,
                    onSelectGalleryPhoto = { uri ->
                        // The picked photo is registered first, as home's pick does; the super editor opens on it.
                        photoRegisterViewModel.registerPhoto(uri, ProcessingPhoto.Source.NativeAccess)
                        viewModel.viewModelScope.launch { viewModel.onSelectGalleryPhoto() }
                    },
                    patternListener = { guid -> guid?.let(viewModel::onPatternSelected) },
                    onPatternTabClick = viewModel::onPatternTabClick,
                    paletteListener = paletteListener,
                    onEyeShadowProductSelect = viewModel::onShadeSelected,
                    onLipstickPatternSelect = viewModel::onPatternSelected,
                    onReshapePartItemClick = viewModel::onReshapePartClick,
                    onReshapeItemClick = viewModel::onReshapeEffectClick,
                    onSlideValueChange = viewModel::changeIntensity,
                    reshapeSideChange = viewModel::changeReshapeSide,
                    displayOriginal = { pressed ->
                        viewModel.makeupCam?.setComparisonPosition(if (pressed) 1f else 0f)
                    },
                    resetAllEffects = viewModel::resetAllEffects,
                    displayTooltip = viewModel::displayTooltip,
                    tooltipDisplayed = viewModel::tooltipDisplayed,
                    showConfirmBackDialog = { showing ->
                        viewModel.mutableState.update { it.copy(showConfirmBackDialog = showing) }
                    },
                    hideConfirmBackDialog = {
                        viewModel.mutableState.update { it.copy(showConfirmBackDialog = false) }
                    },
                    onStorageAccessAnswer = { answer ->
                        viewModel.viewModelScope.launch { viewModel.onStorageAccessAnswer(answer) }
                    },
                )
                // Both the failed SDK check and an ErrorEffect lead here.
                if (initFailure) {
                    // The SDK's own refusal, not the connection, is what failed here.
                    InitFailDialog(isNetWorkConnected = true) {
                        // The flag is cleared before dismissing, so the dialog does not come back
                        // if the host keeps this fragment.
                        initFailure = false
                        onDismissCallback?.invoke()
                    }
                }
            }
        }
        // The view lifecycle's scope ends this collection when the view is destroyed; a new view
        // starts a new collection in the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect(::onEffect)
        }
    }

    /**
     * Both listeners are property initialisers, so they exist by the time onViewCreated passes
     * them to the menu. Press start and end drive recording, while a press that is cancelled
     * rather than ended runs TakePictureAction.
     */
    private val cameraListener = object : CameraListener {
        override fun onPressStart() {
            viewModel.viewModelScope.launch { viewModel.startRecording() }
        }

        override fun onPressEnd() {
            viewModel.viewModelScope.launch { viewModel.stopRecording() }
        }

        override fun onPressCancel() {
            TakePictureAction(viewModel)()
        }
    }

    /**
     * A chosen SKU goes to the view model with its request source; dismissing the palette clears
     * the current effect.
     */
    private val paletteListener = object : PaletteListener {
        override fun onSkuSelected(skuInfo: SkuInfo, applyRequestSource: String?) {
            viewModel.onSkuChange(skuInfo, applyRequestSource)
        }

        override fun onDismiss() {
            viewModel.onEffectClear()
        }
    }

    private fun onEffect(effect: MakeupCamEffect) {
        // The photo and video paths are URL-encoded as UTF-8 so that each one travels as a single
        // route argument. A ShareEffect builds a paywall route from its source, type and detail.
        when (effect) {
            is MakeupCamEffect.ErrorEffect -> initFailure = true
            is MakeupCamEffect.ShareEffect -> onNavigateCallback?.invoke(
                PaywallRoute.buildRoute(
                    source = effect.source,
                    type = effect.type,
                    appModule = AppModule.MAKEUPCAM.id,
                    module = effect.detail,
                )
            )
            is MakeupCamEffect.PhotoFilteredEffect -> onNavigateCallback?.invoke(
                ShareRoute.buildRoute(
                    filteredImagePath = URLEncoder.encode(effect.filteredPhotoPath, "utf-8"),
                    sourceModule = AppModule.MAKEUPCAM.id,
                )
            )
            is MakeupCamEffect.VideoSavedEffect -> onNavigateCallback?.invoke(
                ShareRoute.buildRoute(
                    videoPath = URLEncoder.encode(effect.videoPath, "utf-8"),
                    sourceModule = AppModule.MAKEUPCAM.id,
                )
            )
            // Opens the super editor with no module or section, marked as coming from the makeup
            // camera.
            MakeupCamEffect.ContinueToSuperEditor -> onNavigateCallback?.invoke(
                SuperEditorRoute.buildRoute(seModule = null, sectionId = null, source = AppModule.MAKEUPCAM.id)
            )
        }
    }

    /**
     * CameraHandler.cameraFacing is a shared static value. After toggling it, the same
     * viewModel.onResume that onResume makes is called.
     */
    private fun flipCamera() {
        CameraHandler.cameraFacing = when (CameraHandler.cameraFacing) {
            CameraFacing.FRONT -> CameraFacing.BACK
            CameraFacing.BACK -> CameraFacing.FRONT
        }
        viewModel.onResume()
    }

    /**
     * With an effect applied the first back asks for confirmation; otherwise [onBack] runs.
     */
    fun handleBackPress(onBack: () -> Unit) {
        // A new handler is built for each press. The method is public, so a host's back press can
        // take the same path as the top menu's back.
        MakeupCamBackClickHandler(viewModel, viewModel.analytics, onBack)()
    }

    override fun onResume() {
        super.onResume()
        // The camera screen can't be captured, as the activity version of it does.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // The flag is added before the view model resumes, so the camera never shows while capture
        // is allowed.
        viewModel.onResume()
    }

    override fun onPause() {
        // The SDK camera is paused before the flag is cleared and before the superclass pause
        // runs.
        viewModel.makeupCam?.onPaused()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onPause()
    }

    override fun onDestroyView() {
        // The camera is destroyed while its surface view still exists, before the binding is
        // dropped and the view goes.
        viewModel.makeupCam?.onDestroyed()
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments; the host assigns the two callbacks after creating the fragment.
         */
        fun newInstance(): MakeupCamFragment = MakeupCamFragment()
    }
}

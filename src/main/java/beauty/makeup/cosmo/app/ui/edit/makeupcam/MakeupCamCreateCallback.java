/*
 * Receives the outcome of creating a MakeupCam for MakeupCamViewModel. A failure or a null camera
 * reports "Init photo makeup fail" through emitInitFailure, while a real camera is set up, stored
 * on the ViewModel, marked created and then handed to two coroutines.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam;

import androidx.lifecycle.ViewModelKt;

import com.renvivel.perfectlib.MakeupCam;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MakeupCamCreateCallback implements MakeupCam.CreateCallback {
    public final MakeupCamViewModel viewModel;

    public MakeupCamCreateCallback(MakeupCamViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public final void onFailure(Throwable throwable) {
        MakeupCamViewModel viewModel = this.viewModel;

        viewModel.emitInitFailure("Init photo makeup fail", throwable);
    }
    @Override
    public final void onSuccess(MakeupCam makeupCam) {
        MakeupCamViewModel viewModel = this.viewModel;

        if (makeupCam != null) {
            // Comparison starts on with its position at 0.0, and skin smoothing is limited to
            // faces.
            makeupCam.enableComparison(true);
            makeupCam.setComparisonPosition(0.0F);
            makeupCam.enableSkinSmoothFaceOnly(true);
            viewModel.setMakeupCam(makeupCam);
            makeupCam.onCreated();
            // Both launches run independently in viewModelScope, so initVtoManager and
            // applyCachedEffects have no order between them.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> MakeupCamViewModelInitVtoManagerKt.initVtoManager(viewModel, continuation));
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> ApplyCachedEffectsKt.applyCachedEffects(scope, viewModel, continuation));
        } else {viewModel.emitInitFailure("Init photo makeup fail", null);}
    }
}

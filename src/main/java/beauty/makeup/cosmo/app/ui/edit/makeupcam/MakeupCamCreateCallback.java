package beauty.makeup.cosmo.app.ui.edit.makeupcam;

import androidx.lifecycle.ViewModelKt;

import com.renvivel.perfectlib.MakeupCam;

/**
 * Configures a created MakeupCam for the view model. Both failure paths emit the same message.
 */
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

        // A null camera counts as failure and is reported without a throwable.
        if (makeupCam != null) {
            makeupCam.enableComparison(true);
            makeupCam.setComparisonPosition(0.0F);
            makeupCam.enableSkinSmoothFaceOnly(true);
            // Stored before onCreated and the launches, so it is set by the time either job
            // starts.
            viewModel.makeupCam = makeupCam;
            makeupCam.onCreated();
            // Both jobs use viewModelScope, so clearing the view model cancels them.
            kotlinx.coroutines.f_2.b(ViewModelKt.getViewModelScope(viewModel), null, null, new MakeupCamViewModel$initVtoManager$1(viewModel, null), 3);
            kotlinx.coroutines.f_2.b(ViewModelKt.getViewModelScope(viewModel), null, null, new MakeupCamViewModel$applyCachedEffects$1(viewModel, null), 3);
        } else {viewModel.emitInitFailure("Init photo makeup fail", null);}
    }
}

/*
 * Wraps one MakeupCamViewModel reference, set once in the constructor and never changed.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam;

public final class ViewModelHolder {
    public final MakeupCamViewModel viewModel;
    public ViewModelHolder(MakeupCamViewModel viewModel) {
        this.viewModel = viewModel;
    }
}

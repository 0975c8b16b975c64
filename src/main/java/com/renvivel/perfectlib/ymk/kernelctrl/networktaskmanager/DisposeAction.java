package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

/**
 * Calls dispose on the captured disposable each time it runs, so it can serve as a cleanup step.
 */
final class DisposeAction implements io.reactivex.functions.Action {
    private final io.reactivex.disposables.f_2 disposable;

    public static io.reactivex.functions.Action create(io.reactivex.disposables.f_2 disposable) {
        return new DisposeAction(disposable);
    }

    @Override
    public final void run() {
        this.disposable.dispose();
    }

    private DisposeAction(io.reactivex.disposables.f_2 disposable) {
        this.disposable = disposable;
    }
}

package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

/**
 * Calls dispose on the captured disposable each time it runs, so it can serve as a cleanup step.
 */
final class DisposeAction implements tk.a_2 {
    private final com.renvivel.thirdparty.io.reactivex.disposables.f_2 disposable;

    public static tk.a_2 create(com.renvivel.thirdparty.io.reactivex.disposables.f_2 disposable) {
        return new DisposeAction(disposable);
    }

    @Override
    public final void run() {
        this.disposable.dispose();
    }

    private DisposeAction(com.renvivel.thirdparty.io.reactivex.disposables.f_2 disposable) {
        this.disposable = disposable;
    }
}

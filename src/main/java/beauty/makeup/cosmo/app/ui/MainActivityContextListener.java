/*
 * Listener that injects a Hilt_MainActivity's dependencies the first time its context becomes
 * available.
 */
package beauty.makeup.cosmo.app.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class MainActivityContextListener implements OnContextAvailableListener {

    public final Hilt_MainActivity activity;

    public MainActivityContextListener(Hilt_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_MainActivity activity = this.activity;
        // The flag is set before injecting, so any later callback does nothing. The cast assumes
        // the activity is a MainActivity.
        if (!activity.injected) {
            activity.injected = true;
            MainActivityInjector injector = (MainActivityInjector) activity.generatedComponent();
            MainActivity activityInternal = (MainActivity) activity;
            injector.injectMainActivity(activityInternal);
        }
    }
}

/*
 * Runs the splash activity's field injection the first time its context becomes available, by
 * casting the activity's component to SplashActivityInjector.
 */
package beauty.makeup.cosmo.app.ui.splash;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SplashContextListener implements OnContextAvailableListener {
    public final Hilt_SplashActivity activity;

    public SplashContextListener(Hilt_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_SplashActivity activity = this.activity;
        if (!activity.injected) {
            // The flag is set before injecting, so any repeated callback does nothing.
            activity.injected = true;
            ((SplashActivityInjector) activity.generatedComponent()).inject((SplashActivity) activity);
        }
    }
}

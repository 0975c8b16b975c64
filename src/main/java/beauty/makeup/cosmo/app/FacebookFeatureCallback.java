package beauty.makeup.cosmo.app;

import com.facebook.appevents.AppEventsManager;
import com.facebook.internal.FeatureManager;

public final class FacebookFeatureCallback implements FeatureManager.Callback {
    @Override
    public final void onCompleted(boolean enabled) {
        // The App Events manager starts only when the feature check says the feature is on.
        if (enabled) {
            AppEventsManager.start();
        }
    }
}

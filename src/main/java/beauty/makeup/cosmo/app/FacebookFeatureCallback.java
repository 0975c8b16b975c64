package beauty.makeup.cosmo.app;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;

public final class FacebookFeatureCallback implements FeatureManager.Callback {
    @Override
    public final void onCompleted(boolean enabled) {
        // Passes the enabled flag on unchanged; nothing is checked here.
        AppEventsManager$start$1.h(enabled);
    }
}

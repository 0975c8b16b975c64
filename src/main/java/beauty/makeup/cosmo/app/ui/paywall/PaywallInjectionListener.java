/*
 * Listener that injects its Hilt_PaywallActivity the first time the activity's context becomes
 * available.
 */
package beauty.makeup.cosmo.app.ui.paywall;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PaywallInjectionListener implements OnContextAvailableListener {
    public final Hilt_PaywallActivity host;

    public PaywallInjectionListener(Hilt_PaywallActivity host) {
        this.host = host;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_PaywallActivity activity = this.host;
        // The flag is set before injecting, so later context dispatches skip this block.
        if (!activity.injected) {
            activity.injected = true;
            // generatedComponent creates the component manager on first use.
            PaywallEntryPoint entryPoint = (PaywallEntryPoint) activity.generatedComponent();
            // The cast checks that the host is a PaywallActivity
            PaywallActivity paywallActivity = (PaywallActivity) activity;
            entryPoint.inject();
        }
    }
}

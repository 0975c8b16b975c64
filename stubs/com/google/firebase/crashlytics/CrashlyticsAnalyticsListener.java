// Stand-in for Crashlytics' analytics connector listener (no firebase-crashlytics here):
// hands each analytics event to the Crashlytics-origin receiver ("clx" events) or to the breadcrumb
// receiver (all others).
package com.google.firebase.crashlytics;

import android.os.Bundle;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

public class CrashlyticsAnalyticsListener implements AnalyticsConnector.AnalyticsConnectorListener {
    private AnalyticsEventReceiver crashlyticsOriginEventReceiver;
    private AnalyticsEventReceiver breadcrumbEventReceiver;

    public void setCrashlyticsOriginEventReceiver(AnalyticsEventReceiver receiver) {
        this.crashlyticsOriginEventReceiver = receiver;
    }

    public void setBreadcrumbEventReceiver(AnalyticsEventReceiver receiver) {
        this.breadcrumbEventReceiver = receiver;
    }

    @Override
    public void onMessageTriggered(int id, Bundle extras) {
        if (extras == null) {
            return;
        }
        String name = extras.getString("name");
        if (name == null) {
            return;
        }
        Bundle params = extras.getBundle("params");
        if (params == null) {
            params = new Bundle();
        }
        AnalyticsEventReceiver receiver =
                "clx".equals(params.getString("_o")) ? crashlyticsOriginEventReceiver : breadcrumbEventReceiver;
        if (receiver != null) {
            receiver.onEvent(name, params);
        }
    }
}

// Stand-in for Crashlytics' receiver that turns analytics events into breadcrumbs
// (no firebase-crashlytics here): each event goes to the registered handler as
// "$name" followed by its parameters.
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

public class BreadcrumbAnalyticsEventReceiver implements AnalyticsEventReceiver, BreadcrumbSource {
    private BreadcrumbHandler breadcrumbHandler;

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        this.breadcrumbHandler = handler;
    }

    @Override
    public void onEvent(String name, Bundle params) {
        BreadcrumbHandler handler = breadcrumbHandler;
        if (handler != null) {
            handler.handleBreadcrumb("$ae:" + name + (params == null ? "" : params.toString()));
        }
    }
}

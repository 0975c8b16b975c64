// Stand-in for Crashlytics' proxy that holds breadcrumb handlers and events until Firebase Analytics
// is available (no firebase-crashlytics here). The app's merged callback
// (app.analytics.CrashlyticsAnalyticsListener) moves the handlers and swaps the receiver and logger
// under this object's lock once the analytics connector arrives.
package com.google.firebase.crashlytics;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import java.util.ArrayList;
import java.util.List;

public class AnalyticsDeferredProxy {
    public final List<BreadcrumbHandler> breadcrumbHandlerList = new ArrayList<>();
    public volatile BreadcrumbSource breadcrumbSource;
    public volatile AnalyticsEventLogger analyticsEventLogger;
}

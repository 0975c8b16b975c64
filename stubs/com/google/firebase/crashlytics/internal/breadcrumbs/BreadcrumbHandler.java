// Stand-in for Crashlytics' breadcrumb handler (no firebase-crashlytics here; see
// FirebaseCrashlytics here): is told each breadcrumb.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}

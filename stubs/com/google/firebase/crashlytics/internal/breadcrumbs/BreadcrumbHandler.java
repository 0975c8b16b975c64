// Stand-in for Crashlytics' breadcrumb handler (firebase-crashlytics is not in the build; see
// FirebaseCrashlytics here): is told each breadcrumb.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}

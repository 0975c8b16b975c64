// Stand-in for Crashlytics' breadcrumb source (no firebase-crashlytics here): hands its
// breadcrumbs to the handlers registered with it.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbSource {
    void registerBreadcrumbHandler(BreadcrumbHandler handler);
}

/*
 * Resolves the Application from an AppContextHolder's context through Hilt's
 * Contexts.getApplication, and fails with an exception rather than returning null.
 */
package app.di;

import android.app.Application;

import dagger.hilt.android.internal.Contexts;
import dagger.internal.Preconditions;

public final class ApplicationProvider {
    public static Application provideApplication(AppContextHolder contextHolder) {
        Application application = Contexts.getApplication(contextHolder.context);
        // Null check of the provided value.
        Preconditions.checkNotNullFromProvides(application);
        return application;
    }
}

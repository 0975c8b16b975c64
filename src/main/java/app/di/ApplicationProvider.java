package app.di;

import android.app.Application;

import androidx.datastore.preferences.protobuf.e1_2;

import faceContourFilters.AppContexts;

import dagger.internal.c_2;

public final class ApplicationProvider implements c_2 {
    /**
     * Static provider that returns the Application resolved from the holder's context.
     */
    public static Application provideApplication(AppContextHolder contextHolder) {
        Application application = AppContexts.getApplication(contextHolder.context);
        // Null check of the provided value.
        e1_2.a(application);
        return application;
    }
}

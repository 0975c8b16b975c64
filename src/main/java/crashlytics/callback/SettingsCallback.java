package crashlytics.callback;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.internal.e_2;

/**
 * Callback interface that receives a Crashlytics internal object.
 */
public interface SettingsCallback {

    /**
     * Called with the Crashlytics internal object.
     *
     * @param settings The object passed to the callback
     */
    void onSettingsReady(@NonNull e_2 settings);
}

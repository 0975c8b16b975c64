/*
 * Turns each Firebase Analytics event it receives into a JSON string prefixed with "$A$:" and
 * records it on the attached breadcrumb sink. Events that arrive while no sink is set are dropped.
 */
package crashlytics.analytics;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import crashlytics.breadcrumbs.BreadcrumbSink;
import crashlytics.breadcrumbs.BreadcrumbSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An {@link AnalyticsEventReceiver} implementation that handles forwarding events from Firebase Analytics
 * as Crashlytics breadcrumbs.
 */
public final class BreadcrumbAnalyticsListener implements AnalyticsEventReceiver, BreadcrumbSource {

    public BreadcrumbSink breadcrumbSink;

    /**
     * Convert Firebase Analytics bundle to breadcrumb event
     */

    @NonNull
    public static String toJsonEvent(@NonNull Bundle eventBundle, @NonNull String eventName)
            throws JSONException {
        JSONObject jsonEvent = new JSONObject();
        JSONObject jsonParams = new JSONObject();
        for (String key : eventBundle.keySet()) {
            // Values are copied as stored. A NaN or infinite double makes put throw JSONException.
            jsonParams.put(key, eventBundle.get(key));
        }
        jsonEvent.put("name", eventName);
        jsonEvent.put("parameters", jsonParams);

        // For example, event "login" with "method"="email" gives
        // {"name":"login","parameters":{"method":"email"}}.
        return jsonEvent.toString();
    }

    @Override
    public void setBreadcrumbSink(BreadcrumbSink breadcrumbSink) {
        this.breadcrumbSink = breadcrumbSink;

        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG);
    }

    @Override
    public void onEventLogged(@NonNull Bundle bundle, @NonNull String eventName) {
        // The field is read once into a local, so the null check and the record call use the same
        // sink even if setBreadcrumbSink runs meanwhile.
        final BreadcrumbSink sink = this.breadcrumbSink;
        if (sink != null) {
            try {
                final String breadcrumb = "$A$:" + toJsonEvent(bundle, eventName);
                sink.record(breadcrumb);
            } catch (JSONException e) {
                // A serialization failure drops only this event, and nothing is rethrown.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }
}

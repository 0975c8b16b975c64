/*
 * Puts two ways of hearing about connectivity changes, a legacy broadcast receiver and a
 * default-network callback, behind one register/unregister pair. The create factory builds the
 * callback variant and wraps it in SafeTrigger, so callers get a trigger whose registration
 * failures are logged instead of thrown. Each concrete trigger builds its listener once and keeps
 * it, so unregister hands the system the same object that register did.
 */
package com.renvivel.perfectlib.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.renvivel.common.utility.AppContext;
import com.renvivel.common.utility.Log;

public abstract class ConnectivityTrigger {

    public abstract void register();

    public abstract void unregister();

    /**
     * Returns a new instance on every call, and each one holds its own callback, so register and
     * unregister must be called on the same instance.
     */
    public static ConnectivityTrigger create() {
        return new SafeTrigger(new NetworkCallbackTrigger());
    }

    /**
     * Private, so only the nested classes can extend this type.
     */
    private ConnectivityTrigger() {
    }

    public static final class BroadcastReceiverTrigger extends ConnectivityTrigger {

        private final IntentFilter filter;
        private final BroadcastReceiver receiver;

        public BroadcastReceiverTrigger() {
            Log.println(3, "BroadcastReceiverTrigger", "BroadcastReceiverTrigger");
            filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            receiver = new ConnectivityReceiver(this);
        }

        @Override
        public final void register() {
            AppContext.getContext().registerReceiver(receiver, filter);
        }

        @Override
        public final void unregister() {
            AppContext.getContext().unregisterReceiver(receiver);
        }
    }

    // Swallows and logs any failure of the wrapped trigger.
    public static final class SafeTrigger extends ConnectivityTrigger {

        private final ConnectivityTrigger delegate;

        private SafeTrigger(ConnectivityTrigger delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void register() {
            try {
                // Catching Throwable also covers errors, such as a missing platform method, not
                // just exceptions.
                delegate.register();
                Log.println(3, "SafeTrigger", "register success");
            } catch (Throwable t) {
                Log.d("SafeTrigger", "register failed", t);
            }
        }

        @Override
        public final void unregister() {
            try {
                delegate.unregister();
                Log.println(3, "SafeTrigger", "unregister success");
            } catch (Throwable t) {
                Log.d("SafeTrigger", "unregister failed", t);
            }
        }
    }

    public static final class NetworkCallbackTrigger extends ConnectivityTrigger {

        private final ConnectivityManager.NetworkCallback callback;

        private NetworkCallbackTrigger() {
            Log.println(3, "NetworkCallbackTrigger", "NetworkCallbackTrigger");
            callback = new ConnectivityCallback(this);
        }

        @Override
        public final void register() {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // registerDefaultNetworkCallback needs API level 24 or later; on older devices the
            // call throws, and SafeTrigger catches and logs that.
            connectivityManager.registerDefaultNetworkCallback(callback);
        }

        @Override
        public final void unregister() {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.unregisterNetworkCallback(callback);
        }
    }
}

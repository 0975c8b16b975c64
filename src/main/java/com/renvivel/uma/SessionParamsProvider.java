/*
 * Supplies query-string fragments and a request signature for HTTP calls. formatSize() starts the
 * session on first use, counts calls in sessionIdIndex and classifies the user from the last-seen
 * time kept in the "UMAExtraData" preferences. The getters then report the current session values.
 * applyHeaders() signs the request body with the private key from UmaKeyLoader when one was
 * loaded.
 */
package com.renvivel.uma;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.netinfo.HttpInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.PrivateKey;
import java.security.Signature;

public final class SessionParamsProvider implements HttpInfo {
    public final Context appContext;
    /**
     * Stays -1 until the first formatSize() call, which sets it to that call's time in seconds.
     */
    public long sessionId;
    /**
     * Starts at -1 so the first formatSize() call produces index 0.
     */
    public int sessionIdIndex;
    public final String vendorInfo;

    public SessionParamsProvider(Context appContext) throws UnsupportedEncodingException {
        this.sessionId = -1L;
        this.sessionIdIndex = -1;
        // The application context is kept, so the provider does not hold on to a shorter-lived
        // context.
        this.appContext = appContext.getApplicationContext();
        String vendorCode = null;
        if(!TextUtils.isEmpty(vendorCode)) {
            vendorCode = "&vendor_info=" + URLEncoder.encode(vendorCode, "UTF-8");
        } else {
            vendorCode = "";
        }

        this.vendorInfo = vendorCode;
    }

    @Override
    public final String getDeviceId() {
        // Before any formatSize() call this reports -1 for both values.
        return "&session_id=" + this.sessionId + "&session_id_idx=" + this.sessionIdIndex;
    }

    @Override
    public final String getAppVersion() {
        long value = this.sessionId;
        return "" + value;
    }

    @Override
    public final String getLocale() {
        int value = this.sessionIdIndex;
        return "" + value;
    }

    @Override
    public final String getUserAgent() {
        return this.vendorInfo;
    }

    @Override
    public final String formatSize(long now_epoch_time_ms) {
        Context context = this.appContext;
        try {
            // Example: calls at 5000 ms and 9000 ms both report session_id=5, with session_id_idx
            // 0 and then 1.
            if(this.sessionId < 0L) {
                this.sessionId = now_epoch_time_ms / 1000L;
            }

            ++this.sessionIdIndex;
            String sessionIdParam = "&session_id=" + this.sessionId;
            String sessionIdIndexParam = "&session_id_idx=" + this.sessionIdIndex;
            StringBuilder builder = new StringBuilder();
            String userInfo;
            // Without a stored last-seen time the user is reported as new.
            if(!context.getSharedPreferences("UMAExtraData", 0).contains("LAST_SEEN_EPOCH_MS")) {
                userInfo = "&new_user=1&qmwd_active_user=" + QmwdActiveUser.newUserFlags;
            } else {
                long PREV_LAST_SEEN_EPOCH_MS = context.getSharedPreferences("UMAExtraData", 0).getLong("LAST_SEEN_EPOCH_MS", Long.MIN_VALUE);
                // A stored time later than now means the clock went back; the activity fragment is
                // then left out.
                if(now_epoch_time_ms < PREV_LAST_SEEN_EPOCH_MS) {
                    UmaCore.UmaLog.logWarning("UMAExtraData", "The seen time is in the future. System clock has been adjusted to past?");
                    userInfo = "";
                } else {
                    userInfo = "&qmwd_active_user=" + QmwdActiveUser.flags(now_epoch_time_ms, PREV_LAST_SEEN_EPOCH_MS);
                }
            }

            return builder.append(userInfo).append(sessionIdParam).append(sessionIdIndexParam).toString();
        } finally {
            // Runs even when building the result throws, so the next call compares against this
            // call's time, including after a backwards clock change.
            context.getSharedPreferences("UMAExtraData", 0).edit().putLong("LAST_SEEN_EPOCH_MS", now_epoch_time_ms).apply();
        }
    }

    @Override
    public final void applyHeaders(String body, URLConnection conn) {
        UmaKeyLoader keyLoader = UmaKeyLoader.UmaKeyHolder.instance;
        if(keyLoader == null) {
            return;
        }

        try {
            byte[] content = body.getBytes("UTF-8");
            PrivateKey privateKey = keyLoader.privateKey;
            String algorithm = "SHA256withRSA";
            Signature sig = Signature.getInstance(algorithm);
            sig.initSign(privateKey);
            sig.update(content);
            byte[] signature = sig.sign();
            String headerKey = "UMA-H";
            int flag = 2;
            // Flag 2 is Base64.NO_WRAP, which keeps the signature on one line as a header value
            // needs.
            String headerValue = Base64.encodeToString(signature, flag);
            conn.setRequestProperty(headerKey, headerValue);
        } catch (Throwable ex) {
            String TAG = "UMAExtraData";
            String MESSAGE = "";
            UmaCore.UmaLog.logError(TAG, MESSAGE, ex);
        }

    }
}

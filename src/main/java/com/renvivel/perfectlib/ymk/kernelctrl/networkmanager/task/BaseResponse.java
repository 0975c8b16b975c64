/*
 * Wraps a server reply body as a parsed JSON object plus a status enum. The no-argument
 * constructor makes an empty reply that counts as OK. The string constructor parses the body and
 * reads its required "status" key, which subclasses such as InitResponse then check.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {
    protected final String mContent;
    protected final NetworkManager.ResponseStatus mStatus;
    protected final JSONObject mJsonObject;

    public BaseResponse() {
        this.mContent = null;
        this.mJsonObject = null;
        this.mStatus = NetworkManager.ResponseStatus.OK;
    }

    public BaseResponse(String content) throws JSONException {
        this.mContent = content;
        this.mJsonObject = new JSONObject(this.mContent);
        final String statusStr = this.mJsonObject.getString("status");
        // The status text is upper-cased with the US locale before the enum lookup, so "ok" maps
        // to OK under any device locale; a text that names no constant makes valueOf throw
        // IllegalArgumentException.
        this.mStatus = (statusStr == null) ? NetworkManager.ResponseStatus.ERROR :
                NetworkManager.ResponseStatus.valueOf(statusStr.toUpperCase(Locale.US));
    }

    public String getContent() {
        return this.mContent;
    }

    public JSONObject getJSONObject() {
        return this.mJsonObject;
    }

    public NetworkManager.ResponseStatus getStatus() {
        return this.mStatus;
    }
}

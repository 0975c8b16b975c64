// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads; an ad service: no ad is served here).
// The error an ad load ends with. The stand-in has no ad server, so every load ends with NO_FILL.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    public ResponseInfo getResponseInfo() {
        return null;
    }
}

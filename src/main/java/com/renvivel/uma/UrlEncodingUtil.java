/*
 * URL-encodes strings as UTF-8 and estimates the encoded size of an event with its parameters.
 */
package com.renvivel.uma;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public final class UrlEncodingUtil {
    public UrlEncodingUtil() {
    }

    public static String urlEncode(String target) {
        try {
            return URLEncoder.encode(target, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on Java platforms; if encoding still fails, debug mode
            // throws and release mode returns the text unencoded.
            if(UmaCore.debugMode) {
                throw new RuntimeException("Must not be happen! UTF-8 is always supported.", e);
            } else {
                return target;
            }
        }
    }

    /**
     * Sums the encoded name length plus 100, then adds the encoded key and value lengths plus 12
     * for each entry. Example: name "a b" with {k=v} gives 3 + 100 + 1 + 1 + 12 = 117.
     */
    public static int encodedLength(String eventName, Map<String, String> params) {
        eventName = urlEncode(eventName);
        byte encodedLength = 100;
        int length = eventName.length() + encodedLength;
        if(params != null) {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String encodedKey = urlEncode(entry.getKey());
                String encodedValue = urlEncode(entry.getValue());
                length += encodedKey.length() + encodedValue.length() + 12;
            }
        }

        return length;
    }
}

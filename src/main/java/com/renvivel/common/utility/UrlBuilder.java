/*
 * Parses a URL into a base and an ordered list of decoded query pairs, lets callers add pairs, and
 * renders them back as a query string or a full URL. The constructor drops pairs with an empty
 * name or value, checks the base with java.net.URL, and rethrows any failure unchecked.
 * encodeParams percent-encodes names and values, while getRequestUrl encodes values only; both
 * write spaces as %20.
 */
package com.renvivel.common.utility;

import android.text.TextUtils;
import android.util.Pair;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

public final class UrlBuilder {
    public final ArrayList<Pair<String, String>> params = new ArrayList<>();
    public String baseUrl = "";

    public UrlBuilder(String requestUrl) {
        try {
            new ArrayList();
            // An empty URL leaves baseUrl empty with no params and skips the URL check.
            if (!requestUrl.isEmpty()) {
                String[] split = requestUrl.split("\\?");
                // Input of just "?" splits into an empty array because trailing empty strings are
                // dropped, so the builder stays empty.
                if (split.length == 0) {
                    return;
                }
                this.baseUrl = split[0];
                if (split.length > 1) {
                    // "a=1&&b=2" yields an empty middle piece, which the empty-name check drops.
                    String[] pairs = split[1].split("&");
                    int length = pairs.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        // Only a two-piece split keeps a value: "a=" splits to ["a"] and "a=1=2"
                        // splits into three pieces, so both end with an empty value and are
                        // dropped.
                        String[] nameAndValue = pairs[i].split("=");
                        String name = nameAndValue[0];
                        String value = "";
                        if (nameAndValue.length == 2) {
                            String encodedValue = nameAndValue[1];
                            value = encodedValue;
                            try {
                                // Decoding turns %26 into & and + into a space, e.g. "x%26y+z"
                                // becomes "x&y z".
                                value = URLDecoder.decode(encodedValue, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                Log.d("URLCodec", "decode", e);
                            } catch (Exception e2) {
                                // Other failures, such as IllegalArgumentException from a bad
                                // percent escape, reach the outer catch.
                                throw e2;
                            }
                        }
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                            this.params.add(new Pair<>(name, value));
                        }
                        i++;
                    }
                }
                // Fails on a malformed base URL
                new URL(split[0]).getHost();
            }
        } catch (Throwable th) {
            // Any failure, including MalformedURLException from the base check, escapes unchecked
            // even though some params may already be stored.
            throw sneakyThrow(th);
        }
    }

    /**
     * Arguments come value first. A null value or an empty name is ignored, but an empty value
     * string is kept, unlike in the constructor.
     */
    public final void addParam(Object value, String name) {
        if (!TextUtils.isEmpty(name) && value != null) {
            this.params.add(new Pair<>(name, value.toString()));
        }
    }

    public final String encodeParams() throws UnsupportedEncodingException {
        String encoded;
        ArrayList<Pair<String, String>> arrayList = this.params;
        if (!CollectionUtils.isNullOrEmpty(arrayList)) {
            StringBuilder builder = new StringBuilder();
            Iterator<Pair<String, String>> iterator = arrayList.iterator();
            boolean first = true;
            while (iterator.hasNext()) {
                Pair<String, String> next = iterator.next();
                String name = next.first;
                String value = next.second;
                // The constructor and addParam never store an empty name, so this skips only pairs
                // added to params directly.
                if (!name.isEmpty()) {
                    if (first) {
                        first = false;
                    } else {
                        builder.append("&");
                    }
                    // URLEncoder writes spaces as +, so + becomes %20; a literal + was already
                    // encoded as %2B. E.g. "a b" gives "a%20b".
                    builder.append(URLEncoder.encode(name, "UTF-8").replaceAll("\\+", "%20"));
                    builder.append("=");
                    builder.append(URLEncoder.encode(value, "UTF-8").replaceAll("\\+", "%20"));
                }
            }
            encoded = builder.toString();
        } else {
            encoded = "";
        }
        return encoded;
    }

    /**
     * Names are appended as they are and only values are encoded, e.g. base "/p" with (q, "a b")
     * gives "/p?q=a%20b".
     */
    public final String getRequestUrl() {
        StringBuilder builder = new StringBuilder();
        String base = this.baseUrl;
        if (base != null && !base.isEmpty()) {
            builder.append(base);
        }
        ArrayList<Pair<String, String>> arrayList = this.params;
        if (!CollectionUtils.isNullOrEmpty(arrayList)) {
            Iterator<Pair<String, String>> iterator = arrayList.iterator();
            boolean hasQuery = false;
            while (iterator.hasNext()) {
                Pair<String, String> next = iterator.next();
                String name = next.first;
                String value = next.second;
                if (!name.isEmpty()) {
                    if (!hasQuery) {
                        builder.append("?");
                        hasQuery = true;
                    } else {
                        builder.append("&");
                    }
                    try {
                        value = URLEncoder.encode(value, "UTF-8").replaceAll("\\+", "%20");
                    } catch (UnsupportedEncodingException e) {
                        Log.d("HttpRequest", "getRequestURL can't encode parameters", e);
                    }
                    builder.append(name);
                    builder.append("=");
                    builder.append(value);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Matches on the name only, case-sensitively. A null name throws.
     */
    public final boolean hasParam(String name) {
        Iterator<Pair<String, String>> iterator = this.params.iterator();
        while (iterator.hasNext()) {
            if (name.equals(iterator.next().first)) {
                return true;
            }
        }
        return false;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The cast to T is erased, so a checked throwable passes the compiler unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(th).
        throw (T) th;
    }
}

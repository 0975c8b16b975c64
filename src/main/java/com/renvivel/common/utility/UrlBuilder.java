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

    /**
     * Splits requestUrl into a base and decoded query pairs. An empty requestUrl leaves both
     * baseUrl and params empty.
     */
    public UrlBuilder(String requestUrl) {
        try {
            new ArrayList();
            if (!requestUrl.isEmpty()) {
                // Splits on every '?', so any text after a second '?' is ignored.
                String[] split = requestUrl.split("\\?");
                // Only a string made of '?' characters splits to nothing. In that case baseUrl
                // stays empty.
                if (split.length == 0) {
                    return;
                }
                this.baseUrl = split[0];
                if (split.length > 1) {
                    String[] split2 = split[1].split("&");
                    int length = split2.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        // A pair needs exactly one '='. "a=" and "a=b=c" both get an empty value
                        // and are then dropped.
                        String[] split3 = split2[i].split("=");
                        String str = split3[0];
                        String str2 = "";
                        if (split3.length == 2) {
                            String str3 = split3[1];
                            str2 = str3;
                            try {
                                // Turns '+' into a space and decodes %XX escapes. A malformed
                                // escape throws IllegalArgumentException, which is rethrown below.
                                str2 = URLDecoder.decode(str3, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                Log.d("URLCodec", "decode", e);
                            } catch (Exception e2) {
                                throw e2;
                            }
                        }
                        // Pairs with an empty name or an empty value are not kept.
                        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                            this.params.add(new Pair<>(str, str2));
                        }
                        i++;
                    }
                }
                // Fails on a malformed base URL
                new URL(split[0]).getHost();
            }
        } catch (Throwable th) {
            // The checked MalformedURLException leaves undeclared through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    /**
     * The value comes first and the name second. A null value or empty name is ignored, and the
     * value is stored through toString.
     */
    public final void addParam(Object obj, String str) {
        if (!TextUtils.isEmpty(str) && obj != null) {
            this.params.add(new Pair<>(str, obj.toString()));
        }
    }

    /**
     * Joins name=value pairs with '&' and no leading '?'. Names and values are UTF-8 encoded with
     * '+' turned into %20, e.g. ("q","a b") gives "q=a%20b". An empty list gives an empty string.
     */
    public final String encodeParams() throws UnsupportedEncodingException {
        String str;
        ArrayList<Pair<String, String>> arrayList = this.params;
        if (!CollectionUtils.isNullOrEmpty(arrayList)) {
            StringBuilder sb = new StringBuilder();
            Iterator<Pair<String, String>> it2 = arrayList.iterator();
            boolean z = true;
            while (it2.hasNext()) {
                Pair<String, String> next = it2.next();
                String str3 = (String) next.first;
                String str4 = (String) next.second;
                if (!str3.isEmpty()) {
                    if (z) {
                        z = false;
                    } else {
                        sb.append("&");
                    }
                    sb.append(URLEncoder.encode(str3, "UTF-8").replaceAll("\\+", "%20"));
                    sb.append("=");
                    sb.append(URLEncoder.encode(str4, "UTF-8").replaceAll("\\+", "%20"));
                }
            }
            str = sb.toString();
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Unlike encodeParams, only values are encoded here and names are added raw. The first pair
     * gets '?' and later pairs get '&'. For example, base "/p" plus ("q","a b") gives
     * "/p?q=a%20b".
     */
    public final String getRequestUrl() {
        StringBuilder sb2 = new StringBuilder();
        String str3 = this.baseUrl;
        if (str3 != null && !str3.isEmpty()) {
            sb2.append(str3);
        }
        ArrayList<Pair<String, String>> arrayList = this.params;
        if (!CollectionUtils.isNullOrEmpty(arrayList)) {
            Iterator<Pair<String, String>> it2 = arrayList.iterator();
            boolean z = false;
            while (it2.hasNext()) {
                Pair<String, String> next = it2.next();
                String str4 = (String) next.first;
                String str5 = (String) next.second;
                if (!str4.isEmpty()) {
                    if (!z) {
                        sb2.append("?");
                        z = true;
                    } else {
                        sb2.append("&");
                    }
                    try {
                        str5 = URLEncoder.encode(str5, "UTF-8").replaceAll("\\+", "%20");
                    } catch (UnsupportedEncodingException e) {
                        Log.d("HttpRequest", "getRequestURL can't encode parameters", e);
                    }
                    sb2.append(str4);
                    sb2.append("=");
                    sb2.append(str5);
                }
            }
        }
        return sb2.toString();
    }

    /**
     * Matches on the name only, case-sensitively. A null str throws.
     */
    public final boolean hasParam(String str) {
        Iterator<Pair<String, String>> it2 = this.params.iterator();
        while (it2.hasNext()) {
            if (str.equals(it2.next().first)) {
                return true;
            }
        }
        return false;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}

/*
 * Builds the SDK init request. createInitTask pairs a RequestProvider, which builds the URL
 * through buildInitRequest, with InitResponseConverter, which parses the body through
 * parseInitResponse, inside a RequestTask.Builder of InitResponse.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import android.os.LocaleList;
import android.text.TextUtils;


import com.renvivel.common.network.RequestTask;
import com.renvivel.common.utility.UrlBuilder;
import com.renvivel.perfectlib.ymk.SdkConfig;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.HttpRequestProviderAppender;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;

public final class InitRequestFactory {
    public static RequestTask.Builder<InitResponse> createInitTask(String domain, boolean developMode) {
        Objects.requireNonNull(domain, "domain must not be null");
        return new RequestTask.Builder<>(new HttpRequestProviderAppender(RequestProvider.create(domain, developMode)), InitResponseConverter.getInstance());
    }

    public static UrlBuilder buildInitRequest(String domain, boolean developMode) {
        UrlBuilder urlBuilder = new UrlBuilder(domain + "/service/sdk/v2/init");
        NetworkManager.appendPlatformProductVersionTypeAndOSVersion(urlBuilder);
        urlBuilder.addParam(SdkConfig.config.apiKey, "apikey");
        // The develop parameter is added only in develop mode; otherwise the query leaves it out.
        if (developMode) {
            urlBuilder.addParam("develop", "mode");
        }
        // Only the first locale of the default list is used, and its country is an empty string
        // when that locale has none.
        Locale locale = LocaleList.getDefault().get(0);
        urlBuilder.addParam(locale.getCountry(), "country");
        return urlBuilder;
    }

    public static InitResponse parseInitResponse(String json) throws JSONException {
        // A null or empty body yields null rather than an InitResponse, so callers must handle a
        // null result. Any other text goes to the InitResponse constructor, which may throw
        // JSONException.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        InitResponse initResponse = new InitResponse(json);
        return initResponse;
    }
}
